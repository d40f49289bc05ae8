/*
 * Turns each emitted list of cancellation reason strings into the sheet's reason list and wires
 * the sheet's other controls. For every emission, onChanged wraps each string in an unselected
 * CancellationReason. It then builds a vertical RecyclerView whose CancelReasonAdapter is shared
 * with the sheet, adds a click listener to the other-reason radio button, and adds a text watcher
 * to the custom reason field. Each step reads the sheet's binding again and is skipped when that
 * binding or its view is null.
 */
package app.orders;

import android.widget.RadioButton;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputLayout;
import com.seldeno.android.models.CancellationReason;

import app.ui.binding.ScreenBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The cancel sheet's case of CallbackDispatcher, moved here: fills the sheet with the reasons
 * that Remote Config lists and wires the custom reason.
 */
public final class CancelReasonsObserver implements Observer<ArrayList<String>> {
    /**
     * The sheet whose binding each onChanged call reads and whose reasonsAdapter it replaces.
     */
    public final CancellationReasonSheet target;

    public CancelReasonsObserver(CancellationReasonSheet cancellationReasonSheet) {
        this.target = cancellationReasonSheet;
    }

    @Override
    public final void onChanged(ArrayList<String> obj) {
        CancellationReasonSheet cancellationReasonSheet = this.target;
        ArrayList<String> reasons = obj;
        // The capacity follows the size of the reasons collection. Every reason starts unselected.
        ArrayList arrayList = new ArrayList(reasons.size());
        for (String str : reasons) {
            arrayList.add(new CancellationReason(str, false));
        }
        // toList copies the wrapped reasons into a new read-only list, so the adapter does not
        // hold the builder array.
        List reasonList = kotlin.collections.CollectionsKt.toList(arrayList);
        ScreenBinding cancelReasonsScreenBinding = cancellationReasonSheet.binding;
        RecyclerView reasonsView = cancelReasonsScreenBinding != null ? (RecyclerView) cancelReasonsScreenBinding.containerView : null;
        if (reasonsView != null) {
            // Orientation 1 is LinearLayoutManager.VERTICAL, and the layout is not reversed.
            reasonsView.setLayoutManager(new LinearLayoutManager(reasonsView.getContext(), 1, false));
            CancelReasonAdapter cancelReasonAdapter = new CancelReasonAdapter(reasonList, cancellationReasonSheet);
            // The adapter is also stored as the sheet's reasonsAdapter. The sheet then refers to
            // the same instance the list shows.
            cancellationReasonSheet.reasonsAdapter = cancelReasonAdapter;
            reasonsView.setAdapter(cancelReasonAdapter);
        }
        ScreenBinding cancelReasonsSheetBinding2 = cancellationReasonSheet.binding;
        RadioButton otherReasonButton = cancelReasonsSheetBinding2 != null ? (MaterialRadioButton) cancelReasonsSheetBinding2.secondaryView : null;
        if (otherReasonButton != null) {
            otherReasonButton.setOnClickListener(new CancelReasonClickListener(cancellationReasonSheet, 2));
        }
        ScreenBinding cancelReasonsSheetBinding3 = cancellationReasonSheet.binding;
        TextInputLayout textInputLayout = cancelReasonsSheetBinding3 != null ? (TextInputLayout) cancelReasonsSheetBinding3.subtitleView : null;
        // With no input layout or no EditText the method stops here, after the list and the radio
        // button have already been set up.
        if (textInputLayout == null) {
            return;
        }
        TextView editText = textInputLayout.getEditText();
        if (editText == null) {
            return;
        }
        editText.addTextChangedListener(new SearchTextWatcher(cancellationReasonSheet));
        return;
    }
}
