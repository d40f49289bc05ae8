// Stand-in for the live-chat SDK's list attacher of its page indicator (the SDK is not served by
// any registry; no file of the tree holds it), written from its user chat/widgets/ProductCardHolder:
// tells PagerScrollingIndicator the list's page count and the first page fully on screen.
package com.zoho.commons;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewAttacher {
    void attach(final PagerScrollingIndicator indicator, final RecyclerView list) {
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                show(indicator, recyclerView);
            }
        });
        show(indicator, list);
    }

    static void show(PagerScrollingIndicator indicator, RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        int current = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        indicator.update(adapter == null ? 0 : adapter.getItemCount(), Math.max(current, 0));
    }
}
