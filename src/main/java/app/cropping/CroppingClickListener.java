/*
 * Handles the cropping activity's buttons: action 0 cancels through cancelAndFinish, and any other
 * value returns the image list to the caller. The return path walks imageUris in order and, for
 * each, uses the uri of the crop result recorded in cropResults if there is one, else the original
 * uri, so the list has one entry per input image in the same order. The list goes under
 * "CroppedResultUris" inside a Bundle stored as the "BUNDLE" extra, with RESULT_OK.
 */
package app.cropping;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.theartofdev.edmodo.cropper.CropImageView;
import com.seldeno.android.ui.cropper.CroppingActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class CroppingClickListener implements View.OnClickListener {
    public final int action;
    public final CroppingActivity activity;

    public CroppingClickListener(CroppingActivity croppingActivity, int action) {
        this.action = action;
        this.activity = croppingActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                CroppingActivity croppingActivity = this.activity;
                int defaultIndex = CroppingActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(croppingActivity, "this$0");
                croppingActivity.cancelAndFinish();
                return;
            default:
                CroppingActivity croppingActivity2 = this.activity;
                int defaultIndex2 = CroppingActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(croppingActivity2, "this$0");
                Intent intent = new Intent();
                ArrayList arrayList = new ArrayList();
                Bundle bundle = new Bundle();
                Iterable iterable = croppingActivity2.imageUris;
                // A null imageUris still finishes with RESULT_OK and an empty list.
                if (iterable != null) {
                    Iterator it = iterable.iterator();
                    // Return the cropped result where there is one, else the original image
                    while (it.hasNext()) {
                        Uri uri = (Uri) it.next();
                        // A key mapped to null counts the same as a missing key, so that image
                        // keeps its original uri.
                        if (!croppingActivity2.cropResults.containsKey(uri) || croppingActivity2.cropResults.get(uri) == null) {
                            arrayList.add(uri);
                        } else {
                            Object cropResult = croppingActivity2.cropResults.get(uri);
                            Intrinsics.checkNotNull(cropResult);
                            arrayList.add(((CropImageView.CropResult) cropResult).getUri());
                        }
                    }
                }
                bundle.putParcelableArrayList("CroppedResultUris", arrayList);
                intent.putExtra("BUNDLE", bundle);
                // Callers must read the list from the bundle extra, not directly from the intent.
                croppingActivity2.setResult(Activity.RESULT_OK, intent);
                croppingActivity2.finish();
                return;
        }
    }
}
