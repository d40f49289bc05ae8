package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binding of the form included in the delivery settings layout (DeliveryFormBinding, variant 1). */
public final class IncludedFormBinding implements ViewBinding {
    @NonNull
    public final View root;

    public IncludedFormBinding(@NonNull View root) {
        this.root = root;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
