package com.garlazo.lib.webview.camera

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.Camera
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import app.kyc3.CameraKycClickListener
import app.kyc3.CameraTaskRunnable
import app.kyc3.FrameBrightnessAnalyzer
import com.tokoko.and.R
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The photo camera of the web container's document steps (KTP, store photos, tickets): takes one
 * picture of the "type" asked for and hands its file back as the result ("type", "filePath").
 */
class CameraKycActivity : AppCompatActivity() {
    enum class UseCase { IMAGE }

    val photoType: String by lazy { intent?.getStringExtra("type") ?: "" }
    val checkLuminosity: Boolean? by lazy { intent?.getBooleanExtra("check_luminosity", false) }

    @JvmField var lensFacing = 0
    @JvmField var captureMode = ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY
    @JvmField var preview: PreviewView? = null
    @JvmField var imageCapture: ImageCapture? = null
    @JvmField var imageAnalysis: ImageAnalysis? = null
    @JvmField var cameraProvider: ProcessCameraProvider? = null
    @JvmField var camera: Camera? = null
    @JvmField var cameraExecutor: ExecutorService? = null
    @JvmField var luminosityAnalyzer: FrameBrightnessAnalyzer? = null
    lateinit var outputDirectory: File

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_kyc)
        preview = findViewById(R.id.viewFinder)
        findViewById<TextView>(R.id.txtTitle).text = intent?.getStringExtra("title") ?: getString(R.string.lib_take_photo)
        intent?.getStringExtra("hint_message")?.let { findViewById<TextView>(R.id.tvHint).text = it }
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(CameraKycClickListener(this, 0))
        findViewById<TextView>(R.id.tvHelp).setOnClickListener(CameraKycClickListener(this, 1))
        findViewById<ImageView>(R.id.ivSwitchLens).setOnClickListener(CameraKycClickListener(this, 2))
        findViewById<ImageView>(R.id.ivCapture).setOnClickListener { takePhoto() }
        outputDirectory = externalCacheDirs.firstOrNull()?.let { File(it, "kyc").apply { mkdirs() } }
            ?.takeIf { it.exists() } ?: filesDir
        cameraExecutor = Executors.newSingleThreadExecutor()
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera()
        } else {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), 10)
        }
    }

    fun startCamera() {
        val future = ProcessCameraProvider.getInstance(this)
        future.addListener(CameraTaskRunnable(this, future), ContextCompat.getMainExecutor(this))
    }

    private fun takePhoto() {
        val capture = imageCapture ?: return
        val file = File(outputDirectory, "kyc$photoType.jpg")
        capture.takePicture(
            ImageCapture.OutputFileOptions.Builder(file).build(),
            ContextCompat.getMainExecutor(this),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(output: ImageCapture.OutputFileResults) = saveResult(this@CameraKycActivity, file)
                override fun onError(exception: ImageCaptureException) {}
            }
        )
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 10 && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) startCamera() else finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        cameraExecutor?.shutdown()
    }

    companion object {
        /** Hands the photo back to the web container: its type and the path of its file. */
        @JvmStatic
        fun saveResult(activity: CameraKycActivity, file: File) {
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("type", activity.photoType).putExtra("filePath", file.absolutePath))
            activity.finish()
        }

        @JvmStatic
        fun navigateBack(activity: CameraKycActivity) {
            activity.setResult(Activity.RESULT_CANCELED)
            activity.finish()
        }
    }
}
