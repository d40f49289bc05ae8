/*
 * Streams a file into an OkHttp request in 2048-byte chunks and publishes the upload percentage
 * through LiveData. Content length comes from the file size. writeCount lives as long as the body
 * does, so each call to writeTo raises it, and only calls after the first threshold ones publish
 * progress. postValue is used because writeTo runs on OkHttp's thread, not the main thread.
 */
package com.garlazo.lib.webview.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import okio.BufferedSink

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import java.io.File
import java.io.FileInputStream
import java.io.IOException

class ProgressRequestBody(
    private val file: File,
    private val mediaType: String,
    private val threshold: Int
) : RequestBody() {

    override fun contentLength(): Long {
        return file.length()
    }

    override fun contentType() = mediaType.toMediaTypeOrNull()

    /**
     * Counts writeTo calls over the whole life of this body, not per call.
     */
    private var writeCount = 0
    private val progressMutable = MutableLiveData<Float>()
    private val progress : LiveData<Float> = progressMutable

    fun getProgress() : LiveData<Float> {
        return progress
    }

    // progress is only published once the body has been written more than `threshold` times
    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        var uploaded: Long = 0
        val fileLength = file.length()
        val buffer = ByteArray(2048)
        var lastProgress = 0F
        FileInputStream(file).use { `in` ->
            writeCount++
            var read: Int
            while (`in`.read(buffer).also { read = it } != -1) {
                uploaded += read.toLong()
                sink.write(buffer, 0, read)
                if (writeCount > threshold) {
                    // Percent of the file sent so far: 6144 of 10000 bytes gives 61.44.
                    val progress: Float = uploaded.toFloat() / fileLength * 100.0f
                    // Publishes only after a gain of more than one point, or at exactly 100, which
                    // limits the number of posts.
                    if (progress.minus(lastProgress) > 1 || progress == 100f) {
                        progressMutable.postValue(progress)
                        lastProgress = progress
                    }
                }
            }
        }
    }

}
