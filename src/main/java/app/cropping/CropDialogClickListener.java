package app.cropping;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.IOException;

/**
 * Action 0 calls dismiss on the sheet, 1 passes 90 to the crop view, and any other value writes the
 * crop to a temp file.
 */
public final class CropDialogClickListener implements View.OnClickListener {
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
                com.google.android.material.bottomsheet.BottomSheetDialogFragment bottomSheet = this.dialog;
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
                cropImageView.e(90);
                return;
            default:
                CroppingBottomSheet croppingBottomSheet2 = this.dialog;
                int defaultInt3 = CroppingBottomSheet.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(croppingBottomSheet2, "this$0");
                try {
                    com.theartofdev.edmodo.cropper.d_2 options = croppingBottomSheet2.cropOptions;
                    if (options == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mOptions");
                        throw null;
                    }
                    // The output file extension follows the configured compress format
                    if (options.Y == Bitmap.CompressFormat.JPEG) {
                        str = ".jpg";
                    } else {
                        // Any format other than JPEG or PNG gets the .webp extension.
                        str = options.Y == Bitmap.CompressFormat.PNG ? ".png" : ".webp";
                    }
                    Context context = croppingBottomSheet2.getContext();
                    // With no context the directory is null, so File.createTempFile uses the
                    // system temp directory instead of the cache.
                    File createTempFile = File.createTempFile("cropped", str, context != null ? context.getCacheDir() : null);
                    Uri fromFile = Uri.fromFile(createTempFile);
                    CropImageView cropImageView2 = croppingBottomSheet2.cropImageView;
                    if (cropImageView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("cropImageView");
                        throw null;
                    }
                    com.theartofdev.edmodo.cropper.d_2 options2 = croppingBottomSheet2.cropOptions;
                    if (options2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mOptions");
                        throw null;
                    }
                    // Fails with IllegalArgumentException before the crop is requested when P is
                    // null; the temp file already exists at that point.
                    if (cropImageView2.P == null) {
                        throw new IllegalArgumentException("mOnCropImageCompleteListener is not set");
                    }
                    cropImageView2.i(options2.a0, options2.b0, options2.c0, fromFile, options2.Y, options2.Z);
                    return;
                } catch (IOException e) {
                    throw new RuntimeException("Failed to create temp file for output image", e);
                }
        }
    }
}
