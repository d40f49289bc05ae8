/*
 * Runs as a CameraX ImageAnalysis analyzer that reduces each frame to one number on the 0 to 255
 * scale and delivers it synchronously; the frame is closed on both paths.
 */
package app.kyc3

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy

// Averages the bytes of the first image plane and passes the result to every listener.
class FrameBrightnessAnalyzer(listener: Function1<Double, Unit>) : ImageAnalysis.Analyzer {
    /**
     * The capacity of 5 is only an initial size; the trimming loop in analyze keeps at most seven
     * entries.
     */
    val timestamps = ArrayDeque<Long>(5)
    val listeners = ArrayList<Function1<Double, Unit>>()

    init {
        listeners.add(listener)
    }

    override fun analyze(image: ImageProxy) {
        // With no listeners, the frame is closed without reading its buffer.
        if (listeners.isEmpty()) {
            image.close()
        } else {
            val currentTime = System.currentTimeMillis()
            timestamps.addLast(currentTime)
            while (timestamps.size >= 8) {
                timestamps.removeLast()
            }

            val timestampFirst = timestamps.firstOrNull()
            val timestampLast = timestamps.lastOrNull()
            val frameCount = timestamps.size
            val latestTimestamp = timestamps.first()

            val buffer = image.planes[0].buffer
            // Rewinding makes the copy start at position zero, so the whole plane is read even if
            // the buffer was read before.
            buffer.rewind()
            val remaining = buffer.remaining()
            val byteArray = ByteArray(remaining)
            buffer.get(byteArray)
            val value = ArrayList<Int>(remaining)
            for (index in 0 until remaining) {
                // Masking with 255 turns the signed byte into its unsigned value, so -1 becomes
                // 255.
                value.add(byteArray[index].toInt() and 255)
            }

            // An empty plane gives an empty list, whose average is NaN.
            val average = value.average()

            for (each in listeners) {
                each.invoke(average)
            }

            // CameraX holds back further frames for this analyzer until the current one is closed.
            image.close()
        }
    }
}
