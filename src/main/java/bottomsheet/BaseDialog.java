/*
 * Base for dialogs that apply window settings from public fields once, when created: subclasses
 * give a layout id and may change windowFeature, cancelable, fullWidth and width before onCreate
 * reads them through setupWindow.
 */
package bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.tokoko.and.R;

public abstract class BaseDialog extends Dialog {
    public int windowFeature = -1;
    public boolean cancelable = false;
    public boolean fullWidth = true;
    public int width = 0;
    public final DialogStyle style = DialogStyle.POPUP;

    public BaseDialog(Context context) {
        super(context, R.style.DefaultDialogTheme);
    }

    public abstract int getLayoutId();

    public final void setupWindow() {
        // -1 means no feature; requestWindowFeature must run before setContentView, hence this
        // order.
        if (windowFeature >= 0) {
            requestWindowFeature(windowFeature);
        }
        // A layout id of 0 sets no content here.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }

        if (getWindow() != null) {
            if (style == DialogStyle.POPUP) {
                getWindow().setBackgroundDrawableResource(R.drawable.base_dialog_rounded);
            }

            int heightParams = style == DialogStyle.FULL_SCREEN ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
            // A width of 0 means wrap content; it is only used when fullWidth is off
            int widthParams = width == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : width;
            // With the defaults, fullWidth true and POPUP style, the window is MATCH_PARENT wide
            // and WRAP_CONTENT high; with fullWidth false and width 600 it is 600 pixels wide.
            getWindow().setLayout(fullWidth ? WindowManager.LayoutParams.MATCH_PARENT : widthParams, heightParams);
        }

        setCancelable(cancelable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
    }
}
