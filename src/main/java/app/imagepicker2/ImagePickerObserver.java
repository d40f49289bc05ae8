/*
 * Drives the image picker UI from ImagePickerActivity's view model and its activity results, with
 * the constructor's type choosing which branch an instance runs. LiveData values land in
 * onChanged, which fills the album spinner, pages image lists into the fragment's
 * ImagePickerAdapter, refreshes rows and updates the confirm button; permission and launch results
 * land in onActivityResult. Both paths share the activity's mainViewModel, which must be
 * initialized before any branch that reads it or Kotlin's uninitialized-property exception is
 * thrown, and pickerFragment, whose absence turns most branches into no-ops. Branch 0 stores the
 * new file path in the view model before launching galleryLauncher, and the default result branch
 * reads it back.
 */
package app.imagepicker2;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.album.AlbumSpinnerAdapter;
import app.imagepicker.EndlessScrollListener;
import app.imagepicker.ImagePickerAdapter;
import app.ui.binding.StateLayoutBinding;
import com.tokoko.and.R;
import com.seldeno.android.ui.imageselection.ui.ImagePickerActivity;
import com.seldeno.android.utils.ExtensionKt;
import gallery.ImageItem;
import gallery.ImageSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

public final class ImagePickerObserver implements ActivityResultCallback, Observer {
    /**
     * One instance serves one role: onChanged reads types 3 to 7 and falls back to the selection
     * counter, while onActivityResult reads 0 and 1 and falls back to the launch-result handler,
     * so the same number means different things in the two methods.
     */
    public final int type;
    public final ImagePickerActivity activity;

    public ImagePickerObserver(ImagePickerActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            // Type 3 observes values but ignores every one.
            case 3:
                return;
            case 4:
                ImagePickerActivity imagePickerActivity = this.activity;
                ArrayList albums = (ArrayList) obj;
                // With no fragment attached, the album list is dropped and not kept for later.
                ImagePickerFragment imagePickerFragment = imagePickerActivity.pickerFragment;
                if (imagePickerFragment != null) {
                    Context context = imagePickerFragment.getContext();
                    AlbumSpinnerAdapter albumSpinnerAdapter;
                    // A fragment without a context yields a null adapter, and setting it below
                    // clears the spinner instead of leaving an older adapter in place.
                    if (context != null) {
                        albumSpinnerAdapter = new AlbumSpinnerAdapter(albums, context);
                    } else {
                        albumSpinnerAdapter = null;
                    }
                    imagePickerFragment.albumAdapter = albumSpinnerAdapter;
                    StateLayoutBinding binding = imagePickerFragment.binding;
                    AppCompatSpinner spinner = binding != null ? (AppCompatSpinner) binding.titleView : null;
                    if (spinner != null) {
                        spinner.setAdapter(albumSpinnerAdapter);
                    }
                    StateLayoutBinding binding2 = imagePickerFragment.binding;
                    if (binding2 != null) {
                        Spinner spinner2 = (AppCompatSpinner) binding2.titleView;
                        if (spinner2 != null) {
                            // Selects the first album without animation, before the item-selected
                            // listener is attached in the next step.
                            spinner2.setSelection(0, false);
                        }
                    }
                    StateLayoutBinding binding3 = imagePickerFragment.binding;
                    AppCompatSpinner spinner3 = binding3 != null ? (AppCompatSpinner) binding3.titleView : null;
                    if (spinner3 != null) {
                        spinner3.setOnItemSelectedListener(new AlbumSelectedListener(imagePickerFragment));
                    }
                    StateLayoutBinding binding4 = imagePickerFragment.binding;
                    if (binding4 != null) {
                        ViewGroup albumLayout = (ConstraintLayout) binding4.subtitleView;
                        if (albumLayout != null) {
                            albumLayout.setOnClickListener(new ImagePickerClickListener(imagePickerFragment, 2));
                        }
                    }
                }
                return;
            case 5:
                ImagePickerActivity imagePickerActivity2 = this.activity;
                ArrayList images = (ArrayList) obj;
                ImagePickerFragment imagePickerFragment2 = imagePickerActivity2.pickerFragment;
                if (imagePickerFragment2 != null) {
                    PickerViewModel pickerViewModel = imagePickerActivity2.mainViewModel;
                    if (pickerViewModel == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                        throw null;
                    }
                    // A load count of zero marks this emission as the first page, which replaces
                    // the adapter list instead of appending to it.
                    boolean firstPage = pickerViewModel.getLoadCount() == 0;
                    EndlessScrollListener scrollListener = imagePickerFragment2.loadMoreListener;
                    if (scrollListener != null) {
                        // The done flag is cleared first so that only this page decides whether
                        // paging stops; a full page leaves it cleared.
                        scrollListener.isDone = false;
                    }
                    // An empty page stops paging and ends the loading state without touching the
                    // adapter or setting isReady.
                    if (images.isEmpty()) {
                        EndlessScrollListener scrollListener2 = imagePickerFragment2.loadMoreListener;
                        if (scrollListener2 != null) {
                            scrollListener2.isDone = true;
                        }
                        if (scrollListener2 != null) {
                            scrollListener2.isLoading = false;
                        }
                    } else {
                        imagePickerFragment2.isReady = true;
                        // A short page means there is nothing more to load
                        if (images.size() < 20) {
                            // With 20 as the page size, a page of 13 images marks the list done,
                            // yet those 13 are still added below.
                            EndlessScrollListener scrollListener3 = imagePickerFragment2.loadMoreListener;
                            if (scrollListener3 != null) {
                                scrollListener3.isDone = true;
                            }
                        }
                        ImagePickerAdapter imagePickerAdapter = imagePickerFragment2.imageAdapter;
                        ArrayList<ImageItem> currentItems;
                        int size;
                        // The size is read before any append because addAll changes it; it becomes
                        // the start index of the range notification. For example, 40 items present
                        // and a 20-image page arriving gives notifyItemRangeInserted(40, 20),
                        // covering positions 40 to 59.
                        if (imagePickerAdapter != null && (currentItems = imagePickerAdapter.items) != null) {
                            size = currentItems.size();
                        } else {
                            size = 0;
                        }
                        if (firstPage) {
                            ImagePickerAdapter imagePickerAdapter2 = imagePickerFragment2.imageAdapter;
                            if (imagePickerAdapter2 != null) {
                                // The first page replaces the whole list, so a full data-set
                                // refresh is used instead of a range insert.
                                imagePickerAdapter2.items = images;
                            }
                            if (imagePickerAdapter2 != null) {
                                imagePickerAdapter2.notifyDataSetChanged();
                            }
                        } else {
                            ImagePickerAdapter imagePickerAdapter3 = imagePickerFragment2.imageAdapter;
                            if (imagePickerAdapter3 != null) {
                                ArrayList<ImageItem> adapterItems = imagePickerAdapter3.items;
                                if (adapterItems != null) {
                                    adapterItems.addAll(images);
                                }
                            }
                            RecyclerView.Adapter<?> adapter = imagePickerFragment2.imageAdapter;
                            if (adapter != null) {
                                adapter.notifyItemRangeInserted(size, images.size());
                            }
                        }
                        EndlessScrollListener scrollListener4 = imagePickerFragment2.loadMoreListener;
                        if (scrollListener4 != null) {
                            // Loading is marked finished only after the adapter holds the new
                            // page.
                            scrollListener4.isLoading = false;
                        }
                    }
                }
                return;
            case 6:
                ImagePickerActivity imagePickerActivity3 = this.activity;
                Integer position = (Integer) obj;
                ImagePickerFragment imagePickerFragment3 = imagePickerActivity3.pickerFragment;
                if (imagePickerFragment3 != null) {
                    // Unboxing throws NullPointerException if the observed value is null.
                    int intValue = position;
                    RecyclerView.Adapter<?> adapter2 = imagePickerFragment3.imageAdapter;
                    if (adapter2 != null) {
                        // Redraws only the row at that adapter position.
                        adapter2.notifyItemChanged(intValue);
                    }
                }
                return;
            case 7:
                ImagePickerActivity imagePickerActivity4 = this.activity;
                // Type 7 ignores the observed value and rebinds every row.
                ImagePickerFragment imagePickerFragment4 = imagePickerActivity4.pickerFragment;
                if (imagePickerFragment4 != null) {
                    RecyclerView.Adapter<?> adapter3 = imagePickerFragment4.imageAdapter;
                    if (adapter3 != null) {
                        adapter3.notifyDataSetChanged();
                    }
                }
                return;
            default:
                ImagePickerActivity imagePickerActivity5 = this.activity;
                ImagePickerFragment imagePickerFragment5 = imagePickerActivity5.pickerFragment;
                if (imagePickerFragment5 != null) {
                    PickerViewModel pickerViewModel2 = imagePickerActivity5.mainViewModel;
                    if (pickerViewModel2 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                        throw null;
                    }
                    // The total drives the confirm button: zero disables it and shows the fixed
                    // label, while any positive count enables it and formats the count into
                    // select_photos_count, so 3 gives that string with 3 filled in.
                    int selectedCount = pickerViewModel2.getTotalImages();
                    if (selectedCount == 0) {
                        StateLayoutBinding binding5 = imagePickerFragment5.binding;
                        if (binding5 != null) {
                            TextView textView = (TextView) binding5.trailingView;
                            if (textView != null) {
                                ExtensionKt.disable(textView);
                            }
                        }
                        StateLayoutBinding binding6 = imagePickerFragment5.binding;
                        TextView textView2 = binding6 != null ? (TextView) binding6.trailingView : null;
                        if (textView2 != null) {
                            textView2.setText("Konfirmasi");
                        }
                    } else {
                        StateLayoutBinding binding7 = imagePickerFragment5.binding;
                        if (binding7 != null) {
                            TextView textView3 = (TextView) binding7.trailingView;
                            if (textView3 != null) {
                                ExtensionKt.enable(textView3);
                            }
                        }
                        StateLayoutBinding binding8 = imagePickerFragment5.binding;
                        TextView textView4 = binding8 != null ? (TextView) binding8.trailingView : null;
                        if (textView4 != null) {
                            textView4.setText(imagePickerFragment5.getString(R.string.select_photos_count, Integer.valueOf(selectedCount)));
                        }
                    }
                }
                return;
        }
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (this.type) {
            case 0:
                ImagePickerActivity imagePickerActivity = this.activity;
                Boolean granted = (Boolean) obj;
                // A denied permission does nothing further.
                if (granted) {
                    PickerViewModel pickerViewModel = imagePickerActivity.mainViewModel;
                    if (pickerViewModel == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                        throw null;
                    }
                    // Launching goes on only while the current total is below getSelectedCount: a
                    // total of 3 against 5 proceeds, 5 against 5 stops silently.
                    if (pickerViewModel.getTotalImages() < pickerViewModel.getSelectedCount()) {
                        // Creating the file or resolving its Uri can throw; any exception is
                        // logged under the Picker tag and nothing is launched.
                        try {
                            File imageFile = ExtensionKt.createImageFile(imagePickerActivity);
                            PickerViewModel pickerViewModel2 = imagePickerActivity.mainViewModel;
                            if (pickerViewModel2 == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                                throw null;
                            }
                            // The absolute path is saved before launching because the default
                            // result branch reads it back through getBucketId to build the new
                            // ImageItem.
                            pickerViewModel2.setBucketId(imageFile.getAbsolutePath());
                            // The authority is the package name plus ".provider"; if no
                            // FileProvider is declared under it, getUriForFile throws
                            // IllegalArgumentException, which the catch below handles.
                            Uri mUri = FileProvider.getUriForFile(imagePickerActivity, imagePickerActivity.getApplicationContext().getPackageName() + ".provider", imageFile);
                            imagePickerActivity.galleryLauncher.launch(mUri);
                        } catch (Exception e) {
                            Log.e("Picker", e.getMessage(), e);
                        }
                    }
                }
                return;
            case 1:
                ImagePickerActivity imagePickerActivity2 = this.activity;
                Boolean granted2 = (Boolean) obj;
                if (granted2) {
                    PickerViewModel pickerViewModel3 = imagePickerActivity2.mainViewModel;
                    if (pickerViewModel3 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                        throw null;
                    }
                    Collection value = pickerViewModel3.getImagesLive().getValue();
                    // Albums load only when no images are held yet, either null or empty, so a
                    // repeated grant after loading does not start a second load.
                    if (value == null || value.isEmpty()) {
                        // LoadAlbumsCoroutine runs in the view model's scope, so it is cancelled
                        // when the view model is cleared rather than with this activity.
                        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(pickerViewModel3), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new LoadAlbumsCoroutine(pickerViewModel3).invoke(continuation));
                    }
                }
                return;
            default:
                ImagePickerActivity imagePickerActivity3 = this.activity;
                Boolean success = (Boolean) obj;
                // A false result leaves the selection and the list unchanged.
                if (success) {
                    PickerViewModel mainViewModel = imagePickerActivity3.mainViewModel;
                    if (mainViewModel == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                        throw null;
                    }
                    ArrayList<ImageItem> items = null;
                    ImagePickerFragment imagePickerFragment = imagePickerActivity3.pickerFragment;
                    if (imagePickerFragment != null) {
                        ImagePickerAdapter imagePickerAdapter = imagePickerFragment.imageAdapter;
                        if (imagePickerAdapter != null) {
                            items = imagePickerAdapter.items;
                        }
                    }
                    String bucketId = mainViewModel.getBucketId();
                    // A null or empty stored path means no file was prepared, so the result is
                    // ignored.
                    if (bucketId != null && bucketId.length() != 0) {
                        // The total is incremented first and its new value becomes the item's
                        // third constructor argument: with 2 already counted, the total becomes 3
                        // and the item gets 3.
                        mainViewModel.setTotalImages(mainViewModel.getTotalImages() + 1);
                        ImageItem imageItem = new ImageItem(bucketId, ImageSource.GALLERY, mainViewModel.getTotalImages());
                        // Selections are keyed by image path, so the same path again replaces the
                        // earlier map entry while the total still grows.
                        mainViewModel.getSelectedImages().put(imageItem.getImagePath(), imageItem);
                        // Inserts at index 1 only when the list already has an item: on an empty
                        // list that index would throw IndexOutOfBoundsException, so the image then
                        // goes only into the selection map, and with one item it lands at the end.
                        if ((items != null ? items.size() : 0) > 0 && items != null) {
                            items.add(1, imageItem);
                        }
                        // Posts 1 to the selected-count LiveData on each successful add, not the
                        // running total.
                        mainViewModel.getSelectedCountLive().setValue(1);
                        mainViewModel.isLoadingLive().setValue(mainViewModel.getTotalImages() > 0);
                    }
                }
                return;
        }
    }
}
