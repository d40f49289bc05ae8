/*
 * Reacts to changes on the categories screen. With code 0 it receives a category list: it sorts
 * the list into the store's saved id order, drops deleted entries, and gives the result to both
 * the fragment and its adapter. With other codes it receives a UiState and toggles the progress
 * bar and the adapter's editable flag. As an activity result callback it sets the fragment's
 * dragEnabled flag. The next list update consumes that flag by scrolling to the last row and
 * passing the new order to updateIndexes.
 */
package app.categories.edit;

import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.listeners.UiState;
import binding.ItemLayoutBinding;

import com.seldeno.android.api.models.CategoryResponseItem;
import com.seldeno.android.models.StoreModel;
import com.seldeno.android.utils.ExtensionKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryObserver implements Observer, ActivityResultCallback<Boolean> {

    // 0 observes the category list, any other value observes the UI state
    public final int kind;
    /**
     * Fragment whose fields, adapter and bindings this observer reads and writes.
     */
    public final CategoriesFragment owner;

    public CategoryObserver(CategoriesFragment categoriesFragment, int i) {
        this.kind = i;
        this.owner = categoriesFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        ProgressBar progressBar;
        RecyclerView recyclerView;
        switch (this.kind) {
            case 0:
                CategoriesFragment categoriesFragment = this.owner;
                // The observed value is cast to a list. Its elements are cast to
                // CategoryResponseItem later, so a list of any other type fails there.
                List list = (List) obj;
                int i = CategoriesFragment.NO_INDEX;
                Intrinsics.checkNotNullParameter(categoriesFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(list, "categoryList");
                // arrayList collects the ordered result. remaining is a separate mutable copy, so
                // removing matches never touches the observed list.
                ArrayList arrayList = new ArrayList();
                List<Object> remaining = CollectionsKt.toMutableList(list);
                // With no store model or no saved id order, the loop is skipped and categories
                // keep the order they arrived in.
                StoreModel storeModel = categoriesFragment.storeViewModel.getValue().getStoreModel();
                if (storeModel != null) {
                    Iterable<String> categoryIdsIndexed = storeModel.getCategoryIdsIndexed();
                    if (categoryIdsIndexed != null) {
                        // Move the categories into the store's saved order first
                        for (String str : categoryIdsIndexed) {
                            Object next;
                            // Linear search for the first item whose id equals the saved id. Each
                            // saved id scans what is left, so the ordering cost grows with the
                            // square of the list size.
                            Iterator<Object> iterator = ((ArrayList) remaining).iterator();
                            while (true) {
                                if (!iterator.hasNext()) {
                                    next = null;
                                    break;
                                }
                                next = iterator.next();
                                if (Intrinsics.areEqual(((CategoryResponseItem) next).getCategoryId(), str)) {
                                    break;
                                }
                            }
                            CategoryResponseItem categoryResponseItem = (CategoryResponseItem) next;
                            // Ids with no match are skipped. A matched item is removed from
                            // remaining, so a repeated saved id cannot place the same item twice.
                            if (categoryResponseItem != null) {
                                arrayList.add(categoryResponseItem);
                                ((ArrayList) remaining).remove(categoryResponseItem);
                            }
                        }
                    }
                }
                // Items not named in the saved order are appended in their incoming order. For
                // example, saved order [b, a] and input [a, c, b] give [b, a, c].
                arrayList.addAll(remaining);
                ArrayList arrayList2 = new ArrayList();
                for (Object obj2 : arrayList) {
                    // Only an explicit TRUE deleted flag hides a category; null or false keep it.
                    // Filtering after ordering means hidden items never shift the positions of
                    // visible ones.
                    if (!Intrinsics.areEqual(((CategoryResponseItem) obj2).getDeleted(), Boolean.TRUE)) {
                        arrayList2.add(obj2);
                    }
                }
                List visibleCategories = CollectionsKt.toMutableList(arrayList2);
                // The fragment and the adapter receive the same list instance, so they stay in
                // step until one of them is reassigned.
                categoriesFragment.categories = visibleCategories;
                CategoryAdapter categoryAdapter = categoriesFragment.categoriesAdapter;
                if (categoryAdapter == null) {
                    // Kotlin lateinit access: reaching this line means the adapter was never
                    // assigned before a list arrived.
                    Intrinsics.throwUninitializedPropertyAccessException("categoriesAdapter");
                    throw null;
                }
                categoryAdapter.categories = visibleCategories;
                // Every row is redrawn, since reordering can move any item.
                categoryAdapter.notifyDataSetChanged();
                if (categoriesFragment.dragEnabled) {
                    // dragEnabled is cleared before acting, so only one list update scrolls and
                    // saves indexes per armed flag.
                    categoriesFragment.dragEnabled = false;
                    ItemLayoutBinding binding2 = categoriesFragment._binding;
                    if (binding2 != null && (recyclerView = (RecyclerView) binding2.firstView) != null) {
                        recyclerView.smoothScrollToPosition(((ArrayList) visibleCategories).size() - 1);
                    }
                    CategoriesViewModel categoriesViewModel = categoriesFragment.categoryViewModel;
                    if (categoriesViewModel != null) {
                        // Passes the order just built to updateIndexes.
                        categoriesViewModel.updateIndexes(categoriesFragment.categories);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("categoryViewModel");
                        throw null;
                    }
                }
                return;
            default:
                CategoriesFragment categoriesFragment2 = this.owner;
                UiState uiState = (UiState) obj;
                int i2 = CategoriesFragment.NO_INDEX;
                Intrinsics.checkNotNullParameter(categoriesFragment2, "this$0");
                // Loading shows the progress bar and sets editable to true. CategoryTouchListener
                // starts a drag only while editable is false, so drags are blocked during loading.
                if (uiState instanceof UiState.Loading) {
                    ItemLayoutBinding binding3 = categoriesFragment2._binding;
                    if (!(binding3 == null || (progressBar = (ProgressBar) binding3.secondView) == null)) {
                        ExtensionKt.show(progressBar);
                    }
                    CategoryAdapter categoryAdapter2 = categoriesFragment2.categoriesAdapter;
                    if (categoryAdapter2 != null) {
                        categoryAdapter2.editable = true;
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("categoriesAdapter");
                        throw null;
                    }
                } else if (uiState instanceof UiState.Idle) {
                    ItemLayoutBinding binding4 = categoriesFragment2._binding;
                    if (!(binding4 == null || (progressBar = (ProgressBar) binding4.secondView) == null)) {
                        ExtensionKt.gone(progressBar);
                    }
                    CategoryAdapter categoryAdapter3 = categoriesFragment2.categoriesAdapter;
                    if (categoryAdapter3 != null) {
                        categoryAdapter3.editable = false;
                        categoryAdapter3.notifyDataSetChanged();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("categoriesAdapter");
                        throw null;
                    }
                } else if (uiState instanceof UiState.Error) {
                    ItemLayoutBinding binding5 = categoriesFragment2._binding;
                    if (!(binding5 == null || (progressBar = (ProgressBar) binding5.secondView) == null)) {
                        ExtensionKt.gone(progressBar);
                    }
                    CategoryAdapter categoryAdapter4 = categoriesFragment2.categoriesAdapter;
                    if (categoryAdapter4 != null) {
                        categoryAdapter4.editable = false;
                        categoryAdapter4.notifyDataSetChanged();
                        String message = String.valueOf(((UiState.Error) uiState).getMessage());
                        // The toast is shown only while the fragment is attached, since getContext
                        // can be null otherwise.
                        if (categoriesFragment2.isAdded()) {
                            Toast.makeText(categoriesFragment2.getContext(), message, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("categoriesAdapter");
                    throw null;
                } else {
                    return;
                }
        }
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Boolean obj) {
        CategoriesFragment categoriesFragment = this.owner;
        Boolean resultOk = obj;
        int i = CategoriesFragment.NO_INDEX;
        // A null result fails the not-null check before the assignment. Otherwise true arms the
        // one-shot dragEnabled flag read by the next list update, and false disarms it.
        Intrinsics.checkNotNullParameter(categoriesFragment, "this$0");
        Intrinsics.checkNotNullExpressionValue(resultOk, "resultOk");
        categoriesFragment.dragEnabled = resultOk;
    }
}
