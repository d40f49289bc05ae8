/*
 * Reacts to LiveData updates for the catalogue add-product activity, with the constructor's kind
 * choosing the handler. Kind 0 hands a PagingData to SubmitProductsContinuation in a coroutine,
 * and 1 relabels and enables or disables the add button from the selected-id list. Kind 2 shows a
 * message and ends the button's progress state, 3 logs analytics and announces a successful add,
 * and any other value resets the subcategory label and the button. Each handler reads and writes
 * the activity's binding, view model and fields directly. Each one that touches binding throws
 * UninitializedPropertyAccessException if binding has not been assigned yet.
 */
package app.catalogue;

import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.google.android.material.button.MaterialButton;
import com.tokoko.and.R;
import com.seldeno.android.models.CatalogueSubCategory;
import com.seldeno.android.ui.catalogue_builder.CatalogueAddProductBuilderActivity;
import com.seldeno.android.utils.ExtensionKt;
import com.seldeno.android.utils.GeneralUtilsKt;

import java.util.ArrayList;

import org.json.JSONException;

import app.analytics.AnalyticsTracker2;
import androidx.paging.PagingData;
import app.dispatch.CallbackDispatcher;
import app.ui.binding.PaymentHistoryItemBinding;
import logging.Logger;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Ref;

public final class ChangeObserver implements Observer<Object> {
    /**
     * Fixed per instance; values 0 to 3 pick their own case and every other value falls to
     * default, so one class serves several observers.
     */
    public final int kind;
    public final CatalogueAddProductBuilderActivity activity;
    public ChangeObserver(CatalogueAddProductBuilderActivity catalogueAddProductBuilderActivity, int kind) {
        this.kind = kind;
        this.activity = catalogueAddProductBuilderActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                final CatalogueAddProductBuilderActivity activity = this.activity;
                final PagingData pagingData = (PagingData) obj;
                // reading the static field makes sure the activity class is initialised
                int classInit = CatalogueAddProductBuilderActivity.CLASS_INIT;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The coroutine runs in the activity's lifecycle scope, so it is cancelled when
                // that lifecycle is destroyed.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SubmitProductsContinuation(activity, pagingData));
                return;
            }
            case 1: {
                CatalogueAddProductBuilderActivity activity = this.activity;
                ArrayList<String> arrayList = (ArrayList) obj;
                int classInit = CatalogueAddProductBuilderActivity.CLASS_INIT;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Null and empty lists both take the else branch; the size test adds nothing once
                // isEmpty is false.
                if (!(arrayList == null || arrayList.isEmpty()) && arrayList.size() > 0) {
                    PaymentHistoryItemBinding textBinding = activity.binding;
                    if (textBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The count goes into the label, e.g. three selected ids give "Tambah 3
                    // Produk".
                    StringBuilder builder = new StringBuilder("Tambah ");
                    builder.append(arrayList.size());
                    builder.append(" Produk");
                    ((MaterialButton) textBinding.ivStatus).setText(builder.toString());
                    PaymentHistoryItemBinding buttonBinding = activity.binding;
                    if (buttonBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    MaterialButton materialButton = (MaterialButton) buttonBinding.ivStatus;
                    Intrinsics.checkNotNullExpressionValue(materialButton, "binding.tvAddProduct");
                    ExtensionKt.enable(materialButton);
                } else {
                    PaymentHistoryItemBinding textBinding = activity.binding;
                    if (textBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((MaterialButton) textBinding.ivStatus).setText("Tambah Produk");
                    PaymentHistoryItemBinding buttonBinding = activity.binding;
                    if (buttonBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    MaterialButton materialButton = (MaterialButton) buttonBinding.ivStatus;
                    Intrinsics.checkNotNullExpressionValue(materialButton, "binding.tvAddProduct");
                    ExtensionKt.disable(materialButton);
                }
                return;
            }
            // Undoes the state set by the add click in ClickHandler, which made the button
            // unclickable and showed progress; a null or blank string changes nothing.
            case 2: {
                CatalogueAddProductBuilderActivity activity = this.activity;
                String str = (String) obj;
                int classInit = CatalogueAddProductBuilderActivity.CLASS_INIT;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (str != null && !kotlin.text.StringsKt.isBlank(str)) {
                    PaymentHistoryItemBinding clickBinding = activity.binding;
                    if (clickBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((MaterialButton) clickBinding.ivStatus).setClickable(true);
                    Toast.makeText(activity.getApplicationContext(), str, Toast.LENGTH_LONG).show();
                    PaymentHistoryItemBinding buttonBinding = activity.binding;
                    if (buttonBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    MaterialButton materialButton = (MaterialButton) buttonBinding.ivStatus;
                    Intrinsics.checkNotNullExpressionValue(materialButton, "binding.tvAddProduct");
                    // Restores the button label from R.string.add_product while removing the
                    // progress drawable.
                    com.github.razir.progressbutton.DrawableButtonExtensionsKt.hideProgress(materialButton, materialButton.getContext().getString(R.string.add_product));
                    return;
                }
                return;
            }
            // The observed Boolean is not read; the decision comes from the view model's
            // addedFlag, which must be non-null or checkNotNull throws NullPointerException.
            case 3: {
                CatalogueAddProductBuilderActivity activity = this.activity;
                Boolean bool = (Boolean) obj;
                int classInit = CatalogueAddProductBuilderActivity.CLASS_INIT;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Boolean added = activity.getViewModel().getAddedFlag().getValue();
                Intrinsics.checkNotNull(added);
                if (added.booleanValue()) {
                    // fromOnboarding must be non-null here, and it picks the event_source value
                    // sent with the analytics event.
                    Boolean fromOnboarding = activity.fromOnboarding;
                    Intrinsics.checkNotNull(fromOnboarding);
                    String eventSource = fromOnboarding.booleanValue() ? "onboarding" : "product_screen";
                    LiveData<ArrayList<String>> liveData = activity.getViewModel().getSelectedIds();
                    // A null LiveData or a null value both leave selectedIds null, and
                    // checkNotNull then throws.
                    ArrayList<String> selectedIds = liveData != null ? liveData.getValue() : null;
                    Intrinsics.checkNotNull(selectedIds);
                    // String.valueOf turns a missing category or subcategory name into the text
                    // "null" rather than failing.
                    String categoryName = String.valueOf(activity.category);
                    CatalogueSubCategory subCategory = activity.subCategory;
                    String subCategoryName = String.valueOf(subCategory != null ? subCategory.getName() : null);
                    AnalyticsTracker2.EventParams params = new AnalyticsTracker2.EventParams();
                    try {
                        // keeps the catch clause valid when put declares no checked exception
                        if (false) {
                            throw (JSONException) null;
                        }
                        params.put("product_id_selected", selectedIds);
                        params.put("product_count", selectedIds.size());
                        params.put("event_source", eventSource);
                        params.put("category", categoryName);
                        params.put("subCategory", subCategoryName);
                    } catch (JSONException e) {
                        Logger.INSTANCE.logException(e);
                    }
                    AnalyticsTracker2.instance.logEvent("product_catalogue_tap_add", params);
                    // Goal tracking is skipped for an empty selection, while the analytics event
                    // above is logged regardless.
                    if (selectedIds.size() > 0) {
                        GeneralUtilsKt.trackProductGoals(selectedIds.size());
                    }
                    // The mutable holder lets CallbackDispatcher receive the success text built
                    // below.
                    Ref.ObjectRef<String> objectRef = new Ref.ObjectRef<>();
                    StringBuilder builder = new StringBuilder("Berhasil tambah ");
                    ArrayList<String> currentIds = activity.getViewModel().getSelectedIds().getValue();
                    // The count is read again from the view model; a null list makes the text read
                    // "Berhasil tambah null produk pilihan ke Daftar Produk".
                    builder.append(currentIds != null ? Integer.valueOf(currentIds.size()) : null);
                    builder.append(" produk pilihan ke Daftar Produk");
                    objectRef.element = builder.toString();
                    // Each pass through this branch registers another message observer tied to the
                    // activity's lifecycle.
                    activity.getViewModel().getMessage().observe(activity, new CallbackDispatcher(objectRef, activity));
                    // Runs in the view model's scope, so the timer coroutine is not tied to the
                    // activity's lifecycle.
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(activity.getViewModel()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ScheduleTimerContinuation(activity));
                    return;
                }
                return;
            }
            default: {
                CatalogueAddProductBuilderActivity activity = this.activity;
                // The cast value is not used; the label comes entirely from the activity's
                // subCategory.
                String str = (String) obj;
                int classInit = CatalogueAddProductBuilderActivity.CLASS_INIT;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                PaymentHistoryItemBinding labelBinding = activity.binding;
                if (labelBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                TextView textView = labelBinding.tvAmountStatus;
                // Builds "name(count)", e.g. name "Snacks" with count 12 gives "Snacks(12)", and
                // with no subCategory gives "null(null)".
                StringBuilder sb = new StringBuilder();
                CatalogueSubCategory nameSource = activity.subCategory;
                sb.append(nameSource != null ? nameSource.getName() : null);
                sb.append('(');
                CatalogueSubCategory countSource = activity.subCategory;
                sb.append(countSource != null ? countSource.getCount() : null);
                sb.append(')');
                textView.setText(sb.toString());
                PaymentHistoryItemBinding textBinding = activity.binding;
                if (textBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((MaterialButton) textBinding.ivStatus).setText("Tambah Produk");
                PaymentHistoryItemBinding buttonBinding = activity.binding;
                if (buttonBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                MaterialButton materialButton = (MaterialButton) buttonBinding.ivStatus;
                Intrinsics.checkNotNullExpressionValue(materialButton, "binding.tvAddProduct");
                // Leaves the button in the same idle state as case 1 with an empty selection.
                ExtensionKt.disable(materialButton);
                return;
            }
        }
    }
}
