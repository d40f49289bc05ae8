package id.lanvira.privypass_liveness.feature

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.tokoko.and.R
import setup.ResultLiveness
import java.io.File

/**
 * The face capture: once the front camera runs it takes the picture by itself, and the result
 * (a ResultLiveness as JSON, the picture in firstImage) goes back to the boarding screen through
 * onCaptureResult.
 */
internal class CameraAutoCaptureActivity : AppCompatActivity() {

    companion object {
        /** Set by the boarding screen when it starts this one; true closes the boarding screen too. */
        var onCaptureResult: ((Boolean, String) -> Unit)? = null
    }

    private val cameraExecutor = ExecutorFactory()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_auto_capture)
        // The boarding screen asked for the camera before starting this one.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera()
        }
    }

    private fun startCamera() {
        val future = ProcessCameraProvider.getInstance(this)
        future.addListener({
            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(findViewById<PreviewView>(R.id.viewFinder).surfaceProvider)
            val capture = ImageCapture.Builder().build()
            val provider = future.get()
            provider.unbindAll()
            provider.bindToLifecycle(this, CameraSelector.DEFAULT_FRONT_CAMERA, preview, capture)
            val file = File(filesDir, "liveness_${System.currentTimeMillis()}.jpg")
            capture.takePicture(ImageCapture.OutputFileOptions.Builder(file).build(), cameraExecutor,
                object : ImageCapture.OnImageSavedCallback {
                    override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                        runOnUiThread { onCaptured(file) }
                    }

                    override fun onError(exception: ImageCaptureException) {
                        runOnUiThread { finish() }
                    }
                })
        }, ContextCompat.getMainExecutor(this))
    }

    /** The picture is saved: it goes back to the boarding screen, and this screen closes. */
    fun onCaptured(file: File) {
        onCaptureResult?.invoke(true, Gson().toJson(ResultLiveness(firstImage = file.absolutePath)))
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        cameraExecutor.shutdown()
    }
}
