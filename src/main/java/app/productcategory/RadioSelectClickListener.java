/*
 * Keeps a single-choice radio list of product categories in step with the adapter's
 * selectedPosition. Kind 0 checks the tapped row's radio directly and rebinds only the previously
 * selected row. Kind 1 stores the new position, rebinds every row and then reports the chosen
 * category to the adapter's listener.
 */
package app.productcategory;

import android.view.View;

import com.google.android.material.radiobutton.MaterialRadioButton;

import kotlin.jvm.internal.Intrinsics;

public final class RadioSelectClickListener implements View.OnClickListener {

    public final int kind;
    public final ProductCategoryModel dataModel;
    public final ProductCategoryAdapter.CategoryViewHolder holder;
    public final ProductCategoryAdapter adapter;

    /**
     * The constructor used sets the kind: model first gives 0, adapter first gives 1.
     */
    public RadioSelectClickListener(ProductCategoryModel dataModel, ProductCategoryAdapter.CategoryViewHolder holder, ProductCategoryAdapter adapter) {
        this.kind = 0;
        this.dataModel = dataModel;
        this.holder = holder;
        this.adapter = adapter;
    }

    public RadioSelectClickListener(ProductCategoryAdapter adapter, ProductCategoryAdapter.CategoryViewHolder holder, ProductCategoryModel dataModel) {
        this.kind = 1;
        this.adapter = adapter;
        this.holder = holder;
        this.dataModel = dataModel;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                ProductCategoryModel dataModel = this.dataModel;
                ProductCategoryAdapter.CategoryViewHolder holder = this.holder;
                ProductCategoryAdapter adapter = this.adapter;
                Intrinsics.checkNotNullParameter(dataModel, "$dataModel");
                Intrinsics.checkNotNullParameter(holder, "this$0");
                Intrinsics.checkNotNullParameter(adapter, "this$1");
                // Throws NullPointerException if the model's category is null, before any state
                // changes.
                Intrinsics.checkNotNullParameter(dataModel.getCategory(), "category");
                ((MaterialRadioButton) holder.getBinding().thirdView).setChecked(true);
                // Only a change of row needs work. With selectedPosition 2 and a tap on row 5, row
                // 2 is rebound and selectedPosition becomes 5; tapping row 5 again just checks its
                // radio.
                if (adapter.selectedPosition != holder.getAdapterPosition()) {
                    adapter.notifyItemChanged(adapter.selectedPosition);
                    adapter.selectedPosition = holder.getAdapterPosition();
                    return;
                }
                return;
            default:
                ProductCategoryAdapter adapter2 = this.adapter;
                ProductCategoryAdapter.CategoryViewHolder holder2 = this.holder;
                ProductCategoryModel dataModel2 = this.dataModel;
                Intrinsics.checkNotNullParameter(adapter2, "this$0");
                Intrinsics.checkNotNullParameter(holder2, "this$1");
                Intrinsics.checkNotNullParameter(dataModel2, "$dataModel");
                adapter2.selectedPosition = holder2.getBindingAdapterPosition();
                // Every row, from 0 to the item count, is rebound after selectedPosition is set,
                // and only then is the listener told.
                adapter2.notifyItemRangeChanged(0, adapter2.items.size());
                adapter2.listener.onCategoryChosen(dataModel2);
                return;
        }
    }
}
