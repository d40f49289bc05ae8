/*
 * Sends a tap on a product image to the holder's ImageLoaderListener, with the card's message and
 * the adapter position read at click time; RecyclerView returns NO_POSITION (-1) if the holder is
 * detached.
 */
package chat.widgets;

import android.view.View;

public class ProductImageClickListener implements View.OnClickListener {
    public final MultiProductCardHolder.ProductsAdapter adapter;
    public final MultiProductCardHolder.ProductsAdapter.ProductViewHolder holder;

    public ProductImageClickListener(MultiProductCardHolder.ProductsAdapter adapter, MultiProductCardHolder.ProductsAdapter.ProductViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.outer.listener.onRequestProgress(adapter.message, holder.getAdapterPosition());
    }
}
