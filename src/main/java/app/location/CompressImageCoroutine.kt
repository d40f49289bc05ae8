package app.location

import android.content.Context
import compressor.compress
import constraint.quality
import constraint.resolution
import constraint.size
import coroutine.IoDispatcher
import java.io.File
import kotlinx.coroutines.withContext

suspend fun compressImage(
    context: Context,
    fileToCompress: File,
    quality: Int,
    maxFileSize: Long,
    width: Int?,
    height: Int?,
) = withContext(IoDispatcher.IO) {
    compress(context, fileToCompress) {

        quality(quality)
        size(maxFileSize, 10, 10)

        // A resolution constraint is added only when both width and height are non-null.
        width?.let { w ->
            height?.let { h ->
                resolution(w, h)
            }
        }
    }
}
