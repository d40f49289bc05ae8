/*
 * Filters a `DropdownChatCard`'s options as the user types into its search field. After each
 * change it points the adapter at either the matching subset or the full list and refreshes it.
 * The empty-state view is shown when a non-blank query matches nothing.
 */
package chat.widgets;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

public class SearchTextWatcher implements TextWatcher {
    public final DropdownChatCard owner;
    public final TextView  emptyView;

    public SearchTextWatcher(DropdownChatCard owner, TextView emptyView) {
        this.owner = owner;
        this.emptyView = emptyView;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Trimmed, so a query of only spaces counts as blank and restores the full list.
        if (charSequence.toString().trim().length() > 0) {
            // The match count alone decides the empty view: zero matches shows it, any match hides
            // it.
            if (owner.filterOptions(charSequence, owner.options).size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            owner.adapter.filteredOptions = owner.filterOptions(charSequence, owner.options);
            owner.adapter.notifyDataSetChanged();
        } else {
            owner.adapter.filteredOptions = owner.options;

            owner.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
