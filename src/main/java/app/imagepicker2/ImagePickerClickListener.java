/*
 * Turns one click into an action on the held ImagePickerFragment, with the type fixed at
 * construction so one listener class serves several views.
 */
package app.imagepicker2;

import android.view.View;

import androidx.appcompat.widget.AppCompatSpinner;

import app.ui.binding.StateLayoutBinding;

/**
 * The type picks the action: 0 dismisses the sheet, 1 cancels selection, and any other value opens the album
 * spinner.
 */
public final class ImagePickerClickListener implements android.view.View.OnClickListener {
    public final int type;
    public final ImagePickerFragment fragment;

    public ImagePickerClickListener(ImagePickerFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                ImagePickerFragment imagePickerFragment = this.fragment;
                imagePickerFragment.dismiss();
                return;
            case 1:
                ImagePickerFragment imagePickerFragment2 = this.fragment;
                // The listener must be assigned before this click; if it was not, Kotlin's
                // uninitialized-property exception is thrown and the throw after it is never
                // reached.
                ImagePickerFragment.DoneSelectionListener doneSelectionListener = imagePickerFragment2.doneImageSelectionListener;
                if (doneSelectionListener != null) {
                    doneSelectionListener.onCancelSelecting();
                    return;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("doneImageSelectionListener");
                    throw null;
                }
            default:
                ImagePickerFragment imagePickerFragment3 = this.fragment;
                StateLayoutBinding binding = imagePickerFragment3.binding;
                // Without a binding or a spinner in it, the click does nothing.
                if (binding != null) {
                    AppCompatSpinner appCompatSpinner = (AppCompatSpinner) binding.titleView;
                    if (appCompatSpinner != null) {
                        // ImagePickerObserver attaches type 2 to the album layout, so a tap
                        // anywhere on that layout lands here and opens the spinner's dropdown as
                        // if the spinner itself were tapped.
                        appCompatSpinner.performClick();
                    }
                }
                return;
        }
    }
}
