/*
 * Entry screen of the liveness flow. onCreate restores encryption and credential values saved
 * before recreation and reads LivenessDataArguments from the launching intent. setupViews asks for
 * camera and storage permission. A grant starts CameraAutoCaptureActivity and installs a handler
 * that forwards non-empty capture data to the static callback; a denial shows a WarningDialog.
 * onDestroy clears the shared handler, and onSaveInstanceState writes the same four keys that
 * onCreate reads back.
 */
package id.lanvira.privypass_liveness.feature

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import app.base.BaseBindingActivity
import credential.LivenessCredentials
import encryption.EncryptionState
import factory.StoreOwner
import helper.AppHelper
import id.lanvira.privypass_liveness.databinding.BoardingLivenessBinding
import id.lanvira.privypass_merchant_core.view.WarningDialog
import setup.LivenessDataArguments
import viewmodel.LivenessViewModel

internal class BoardingLivenessActivity : BaseBindingActivity<BoardingLivenessBinding>() {

    companion object {
        /**
         * Lives in the companion object, so every instance of this activity shares it.
         */
        internal var callback: ((String) -> Unit)? = null
        /**
         * Order matters: onRequestPermissionsResult checks only the first grant result, which is
         * CAMERA.
         */
        private val PERMISSIONS =
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    private lateinit var args: LivenessDataArguments
    val items = ArrayList<Any>()
    val storeOwner = StoreOwner()
    /**
     * The lambda is the factory producer, so StoreOwner supplies the factory, and
     * LivenessViewModel is built lazily on first access.
     */
    private val viewModel: LivenessViewModel by viewModels { storeOwner }

    override fun setupViews() = with(binding) {
        // The answer comes back in onRequestPermissionsResult under request code 10.
        requestPermissions(PERMISSIONS, 10)
    }

    fun startCameraCapture() {
        val intent = Intent(this, CameraAutoCaptureActivity::class.java)
        // args is lateinit and assigned in onCreate, so this method must only run after onCreate.
        intent.putExtra("key_args_liveness_data", args)
        startActivity(intent)
        // Forwards the capture result to the caller and closes this screen when requested
        CameraAutoCaptureActivity.onCaptureResult = { isFinish: Boolean, data: String ->
            if (data.isNotEmpty()) {
                callback?.invoke(data)
                // isFinish from the capture screen forces a close, and otherwise autoFinish from
                // the arguments decides. For example, isFinish false with autoFinish true
                // finishes; both false keep the screen open. Empty data skips both the callback
                // and finishing.
                if (isFinish) {
                    finish()
                } else if (args.autoFinish) {
                    finish()
                }
            }
        }
    }

    override fun createBinding() = BoardingLivenessBinding.inflate(layoutInflater).also { setContentView(it.root) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // A missing key restores as an empty string rather than null.
            EncryptionState.active = savedInstanceState.getString("liveness_enc_active").orEmpty()
            LivenessCredentials.credential =
                savedInstanceState.getString("liveness_credential").orEmpty()
            LivenessCredentials.merchantKey =
                savedInstanceState.getString("liveness_merchant_key").orEmpty()
            LivenessCredentials.applicationId =
                savedInstanceState.getString("liveness_application_id").orEmpty()
        }
        // From API 33 the typed getter is used, and a missing extra falls back to default
        // arguments. On older versions a missing extra makes the cast throw.
        args = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.intent.getSerializableExtra("key_args_liveness_data", LivenessDataArguments::class.java)
                ?: LivenessDataArguments()
        } else {
            intent.getSerializableExtra("key_args_liveness_data") as LivenessDataArguments
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == 10) {
            // An empty grantResults array gives null here and is treated as a denial.
            if (grantResults.firstOrNull() != PackageManager.PERMISSION_GRANTED) {
                AppHelper.getPreference(this, "language_active")
                WarningDialog(this, null).alertDialog.show()
            }
            else startCameraCapture()

        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        // Clears the static handler so the capture screen cannot call back into this destroyed
        // activity or keep it reachable.
        CameraAutoCaptureActivity.onCaptureResult = null
        super.onDestroy()
    }


    override fun onNetworkAvailable() {

    }

    override fun onNetworkLost() {

    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Keys must match those read in onCreate, because these values live in process-wide
        // objects that are lost if the process dies.
        outState.putString("liveness_enc_active", EncryptionState.active)
        outState.putString("liveness_credential", LivenessCredentials.credential)
        outState.putString("liveness_merchant_key", LivenessCredentials.merchantKey)
        outState.putString("liveness_application_id", LivenessCredentials.applicationId)
        super.onSaveInstanceState(outState)
    }

}
