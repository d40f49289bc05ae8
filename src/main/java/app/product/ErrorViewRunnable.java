/*
 * Hides the error view of an UpdateProductStockScreen when run. The type field picks a switch
 * branch, but both branches do the same work: they read the screen's binding, cast its
 * endGuideline view to ConstraintLayout and hide it through ExtensionKt.gone. When binding is
 * still null, the run throws Kotlin's uninitialized-property exception naming "binding" and hides
 * nothing.
 */
package app.product;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldeno.android.ui.product.UpdateProductStockScreen;
import com.seldeno.android.utils.ExtensionKt;

import app.ui.binding.ProductStockBinding;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorViewRunnable implements Runnable {
    /**
     * Branch selector set by the constructor; 0 and every other value lead to identical code, so
     * its value does not change the outcome.
     */
    public final int type;
    public final UpdateProductStockScreen screen;

    @Override
    public final void run() {
        switch (type) {
            case 0:
                UpdateProductStockScreen updateProductStockScreen = screen;
                int i = UpdateProductStockScreen.CLASS_INIT;
                Intrinsics.checkNotNullParameter(updateProductStockScreen, "this$0");
                ProductStockBinding productStockBinding = updateProductStockScreen.binding;
                // A null binding means the screen's view binding was never assigned;
                // throwUninitializedPropertyAccessException throws, so the throw null after it is
                // never reached.
                if (productStockBinding != null) {
                    ConstraintLayout constraintLayout = (ConstraintLayout) productStockBinding.endGuideline;
                    Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.viewError");
                    ExtensionKt.gone(constraintLayout);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            default:
                UpdateProductStockScreen updateProductStockScreen2 = screen;
                int i2 = UpdateProductStockScreen.CLASS_INIT;
                Intrinsics.checkNotNullParameter(updateProductStockScreen2, "this$0");
                ProductStockBinding productStockBinding2 = updateProductStockScreen2.binding;
                if (productStockBinding2 != null) {
                    ConstraintLayout constraintLayout2 = (ConstraintLayout) productStockBinding2.endGuideline;
                    Intrinsics.checkNotNullExpressionValue(constraintLayout2, "binding.viewError");
                    ExtensionKt.gone(constraintLayout2);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
        }
    }

    public ErrorViewRunnable(UpdateProductStockScreen updateProductStockScreen, int i) {
        this.type = i;
        this.screen = updateProductStockScreen;
    }
}
