package com.seldeno.android.ui.otptextview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.orders.OtpListener;
import app.otp.ui.DigitsOnlyInputFilter;

/**
 * A row of digitCount cells over one hidden digits-only input. The listener hears every change
 * (onCancel) and the whole code once all cells are filled (onSubmit).
 */
public class OtpTextView extends FrameLayout {
    /** Number of cells. */
    public static final int digitCount = 4;

    private final LinearLayout cells;
    private final EditText input;
    private OtpListener otpListener;

    public OtpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cells = new LinearLayout(context);
        for (int i = 0; i < digitCount; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(24f);
            cell.setMinWidth((int) (48 * getResources().getDisplayMetrics().density));
            cells.addView(cell);
        }
        addView(cells, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setFilters(new InputFilter[]{DigitsOnlyInputFilter.instance, new InputFilter.LengthFilter(digitCount)});
        input.setTextColor(Color.TRANSPARENT);
        input.setBackgroundColor(Color.TRANSPARENT);
        input.setCursorVisible(false);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString();
                for (int i = 0; i < digitCount; i++) {
                    ((TextView) cells.getChildAt(i)).setText(i < value.length() ? value.substring(i, i + 1) : "-");
                }
                if (otpListener != null) {
                    otpListener.onCancel();
                    if (value.length() == digitCount) {
                        otpListener.onSubmit(value);
                    }
                }
            }
        });
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOTP("");
    }

    public void setOtpListener(OtpListener listener) {
        otpListener = listener;
    }

    /** The digits entered so far. */
    public String getOtp() {
        return input.getText().toString();
    }

    /** Replaces the entered digits, as typing them would. */
    public void setOTP(String value) {
        input.setText(value);
    }
}
