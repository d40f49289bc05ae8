/*
 * Wraps Glide to load drawables in the background, to load images into an ImageView with optional
 * circle or rounded-corner crops and a cache signature, and to fetch or copy files.
 * loadImageWithCache signs each String model (or given key) with cacheTime. It records keys that
 * finished loading in loadedUrls, so later calls skip the thumbnail and the placeholder, and it
 * records failed keys in failedUrls. While a new signature loads, a thumbnail signed with the
 * previous cache time from preferences stands in. Both sets are shared by every call on this
 * singleton.
 */
package app.imageloader

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.articles.ThemeUtils
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import app.core.AppContext
import app.time.TimeUtils
import app.ui.UiUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.signature.ObjectKey
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.tokoko.and.R
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel

object ImageLoader {

    /**
     * Signed keys of the form key_cacheTime whose load reached onResourceReady; a hit skips the
     * thumbnail request and the placeholder.
     */
    private val loadedUrls = mutableSetOf<String>()
    /**
     * Keys (the given key or the String model) whose signed load failed; the next call for the
     * same key removes the entry.
     */
    private val failedUrls = mutableSetOf<String>()
    /**
     * Read once when the object is initialized; appending it to keys means a different cache time
     * gives a different Glide signature and so misses older cache entries.
     */
    private var cacheTime = TimeUtils.getCacheTime()
    /**
     * 300 ms cross-fade used for every loadImageWithCache result; with cross-fade enabled, the old
     * drawable fades out while the new one fades in.
     */
    private var crossFadeFactory = DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()

    /**
     * Starts a Glide load with no view target and reports only through listener. Int.MIN_VALUE
     * equals Glide's Target.SIZE_ORIGINAL, so the image is decoded at full size unless width
     * overrides it to a width-by-width square. A cached String model is signed model_cacheTime.
     */
    @JvmStatic
    fun loadImage(
        context: Context, model: Any, listener: RequestListener<Drawable>?, cache: Boolean, width: Int?
    ) {
        var request = Glide.with(context).asDrawable().load(model)

        if (width != null) {
            request = request.apply(RequestOptions().override(width, width))
        }
        if (model is String && cache) {
            request = request.signature(ObjectKey(model + "_" + cacheTime))
        }
        val listenerRequest = request.listener(listener)
        listenerRequest.submit(Int.MIN_VALUE, Int.MIN_VALUE)
    }

    /**
     * Does nothing when the application context is null, and binds Glide to the application
     * context rather than the view. The default placeholder is a new spinner on each call. When
     * radius is given, its transform is applied last and replaces a top-only or circle transform.
     */
    @JvmStatic
    @JvmOverloads
    fun loadImageWithCache(
        imageView: ImageView,
        model: Any?,
        topCornerRadius: Float? = null,
        cache: Boolean = true,
        circle: Boolean = false,
        listener: RequestListener<Drawable>? = null,
        placeholder: Drawable? = createSpinner(imageView),
        key: String? = null,
        radius: Float? = null
    ) {
        AppContext.appManager?.application?.applicationContext?.let {
            // ALL keeps both the source data and the transformed result on disk.
            var options: RequestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)

            val requestManager = Glide.with(it)
            if (circle) options = options.circleCrop()

            if (topCornerRadius != null) {
                val topRadius = UiUtils.dpToPx(topCornerRadius)
                options = options.transform(CenterCrop(), GranularRoundedCorners(topRadius.toFloat(), topRadius.toFloat(), 0f, 0f))
            }
            if (radius != null) {
                val cornerRadius = UiUtils.dpToPx(radius)
                options = options.transform(
                    CenterCrop(),
                    GranularRoundedCorners(cornerRadius.toFloat(), cornerRadius.toFloat(), cornerRadius.toFloat(), cornerRadius.toFloat())
                )
            }
            var request = requestManager.load(model).apply(options)
            if (listener != null) request = request.addListener(listener)
            // Used to mark failures; null for a non-String model with no key.
            val cacheKey = key ?: (model as? String)
            val urlKey = if (model is String) {
                // Only an uncached String with no key lands here; passing a key forces the signed
                // path even when cache is false.
                if (key == null && !cache) {
                    // load without cache
                    request = request.placeholder(placeholder)
                    null
                } else {
                    // load with cache
                    val safeKey = (key ?: model) + "_" + cacheTime
                    request = request.signature(ObjectKey(safeKey))
                    // For model "u", cacheTime T and a stored previous time P, safeKey is "u_T"
                    // and the thumbnail is signed "u_P", so an older disk entry can show while
                    // "u_T" loads. The placeholder sits on the thumbnail, and the preference
                    // defaults to "0".
                    if (!loadedUrls.contains(safeKey)) {
                        val unSafeKey = (key ?: model) + "_" + (UiUtils.getPreferences()
                            ?.getString("previous_image_cache_time", "0") ?: "0")
                        // load a thumbnail if exists else use spinner
                        val thumbnail = requestManager.load(model).placeholder(placeholder).apply(options)
                            .signature(ObjectKey(unSafeKey))
                        // Both callbacks return false, so Glide still hands the result or error to
                        // the target and to the other listeners.
                        request = request.thumbnail(thumbnail).addListener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Once recorded here, the next call with the same key clears the
                                // mark and starts a new request.
                                cacheKey?.let { failedUrls.add(it) }
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable>?,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Only this success lets later calls for safeKey skip the
                                // thumbnail and the placeholder.
                                loadedUrls.add(safeKey)
                                return false
                            }
                        })
                    }
                    safeKey
                }
            } else {
                // Non-String models get no signature and always show the placeholder.
                request = request.placeholder(placeholder)
                null
            }

            // Signed keys not yet loaded get the placeholder here; already-loaded signed keys get
            // none.
            if (!urlKey.isNullOrEmpty() && !loadedUrls.contains(urlKey)) {
                request = request.placeholder(placeholder)
            }

            // Failed keys are retried on the next call, and the view is reloaded with the
            // request's placeholder.
            if (cacheKey != null && cacheKey in failedUrls) {
                failedUrls.remove(cacheKey)
            }
            // into(imageView) cancels any earlier Glide request on the same view before starting
            // this one.
            request.transition(DrawableTransitionOptions.withCrossFade(crossFadeFactory)).into(imageView)
        }
    }

    /**
     * Uses the application context when it is available, otherwise the view's own context.
     */
    private fun ImageView.determineContext(): Context {
        return AppContext.appManager?.application?.applicationContext ?: context
    }

    /**
     * Returns an already-started spinner with a 2 dp stroke, a 16 dp radius, a half-size arrow and
     * one color from the theme attribute.
     */
    private fun createSpinner(view: ImageView): Drawable {
        val context = view.determineContext()
        val spinner = CircularProgressDrawable(context)
        spinner.strokeWidth = UiUtils.dpToPx(2f).toFloat()
        spinner.centerRadius = UiUtils.dpToPx(16f).toFloat()
        spinner.arrowScale = 0.5f
        val colors = intArrayOf(
            ThemeUtils.getColorFromAttribute(context, R.attr.siq_chat_image_loader_color)
        )
        spinner.setColorSchemeColors(*colors)
        spinner.start()
        return spinner
    }


    /**
     * Blocks on get() until Glide has the file; it must run off the main thread and throws if the
     * load fails.
     */
    fun downloadFile(context: Context, model: Any?): File {
        val request = Glide.with(context).asFile().load(model)
        return request.submit(Int.MIN_VALUE, Int.MIN_VALUE).get()
    }

    /**
     * Runs FileSaveTask on a new thread and returns at once, so no result or error comes back to
     * the caller.
     */
    @JvmStatic
    fun saveFileAsync(
        context: Context,
        isVideo: String?,
        outputFileName: String,
        destinationFile: File?
    ) {
        val runnable = FileSaveTask(destinationFile, isVideo, outputFileName, context)
        val thread = Thread(runnable)
        thread.start()
    }

    /**
     * Creates missing parent directories and the destination file, then copies from position 0
     * with a single transferFrom. Both channels close in finally even if the copy throws, and an
     * IOException propagates to the caller.
     */
    @Throws(IOException::class)
    fun copyFile(sourceFile: File, destinationFile: File) {
        if (destinationFile.parentFile != null && (!destinationFile.parentFile!!.exists())) destinationFile.parentFile?.mkdirs()
        if (!destinationFile.exists()) destinationFile.createNewFile()
        var sourceChannel: FileChannel? = null
        var destinationChannel: FileChannel? = null
        try {
            sourceChannel = FileInputStream(sourceFile).getChannel()
            destinationChannel = FileOutputStream(destinationFile).getChannel()
            destinationChannel.transferFrom(sourceChannel, 0, sourceChannel.size())
        } finally {
            sourceChannel?.close()
            destinationChannel?.close()
        }
    }
}
