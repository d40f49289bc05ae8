// Stand-in for the crop view of the Android Image Cropper library (com.theartofdev.edmodo.cropper),
// which no registry serves: shows the image from a Uri with a crop window of the asked aspect
// ratio (the largest one that fits, centred; a drag moves it), rotates by quarter turns, and
// writes the cropped part of the bitmap to a Uri in the asked format.
package com.theartofdev.edmodo.cropper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Executors

class CropImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    enum class RequestSizeOptions { NONE, SAMPLING, RESIZE_INSIDE, RESIZE_FIT, RESIZE_EXACT }

    fun interface OnSetImageUriCompleteListener {
        fun onSetImageUriComplete(view: CropImageView, uri: Uri, error: Exception?)
    }

    fun interface OnCropImageCompleteListener {
        fun onCropImageComplete(view: CropImageView, result: CropResult)
    }

    /** The outcome of a crop: the source image, where the crop was written, or the error. */
    class CropResult(
        val originalUri: Uri,
        val uri: Uri?,
        val error: Exception?,
        /** The crop window in the (rotated) source bitmap's pixels. */
        val cropRect: Rect?,
        val rotation: Int,
    ) {
        val isSuccessful: Boolean get() = error == null
    }

    var onSetImageUriCompleteListener: OnSetImageUriCompleteListener? = null
        private set
    var onCropImageCompleteListener: OnCropImageCompleteListener? = null
        private set

    /** The image as loaded, before rotation. */
    private var source: Bitmap? = null
    private var imageUri: Uri? = null
    /** Degrees, a multiple of 90. */
    var rotatedDegrees = 0
        private set
    private var ratioX = 1
    private var ratioY = 1
    /** The crop window in the rotated bitmap's pixels. */
    var cropRect: Rect? = null
        private set
    private val main = Handler(Looper.getMainLooper())
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var lastX = 0f
    private var lastY = 0f

    fun setOnSetImageUriCompleteListener(listener: OnSetImageUriCompleteListener?) {
        onSetImageUriCompleteListener = listener
    }

    fun setOnCropImageCompleteListener(listener: OnCropImageCompleteListener?) {
        onCropImageCompleteListener = listener
    }

    /** Loads the image; the listener hears of the outcome on the main thread. */
    fun setImageUriAsync(uri: Uri) {
        imageUri = uri
        val error = try {
            val bitmap = context.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it) }
                ?: throw IllegalArgumentException("Gambar tidak dapat dibuka")
            source = bitmap
            rotatedDegrees = 0
            resetCropRect()
            null
        } catch (e: Exception) {
            e
        }
        invalidate()
        main.post { onSetImageUriCompleteListener?.onSetImageUriComplete(this, uri, error) }
    }

    fun setAspectRatio(aspectRatioX: Int, aspectRatioY: Int) {
        ratioX = aspectRatioX.coerceAtLeast(1)
        ratioY = aspectRatioY.coerceAtLeast(1)
        resetCropRect()
        invalidate()
    }

    /** Turns the image by the given degrees (a multiple of 90); the crop window starts over. */
    fun rotateImage(degrees: Int) {
        rotatedDegrees = ((rotatedDegrees + degrees) % 360 + 360) % 360
        resetCropRect()
        invalidate()
    }

    /** The rotated image cropped to the window, or null before an image is loaded. */
    val croppedImage: Bitmap?
        get() {
            val bitmap = rotated() ?: return null
            val r = cropRect ?: return null
            return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height())
        }

    /**
     * Crops, scales as asked, and writes the result to saveUri off the main thread; the listener
     * hears of it on the main thread.
     */
    fun saveCroppedImageAsync(
        saveUri: Uri,
        saveCompressFormat: Bitmap.CompressFormat,
        saveCompressQuality: Int,
        reqWidth: Int,
        reqHeight: Int,
        options: RequestSizeOptions,
    ) {
        val listener = requireNotNull(onCropImageCompleteListener) { "mOnCropImageCompleteListener is not set" }
        val original = imageUri
        val rect = cropRect?.let { Rect(it) }
        val cropped = croppedImage
        val rotation = rotatedDegrees
        worker.execute {
            val error = try {
                val bitmap = resize(cropped ?: throw IllegalStateException("Belum ada gambar"), reqWidth, reqHeight, options)
                val out = if (saveUri.scheme == "file") FileOutputStream(File(saveUri.path!!))
                else context.contentResolver.openOutputStream(saveUri)!!
                out.use { bitmap.compress(saveCompressFormat, saveCompressQuality, it) }
                null
            } catch (e: Exception) {
                e
            }
            val result = CropResult(original ?: Uri.EMPTY, if (error == null) saveUri else null, error, rect, rotation)
            main.post { listener.onCropImageComplete(this, result) }
        }
    }

    private fun resize(bitmap: Bitmap, reqWidth: Int, reqHeight: Int, options: RequestSizeOptions): Bitmap {
        if (reqWidth <= 0 || reqHeight <= 0 || options == RequestSizeOptions.NONE) return bitmap
        val scale = when (options) {
            RequestSizeOptions.RESIZE_EXACT -> return Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, true)
            RequestSizeOptions.RESIZE_FIT -> minOf(reqWidth.toFloat() / bitmap.width, reqHeight.toFloat() / bitmap.height)
            else -> minOf(1f, minOf(reqWidth.toFloat() / bitmap.width, reqHeight.toFloat() / bitmap.height))
        }
        if (scale == 1f) return bitmap
        return Bitmap.createScaledBitmap(
            bitmap, (bitmap.width * scale).toInt().coerceAtLeast(1), (bitmap.height * scale).toInt().coerceAtLeast(1), true
        )
    }

    private fun rotated(): Bitmap? {
        val bitmap = source ?: return null
        if (rotatedDegrees == 0) return bitmap
        val matrix = Matrix().apply { postRotate(rotatedDegrees.toFloat()) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /** The largest window of the aspect ratio that fits the rotated image, centred. */
    private fun resetCropRect() {
        val bitmap = source ?: return
        val turned = rotatedDegrees % 180 != 0
        val w = if (turned) bitmap.height else bitmap.width
        val h = if (turned) bitmap.width else bitmap.height
        var cw = w
        var ch = (w.toLong() * ratioY / ratioX).toInt()
        if (ch > h) {
            ch = h
            cw = (h.toLong() * ratioX / ratioY).toInt()
        }
        cw = cw.coerceIn(1, w)
        ch = ch.coerceIn(1, h)
        val left = (w - cw) / 2
        val top = (h - ch) / 2
        cropRect = Rect(left, top, left + cw, top + ch)
    }

    /** Where the rotated image is drawn in the view, scaled to fit. */
    private fun imageBounds(bitmap: Bitmap): Pair<RectF, Float> {
        val scale = minOf(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
        val dx = (width - bitmap.width * scale) / 2
        val dy = (height - bitmap.height * scale) / 2
        return RectF(dx, dy, dx + bitmap.width * scale, dy + bitmap.height * scale) to scale
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bitmap = rotated() ?: return
        val (bounds, scale) = imageBounds(bitmap)
        canvas.drawBitmap(bitmap, null, bounds, paint)
        val r = cropRect ?: return
        val window = RectF(
            bounds.left + r.left * scale, bounds.top + r.top * scale,
            bounds.left + r.right * scale, bounds.top + r.bottom * scale
        )
        paint.style = Paint.Style.FILL
        paint.color = Color.argb(119, 0, 0, 0)
        canvas.drawRect(bounds.left, bounds.top, bounds.right, window.top, paint)
        canvas.drawRect(bounds.left, window.bottom, bounds.right, bounds.bottom, paint)
        canvas.drawRect(bounds.left, window.top, window.left, window.bottom, paint)
        canvas.drawRect(window.right, window.top, bounds.right, window.bottom, paint)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 3f
        paint.color = Color.WHITE
        canvas.drawRect(window, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val bitmap = rotated() ?: return false
        val r = cropRect ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x; lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                val scale = imageBounds(bitmap).second
                val dx = ((event.x - lastX) / scale).toInt()
                val dy = ((event.y - lastY) / scale).toInt()
                val nx = (r.left + dx).coerceIn(0, bitmap.width - r.width())
                val ny = (r.top + dy).coerceIn(0, bitmap.height - r.height())
                r.offsetTo(nx, ny)
                lastX = event.x; lastY = event.y
                invalidate()
            }
        }
        return true
    }

    private companion object {
        val worker = Executors.newSingleThreadExecutor()
    }
}
