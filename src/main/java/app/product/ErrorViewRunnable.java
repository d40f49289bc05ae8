package app.product;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldeno.android.ui.product.UpdateProductStockScreen;
import com.seldeno.android.utils.ExtensionKt;

import app.ui.binding.ProductStockBinding;
import bo.f_2;

/**
 * Both type values run identical code, which hides binding.viewError.
 */
public final class ErrorViewRunnable implements Runnable {
    public final int type;
    public final UpdateProductStockScreen screen;

    @Override
    public final void run() {
        switch (type) {
            case 0:
                UpdateProductStockScreen updateProductStockScreen = screen;
                int i = UpdateProductStockScreen.CLASS_INIT;
                f_2.g(updateProductStockScreen, "this$0");
                ProductStockBinding productStockBinding = updateProductStockScreen.binding;
                // If the binding is not set when this runs, the branch ends in a throw instead of
                // hiding the view.
                if (productStockBinding != null) {
                    ConstraintLayout constraintLayout = (ConstraintLayout) productStockBinding.viewError;
                    f_2.f(constraintLayout, "binding.viewError");
                    ExtensionKt.gone(constraintLayout);
                    return;
                }
                f_2.v("binding");
                throw null;
            default:
                UpdateProductStockScreen updateProductStockScreen2 = screen;
                int i2 = UpdateProductStockScreen.CLASS_INIT;
                f_2.g(updateProductStockScreen2, "this$0");
                ProductStockBinding productStockBinding2 = updateProductStockScreen2.binding;
                if (productStockBinding2 != null) {
                    ConstraintLayout constraintLayout2 = (ConstraintLayout) productStockBinding2.viewError;
                    f_2.f(constraintLayout2, "binding.viewError");
                    ExtensionKt.gone(constraintLayout2);
                    return;
                }
                f_2.v("binding");
                throw null;
        }
    }

    public ErrorViewRunnable(UpdateProductStockScreen updateProductStockScreen, int i) {
        this.type = i;
        this.screen = updateProductStockScreen;
    }
}
