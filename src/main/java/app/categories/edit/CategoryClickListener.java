/*
 * Forwards a click on a category row to the adapter's listener. The integer given at construction
 * chooses the call: 0 is edit, 1 is delete, and 2 or any other value is add-product. The adapter
 * and the row's category are final fields, so a listener always reports the category it was built
 * with.
 */
package app.categories.edit;

import android.view.View;

import com.seldeno.android.models.Category;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryClickListener implements View.OnClickListener {

    // Selects which listener callback a click triggers
    public final int kind;
    public final Category category;
    public final CategoryAdapter owner;

    public CategoryClickListener(CategoryAdapter categoryAdapter, Category category, int i) {
        this.kind = i;
        this.owner = categoryAdapter;
        this.category = category;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        Category category = this.category;
        CategoryAdapter categoryAdapter = this.owner;
        // Codes 2 and above all reach onCategoryAddProduct, so several views can trigger that
        // action with different codes.
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(categoryAdapter, "this$0");
                Intrinsics.checkNotNullParameter(category, "$category");
                categoryAdapter.listener.onCategoryEdit(category);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(categoryAdapter, "this$0");
                Intrinsics.checkNotNullParameter(category, "$category");
                categoryAdapter.listener.onCategoryDelete(category);
                return;
            case 2:
                Intrinsics.checkNotNullParameter(categoryAdapter, "this$0");
                Intrinsics.checkNotNullParameter(category, "$category");
                categoryAdapter.listener.onCategoryAddProduct(category);
                return;
            default:
                Intrinsics.checkNotNullParameter(categoryAdapter, "this$0");
                Intrinsics.checkNotNullParameter(category, "$category");
                categoryAdapter.listener.onCategoryAddProduct(category);
                return;
        }
    }
}
