/*
 * Handles clicks for a cropping bottom sheet, choosing what to do from the integer action fixed at
 * construction, so one listener class serves several buttons of the same sheet. Each branch reads
 * the sheet's cropImageView and cropOptions fields directly and throws an uninitialized-property
 * exception if they are not yet set, so the sheet must assign them before any click can arrive.
 * The save branch only starts the crop: saveCroppedImageAsync returns at once and the result
 * reaches the crop view's completion listener, not this method.
 */
package app.cropping;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.IOException;

/**
 * Action 0 dismisses the sheet, 1 turns the crop view by 90 degrees, and any other value writes
 * the crop to a temp file.
 */
public final class CropDialogClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value other than 0 or 1 is treated as save.
     */
    public final int action;
    public final CroppingBottomSheet dialog;

    public CropDialogClickListener(CroppingBottomSheet croppingBottomSheet, int action) {
        this.action = action;
        this.dialog = croppingBottomSheet;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String str;
        switch (this.action) {
            case 0:
                CroppingBottomSheet bottomSheet = this.dialog;
                int defaultInt = CroppingBottomSheet.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(bottomSheet, "this$0");
                bottomSheet.dismiss();
                return;
            case 1:
                CroppingBottomSheet croppingBottomSheet = this.dialog;
                int defaultInt2 = CroppingBottomSheet.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(croppingBottomSheet, "this$0");
                CropImageView cropImageView = croppingBottomSheet.cropImageView;
                if (cropImageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cropImageView");
                    throw null;
                }
                // Each tap passes 90 to rotateImage, so repeated taps turn the image in quarter
                // steps.
                cropImageView.rotateImage(90);
                return;
            default:
                CroppingBottomSheet croppingBottomSheet2 = this.dialog;
                int defaultInt3 = CroppingBottomSheet.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(croppingBottomSheet2, "this$0");
                try {
                    CropImageOptions options = croppingBottomSheet2.cropOptions;
                    if (options == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mOptions");
                        throw null;
                    }
                    // The output file extension follows the configured compress format
                    if (options.outputCompressFormat == Bitmap.CompressFormat.JPEG) {
                        str = ".jpg";
                    } else {
                        // Any format other than JPEG or PNG falls through to .webp, e.g. WEBP
                        // gives a name like cropped123.webp.
                        str = options.outputCompressFormat == Bitmap.CompressFormat.PNG ? ".png" : ".webp";
                    }
                    Context context = croppingBottomSheet2.getContext();
                    // createTempFile puts a generated part between prefix and suffix, so repeated
                    // saves get distinct files; with no attached context the directory is null and
                    // Java's default temp directory is used instead.
                    File createTempFile = File.createTempFile("cropped", str, context != null ? context.getCacheDir() : null);
                    Uri fromFile = Uri.fromFile(createTempFile);
                    CropImageView cropImageView2 = croppingBottomSheet2.cropImageView;
                    if (cropImageView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("cropImageView");
                        throw null;
                    }
                    CropImageOptions options2 = croppingBottomSheet2.cropOptions;
                    if (options2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mOptions");
                        throw null;
                    }
                    // Fails with IllegalArgumentException before the crop is requested when no
                    // crop listener is set; the temp file already exists at that point.
                    if (cropImageView2.getOnCropImageCompleteListener() == null) {
                        throw new IllegalArgumentException("mOnCropImageCompleteListener is not set");
                    }
                    // Passes the configured format, quality, requested size and size options, so
                    // the saved file matches the extension chosen above; the result is reported
                    // later to the listener checked just before.
                    cropImageView2.saveCroppedImageAsync(fromFile, options2.outputCompressFormat, options2.outputCompressQuality,
                            options2.outputRequestWidth, options2.outputRequestHeight, options2.outputRequestSizeOptions);
                    return;
                } catch (IOException e) {
                    // A failure to create the file is rethrown unchecked and propagates out of
                    // onClick instead of being ignored.
                    throw new RuntimeException("Failed to create temp file for output image", e);
                }
        }
    }
}
