/*
 * Selfie capture screen that reads its settings lazily from intent extras and wires click
 * listeners onto the bound layout. It checks or requests camera permission, then starts CameraX.
 * CameraX starts through a ProcessCameraProvider future whose listener runs on the main thread.
 * Capture state lives in public fields for the helper classes this activity is handed to. On
 * failure, showErrorSheet logs an event and shows a sheet. Both sheet callbacks call resetUi,
 * which clears the captured selfie and restarts the camera.
 */
package com.garlazo.lib.webview.camera

import androidx.appcompat.app.AppCompatActivity
import app.location.EventLogUtils
import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.core.content.ContextCompat
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import binding.ActivityCameraKycV2Binding
import com.garlazo.lib.webview.network.KYCProvider
import com.garlazo.lib.webview.util.FileSizeLimits
import com.garlazo.lib.webview.util.UploadsValidation
import com.tokoko.and.R
import app.click.KycActionClickListener
import app.kyc3.FrameBrightnessAnalyzer
import app.kyc3.KycProgressAction
import app.kyc3.CameraKycV2ClickListener
import sheet.ErrorBottomSheet
import sheet.SizeLimitBottomSheet
import state.StateObserver
import app.kyc3.CameraTaskRunnable
import dialog.InfoDialog
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class CameraKycV2Activity : AppCompatActivity(), SizeLimitBottomSheet.Listener, ErrorBottomSheet.Listener {

    /**
     * Falls back to "BASIC_KYC" both when the extra is absent and when there is no intent.
     */
    val useCase by lazy { intent?.getStringExtra("use_case") ?: "BASIC_KYC" }
    val authToken by lazy { intent?.getStringExtra("auth_token") }
    val baseUrl by lazy { intent?.getStringExtra("base_url") }
    val authUrl by lazy { intent?.getStringExtra("auth_url") }
    val sessionToken by lazy { intent?.getStringExtra("session_token") }
    /**
     * These Boolean and Float values are null only when the intent is null; otherwise an absent
     * extra gives false or 0.0f.
     */
    val checkLuminosity by lazy { intent?.getBooleanExtra("check_luminosity", false) }
    /**
     * A fresh FileSizeLimits is built for each fallback, whether the extra is missing or the
     * intent is null.
     */
    val fileSizeLimit by lazy {
        intent?.getLongExtra("file_size_limit", FileSizeLimits().SELFIE) ?: FileSizeLimits().SELFIE
    }
    val minLuminosity by lazy { intent?.getFloatExtra("min_luminosity", 0.0f) }
    val compressionSize by lazy { intent?.getFloatExtra("compression_size", 1536f) ?: 1536f }
    val imageQuality by lazy { intent?.getIntExtra("image_quality", 80) ?: 80 }
    val uploadValidation by lazy { intent?.getParcelableExtra<UploadsValidation>("upload_validation") }
    val kycProvider by lazy { intent?.getSerializableExtra("kyc_provider") as? KYCProvider }
    val performValidations by lazy { intent?.getBooleanExtra("perform_validations", false) }
    /**
     * Each resolution value is -1 when its extra is absent, and null when there is no intent.
     */
    val resolutionWidth by lazy { intent?.getIntExtra("resolution_width", -1) }
    val resolutionHeight by lazy { intent?.getIntExtra("resolution_height", -1) }
    val eventProps: String? by lazy { intent?.getStringExtra("event_props") }

    override fun onSizeLimitAction() = resetUi()

    /**
     * The failure is logged before the sheet is shown, so the event is sent even if showing fails;
     * the last two sheet flags are always true and false.
     */
    fun showErrorSheet(isError: Boolean, reason: String?) {
        reportUploadFailure(reason)
        val bottomSheet = ErrorBottomSheet.newInstance(isError, reason, true, false)
        bottomSheet.show(supportFragmentManager, "ErrorBottomSheet")
    }

    /**
     * Sends "selfie_upload_completed" with status "failed" and a possibly null reason, after
     * EventLogUtils.fillMapFromJson is given the eventProps string and the map.
     */
    fun reportUploadFailure(reason: String?) {
        val eventMap = mutableMapOf<String, Any?>("status" to "failed", "reason" to reason)
        EventLogUtils.fillMapFromJson(eventProps, eventMap)
        EventLogUtils.sendLogEvent(this, "selfie_upload_completed", EventLogUtils.toJsonString(eventMap))
    }
    companion object {
        /**
         * Only the camera permission is needed; onCreate checks and requests this same array.
         */
        val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
    }

    /**
     * Both are assigned in onCreate; touching them earlier, for example through resetUi, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityCameraKycV2Binding
    lateinit var viewModel: CameraKycV2ViewModel

    @JvmField var isSelfieCaptured = false
    @JvmField var imageCapture: ImageCapture? = null
    lateinit var outputDirectory: File
    /**
     * Created in onCreate and shut down in onDestroy.
     */
    @JvmField var cameraExecutor: ExecutorService? = null

    @JvmField var cameraProvider: ProcessCameraProvider? = null
    @JvmField var camera: Camera? = null

    var cameraSelector: CameraSelector? = null
    @JvmField var imageAnalysis: ImageAnalysis? = null
    @JvmField var captureMode = 2
    @JvmField var selfieFile: File? = null
    @JvmField var uploadFile: File? = null
    lateinit var luminosityAnalyzer: FrameBrightnessAnalyzer
    @JvmField val fileNamePrefix = "selfie"

    override fun onBottomSheetAction() = resetUi()

    /**
     * Clears the captured selfie, restores the title, hides progress, preview and both action
     * groups, and shows the capture button. It then restarts the camera, so a retry begins from a
     * fresh preview.
     */
    fun resetUi() {
        isSelfieCaptured = false
        selfieFile = null
        binding.tvSelfieTitle.text = getString(R.string.lib_liveliness_selfie_title)
        binding.progressBar.isInvisible = true
        binding.btnCameraCapture.isVisible = true
        binding.ivPreview.isVisible = false
        binding.grCameraActions.isVisible = false
        binding.grSelfieConfirmation.isVisible = false
        startCamera()
    }

    /**
     * The listener runs on the main executor, so CameraTaskRunnable gets this activity and the
     * future on the UI thread once the provider is ready.
     */
    fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)

        cameraProviderFuture.addListener(
            CameraTaskRunnable(this, cameraProviderFuture), ContextCompat.getMainExecutor(this)
        )
    }

    /**
     * Back does not leave the screen directly: super.onBackPressed is only called from the
     * dialog's positive action.
     */
    override fun onBackPressed() {
        InfoDialog.create(this) {
            it.titleRes = R.string.lib_exit_confirmation_title
            it.messageRes = R.string.lib_exit_confirmation_body
            it.negativeTextRes = R.string.lib_batal
            it.positiveTextRes = R.string.lib_exit_confirm

            it.positiveAction = {
                super.onBackPressed()
            }
        }.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ViewModel is scoped to this activity and outlives configuration changes; appBaseUrl
        // is only overwritten when the base_url extra is present.
        viewModel = ViewModelProvider(this)[CameraKycV2ViewModel::class.java]
        baseUrl?.let {
            viewModel.appBaseUrl = it
        }
        // Back, help, retake and capture each get a CameraKycV2ClickListener with a distinct
        // integer from 0 to 3. Upload gets a KycActionClickListener holding the activity and this
        // binding.
        binding = ActivityCameraKycV2Binding.inflate(layoutInflater).apply {
            includeToolbar.txtTitle.setText(R.string.lib_take_face_photo)
            includeToolbar.ivBack.setOnClickListener(CameraKycV2ClickListener(this@CameraKycV2Activity, 0))
            includeToolbar.tvHelp.setText(getString(R.string.lib_help_bantuan))
            includeToolbar.tvHelp.setOnClickListener(CameraKycV2ClickListener(this@CameraKycV2Activity, 1))

            btnCameraRetake.setOnClickListener(CameraKycV2ClickListener(this@CameraKycV2Activity, 2))

            btnCameraUpload.setOnClickListener(KycActionClickListener(this@CameraKycV2Activity, this))

            btnCameraCapture.setOnClickListener(CameraKycV2ClickListener(this@CameraKycV2Activity, 3))
        }
        setContentView(binding.root)
        // Below API 23 nothing is requested, since permissions are granted at install there.
        // Request code 10 must match the check in onRequestPermissionsResult.
        if (REQUIRED_PERMISSIONS.all {
                ContextCompat.checkSelfPermission(baseContext, it) == PackageManager.PERMISSION_GRANTED
            }) {
            startCamera()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(REQUIRED_PERMISSIONS, 10)
        }

        // Uses a "liveliness" folder in the first external cache dir. If there is no such dir, or
        // mkdirs leaves the folder missing, it falls back to internal filesDir.
        outputDirectory = externalCacheDirs.firstOrNull()?.let {
            File(it, outputFolderName).apply { mkdirs() }
        }?.takeIf { it.exists() } ?: filesDir
        cameraExecutor = Executors.newSingleThreadExecutor()
        luminosityAnalyzer = FrameBrightnessAnalyzer(KycProgressAction(this))

        viewModel.state.observe(this, StateObserver(this))

    }


    override fun onDestroy() {
        super.onDestroy()
        // shutdown lets queued tasks finish but accepts no new ones.
        cameraExecutor?.shutdown()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked because only one permission is requested. An empty
        // array, which comes back when the request is cancelled, finishes the activity like a
        // denial does.
        if (requestCode == 10) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCamera()
            } else {
                finish()
            }
        }
    }

    /**
     * This property initializer runs at construction, so it is already set when onCreate reads it
     * despite being declared below.
     */
    val outputFolderName = "liveliness"

}
