/*
 * When a product image strip comes to rest, records the first fully visible image position in the
 * card's imageIndex. Positions are read only at idle, not during drags or flings.
 */
package chat.widgets;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ProductImageScrollListener extends RecyclerView.OnScrollListener {
    public final ProductCardHolder.ProductImagesAdapter holder;

    public ProductImageScrollListener(ProductCardHolder.ProductImagesAdapter holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState==RecyclerView.SCROLL_STATE_IDLE){
            // If no image is fully visible, this yields RecyclerView.NO_POSITION (-1).
            holder.card.imageIndex =((LinearLayoutManager)holder.card.imagesList.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        }
    }
}
