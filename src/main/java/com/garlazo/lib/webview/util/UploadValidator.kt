/*
 * Holds upload helpers for the web view: an image rescale-and-rotate step that overwrites the file
 * in place, human-readable size and limit messages, and a validator that checks a file against
 * optional size and resolution limits. validateFile runs its checks in a fixed order and stops at
 * the first failure. It reports that failure through a local broadcast and an exception log, then
 * returns the error. getValidationMessage turns the error into text, using formatFileSize for the
 * byte limits, and getFileCategory decides whether the resolution checks run at all.
 */
package com.garlazo.lib.webview.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.media.ExifInterface
import android.net.Uri
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.location.WebUrlUtils
import com.tokoko.and.R
import org.json.JSONObject
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale

object UploadValidator {

    var cacheFile: File?=null

    /**
     * Decodes the image at the given path, fits it within a size-by-size square while keeping its
     * aspect ratio, applies the EXIF rotation, and writes the result back over the same path as
     * JPEG at quality 100. Returns null when the full decode yields no bitmap.
     */
    fun resizeImage(mCurrentPhotoPath: String, size: Float): Bitmap? {
        val bmOptions = BitmapFactory.Options()
        bmOptions.inJustDecodeBounds = true
        var unscaledBitmap = BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions)
        // width takes the decoded height and height takes the decoded width, and the rest of the
        // method keeps that pairing. Example: a 4000x3000 source with size 1000 gives width 3000,
        // height 4000 and aspect 1.33, so width becomes 750 and height becomes 1000.
        var width = bmOptions.outHeight
        var height = bmOptions.outWidth
        val actualAspectRatio = height.toFloat() / width.toFloat()
        // desiredAspectRatio is 1 for any nonzero size, so the branches compare against a square.
        // Images already within size on both axes keep their dimensions and are redrawn at scale
        // 1.
        val desiredAspectRatio = size / size
        if (width > size || height > size) {
            if (actualAspectRatio < desiredAspectRatio) {
                height = (height * (size / width)).toInt()
                width = size.toInt()
            } else if (actualAspectRatio > desiredAspectRatio) {
                width = (width * (size / height)).toInt()
                height = size.toInt()
            } else {
                width = size.toInt()
                height = size.toInt()
            }
        }
        bmOptions.inJustDecodeBounds = false
        bmOptions.inPurgeable = true
        bmOptions.inInputShareable = true
        bmOptions.inTempStorage = ByteArray(16 * 1024)
        try {
            // The bounds-only decode above returned null, so if this full-size decode runs out of
            // memory, unscaledBitmap stays null and the next step returns null.
            unscaledBitmap = BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions)
        } catch (exception: OutOfMemoryError) {
            exception.printStackTrace()
        }

        val scaledBitmap = unscaledBitmap ?: return null
        // Continuing the example, this creates a bitmap 1000 wide and 750 tall. ratioX and ratioY
        // are both 0.25, and the source drawn at (-1500, -1125), scaled about (500, 375), exactly
        // covers 0..1000 by 0..750.
        var finalize = Bitmap.createBitmap(height, width, Bitmap.Config.ARGB_8888)
        val ratioX = height / bmOptions.outWidth.toFloat()
        val ratioY = width / bmOptions.outHeight.toFloat()
        val middleX = height / 2.0f
        val middleY = width / 2.0f
        val scaleMatrix = Matrix()
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY)
        val canvas = Canvas(finalize)
        canvas.matrix = scaleMatrix
        canvas.drawBitmap(
            scaledBitmap,
            middleX - scaledBitmap.width / 2,
            middleY - scaledBitmap.height / 2,
            Paint(Paint.FILTER_BITMAP_FLAG)
        )
        try {
            // The orientation tag is read from the original file here, before the write below
            // overwrites it. Values 3, 6 and 8 rotate by 180, 90 and 270 degrees. Any other value,
            // including the default 0, leaves an identity matrix, so the copy is unchanged.
            val exif = ExifInterface(mCurrentPhotoPath)
            val orientation = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION, 0
            )
            val matrix = Matrix()

            when (orientation) {
                3 -> matrix.postRotate(180f)
                6 -> matrix.postRotate(90f)
                8 -> matrix.postRotate(270f)
            }
            finalize = Bitmap.createBitmap(
                finalize, 0, 0, finalize.width, finalize.height,
                matrix, true
            ) // rotating bitmap
        } catch (e: IOException) {
            e.printStackTrace()
        }
        try {
            // Overwrites the source file, so callers lose the original bytes, and any rotation
            // applied above is now baked into the pixels.
            FileOutputStream(mCurrentPhotoPath).use { out ->
                finalize.compress(Bitmap.CompressFormat.JPEG, 100, out)
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        return finalize
    }



     /**
      * Sizes under 1 MiB are shown as whole KB, truncated: 1536 bytes gives 1 KB and 1023 bytes
      * gives 0 KB. For the last branch, 1572864 bytes is 1.5 MiB and formats as "1.5".
      */
     fun formatFileSize(context: Context, size: Long): String {
        return when {
            size < 1024 * 1024 -> {
                context.getString(R.string.aw_d_KB, (size / 1024.0f).toInt())
            }
            // Sizes that are an exact multiple of 1 MiB use the whole-MB string, with the
            // fraction dropped. Other sizes get one decimal, formatted in the default locale.
            size % (1024L * 1024L) == 0L -> {
                context.getString(R.string.aw_d_MB, (size / 1024.0f / 1024.0f).toInt())
            }
            else -> {
                context.getString(R.string.aw_s_MB, String.format("%.1f", size / 1024.0f / 1024.0f))
            }
        }
    }

    /**
     * Lists the failures that validateFile can report, in the order it checks them.
     */
    enum class ValidationError {
        MAX_SIZE_EXCEEDED,
        MIN_SIZE_NOT_MET,
        MAX_RESOLUTION_EXCEEDED,
        MIN_RESOLUTION_NOT_MET,
	}

    fun getFileCategory(file: File): String {
        val name = file.name
        val dotIndex = name.lastIndexOf('.')
        // Only a dot that is neither the first nor the last character starts an extension
        val extension = if (dotIndex > 0 && dotIndex < name.length - 1) {
            name.substring(dotIndex + 1).lowercase(Locale.getDefault())
        } else {
            null
        }
        // The extension is lowercased before matching, so "photo.JPG" maps to IMAGE. A name like
        // ".png" (dot first) or "file." (dot last) has no extension and maps to NONE.
        return when (extension) {
            "jpg", "jpeg", "png", "gif" -> "IMAGE"
            "pdf", "PDF" -> "PDF"
            else -> "NONE"
        }
    }

    /**
     * Returns null for a null error, and also for a size error whose limit is absent. The
     * resolution branches always return a string, passing whatever width and height are present,
     * possibly null, as format arguments.
     */
    fun getValidationMessage(context: Context,error: ValidationError?, validation: UploadsValidation?): String? {
        return when (error) {
            ValidationError.MAX_SIZE_EXCEEDED -> {
                validation?.maxFileSize?.let { context.getString(R.string.aw_max_size_limit_message, formatFileSize(context, it.toLong()))
                }
            }
            ValidationError.MIN_SIZE_NOT_MET -> {
                validation?.minFileSize?.let { context.getString(R.string.aw_min_size_limit_message, formatFileSize(context,it.toLong()))
                }
            }
            ValidationError.MAX_RESOLUTION_EXCEEDED -> {
                context.getString(R.string.aw_max_res_limit_message, validation?.maxImageResolution?.width,validation?.maxImageResolution?.height)
            }
            ValidationError.MIN_RESOLUTION_NOT_MET -> {
                context.getString(R.string.aw_min_res_limit_message, validation?.minImageResolution?.width,validation?.minImageResolution?.height)
            }
            else -> null
        }
    }

    /**
     * Checks max size, then min size, then max and min resolution for IMAGE files only, and
     * returns the first failure or null if all pass. A null validation or a null limit skips that
     * check.
     */
    fun validateFile(activity: Activity, file: File, validation: UploadsValidation?, useCase: String?): ValidationError? {
        // This map is shared by every failure branch. Each branch adds error_type and serializes
        // the map into the broadcast's props extra, using a local String that shadows this name.
        val props = mutableMapOf<String, Any?>("use_case" to useCase)
        validation?.maxFileSize?.let { maxSize ->
            if (file.length() > maxSize.toLong()) {
                props["error_type"] = ValidationError.MAX_SIZE_EXCEEDED.name
                val props: String = JSONObject(props).toString()
                val intent = Intent("com.garlazo.action.ACTION_LOG_EVENT").apply {
                    putExtra("key", "validation_error")
                    putExtra("props", props)
                }
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
                WebUrlUtils.sendExceptionLog(activity, Exception("${ValidationError.MAX_SIZE_EXCEEDED} in $useCase"))
                return ValidationError.MAX_SIZE_EXCEEDED
            }
        }
        validation?.minFileSize?.let { minSize ->
            if (file.length() < minSize.toLong()) {
                props["error_type"] = ValidationError.MIN_SIZE_NOT_MET.name
                val props: String = JSONObject(props).toString()
                val intent = Intent("com.garlazo.action.ACTION_LOG_EVENT").apply {
                    putExtra("key", "validation_error")
                    putExtra("props", props)
                }
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
                WebUrlUtils.sendExceptionLog(activity, Exception("${ValidationError.MIN_SIZE_NOT_MET} in $useCase"))
                return ValidationError.MIN_SIZE_NOT_MET
            }
        }
        // Non-image files that pass the size checks succeed here without being decoded.
        if (getFileCategory(file) != "IMAGE") {
            return null
        }
        val fileUri = Uri.fromFile(file)
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        // Only the image bounds are decoded, so no pixel memory is allocated. If decoding fails,
        // BitmapFactory sets both dimensions to -1, which passes any max check and fails any min
        // check with a positive limit.
        activity.contentResolver.openInputStream(fileUri)?.use { BitmapFactory.decodeStream(it, null, options) }
        val imageResolution = Resolution(options.outWidth, options.outHeight)

        // A file fails if either dimension is over its limit, while a dimension equal to the limit
        // passes. Example: with a 1920x1080 limit, a 1920x1200 image fails on height.
        validation?.maxImageResolution?.let { maxRes ->
            if (imageResolution.height > maxRes.height ||
                imageResolution.width > maxRes.width) {
                props["error_type"] = ValidationError.MAX_RESOLUTION_EXCEEDED.name
                val props: String = JSONObject(props).toString()
                val intent = Intent("com.garlazo.action.ACTION_LOG_EVENT").apply {
                    putExtra("key", "validation_error")
                    putExtra("props", props)
                }
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
                WebUrlUtils.sendExceptionLog(activity, Exception("${ValidationError.MAX_RESOLUTION_EXCEEDED} in $useCase"))
                return ValidationError.MAX_RESOLUTION_EXCEEDED
            }
        }

        // Mirrors the max check: any single dimension below its limit fails, even if the other
        // dimension is large enough.
        validation?.minImageResolution?.let { minRes ->
            if (imageResolution.height < minRes.height ||
                imageResolution.width < minRes.width) {
                props["error_type"] = ValidationError.MIN_RESOLUTION_NOT_MET.name
                val props: String = JSONObject(props).toString()
                val intent = Intent("com.garlazo.action.ACTION_LOG_EVENT").apply {
                    putExtra("key", "validation_error")
                    putExtra("props", props)
                }
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
                WebUrlUtils.sendExceptionLog(activity, Exception("${ValidationError.MIN_RESOLUTION_NOT_MET} in $useCase"))
                return ValidationError.MIN_RESOLUTION_NOT_MET
            }
        }
        return null
    }
}
