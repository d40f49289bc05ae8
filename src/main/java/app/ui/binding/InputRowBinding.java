package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

/**
 * Keeps the root layout, the input field and its label from one input row. All are final and assigned once.
 */
public final class InputRowBinding implements androidx.viewbinding.ViewBinding {
    public final AppCompatEditText inputField;
    public final AppCompatTextView labelText;
    private final ConstraintLayout rootLayout;

    /**
     * Arguments are positional, and titleText and labelText are the same type, so swapping them
     * compiles without error.
     */
    public InputRowBinding(ConstraintLayout rootLayout, AppCompatEditText inputField, Guideline guideline,
            View dividerView, AppCompatTextView titleText, AppCompatTextView labelText,
            ConstraintLayout contentLayout) {
        this.inputField = inputField;
        this.labelText = labelText;
        this.rootLayout = rootLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
