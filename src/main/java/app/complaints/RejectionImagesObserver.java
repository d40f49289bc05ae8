package app.complaints;

import android.net.Uri;

import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.seldeno.android.models.OrdersModel;
import com.seldeno.android.models.ProductImageData;
import com.seldeno.android.ui.customer_complaints.ComplaintRejectionActivity;

import java.util.ArrayList;
import java.util.Iterator;

import app.product.ProductImageAdapter;
import kotlin.text.StringsKt;

/**
 * The rejection screen's case of CallbackDispatcher, moved here: shows the evidence photos and
 * uploads the first one that is not uploaded yet.
 */
public final class RejectionImagesObserver implements Observer<ArrayList<String>> {
    public final ComplaintRejectionActivity target;
    public final ProductImageAdapter argument;

    public RejectionImagesObserver(ComplaintRejectionActivity complaintRejectionActivity, ProductImageAdapter imageAdapter) {
        this.target = complaintRejectionActivity;
        this.argument = imageAdapter;
    }

    @Override
    public final void onChanged(ArrayList<String> itemList) {
        final ComplaintRejectionActivity complaintRejectionActivity = this.target;
        final ProductImageAdapter productImageAdapter = this.argument;
        ProductImageData productImageData;
        // The list is rebuilt from scratch on each emission: one entry of type 1 per
        // path, then a trailing type-0 entry with a null path.
        complaintRejectionActivity.images.clear();

        for (final String str2 : itemList) {
            // The third constructor argument records whether the path contains
            // "firebasestorage".
            boolean b0Result = StringsKt.contains(str2, "firebasestorage", false);

            productImageData = new ProductImageData(
                    1, str2, b0Result
            );
            complaintRejectionActivity.images.add(productImageData);
        }

        productImageData = new ProductImageData(
                0, null, false
        );
        complaintRejectionActivity.images.add(productImageData);
        productImageAdapter.notifyDataSetChanged();

        Iterator<ProductImageData> iterator = complaintRejectionActivity.images.iterator();

        // Find the first image that has a path but has not been uploaded yet
        while (true) {
            if (!iterator.hasNext()) {
                productImageData = null;
                break;
            }

            productImageData = iterator.next();
            if (productImageData.getImagePath() != null && !productImageData.getUploaded()) {
                break;
            }
        }

        if (productImageData != null) {
            ComplaintsViewModel complaintsViewModel = complaintRejectionActivity.viewModel;
            if (!complaintsViewModel.getUploading()) {
                Uri uri = Uri.parse(productImageData.getImagePath());
                OrdersModel order = complaintRejectionActivity.order;
                // The image is requested at 1000×1000 and handed to ImageUploadTarget
                // with the parsed uri and the current order. The callback runs on the
                // main thread.
                Glide.with(complaintRejectionActivity).asBitmap().load(uri).override(1000, 1000)
                        .into(new ImageUploadTarget(complaintRejectionActivity, uri, order));
            }
        }
    }
}
