/*
 * Turns touches on a category row into drag starts and clicks. A press starts a drag through the
 * adapter's listener, but only when the adapter is not editable. A release is passed on as a
 * click.
 */
package app.categories.edit;

import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryTouchListener implements View.OnTouchListener {

    public CategoryTouchListener(CategoryAdapter categoryAdapter, CategoryAdapter.CategoryViewHolder categoryViewHolder) {
        adapter = categoryAdapter;
        holder = categoryViewHolder;
    }

    public final CategoryAdapter adapter;
    public final CategoryAdapter.CategoryViewHolder holder;

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        CategoryAdapter categoryAdapter = this.adapter;
        CategoryAdapter.CategoryViewHolder categoryViewHolder = this.holder;
        Intrinsics.checkNotNullParameter(categoryAdapter, "this$0");
        Intrinsics.checkNotNullParameter(categoryViewHolder, "$holder");
        int action = motionEvent.getAction();
        // Returning true consumes every touch event. Calling performClick on ACTION_UP is what
        // still delivers a click to the row.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP) {
                view.performClick();
            }
        } else if (!categoryAdapter.editable) {
            categoryAdapter.listener.onStartDrag(categoryViewHolder);
        }
        return true;
    }
}
