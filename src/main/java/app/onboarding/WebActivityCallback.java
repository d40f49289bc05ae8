/*
 * Routes activity results and LiveData updates for the supplier onboarding web screen through one
 * class, with an action code picking the branch. As a result callback, action 0 treats the result
 * as a granted flag and launches the image picker. Other actions take the picked URI list, load
 * the first image with Glide and hand the bitmap to OnboardingImageTarget under the activity's
 * upload key. As an observer, action 2 toggles the progress bar and other actions forward an
 * uploaded-image value to the page's JavaScript.
 */
package app.onboarding;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;

import com.seldeno.android.ui.imageselection.ui.ImagePickerActivity;
import com.seldeno.android.ui.supplierOnbaord.SupplierOnboardWebActivity;
import com.seldeno.android.utils.ExtensionKt;

import java.util.ArrayList;

public final class WebActivityCallback implements ActivityResultCallback, Observer {
    // Selects which callback handler this instance runs.
    public final int action;
    public final SupplierOnboardWebActivity activity;

    public WebActivityCallback(SupplierOnboardWebActivity supplierOnboardWebActivity, int i) {
        this.action = i;
        this.activity = supplierOnboardWebActivity;
    }

    /**
     * Only action 0 is special here; any other code, including 2, takes the ArrayList branch, so
     * the action must match the kind of result it was registered for.
     */
    @Override
    public void onActivityResult(Object obj) {
        switch (this.action) {
            case 0:
                SupplierOnboardWebActivity supplierOnboardWebActivity = this.activity;
                Boolean bool = (Boolean) obj;
                // A false result does nothing, so no picker opens without the grant.
                if (bool.booleanValue()) {
                    int i = supplierOnboardWebActivity.imagePickerRequestCode;
                    Intent intent = new Intent();
                    intent.putExtra("limit", 1);
                    intent.putExtra("camera_direct", false);
                    intent.putExtra("disable_camera", false);
                    intent.setClass(supplierOnboardWebActivity, ImagePickerActivity.class);
                    // The activity's imagePickerRequestCode comes back with the picker's result in
                    // its onActivityResult, which is how the result is told apart from others.
                    supplierOnboardWebActivity.startActivityForResult(intent, i);
                    return;
                }
                return;
            default:
                SupplierOnboardWebActivity supplierOnboardWebActivity2 = this.activity;
                ArrayList arrayList = (ArrayList) obj;
                // Null or empty lists do nothing; when several URIs arrive, only the first is
                // used.
                if (arrayList != null && arrayList.size() > 0) {
                    Object obj2 = arrayList.get(0);
                    Uri uri = (Uri) obj2;
                    String uploadKey = supplierOnboardWebActivity2.uploadKey;
                    // override(1000, 1000) makes Glide decode the bitmap for a 1000 by 1000 target
                    // size instead of the full image size.
                    com.bumptech.glide.RequestBuilder requestBuilder = (com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(supplierOnboardWebActivity2).asBitmap().load(uri).override(1000, 1000);
                    // uploadKey is read at this point, so the target keeps the key as it was when
                    // loading began, even if the field changes before the bitmap arrives.
                    OnboardingImageTarget onboardingImageTarget = new OnboardingImageTarget(supplierOnboardWebActivity2, uploadKey);
                    requestBuilder.into(onboardingImageTarget);
                    return;
                }
                return;
        }
    }

    @Override
    public void onChanged(Object obj) {
        switch (this.action) {
            case 2:
                SupplierOnboardWebActivity supplierOnboardWebActivity = this.activity;
                Boolean bool = (Boolean) obj;
                // True shows the bar and false hides it; if the binding has no progress bar,
                // nothing happens.
                if (bool.booleanValue()) {
                    ProgressBar progressBar = supplierOnboardWebActivity.binding.progressBar;
                    if (progressBar != null) {
                        ExtensionKt.show(progressBar);
                        return;
                    }
                    return;
                }
                ProgressBar progressBar2 = supplierOnboardWebActivity.binding.progressBar;
                if (progressBar2 != null) {
                    ExtensionKt.gone(progressBar2);
                    return;
                }
                return;
            default:
                SupplierOnboardWebActivity supplierOnboardWebActivity2 = this.activity;
                String str = (String) obj;
                boolean z = true;
                // z stays true for null or when StringsKt.isBlank(str) is true. Either case reports failure
                // to the page instead of passing the value.
                if (!(str == null || kotlin.text.StringsKt.isBlank(str))) {
                    z = false;
                }
                if (!z) {
                    WebView webView = supplierOnboardWebActivity2.binding.webView;
                    if (webView != null) {
                        // The value is placed inside a single-quoted JavaScript string literal, so
                        // a value abc runs onUploadImage('abc') in the page.
                        webView.loadUrl("javascript:BukuWebContainer.onUploadImage('" + str + "')");
                        return;
                    }
                    return;
                }
                WebView webView2 = supplierOnboardWebActivity2.binding.webView;
                if (webView2 != null) {
                    // Null or blank values call the page's failure handler with no argument, and a
                    // missing web view skips the call.
                    webView2.loadUrl("javascript:BukuWebContainer.onUploadImageFailed()");
                    return;
                }
                return;
        }
    }
}
