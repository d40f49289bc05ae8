package text;

import android.graphics.Color;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.seldeno.android.utils.Utility;

/**
 * The no-markup box of the terms-of-payment limit dialog. Ticked, the markup field is greyed out
 * at 0.0 and only the limit has to be valid for submit; unticked, the field is open again and
 * submit waits for a markup.
 */
public final class PriceLimitCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final AppCompatEditText markup;
    public final AppCompatEditText priceLimit;
    public final Utility utility;
    public final AppCompatTextView submit;

    public PriceLimitCheckListener(AppCompatEditText markup, AppCompatEditText priceLimit,
            Utility utility, AppCompatTextView submit) {
        this.markup = markup;
        this.priceLimit = priceLimit;
        this.utility = utility;
        this.submit = submit;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            markup.setText("0.0");
            markup.setEnabled(false);
            markup.setBackgroundColor(Color.parseColor("#DBDBDB"));
        } else {
            markup.setText("");
            markup.setEnabled(true);
            markup.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        String limit = String.valueOf(priceLimit.getText());
        String markupText = String.valueOf(markup.getText());
        submit.setEnabled(!limit.isEmpty() && !markupText.isEmpty()
                && !utility.isInvalidPriceInput(priceLimit, markup));
    }
}
