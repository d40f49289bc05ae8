/*
 * Hosts the supplier form in a WebView with JavaScript on and a WebViewBridge registered under
 * BRIDGE_NAME. The page calls back into the WebCallback methods here. onOpenCamera records the
 * page's upload key, then requests the read-images permission. WebActivityCallback handles the
 * permission answer and the picked images from onActivityResult. onError and onClose can end the
 * activity.
 */
package com.seldeno.android.ui.supplierOnbaord

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.contacts.ViewClickHandler
import app.onboarding.SupplierWebViewModel
import app.onboarding.WebActivityCallback
import app.onboarding.WebViewBridge
import binding.ActivitySupplierOnboardWebBinding
import org.koin.android.ext.android.inject
import java.lang.ref.WeakReference

/**
 * The supplier form, a web page: its JS bridge (WebViewBridge) hands it the store and asks for
 * photos, which are picked, uploaded and handed back to the page (WebActivityCallback).
 */
class SupplierOnboardWebActivity : AppCompatActivity(), WebViewBridge.WebCallback {
    lateinit var binding: ActivitySupplierOnboardWebBinding
    val viewModel: SupplierWebViewModel by inject()

    /** The page's key of the photo being picked and uploaded. */
    @JvmField var uploadKey: String = ""
    /**
     * Only results carrying this code are treated as picked images.
     */
    @JvmField val imagePickerRequestCode = 3001

    /**
     * Registered while the activity is being constructed, because registerForActivityResult must
     * be called before the activity reaches STARTED.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), WebActivityCallback(this, 0) as ActivityResultCallback<Boolean>)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySupplierOnboardWebBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivBack.setOnClickListener(ViewClickHandler(this))
        viewModel.loading.observe(this, WebActivityCallback(this, 2))
        viewModel.message.observe(this, WebActivityCallback(this, 3))
        binding.webView.settings.javaScriptEnabled = true
        // The bridge holds the activity through a WeakReference.
        binding.webView.addJavascriptInterface(WebViewBridge(WeakReference(this), this), BRIDGE_NAME)
        binding.webView.loadUrl(FORM_URL)
    }

    override fun onOpenCamera(onboardingId: String) {
        // The key is saved before the permission prompt, because the picked image is matched to it
        // only after that round trip.
        uploadKey = onboardingId
        // From Android 13 (TIRAMISU), reading images needs READ_MEDIA_IMAGES; earlier versions use
        // READ_EXTERNAL_STORAGE.
        permissionLauncher.launch(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
            else Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    override fun onError(hasGoBack: Boolean, message: String?) {
        // A blank or null message shows no toast, but hasGoBack still closes the screen.
        if (!message.isNullOrBlank()) Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        if (hasGoBack) finish()
    }

    override fun onClose() {
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == imagePickerRequestCode && resultCode == RESULT_OK) {
            // The picked URIs are read from the "images" extra. A missing extra is passed on as
            // null.
            WebActivityCallback(this, 1).onActivityResult(data?.extras?.getParcelableArrayList<Uri>("images"))
        }
    }

    companion object {
        const val CLASS_INIT = 0
        private const val BRIDGE_NAME = "BukuWebContainer"
        const val FORM_URL = "https://shop.example/tokoko/onboarding/web/supplier"
    }
}
