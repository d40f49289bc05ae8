package app.imageloader

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.articles.ThemeUtils
import app.cache.key.e_2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.tokoko.and.R
import core.AppContext
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import t5.d_2
import utils.TimeUtils
import utils.UiUtils
import z5.f_2
import z5.g_2
import z5.h_2

object ImageLoader {

    /**
     * loadedUrls stores keys that carry the cacheTime suffix (safeKey). failedUrls stores the bare
     * key or model string. Both last for the process.
     */
    private val loadedUrls = mutableSetOf<String>()
    private val failedUrls = mutableSetOf<String>()
    private var cacheTime = TimeUtils.getCacheTime()
    private var crossFadeFactory = b6.a_2(300, true)

    @JvmStatic
    fun loadImage(
        context: Context, model: Any, listener: g_2<Drawable>?, cache: Boolean, width: Int?
    ) {
        var request = Glide.e(context).n().f().b0(model)

        if (width != null) {
            // Requests a square override of width × width.
            request = request.N_2(h_2().v(width, width))
        }
        if (model is String && cache) {
            // A different cacheTime gives a different signature, so older cached entries are no
            // longer matched. For example, model "a.png" with cacheTime 5 becomes "a.png_5".
            request = request.D(e_2(model + "_" + cacheTime))
        }
        val listenerRequest = request.W(listener)
        // Int.MIN_VALUE in both dimensions asks Glide for the original size.
        val target = f_2<Drawable>(Int.MIN_VALUE, Int.MIN_VALUE)
        listenerRequest.U(target, target, listenerRequest, d6.e_2.b)
    }

    @JvmStatic
    @JvmOverloads
    fun loadImageWithCache(
        imageView: ImageView,
        model: Any?,
        topCornerRadius: Float? = null,
        cache: Boolean = true,
        circle: Boolean = false,
        listener: g_2<Drawable>? = null,
        placeholder: Drawable? = createSpinner(imageView),
        key: String? = null,
        radius: Float? = null
    ) {
        // Nothing is loaded when no application context is available.
        AppContext.appManager?.c()?.applicationContext?.let {
            var options: h_2 = h_2().j(k5.e_2.a)

            val requestManager = Glide.e(it)
            if (circle) options = options.f()

            if (topCornerRadius != null) {
                val topRadius = UiUtils.dpToPx(topCornerRadius)
                options = options.K(r5.f_2(), r5.l_2(topRadius, topRadius, 0f, 0f))
            }
            if (radius != null) {
                val cornerRadius = UiUtils.dpToPx(radius)
                options = options.K(
                    r5.f_2(),
                    r5.l_2(cornerRadius, cornerRadius, cornerRadius, cornerRadius)
                )
            }
            var request = requestManager.v(model).N_2(options)
            if (listener != null) request = request.M(listener)
            val cacheKey = key ?: (model as? String)
            val urlKey = if (model is String) {
                // The load skips the cache only when no key is given. A caller key turns caching
                // on even if cache is false.
                if (key == null && !cache) {
                    // load without cache
                    request = request.x(placeholder)
                    null
                } else {
                    // load with cache
                    val safeKey = (key ?: model) + "_" + cacheTime
                    request = request.D(e_2(safeKey))
                    if (!loadedUrls.contains(safeKey)) {
                        // This builds the key with the previous cache time from preferences,
                        // defaulting to "0", so "a.png_0". An image cached under the old time can
                        // then show as a thumbnail while the new one loads.
                        val unSafeKey = (key ?: model) + "_" + (UiUtils.getPreferences()
                            ?.getString("previous_image_cache_time", "0") ?: "0")
                        // load a thumbnail if exists else use spinner
                        val thumbnail = requestManager.w(model).x(placeholder).N_2(options)
                            .D(e_2(unSafeKey))
                        request = request.g0(thumbnail).M(object : g_2<Drawable> {
                            override fun n(
                                e: GlideException?,
                                model: Any?,
                                target: a6.g_2<Drawable>?,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Once recorded here, later calls with the same key return early
                                // and never start a request.
                                cacheKey?.let { failedUrls.add(it) }
                                return false
                            }

                            override fun c(
                                resource: Drawable?,
                                model: Any?,
                                target: a6.g_2<Drawable>?,
                                dataSource: DataSource?,
                                isFirstResource: Boolean
                            ): Boolean {
                                // After success the next call for this safeKey skips the thumbnail
                                // and the placeholder below.
                                loadedUrls.add(safeKey)
                                return false
                            }
                        })
                    }
                    safeKey
                }
            } else {
                request = request.x(placeholder)
                null
            }

            // The spinner shows only for keys not yet loaded in this process, so cached images
            // appear without it.
            if (!urlKey.isNullOrEmpty() && !loadedUrls.contains(urlKey)) {
                request = request.x(placeholder)
            }

            // Failed keys are never retried while the process lives, and the view keeps its
            // current content.
            if (cacheKey != null && cacheKey in failedUrls) {
                return
            }
            request.h0(d_2().apply { s = crossFadeFactory }).V(imageView)
        }
    }

    /**
     * Prefers the application context so the spinner is not tied to the view's own context.
     */
    private fun ImageView.determineContext(): Context {
        return AppContext.appManager?.c()?.applicationContext ?: context
    }

    private fun createSpinner(view: ImageView): Drawable {
        val context = view.determineContext()
        val spinner = b3.c_2(context)
        spinner.c(UiUtils.dpToPx(2f))
        spinner.s.q = UiUtils.dpToPx(16f)
        spinner.invalidateSelf()
        spinner.s.g = 0.5f
        spinner.invalidateSelf()
        val colors = intArrayOf(
            ThemeUtils.getColorFromAttribute(context, R.attr.siq_chat_image_loader_color)
        )
        val ring = spinner.s
        ring.i = colors
        ring.a(0)
        spinner.s.a(0)
        spinner.invalidateSelf()
        spinner.start()
        return spinner
    }


    fun downloadFile(context: Context, model: Any?): File {
        val request = Glide.e(context).o().b0(model)
        val target = f_2<File>(Int.MIN_VALUE, Int.MIN_VALUE)
        request.U(target, target, request, d6.e_2.b)
        return target.get()
    }

    @JvmStatic
    fun saveFileAsync(
        context: Context,
        isVideo: String?,
        outputFileName: String,
        destinationFile: File?
    ) {
        val runnable = FileSaveTask(destinationFile, isVideo, outputFileName, context)
        // Each call starts a new thread and returns at once.
        val thread = Thread(runnable)
        thread.start()
    }

    @Throws(IOException::class)
    fun copyFile(sourceFile: File, destinationFile: File) {
        // Creates the parent directories and the file before any channel is opened on them.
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
