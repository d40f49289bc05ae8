/*
 * Click handler for one country-code row. On a tap it passes its label to the listener held by the
 * owning country-code adapter, and does nothing else.
 */
package chat.widgets;

import android.view.View;

import app.conversation.SortableLabel;

public class CountryCodeClickListener implements View.OnClickListener {

    public final PhoneInputHolder.CountryCodeAdapter host;
    public final SortableLabel label;

    public CountryCodeClickListener(PhoneInputHolder.CountryCodeAdapter host, SortableLabel label) {
        this.host = host;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        host.listener.onCountryCodeSelected(label);
    }
}
