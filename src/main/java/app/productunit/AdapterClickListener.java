/*
 * Click handler for product unit rows; the constructor used to build it picks the behaviour.
 * Action 0 selects the tapped row: it checks the row's radio button, redraws the previously
 * selected row and records the new position in the adapter. Action 1 records the row as selected,
 * redraws every row and passes the row's data to the adapter listener's onEditClicked.
 */
package app.productunit;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.radiobutton.MaterialRadioButton;

public final class AdapterClickListener implements View.OnClickListener {
    public final int action;
    public final ProductUnitData dataModel;
    public final ProductUnitAdapter.ViewHolder holder;
    public final ProductUnitAdapter adapter;

    /**
     * The adapter-first argument order builds the edit handler (action 1). The data-first
     * constructor below builds the select handler (action 0).
     */
    public AdapterClickListener(ProductUnitAdapter productUnitAdapter, ProductUnitAdapter.ViewHolder viewHolder, ProductUnitData productUnitData) {
        this.action = 1;
        this.adapter = productUnitAdapter;
        this.holder = viewHolder;
        this.dataModel = productUnitData;
    }

    public AdapterClickListener(ProductUnitData productUnitData, ProductUnitAdapter.ViewHolder viewHolder, ProductUnitAdapter productUnitAdapter) {
        this.action = 0;
        this.dataModel = productUnitData;
        this.holder = viewHolder;
        this.adapter = productUnitAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ProductUnitData dataModel = this.dataModel;
                ProductUnitAdapter.ViewHolder holder = this.holder;
                ProductUnitAdapter adapter = this.adapter;
                // These checks throw if any captured reference, or the unit name, is null.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dataModel, "$dataModel");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adapter, "this$1");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dataModel.getUnitName(), "unitName");
                ((MaterialRadioButton) holder.binding.footerView).setChecked(true);
                // This only acts when the tap moves the selection. For example, with row 2
                // selected, a tap on row 5 redraws row 2 and then stores 5. Tapping the selected
                // row only re-checks its radio button.
                if (adapter.selectedPosition != holder.getAdapterPosition()) {
                    adapter.notifyItemChanged(adapter.selectedPosition);
                    adapter.selectedPosition = holder.getAdapterPosition();
                    break;
                }
                break;
            default:
                ProductUnitAdapter adapter2 = this.adapter;
                RecyclerView.ViewHolder holder2 = this.holder;
                ProductUnitData dataModel2 = this.dataModel;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adapter2, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder2, "this$1");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dataModel2, "$dataModel");
                adapter2.selectedPosition = holder2.getAdapterPosition();
                // Runs after selectedPosition is updated and covers every row; with 10 units,
                // positions 0 to 9 are redrawn.
                adapter2.notifyItemRangeChanged(0, adapter2.units.size());
                adapter2.listener.onEditClicked(dataModel2);
                break;
        }
    }
}
