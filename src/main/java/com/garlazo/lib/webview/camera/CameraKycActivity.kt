/*
 * Sets up a one-shot camera screen and returns the taken photo to its caller through the activity
 * result. onCreate builds the views, hands each button to a small listener class told apart by an
 * int, and creates the output folder, a single-thread executor and a brightness analyzer. The
 * camera starts at once if the permission is already held; otherwise it starts after the
 * permission reply or after a return from settings. For store photos, a geocoding result observed
 * from GeocodingViewModel fills address, which processPhoto hands back. The companion functions
 * set the result and then finish.
 */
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
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import android.annotation.SuppressLint
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.geocoding.GeocodingViewModel
import app.kyc3.CameraKycCaptureListener
import app.kyc3.CameraKycClickListener
import app.kyc3.CameraKycSetupAction
import app.kyc3.CameraKycThresholdUpdater
import app.kyc3.LocationUpdateListener
import binding.AddressSearchBinding
import com.garlazo.lib.webview.camera.overlay.OverlayView
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import dialog.InfoDialog
import app.kyc3.CameraTaskRunnable
import app.kyc3.FrameBrightnessAnalyzer
import com.tokoko.and.R
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The photo camera of the web container's document steps (KTP, store photos, tickets): takes one
 * picture of the "type" asked for and hands its file back as the result ("type", "filePath").
 * Store photos (STORE_FRONT, IN_STORE) are shown for a retake or use first, with the store's
 * location found and its address ("ADDRESS") handed back too.
 */
class CameraKycActivity : AppCompatActivity() {
    enum class UseCase { IMAGE }

    /**
     * Empty when the extra is missing or the intent is null; isStorePhoto and both result
     * functions read this value.
     */
    val photoType: String by lazy { intent?.getStringExtra("type") ?: "" }
    /**
     * Nullable only through the null-safe intent; a missing extra gives false.
     */
    val checkLuminosity: Boolean? by lazy { intent?.getBooleanExtra("check_luminosity", false) }
    /** The frame brightness below which the capture button is off ("min_luminosity"). */
    @JvmField val minimumLuminosity = MutableLiveData<Float>()
    val cameraPermission = Manifest.permission.CAMERA
    @JvmField var openedSettings = false

    @JvmField var lensFacing = 0
    @JvmField var captureMode = ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY
    @JvmField var flashMode = ImageCapture.FLASH_MODE_AUTO
    @JvmField var preview: PreviewView? = null
    @JvmField var imageCapture: ImageCapture? = null
    @JvmField var imageAnalysis: ImageAnalysis? = null
    @JvmField var cameraProvider: ProcessCameraProvider? = null
    @JvmField var camera: Camera? = null
    @JvmField var cameraExecutor: ExecutorService? = null
    @JvmField var luminosityAnalyzer: FrameBrightnessAnalyzer? = null
    lateinit var outputDirectory: File
    lateinit var binding: AddressSearchBinding
    lateinit var viewModel: GeocodingViewModel
    private var address: String? = null
    /** The frame drawn over the camera; the web container crops a KTP photo to it. */
    lateinit var overlay: OverlayView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[GeocodingViewModel::class.java]
        // A missing extra gives 0.0f, and a null intent leaves the value null.
        minimumLuminosity.value = intent?.getFloatExtra("min_luminosity", 0.0f)
        val root = layoutInflater.inflate(R.layout.activity_camera_kyc, null) as ConstraintLayout
        // The binding is built from the inflated root before setContentView, so it holds the same
        // view objects that end up on screen.
        binding = AddressSearchBinding(
            root, root.findViewById(R.id.grCameraControls), root.findViewById(R.id.tvWarning), root.findViewById(R.id.progress_bar),
            root.findViewById(R.id.resultContainer), root.findViewById(R.id.ivPreview), root.findViewById(R.id.tvRetake), root.findViewById(R.id.tvUsePhoto)
        )
        setContentView(root)
        preview = findViewById(R.id.viewFinder)
        // The overlay learns the photo type here; saveResult later reads its leftImage, topImage,
        // widthImage and heightImage.
        overlay = findViewById<OverlayView>(R.id.overlayView).apply { setCameraType(photoType) }
        findViewById<TextView>(R.id.txtTitle).text = intent?.getStringExtra("title") ?: getString(R.string.lib_take_photo)
        intent?.getStringExtra("hint_message")?.let { findViewById<TextView>(R.id.tvHint).text = it }
        // One listener class serves back, help and lens switch; the second argument, 0, 1 or 2,
        // tells them apart.
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(CameraKycClickListener(this, 0))
        findViewById<TextView>(R.id.tvHelp).setOnClickListener(CameraKycClickListener(this, 1))
        findViewById<ImageView>(R.id.ivSwitchLens).setOnClickListener(CameraKycClickListener(this, 2))
        val capture = findViewById<ImageView>(R.id.ivCapture)
        // The capture and flash buttons share one listener class, kind 0 and 1, and each gets its
        // own view.
        capture.setOnClickListener(CameraKycCaptureListener(this, capture, 0))
        val flash = findViewById<ImageView>(R.id.ivFlash)
        flash.setOnClickListener(CameraKycCaptureListener(this, flash, 1))
        // A missing first external cache dir, or a "kyc" folder that still does not exist after
        // mkdirs, falls back to filesDir.
        outputDirectory = externalCacheDirs.firstOrNull()?.let { File(it, "kyc").apply { mkdirs() } }
            ?.takeIf { it.exists() } ?: filesDir
        // Shut down in onDestroy.
        cameraExecutor = Executors.newSingleThreadExecutor()
        // Each brightness reading is posted to the UI thread, because the updater is given the
        // capture button.
        luminosityAnalyzer = FrameBrightnessAnalyzer { runOnUiThread(CameraKycThresholdUpdater(it, this, capture)) }
        // Only AddressFound replaces address, and later results of other kinds keep the last one.
        // With no such result, processPhoto hands back a null ADDRESS.
        viewModel.result.observe(this) { if (it is GeocodingViewModel.GeocodeResult.AddressFound) address = it.address }
        if (ContextCompat.checkSelfPermission(this, cameraPermission) == PackageManager.PERMISSION_GRANTED) {
            startCamera()
        } else {
            // Request code 10 is one of the two codes that onRequestPermissionsResult acts on.
            requestPermissions(arrayOf(cameraPermission), 10)
        }
        // A store photo carries where it was taken: once location is on, the current place is looked up.
        if (isStorePhoto() && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationServices.getSettingsClient(this)
                .checkLocationSettings(LocationSettingsRequest.Builder().addLocationRequest(LocationRequest.create()).build())
                .addOnSuccessListener(LocationUpdateListener(this, 0))
        }
    }

    /**
     * An exact, case-sensitive match on the "type" extra.
     */
    private fun isStorePhoto() = photoType == "STORE_FRONT" || photoType == "IN_STORE"

    fun startCamera() {
        val future = ProcessCameraProvider.getInstance(this)
        // On the main executor, CameraTaskRunnable runs on the main thread once the provider
        // future completes.
        future.addListener(CameraTaskRunnable(this, future), ContextCompat.getMainExecutor(this))
    }

    /**
     * The caller must already hold the location permission, because this method does not check it.
     */
    @SuppressLint("MissingPermission")
    fun fetchLocation() {
        // Each call makes a new token that is never cancelled.
        LocationServices.getFusedLocationProviderClient(this)
            .getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, CancellationTokenSource().token)
            .addOnSuccessListener(LocationUpdateListener(this, 1))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 414 is accepted alongside 10, and any other code is ignored.
        if (requestCode != 10 && requestCode != 414) return
        // An empty grant array, as after a cancelled request, gives null and counts as denied,
        // which shows the setup dialog.
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) startCamera()
        else InfoDialog.create(this, CameraKycSetupAction(this)).show()
    }

    override fun onResume() {
        super.onResume()
        // Back from the app's settings page: the camera starts if the permission was given there.
        if (openedSettings) {
            // The flag is cleared first, so each return from settings is checked only once.
            openedSettings = false
            if (ContextCompat.checkSelfPermission(this, cameraPermission) == PackageManager.PERMISSION_GRANTED) startCamera()
            else InfoDialog.create(this, CameraKycSetupAction(this)).show()
        }
    }

    override fun onBackPressed() {
        // super is not called, so back leaves the screen only through the dialog's positive
        // action.
        InfoDialog.create(this) {
            it.titleRes = R.string.lib_exit_confirmation_title
            it.messageRes = R.string.lib_exit_confirmation_body
            it.negativeTextRes = R.string.lib_batal
            it.positiveTextRes = R.string.lib_exit_confirm
            it.positiveAction = CameraKycBackHandler(this)
        }.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // shutdown stops new tasks from starting but does not interrupt a running one.
        cameraExecutor?.shutdown()
    }

    companion object {
        /** Hands the photo back to the web container: its type, the path of its file and the frame's place. */
        @JvmStatic
        fun saveResult(activity: CameraKycActivity, file: File) {
            val frame = activity.overlay
            // The frame's position and size go along so the receiver can crop to the overlay.
            activity.setResult(
                Activity.RESULT_OK,
                Intent().putExtra("type", activity.photoType).putExtra("filePath", file.absolutePath)
                    .putExtra("imageXAxis", frame.leftImage).putExtra("imageYAxis", frame.topImage)
                    .putExtra("imageWidth", frame.widthImage).putExtra("imageHeight", frame.heightImage)
            )
            activity.finish()
        }

        /** The shown store photo is used: handed back with the address of where it was taken. */
        @JvmStatic
        fun processPhoto(activity: CameraKycActivity, file: File) {
            // ADDRESS is null if no address was found before the photo was used.
            activity.setResult(
                Activity.RESULT_OK,
                Intent().putExtra("type", activity.photoType).putExtra("filePath", file.absolutePath).putExtra("ADDRESS", activity.address)
            )
            activity.finish()
        }

        @JvmStatic
        fun navigateBack(activity: CameraKycActivity) {
            // Sets no data intent, so the caller gets neither a type nor a path.
            activity.setResult(Activity.RESULT_CANCELED)
            activity.finish()
        }
    }
}
