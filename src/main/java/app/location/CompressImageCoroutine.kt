/*
 * Runs the Compressor library on the IO dispatcher, so callers can suspend from the main thread,
 * and returns the compressed file it produces.
 */
package app.location

import android.content.Context
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.resolution
import id.zelory.compressor.constraint.size
import kotlinx.coroutines.Dispatchers
import java.io.File
import kotlinx.coroutines.withContext

suspend fun compressImage(
    context: Context,
    fileToCompress: File,
    quality: Int,
    maxFileSize: Long,
    width: Int?,
    height: Int?,
) = withContext(Dispatchers.IO) {
    Compressor.compress(context, fileToCompress) {

        quality(quality)
        // Lowers quality in steps of 10, for at most 10 passes, to try to get under maxFileSize.
        size(maxFileSize, 10, 10)

        // Resolution is constrained only when both width and height are given.
        width?.let { w ->
            height?.let { h ->
                resolution(w, h)
            }
        }
    }
}
