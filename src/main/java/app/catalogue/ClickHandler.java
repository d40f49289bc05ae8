/*
 * Handles clicks for the catalogue add-product activity, with the constructor's action choosing
 * the behaviour. Action 0 closes the screen as cancelled, 1 logs a filter tap and opens a
 * subcategory filter dialog, and any other value starts adding the selected products. The add path
 * puts the button into a disabled progress state. ChangeObserver's message handler reverses that
 * state.
 */
package app.catalogue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.seldeno.android.ui.catalogue_builder.CatalogueAddProductBuilderActivity;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import app.analytics.AnalyticsTracker2;
import app.ui.binding.PaymentHistoryItemBinding;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Values 0 and 1 pick their own case and every other value runs the add-product branch.
     */
    public final int action;
    public final CatalogueAddProductBuilderActivity activity;

    public ClickHandler(CatalogueAddProductBuilderActivity catalogueAddProductBuilderActivity, int action) {
        this.action = action;
        this.activity = catalogueAddProductBuilderActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        switch (action) {
            case 0: {
                Activity activity = (Activity) this.activity;
                // reading the static field makes sure the activity class is initialised
                int classInit = CatalogueAddProductBuilderActivity.CLASS_INIT;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Setting the result before finish lets the caller see the screen was cancelled.
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                return;
            }
            case 1: {
                CatalogueAddProductBuilderActivity activity = this.activity;
                int classInit = CatalogueAddProductBuilderActivity.CLASS_INIT;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                AnalyticsTracker2.instance.logSimpleEvent("product_catalogue_tap_filter");
                // The adapter is built from the activity's current filterData, so each click shows
                // the filters as they are at that moment.
                SubCategoryAdapter retrofitCreator = new SubCategoryAdapter(activity.filterData, activity);
                (activity.filterDialog = new SubCategoryDialog(activity, retrofitCreator)).show();
                Dialog dialog = activity.filterDialog;
                Intrinsics.checkNotNull(dialog);
                dialog.setCanceledOnTouchOutside(true);
                return;
            }
            default: {
                final CatalogueAddProductBuilderActivity catalogueAddProductBuilderActivity = this.activity;
                int classInit = CatalogueAddProductBuilderActivity.CLASS_INIT;
                Intrinsics.checkNotNullParameter(catalogueAddProductBuilderActivity, "this$0");
                PaymentHistoryItemBinding clickBinding = catalogueAddProductBuilderActivity.binding;
                if (clickBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((MaterialButton) clickBinding.ivStatus).setClickable(false);
                PaymentHistoryItemBinding buttonBinding = catalogueAddProductBuilderActivity.binding;
                if (buttonBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                MaterialButton materialButton = (MaterialButton) buttonBinding.ivStatus;
                Intrinsics.checkNotNullExpressionValue(materialButton, "binding.tvAddProduct");
                com.github.razir.progressbutton.DrawableButtonExtensionsKt.showProgress(materialButton, ShowProgressSetupKt.getShowProgressSetup());
                CatalogueAddProductViewModel catalogueAddProductViewModel = catalogueAddProductBuilderActivity.getViewModel();
                // Throws NullPointerException if the view model is missing, before any coroutine
                // is launched.
                Objects.requireNonNull(catalogueAddProductViewModel);
                // The add request runs in the view model's scope.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(catalogueAddProductViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new AddProductContinuation(catalogueAddProductViewModel));
                return;
            }
        }
    }
}
