// Stand-in for the OTP entry view library the app bundles (its cell, app.orders.OtpCellView, and
// listener, app.orders.OtpListener, are in the tree; the view itself is not, and no registry serves
// it): a row of cells over one hidden-text EditText. Typing fills the cells; a full code goes to
// onSubmit, an edit that empties the entry to onCancel.
package com.seldeno.android.ui.otptextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.orders.OtpListener;
import app.orders.OtpCellView;
import app.otp.ui.DigitsOnlyInputFilter;
import com.tokoko.and.R;

public class OtpTextView extends FrameLayout {
    /** Cells when the layout gives no length. */
    public static final int digitCount = 4;
    public final List<OtpCellView> otpViews = new ArrayList<>();
    public final EditText editText;
    private final int length;
    private OtpListener otpListener;

    public OtpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray styled = context.obtainStyledAttributes(attrs, R.styleable.OtpTextView);
        length = styled.getInt(R.styleable.OtpTextView_otp_length, digitCount);
        styled.recycle();
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < length; i++) {
            OtpCellView cell = new OtpCellView(context, attrs);
            otpViews.add(cell);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMarginStart(size / 5);
            params.setMarginEnd(size / 5);
            row.addView(cell, params);
        }
        editText = new EditText(context);
        editText.setAlpha(0f);
        editText.setCursorVisible(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{DigitsOnlyInputFilter.instance, new InputFilter.LengthFilter(length)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) {
                String code = s == null ? "" : s.toString();
                for (int i = 0; i < otpViews.size(); i++) {
                    OtpCellView cell = otpViews.get(i);
                    cell.setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
                    cell.setViewState(i == code.length() ? OtpCellView.FOCUSED : OtpCellView.DEFAULT);
                }
                if (otpListener == null) return;
                if (code.length() == length) otpListener.onSubmit(code);
                else if (code.isEmpty()) otpListener.onCancel();
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        row.setOnClickListener(v -> editText.requestFocus());
    }

    public String getOtp() {
        return editText.getText() == null ? null : editText.getText().toString();
    }

    public void setOtpListener(OtpListener listener) {
        otpListener = listener;
    }

    /** Puts a code in the entry (a full one submits, as typing it would). */
    public void setOTP(CharSequence otp) {
        editText.setText(otp);
    }

    /** Moves the cursor to the cell at the given index and focuses the entry. */
    public void setFocus(int index) {
        editText.requestFocus();
        editText.setSelection(Math.max(0, Math.min(index, editText.getText().length())));
    }
}
