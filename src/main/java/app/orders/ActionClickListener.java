package app.orders;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.seldeno.android.utils.GeneralUtilsKt;

/**
 * Click listeners of several screens in one class: each constructor sets the kind that picks the
 * action in onClick.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    /** The account tab's web-version dialog: opens the web version and closes the dialog. */
    public ActionClickListener(Context context, AlertDialog dialog) {
        this.kind = 0;
        this.target = context;
        this.argument = dialog;
    }

    /** A unit row's edit icon (the unit sheet): the unit is opened for renaming. */
    public ActionClickListener(app.productunit.ProductUnitListener listener, app.productunit.ProductUnitData unit) {
        this.kind = 1;
        this.target = listener;
        this.argument = unit;
    }

    /** The withdrawal screen's refusal dialog: its contact button closes it and opens the help chat. */
    public ActionClickListener(kotlin.jvm.internal.Ref.ObjectRef dialogRef, androidx.fragment.app.Fragment fragment) {
        this.kind = 2;
        this.target = dialogRef;
        this.argument = fragment;
    }

    /** A link of the help chat's card (chat/widgets/CardMessageHolder): opens it. */
    public ActionClickListener(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, String url) {
        this.kind = 5;
        this.target = holder;
        this.argument = url;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 5: {
                app.articles.ChatUtils.openUrl((String) argument);
                return;
            }
            case 2: {
                android.app.Dialog dialog = (android.app.Dialog) ((kotlin.jvm.internal.Ref.ObjectRef) target).element;
                if (dialog != null) {
                    dialog.dismiss();
                }
                app.core.AppContext.ChatSupportSession.start();
                return;
            }
            case 1: {
                ((app.productunit.ProductUnitListener) target).onUnitClicked((app.productunit.ProductUnitData) argument);
                return;
            }
            default: {
                Context context = (Context) target;
                AlertDialog dialog = (AlertDialog) argument;
                GeneralUtilsKt.openInBrowser(context, Uri.parse("https://web.shop.example/"), false);
                dialog.dismiss();
                return;
            }
        }
    }
}
