package app.addons;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Refreshes a single row of the chosen adapter when run.
 */
public final class NotifyItemChangedRunnable implements Runnable {
    // 0 refreshes the main adapter, anything else the search adapter.
    public final int action;
    public final CreateBuyerOrderFragment fragment;

    public NotifyItemChangedRunnable(CreateBuyerOrderFragment createBuyerOrderFragment, int action) {
        this.action = action;
        this.fragment = createBuyerOrderFragment;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                CreateBuyerOrderFragment fragment = this.fragment;
                RecyclerView.Adapter<?> adapter = fragment.adapter;
                // selectedPosition is read when run() executes, not at construction, so a posted
                // runnable uses the latest value.
                adapter.notifyItemChanged(fragment.selectedPosition);
                return;
            }
            default: {
                CreateBuyerOrderFragment fragment = this.fragment;
                RecyclerView.Adapter<?> adapterSearch = fragment.adapterSearch;
                adapterSearch.notifyItemChanged(fragment.selectedPosition);
                return;
            }
        }
    }
}
