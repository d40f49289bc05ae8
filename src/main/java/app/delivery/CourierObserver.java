/*
 * Observes two LiveData streams for AddressSearchDialog, chosen by the id given to the
 * constructor. With id 0 the value is a list of address suggestions: it replaces the adapter's
 * items, and the text in the search input decides whether the empty hint shows. Any other id takes
 * a UiState and drives the progress bar, adding a toast for errors. Each view lookup goes through
 * the dialog's binding and is skipped when the binding or the view is null. An update that arrives
 * without a bound view therefore changes nothing on screen.
 */
package app.delivery;

import android.text.Editable;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputEditText;
import com.seldeno.android.utils.ExtensionKt;

import java.util.ArrayList;

import app.ui.listeners.UiState;
import binding.ChipBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CourierObserver implements Observer {

    public final int id;
    public final AddressSearchDialog dialog;

    @Override
    public final void onChanged(Object obj) {
        switch (this.id) {
            case 0:
                {
                    AddressSearchDialog addressSearchDialog = this.dialog;
                    ArrayList arrayList = (ArrayList) obj;
                    int defaultIndex = AddressSearchDialog.DEFAULT_INDEX;
                    Intrinsics.checkNotNullParameter(addressSearchDialog, "this$0");
                    // A null list is ignored, leaving the current suggestions and hint as they
                    // are.
                    if (arrayList != null) {
                        AddressSuggestionAdapter addressSuggestionAdapter = addressSearchDialog.adapter;
                        if (addressSuggestionAdapter != null) {
                            // The adapter keeps the list object it is given and redraws
                            // everything, since no item-level change is computed.
                            addressSuggestionAdapter.items = arrayList;
                            addressSuggestionAdapter.notifyDataSetChanged();
                        }
                        ChipBinding chipBinding = addressSearchDialog.binding;
                        AppCompatEditText input;
                        Editable text;
                        if (chipBinding != null && (input = (TextInputEditText) chipBinding.input) != null) {
                            text = input.getText();
                        } else {
                            text = null;
                        }
                        // String.valueOf turns a null Editable, as when the binding or input is
                        // missing, into "null", which counts as non-blank. The hint lookups below
                        // are null-checked as well, so nothing is shown in that case.
                        String query = String.valueOf(text);
                        // The empty hint is only shown when a non-blank query found nothing.
                        if (arrayList.isEmpty() && !StringsKt.isBlank(query)) {
                            ChipBinding chipBinding2 = addressSearchDialog.binding;
                            if (chipBinding2 != null) {
                                AppCompatTextView emptyText = (AppCompatTextView) chipBinding2.emptyText;
                                if (emptyText != null) {
                                    ExtensionKt.show(emptyText);
                                }
                            }
                        } else {
                            // Any other result, including an empty list for a blank query, hides
                            // the hint, so it does not linger from an earlier search.
                            ChipBinding chipBinding2 = addressSearchDialog.binding;
                            if (chipBinding2 != null) {
                                AppCompatTextView emptyText = (AppCompatTextView) chipBinding2.emptyText;
                                if (emptyText != null) {
                                    ExtensionKt.gone(emptyText);
                                }
                            }
                        }
                    }
                    return;
                }
            default:
                {
                    AddressSearchDialog addressSearchDialog = this.dialog;
                    UiState uiState = (UiState) obj;
                    int defaultIndex = AddressSearchDialog.DEFAULT_INDEX;
                    Intrinsics.checkNotNullParameter(addressSearchDialog, "this$0");
                    // Only Loading shows the progress bar; Empty, Error, Idle and any other state
                    // hide it.
                    if (uiState instanceof UiState.Loading) {
                        ChipBinding chipBinding = addressSearchDialog.binding;
                        if (chipBinding != null) {
                            ProgressBar progressBar = (ProgressBar) chipBinding.progressBar;
                            if (progressBar != null) {
                                ExtensionKt.show(progressBar);
                            }
                        }
                    } else if (uiState instanceof UiState.Empty) {
                        ChipBinding chipBinding = addressSearchDialog.binding;
                        if (chipBinding != null) {
                            ProgressBar progressBar = (ProgressBar) chipBinding.progressBar;
                            if (progressBar != null) {
                                ExtensionKt.gone(progressBar);
                            }
                        }
                    } else if (uiState instanceof UiState.Error) {
                        ChipBinding chipBinding = addressSearchDialog.binding;
                        if (chipBinding != null) {
                            ProgressBar progressBar = (ProgressBar) chipBinding.progressBar;
                            if (progressBar != null) {
                                ExtensionKt.gone(progressBar);
                            }
                        }
                        UiState.Error error = (UiState.Error) uiState;
                        String message = error.message;
                        // A null or empty error message falls back to a fixed generic text;
                        // duration 0 is Toast.LENGTH_SHORT.
                        if (message != null && message.length() != 0) {
                            Toast.makeText(addressSearchDialog.getContext(), error.message, 0).show();
                        } else {
                            Toast.makeText(addressSearchDialog.getContext(), "Some Unknown Error Occurred", 0).show();
                        }
                    } else if (uiState instanceof UiState.Idle) {
                        ChipBinding chipBinding = addressSearchDialog.binding;
                        if (chipBinding != null) {
                            ProgressBar progressBar = (ProgressBar) chipBinding.progressBar;
                            if (progressBar != null) {
                                ExtensionKt.gone(progressBar);
                            }
                        }
                    } else {
                        ChipBinding chipBinding = addressSearchDialog.binding;
                        if (chipBinding != null) {
                            ProgressBar progressBar = (ProgressBar) chipBinding.progressBar;
                            if (progressBar != null) {
                                ExtensionKt.gone(progressBar);
                            }
                        }
                    }
                    return;
                }
        }
    }

    /**
     * The id picks the branch, so an instance must observe the stream whose value type that branch
     * casts to: id 0 expects an ArrayList, any other id a UiState.
     */
    public CourierObserver(AddressSearchDialog addressSearchDialog, int i) {
        this.id = i;
        this.dialog = addressSearchDialog;
    }
}
