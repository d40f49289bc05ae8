package com.garlazo.lib.webview.camera

import activity.ComponentActivity2
import app.location.EventLogUtils
import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.camera.core.k_2
import androidx.camera.core.n_2
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import binding.ActivityCameraKycV2Binding
import com.garlazo.lib.webview.network.KYCProvider
import com.garlazo.lib.webview.util.FileSizeLimits
import com.garlazo.lib.webview.util.UploadsValidation
import com.tokoko.and.R
import androidx.core.content.ContextCompat as ContextColors
import app.click.ActionClickListener
import app.kyc3.FrameBrightnessAnalyzer
import app.kyc3.KycProgressAction
import lens.CameraSelection
import app.kyc3.CameraKycV2ClickListener
import sheet.ErrorBottomSheet
import sheet.SizeLimitBottomSheet
import state.StateObserver
import app.tasks.TaskRunnable
import app.printer.ErrorDialog
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class CameraKycV2Activity : ComponentActivity2(), SizeLimitBottomSheet.Listener, ErrorBottomSheet.Listener {

    /**
     * Falls back to "BASIC_KYC" when the extra is absent.
     */
    val useCase by lazy { intent?.getStringExtra("use_case") ?: "BASIC_KYC" }
    val authToken by lazy { intent?.getStringExtra("auth_token") }
    val baseUrl by lazy { intent?.getStringExtra("base_url") }
    val authUrl by lazy { intent?.getStringExtra("auth_url") }
    val sessionToken by lazy { intent?.getStringExtra("session_token") }
    /**
     * These Boolean, Float and Int values are null only when the activity has no intent.
     */
    val checkLuminosity by lazy { intent?.getBooleanExtra("check_luminosity", false) }
    /**
     * The SELFIE limit applies both when the extra is missing and when there is no intent.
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
     * -1 means no resolution was supplied.
     */
    val resolutionWidth by lazy { intent?.getIntExtra("resolution_width", -1) }
    val resolutionHeight by lazy { intent?.getIntExtra("resolution_height", -1) }
    val eventProps: String? by lazy { intent?.getStringExtra("event_props") }

    /**
     * Both sheet actions discard the current capture and reopen the camera for a retry.
     */
    override fun onSizeLimitAction() = resetUi()

    /**
     * The failure is logged before the sheet is shown, so it is logged even if the sheet is never
     * dismissed.
     */
    fun showErrorSheet(isError: Boolean, reason: String?) {
        reportUploadFailure(reason)
        val bottomSheet = ErrorBottomSheet.newInstance(isError, reason, isToLogin = true, isVideoKyc = false)
        bottomSheet.show(supportFragmentManager, "ErrorBottomSheet")
    }

    fun reportUploadFailure(reason: String?) {
        val eventMap = mutableMapOf<String, Any?>("status" to "failed", "reason" to reason)
        // Extra properties passed as JSON in "event_props" are added to the status and reason
        // before the event is sent.
        EventLogUtils.fillMapFromJson(eventProps, eventMap)
        EventLogUtils.sendLogEvent(this, "selfie_upload_completed", EventLogUtils.toJsonString(eventMap))
    }
    companion object {
        val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
    }

    lateinit var binding: ActivityCameraKycV2Binding
    lateinit var viewModel: CameraKycV2ViewModel

    var isSelfieCaptured = false
    var imageCapture: n_2? = null
    lateinit var outputDirectory: File
    var cameraExecutor: ExecutorService? = null

    var cameraProvider: ProcessCameraProvider? = null

    var cameraSelector: CameraSelection? = null
    var preview: k_2? = null
    var cameraState = 2
    var selfieFile: File? = null
    var uploadFile: File? = null
    lateinit var uploader: FrameBrightnessAnalyzer

    override fun onBottomSheetAction() = resetUi()

    /**
     * Clears the captured selfie and restores the capture-only controls, then rebinds the camera.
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

    fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)

        // The listener runs on the main thread once the provider future completes.
        cameraProviderFuture.addListener(
            TaskRunnable(this, cameraProviderFuture), ContextColors.getMainExecutor(this)
        )
    }

    /**
     * Leaving needs confirmation. Only onConfirm calls the default back handling.
     */
    override fun onBackPressed() {
        ErrorDialog.create(this) {
            title = R.string.lib_exit_confirmation_title
            message = R.string.lib_exit_confirmation_body
            cancelText = R.string.lib_batal
            confirmText = R.string.lib_exit_confirm

            onConfirm = {
                super.onBackPressed()
            }
        }.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[CameraKycV2ViewModel::class.java]
        // The view model keeps its own base URL unless the extra is supplied.
        baseUrl?.let {
            viewModel.baseUrl = it
        }
        binding = ActivityCameraKycV2Binding.inflate(layoutInflater).apply {
            includeToolbar.txtTitle.setText(R.string.lib_take_face_photo)
            includeToolbar.ivBack.setOnClickListener(ActionClickListener(this@CameraKycV2Activity, 0))
            includeToolbar.tvHelp.setText(getString(R.string.lib_help_bantuan))
            includeToolbar.tvHelp.setOnClickListener(ActionClickListener(this@CameraKycV2Activity, 1))

            btnCameraRetake.setOnClickListener(ActionClickListener(this@CameraKycV2Activity, 2))

            btnCameraUpload.setOnClickListener(CameraKycV2ClickListener(this@CameraKycV2Activity, this))

            btnCameraCapture.setOnClickListener(ActionClickListener(this@CameraKycV2Activity, 3))
        }
        setContentView(binding.root)
        // Below API 23 the permission is granted at install, so there is nothing to request at
        // runtime.
        if (REQUIRED_PERMISSIONS.all {
                ContextColors.checkSelfPermission(baseContext, it) == PackageManager.PERMISSION_GRANTED
            }) {
            startCamera()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 10 is matched in onRequestPermissionsResult.
            requestPermissions(REQUIRED_PERMISSIONS, 10)
        }

        // Uses "liveliness" under the first external cache dir. It falls back to internal filesDir
        // when there is none or the folder could not be created.
        outputDirectory = externalCacheDirs.firstOrNull()?.let {
            File(it, outputFolderName).apply { mkdirs() }
        }?.takeIf { it.exists() } ?: filesDir
        cameraExecutor = Executors.newSingleThreadExecutor()
        uploader = FrameBrightnessAnalyzer(KycProgressAction(this))

        viewModel.state.observe(this, StateObserver(this))

    }


    override fun onDestroy() {
        super.onDestroy()
        // The executor is created in onCreate, so the null check covers destruction before that
        // point.
        cameraExecutor?.shutdown()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 10) {
            // Only CAMERA is requested, so the first result decides. An empty result, as from a
            // cancelled request, also closes the screen.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCamera()
            } else {
                finish()
            }
        }
    }

    /**
     * Property initializers run at construction, so this is set before onCreate reads it.
     */
    val outputFolderName = "liveliness"

}
