/*
 * Hosts a web page in a WebView and answers the page's bridge calls with native camera, video,
 * gallery, document picker, download, location and refund-bank flows. Page calls arrive through
 * the BridgeHost overrides. Most of them start another activity or ask for a permission under a
 * numeric request code, and onRequestPermissionsResult and onActivityResult match on those same
 * codes. Replies go back to the page by loading javascript: URLs that call named page functions.
 * Fields such as kycType, docId, isFromQris, ktpName and the bank details carry a flow's inputs
 * across that round trip, so they must be set before the activity or permission request is
 * launched. Large images and documents are Base64-encoded and sent in numbered chunks, while
 * subclasses supply the title, URLs, token and size limits through the abstract and open hooks.
 */
package com.garlazo.lib.webview

import android.Manifest
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.util.Base64
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.chat.tasks.JsBridge
import app.click.KycActionClickListener
import app.click.CameraKycResultObserver
import app.click.ChatSession
import app.click.KycClickHandler
import app.click.FileSizeErrorListener
import com.garlazo.lib.webview.camera.CameraKycActivity
import com.garlazo.lib.webview.camera.CameraKycV2ViewModel
import com.garlazo.lib.webview.camera.VideoKycActivity
import com.garlazo.lib.webview.util.FileSizeLimits
import com.garlazo.lib.webview.util.UploadValidator
import com.garlazo.lib.webview.util.UploadsValidations
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.material.snackbar.Snackbar
import com.tokoko.and.R
import com.seldeno.android.ui.kyc.KycKybInitWebViewActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.core.location.LocationManagerCompat
import android.location.LocationManager
import dialog.InfoDialog
import dialog.LoadingDialog
import app.geocoding.GeocodingViewModel
import app.geocoding.LocationNotDetectedSheet
import app.location.MediaUriResolver
import app.location.ProductFlags
import app.location.ResolvableFailureHandler
import app.location.LocationTaskCallback
import app.location.WebUrlUtils
import org.json.JSONObject
import sheet.ErrorBottomSheet
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.util.Date
import kotlin.math.roundToInt

/**
 * Subclasses must supply the title, initial URL, auth URL and the video KYC switch. The activity
 * itself serves as the bridge host, the web client listener, and the listener for both bottom
 * sheets it shows, so those callbacks all land on the same instance and share its fields.
 */
abstract class WebViewActivity : AppCompatActivity(), JsBridge.BridgeHost, ChatSession.BukuWebViewClientListener, ErrorBottomSheet.Listener, LocationNotDetectedSheet.Listener {
    private var ktpName: String? = null
    /**
     * Holds the initial URL and then the URL last reported by the page. It decides whether the
     * toolbar is hidden and whether a back press is handed to the page's own onBackPressed
     * function.
     */
    private var pageUrl: String? = null
    /**
     * Bank details from the refund-bank flow. Request 95 stores them and request 98 later sends
     * them to the page, so they must keep their values between those two results.
     */
    private var bankName: String? = null
    private var bankLogo: String? = null
    private var accountNumber: String? = null
    private var userName: String? = null
    /**
     * Set by every camera entry point before any permission request. This lets the request-10
     * permission branch and the request-99 result route on the same type without the page calling
     * again.
     */
    @JvmField var kycType: String? = null
    /**
     * Pending WebView file-chooser answer. FileChooserChromeClient sets it, and the request-1
     * result answers it and then clears it, so at most one is pending at a time.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Single chooser intent whose extras are filled in by FileChooserChromeClient. It is reused
     * unchanged when storage permission under code 331 is granted later, so the extras must be set
     * before the permission request.
     */
    private val chooserIntent = Intent(Intent.ACTION_CHOOSER)
    /**
     * Gallery pick intent, built on first use and shared by openGallery and the code-332
     * permission branch.
     */
    private val pickImageIntent: Intent by lazy {
        Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
    }

    private val locationRequest: LocationRequest = LocationRequest.create().apply {
        interval = 30L
        fastestInterval = 10L
        priority = 100
        maxWaitTime = 60L
    }
    /**
     * Stamped at the start of getCurrentLocation. Together with locationEndTime it gives the
     * duration reported by logLocationResult.
     */
    private var locationStartTime: Long = 0L
    @JvmField var locationEndTime: Long = 0L
    /**
     * Token source shared by every current-location request made by getCurrentLocation.
     */
    private val cancellationTokenSource = CancellationTokenSource()
    /**
     * Set only when the user is sent to this app's settings page. onResume consumes it once and
     * resumes the location flow.
     */
    private var pendingLocationSettings = false
    /**
     * Only the most recently created loading dialog is referenced, and showLoading(false)
     * dismisses that one.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * Both view models are assigned near the end of onCreate. Touching them earlier throws because
     * they are lateinit.
     */
    private lateinit var cameraKycViewModel: CameraKycV2ViewModel
    private lateinit var geoCodingViewModel: GeocodingViewModel

    private var webView: WebView? = null
    private var backButton: ImageView? = null
    private var titleView: TextView? = null
    private var toolbar: Toolbar? = null
    @JvmField var progressBar: ProgressBar? = null
    /**
     * KYC types in this list need a provider lookup through cameraKycViewModel instead of opening
     * CameraKycActivity directly. It is filled from ProductFlags in onCreate.
     */
    private val cameraTypes = ArrayList<String>()

    /**
     * docId, isFromQris and ktpName are saved only when openVideo must first ask for permissions.
     * The request-11 branch of onRequestPermissionsResult reads them back to build the same video
     * intent.
     */
    private var docId: String? = null
    private var isFromQris: Boolean? = null
    /**
     * Builds a JSON summary of a location attempt. Booleans become YES/NO or success/failed, and
     * the duration is whole seconds by Long division: a start of 1000 ms and an end of 5700 ms
     * give 4700 / 1000 = 4. Callers pass the failure reason as the third positional argument, such
     * as gps_disabled or permission_denied.
     */
    fun logLocationResult(
        hasPermission: Boolean = true,
        locationSuccess: Boolean = true,
        failedReason: String? = null,
        inSalesArea: Boolean = false,
        cityLocation: String = "",
        address: String? = ""
    ) {
        val json = JSONObject(
            mapOf(
                "get_location_permission" to if (hasPermission) "YES" else "NO",
                "get_location" to if (locationSuccess) "success" else "failed",
                "get_location_failed_reason" to failedReason,
                "get_location_time_in_seconds" to (locationEndTime - locationStartTime) / 1000,
                "city_in_sales_area" to if (inSalesArea) "YES" else "NO",
                "city_location" to cityLocation,
                "address" to address
            )
        )
        json.toString()
    }

    /**
     * Keeps the page's props in extraData and then follows the same path as
     * initializeLivelinessCheck, which sets kycType again.
     */
    override fun openCameraWithProps(kycType: String?, data: String?) {
        this.kycType = kycType
        this.extraData = data
        initializeLivelinessCheck(kycType)
    }



    /**
     * Outcome passed to onKycSuccess. The request-99 result maps eight kycType strings to the
     * first eight values, with KYC_W_DOCS and QRIS_W_DOCS becoming the two ADDITIONAL_DOC values.
     * The request-102 result picks BASIC_QRIS_VIDEO or ADDITIONAL_DOC_KYC_VIDEO from is_from_qris.
     */
    enum class KycSuccessFrom {
        BASIC_QRIS,
        BASIC_KYC,
        ADDITIONAL_DOC_KYC,
        ADDITIONAL_DOC_QRIS,

        IS_LENDING,
        IS_BNPL,

        BASIC_QRIS_VIDEO,
        ADDITIONAL_DOC_KYC_VIDEO,

        IS_BNPL_REGISTRATION_COMMERCE,
        IS_BNPL_REGISTRATION_PPOB
    }


    /**
     * Shown in the toolbar title. A null from getInitialUrl makes onCreate stop before any page is
     * loaded.
     */
    abstract fun getTitleText(): String?
    abstract fun getInitialUrl(): String?
    open fun onKycSuccess(kycSuccessFrom: KycSuccessFrom) {}
    abstract fun getWebAuthUrl(): String?

    open fun getToken(): String? {
        return null
    }

    open fun getBaseUrl(): String? {
        return null
    }

    abstract fun isVideoKycEnabled(): Boolean

    open fun onPageRefresh() {}

    // JsBridge.BridgeHost implementation
    override fun getBWAppToken(): String? {
        return null
    }

    override fun getAppVersionCode(): String? {
        return null
    }

    /**
     * Pushes the token into the page's getTokenCallback and also returns it. A null token reaches
     * the page as the text 'null', because Kotlin templates print null that way.
     */
    override fun refreshToken(): String? {
        webView?.loadUrl("javascript:getTokenCallback('${getToken()}')")
        return getToken()
    }

    override fun getSessionValueByKey(key: String): String? {
        return null
    }

    override fun showMessage(string: String, type: String) {

    }

    override fun showToast(message: String) {
    }

    override fun getBWAppVersionName(): String? {
        return null
    }

    override fun getBWUserId(): String? {
        return null
    }

    override fun getBWEntryPoint(): String? {
        return null
    }

    override fun getPhoneNumber(): String? {
        return null
    }

    override fun openCustomTab(url: String) {

    }

    /**
     * Matches case-insensitively. Any value other than portrait or landscape leaves the current
     * orientation unchanged.
     */
    override fun lockRotation(orientation: String) {
        if (orientation.equals("portrait", true)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        } else if (orientation.equals("landscape", true)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
    }

    override fun setTitle(type: String?) {
        titleView?.text = type
    }

    override fun openBottomSheet(bottomSheetData: String, times: Int) {

    }

    /**
     * Hides the toolbar for payment URLs and always for KycKybInitWebViewActivity subclasses, so
     * the page's own header stays alone on screen; onCreate applies the same rule to the initial
     * URL.
     */
    override fun setPageUrl(url: String) {
        this.pageUrl = url
        if (WebUrlUtils.isPaymentUrl(this.pageUrl)
            || this is KycKybInitWebViewActivity
        ) {
            toolbar?.visibility = View.GONE
        } else {
            toolbar?.visibility = View.VISIBLE
        }
    }

    override fun launchActivityForResult(url: String?) {

    }

    override fun fetchLocationAndImage(type: String) {

    }

    override fun copyToClipboard(value: String, message: String) {

    }

    override fun fetchDeviceDetails(): String? {
        return null
    }

    override fun shareCaller() {

    }

    override fun shareWithOpenTray(url: String?, msg: String?) {

    }

    override fun getBookName(): String? {
        return null
    }

    override fun getBookId(): String? {
        return null
    }

    override fun onTokokoEvent(event: String?, data: String?) {

    }

    override fun onWebEvent(name: String?, value: String?) {

    }

    /**
     * Delegates to hideKeyboard2, which does the back navigation rather than touching the
     * keyboard.
     */
    override fun handleBackPressed() {
        hideKeyboard2()
    }

    override fun openBWActivity(featureTitle: String, featureType: String, token: String) {

    }

    /**
     * With fine location granted it goes straight to the settings check in startLocationCallback.
     * Otherwise it asks under code 12, whose result either resumes that path or logs
     * permission_denied.
     */
    override fun fetchAddress() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            startLocationCallback()
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                12
            )
        }
    }

    override fun callIntent(title: String?) {

    }

    override fun openWhatsappWithMessage(phoneNumber: String, message: String) {

    }

    /**
     * Hands the URL to any app that can view it. When no activity resolves the intent, nothing
     * happens and the page gets no reply.
     */
    override fun openWebview(url: String?) {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(url)
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }

    override fun redirectPaymentDetail(
        amountAvailable: String?,
        legderId: String?,
        withEstValue: Boolean,
        source: String?,
        isEco: Boolean
    ) {

    }

    override fun redirectToPaymentDetail(contact: String?, book: String?, isEco: Boolean) {

    }

    override fun redirectToDedicatedLoanBook() {

    }

    override fun trackUserProperty(key: String?, method: String?) {

    }

    override fun trackEvent(eventName: String?, method: String?, hasBook: Boolean, createOrder: Boolean, hasOrder: Boolean, isManual: Boolean) {

    }

    override fun openHelpDialog() {

    }

    override fun onTrackEvent() {

    }

    override fun addQrisBankAccount(msg: String?, entryPoint: String?, shouldTrackQrisEvent: Boolean) {

    }

    override fun fetchRemoteConfig(string: String): String? {
        return null
    }

    override fun shareOnWhatsapp(kycType: String?, callBackMethodName: String?, params: String?) {

    }

    override fun onSuccessWithMessage(kycType: String?, props: String?) {

    }

    override fun sendMoengageEvent(name: String?, map: String?) {

    }

    override fun openBookUpdate(bookUpdateData: String) {

    }

    override fun openBookUpdateWithUseCase(useCase: String, properties: String) {

    }

    override fun startOtpVerification(otpPurpose: String?, maskedPhoneNumberText: String?, callBackMethodName: String?) {

    }

    /**
     * Any retry chosen in the sheet comes back through onBottomSheetActionRetry, which calls the
     * page's onRetry.
     */
    override fun showError(continueFlow: Boolean, message: String?) {
        ErrorBottomSheet.newInstance(continueFlow, message, false, true).show(supportFragmentManager, "ErrorBottomSheet")
    }

    override fun selectBankAccount(shouldOnboardBankAccount: Boolean, isFromQrisFlow: Boolean) {

    }

    override fun selectQrisBankAccount(registerQrisInfo: String?) {

    }

    override fun isSaldoActivated(): String? {
        return null
    }

    /**
     * Returns the literal text Not Found rather than null, and getBnplBookName does the same.
     */
    override fun getBnplBookId(): String? {
        return "Not Found"
    }

    override fun getBnplBookName(): String? {
        return "Not Found"
    }

    override fun sendAppsflyerEvent(eventName: String?, eventProp: String?) {

    }

    override fun getAppealBankAccount(): String? {
        return null
    }

    override fun getSharedPrefValue(sharedPreferenceName: String, key: String): String? {
        return null
    }

    /**
     * Returns the string false, not a Boolean, because the bridge passes strings.
     */
    override fun isFeatureShown(featureName: String): String? {
        return "false"
    }

    override fun setFeatureShown(featureName: String?) {

    }

    /**
     * Answers the page's getUserUUIDCallback with the quoted text null.
     */
    override fun getUserUUID() {
        webView?.loadUrl("javascript:getUserUUIDCallback('null')")
    }

    override fun refreshSession() {

    }

    /**
     * Closes this activity, which also unregisters the download receiver in onDestroy.
     */
    override fun closeWebview() {
        finish()
    }

    override fun getBookIdCallBack(bookId: String?) {

    }

    override fun onFetchFeatureFailure() {

    }

    override fun onSuccess(uuid: String?) {
    }

    override fun onTimerFinish() {}
    override fun getAppVersion() {}
    override fun startLivelinessCheck(key: String?) {}
    override fun onQrisSubmit(result: String?, bookId: String?) {}
    override fun openContactBook() {}
    override fun openCamera(file_name: String?) {}
    override fun startPhysicalVisit() {}

    /**
     * Opens the still-photo capture with the same extras as openCameraWithParams but with no title
     * or hint. It is used by the code-10 permission branch, and its result returns under request
     * code 99.
     */
    private fun initCamera(type: String?) {
        val intent = Intent(this, CameraKycActivity::class.java)
        intent.putExtra("type", type)
        intent.putExtra("title", null as String?)
        intent.putExtra("hint_message", null as String?)
        intent.putExtra("useCase", CameraKycActivity.UseCase.IMAGE)
        intent.putExtra("check_luminosity", false)
        intent.putExtra("min_luminosity", 0.0f)
        startActivityForResult(intent, 99)
    }

    /**
     * Without storage permission on API 23 and above it asks under code 332, and
     * onRequestPermissionsResult answers a grant by opening this same gallery chooser. The picked
     * image comes back under request code 100.
     */
    override fun openGallery() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasStoragePermission()) {
            ActivityCompat.requestPermissions(
                this, STORAGE_PERMISSIONS, 332
            )
        } else {
            val intent =
                Intent.createChooser(pickImageIntent, "select image")
            startActivityForResult(intent, 100)
        }
    }

    /**
     * Forces the soft keyboard to toggle, so calling it while the keyboard is open hides it.
     */
    override fun openKeyboard() {
        val inputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    override fun openImagePDFPicker() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasStoragePermission()) {
            ActivityCompat.requestPermissions(
                this, STORAGE_PERMISSIONS, 332
            )
        } else {
            val mimeTypes = arrayOf("image/*", "application/pdf")
            val chooseFile = Intent(Intent.ACTION_GET_CONTENT)
            chooseFile.addCategory(Intent.CATEGORY_OPENABLE)
            chooseFile.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 2) // Set max file size
            chooseFile.type = "*/*"
            chooseFile.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes) // Optional MIME types
            chooseFile.putExtra(Intent.EXTRA_TITLE, getString(R.string.select_document))
            val intent = chooseFile
            startActivityForResult(intent, 101)
        }
    }

    /**
     * kycType is set before the permission check so the code-10 permission branch can route on it.
     * If permission must first be requested, the title and hint are not kept, and that branch
     * starts the camera without them.
     */
    override fun openCameraWithParams(kycType: String?, title: String?, hintMessage: String?) {
        this.kycType = kycType
        if (hasCameraPermissions()) {
            val intent = Intent(this, CameraKycActivity::class.java)
            intent.putExtra("type", kycType)
            intent.putExtra("title", title)
            intent.putExtra("hint_message", hintMessage)
            intent.putExtra("useCase", CameraKycActivity.UseCase.IMAGE)
            intent.putExtra("check_luminosity", false)
            intent.putExtra("min_luminosity", 0.0f)
            startActivityForResult(intent, 99)
        } else {
            ActivityCompat.requestPermissions(
                this, CAMERA_PERMISSIONS,
                10
            )
        }
    }

    /**
     * With no focused view it falls back to a new unattached View. Any exception is printed and
     * swallowed so a bridge call never crashes the activity.
     */
    override fun hideKeyboard() {
        try {
            val view = currentFocus ?: View(this)
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Loads the bank list activity by class name at runtime, so Class.forName throws
     * ClassNotFoundException if that class is absent. This starts the refund chain whose result
     * arrives under code 95.
     */
    override fun openRefundBank() {
        val intent = Intent(this, Class.forName("com.garlazo.payments.banklist.BankAccountListActivity")).apply {
            putExtra("entryPoint", "in-app ticket")
            putExtra("IS_REFUND", true)
            putExtra("paymentType", "4")
        }
        startActivityForResult(intent, 95)
    }

    /**
     * Answers the page's getUserIDCallback with an empty quoted string.
     */
    override fun getUserID() {
        webView?.loadUrl("javascript:getUserIDCallback('')")
    }

    /**
     * Ignores the call while the loading bar is visible. An empty type or one outside cameraTypes
     * opens CameraKycActivity directly. A type in cameraTypes instead asks cameraKycViewModel for
     * the KYC provider, and that answer is handled by the observer attached in onCreate.
     */
    override fun initializeLivelinessCheck(kycType: String?) {
        if (progressBar != null && progressBar!!.visibility == View.VISIBLE) return
        this.kycType = kycType
        if (hasCameraPermissions()) {
            if (kycType.isNullOrEmpty() || !cameraTypes.contains(kycType)) {
                val intent = Intent(this, CameraKycActivity::class.java)
                intent.putExtra("type", kycType)
                intent.putExtra("title", null as String?)
                intent.putExtra("hint_message", null as String?)
                intent.putExtra("useCase", CameraKycActivity.UseCase.IMAGE)
                intent.putExtra("check_luminosity", false)
                intent.putExtra("min_luminosity", 0.0f)
                startActivityForResult(intent, 99)
            } else {
                cameraKycViewModel.getKycProvider(getToken(), "", "")
            }
        } else {
            ActivityCompat.requestPermissions(this, CAMERA_PERMISSIONS, 10)
        }
    }

    /**
     * Decodes the whole file into a bitmap and re-encodes it as JPEG at quality 100. The Base64
     * text therefore describes the re-encoded JPEG, not the file's original bytes.
     */
    fun encodeFileToBase64(file: File): String {
        val bitmap = FileInputStream(file).use { BitmapFactory.decodeStream(it) }
        val baos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        val byteArrayImage: ByteArray = baos.toByteArray()

        return Base64.encodeToString(byteArrayImage, Base64.DEFAULT)
    }

    /**
     * With camera permission it launches VideoKycActivity at once under request code 102.
     * Otherwise it saves the three arguments and asks under code 11, where an identical intent is
     * rebuilt from the saved fields, so extras added here must also be added there.
     */
    override fun openVideo(docId: String?, isFromQris: Boolean, ktpName: String?) {
        val videoKycActivity = VideoKycActivity::class.java
        if (hasCameraPermissions()) {
            val videoKycIntent = Intent(this, videoKycActivity)
            val token = getToken()
            var baseUrl: String? = getBaseUrl()
            videoKycIntent.putExtra("doc_id", docId)
            videoKycIntent.putExtra("token", token)
            videoKycIntent.putExtra("is_from_qris", isFromQris)
            videoKycIntent.putExtra("base_url", baseUrl)
            videoKycIntent.putExtra("ktp_name", ktpName)
            videoKycIntent.putExtra("auth_url", null as String?)
            videoKycIntent.putExtra("session_token", null as String?)
            // The video limit comes from getFileSizeLimits, so a subclass override changes the
            // size cap passed to the recorder.
            val videoLimit = getFileSizeLimits().VIDEO
            videoKycIntent.putExtra("file_size_limit", videoLimit)
            videoKycIntent.putExtra("video_quality", "sd")
            videoKycIntent.putExtra("compression_quality", "low")
            startActivityForResult(
                videoKycIntent,
                102
            )
        } else {
            this.docId = docId
            this.isFromQris = isFromQris
            this.ktpName = ktpName
            ActivityCompat.requestPermissions(
                this, VIDEO_PERMISSIONS,
                11
            )
        }
    }

    /**
     * Stores the page's props in extraData before the normal video path, so they are set even when
     * a permission request intervenes.
     */
    override fun openVideoWithProps(docId: String?, isFromQris: Boolean, ktpName: String?, props: String?) {
        this.extraData = props
        openVideo(docId, isFromQris, ktpName)
    }

    /**
     * Tells the page a back press happened, then steps back in WebView history. It falls back to
     * the default back handling, which finishes the activity, when there is no history.
     */
    fun hideKeyboard2() {
        webView?.loadUrl("javascript:getAndroidBackPressed()")

        if (webView?.canGoBack()!!) {
            webView?.goBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Shows the loading dialog and stamps the start time before asking the fused provider for one
     * fix. A null fix or a failure dismisses the dialog and shows the not-detected sheet, while a
     * real fix is handed to the geocoding view model, whose result is observed in onCreate.
     */
    fun getCurrentLocation() {
        this.showLoading(true)
        locationStartTime = System.currentTimeMillis()
        if (ContextCompat.checkSelfPermission(
                this,
                locationPermission
            ) == PackageManager.PERMISSION_GRANTED) {
            LocationServices.getFusedLocationProviderClient(applicationContext)
                .getCurrentLocation(100, cancellationTokenSource.token)
                .addOnSuccessListener { location ->
                    if (location == null) {
                        showLoading(false)
                        showLocationNotDetectedSheet()
                    } else {
                        geoCodingViewModel.geocodeAddress(
                            location.latitude,
                            location.longitude
                        )
                    }
                }
                .addOnFailureListener {
                    showLoading(false)
                    showLocationNotDetectedSheet()
                }

        }
    }

    /**
     * The sheet's choice returns through onUseCaseSelected, where the not-detected case can retry
     * permission or settings.
     */
    fun showLocationNotDetectedSheet() {
        LocationNotDetectedSheet.newInstance(
            false,
            LocationNotDetectedSheet.UseCase.LOCATION_NOT_DETECTED_PHYSICAL_VISIT
        ).show(supportFragmentManager, "location_not_detected_bottom_sheet")
    }

    /**
     * Each show creates a new dialog and replaces the stored reference. A later hide dismisses
     * only the newest one.
     */
    fun showLoading(show: Boolean) {
        if (show) {
            loadingDialog = LoadingDialog(this, 1)
            loadingDialog?.show()
        } else {
           loadingDialog?.dismiss()
        }
    }

    /**
     * Asks the settings client whether device location settings satisfy the request. On success it
     * fetches a fix through getCurrentLocation, and on failure it hands off to
     * ResolvableFailureHandler with code 13, whose outcome onActivityResult handles under that
     * code.
     */
    fun startLocationCallback() {
        val request = LocationRequest.create().apply {
            interval = 30L
            fastestInterval = 10L
            priority = 100
            maxWaitTime = 60L
        }
        LocationServices.getSettingsClient(this)
            .checkLocationSettings(LocationSettingsRequest.Builder().addLocationRequest(request).build())
            .addOnSuccessListener(this, LocationTaskCallback { -> getCurrentLocation() })
            .addOnFailureListener(this, ResolvableFailureHandler(this, 13))
    }

    /**
     * Reacts only to download-complete broadcasts. When DownloadManager can give a URI for the
     * finished id, it shows a five-second Snackbar whose Open action gets that URI. The page's
     * downloadCompleted function is called whether or not a URI was found.
     */
    private val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == DownloadManager.ACTION_DOWNLOAD_COMPLETE) {
                val id = intent.extras?.getLong(DownloadManager.EXTRA_DOWNLOAD_ID) ?: return
                val downloadManager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
                val fileUri = downloadManager.getUriForDownloadedFile(id)
                if (fileUri != null) {
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.lib_file_download_success_open), 5000).apply {
                        setAction(R.string.lib_open, KycActionClickListener(fileUri, this@WebViewActivity))
                        setActionTextColor(ContextCompat.getColor(this@WebViewActivity, R.color.colorPrimary))
                        show()
                    }
                }
                webView?.loadUrl("javascript:downloadCompleted()")
            }
        }
    }

    /**
     * Resolves both paths canonically and requires the target to start with the base path plus a
     * separator. For example, report.pdf stays inside Downloads and passes, while a/../../x.pdf
     * resolves above it and fails. Any IOException from resolving also counts as outside.
     */
    private fun isInsideDirectory(baseDir: File, name: String): Boolean {
        return try {
            val base = baseDir.canonicalFile
            val target = File(base, name).canonicalFile
            target.path.startsWith(base.path + File.separator)
        } catch (e: IOException) {
            false
        }
    }

    /**
     * File names that would resolve outside the public Downloads folder are dropped silently.
     * Accepted files are queued with DownloadManager, which notifies on completion, and the
     * broadcast reaches downloadReceiver.
     */
    override fun downloadFile(uri: String, fileName: String) {
        val downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        if (!isInsideDirectory(downloadsDir, fileName)) {
            return
        }
        val request = DownloadManager.Request(Uri.parse(uri)).apply {
            allowScanningByMediaScanner()
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        }
        val downloadManager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
        downloadManager.enqueue(request)
    }

    /**
     * Returns false at the first permission in CAMERA_PERMISSIONS that is not granted. Only the
     * camera permission is checked, including before video capture.
     */
    fun hasCameraPermissions(): Boolean {
        for (permission: String in CAMERA_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(
                    baseContext,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return true
    }

    /**
     * Treats below API 23 and API 33 and above as granted without checking. Between those, API 30
     * to 32 checks READ_EXTERNAL_STORAGE and API 23 to 29 checks WRITE_EXTERNAL_STORAGE, and the
     * inner return exits the function directly from the let block.
     */
    fun hasStoragePermission(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return true
        } else {
            val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Manifest.permission.READ_EXTERNAL_STORAGE else Manifest.permission.WRITE_EXTERNAL_STORAGE
            return applicationContext?.let {
                return it.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
            } ?: false
        }
    }


    /**
     * Wires the WebView clients, the bridge and the view models. Any exception during the WebView
     * setup opens the initial URL in an external viewer instead and logs the exception.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)

        // Registered before anything can return early, because onDestroy always unregisters it and
        // unregistering a receiver that was never registered throws.
        registerReceiver(downloadReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))

        try {
            webView = findViewById(R.id.webView)
            if (webView == null) {
                return
            }
            // The initial URL is required, and the later getInitialUrl()!! relies on this check.
            if (getInitialUrl() == null) {
                return
            }
            backButton = findViewById(R.id.backBtn)
            progressBar = findViewById(R.id.pbLoading)
            titleView = findViewById(R.id.title)
            titleView?.text = getTitleText()
            toolbar = findViewById(R.id.toolbar)
            toolbar?.setBackgroundResource(R.color.colorPrimary)
            pageUrl = getInitialUrl()
            if (WebUrlUtils.isPaymentUrl(pageUrl)) {
                toolbar?.visibility = View.GONE
            } else {
                toolbar?.visibility = View.VISIBLE
            }
            // ChatSession serves as the WebView client with this activity as its listener, given
            // the auth URL and the token read at creation time.
            webView?.webViewClient = ChatSession(
                this,
                getWebAuthUrl(),
                getToken(),
                "",
                null,
                this
            )

            // Routes page file inputs to FileChooserChromeClient, whose results return under
            // request code 1.
            webView?.webChromeClient = FileChooserChromeClient()
            webView?.settings?.javaScriptEnabled = true
            webView?.settings?.setAllowContentAccess(true)
            webView?.settings?.setAllowFileAccess(true)

            // Remote WebView debugging is turned on only when video KYC is enabled and the app is
            // built debuggable.
            if (isVideoKycEnabled() && (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(true)
            }
            if (this is KycKybInitWebViewActivity) {
                toolbar?.visibility = View.GONE
            }

            // Exposes a JsBridge to page scripts under the name BukuWebContainer. The bridge is
            // given both a weak reference to this activity and the activity itself as host.
            webView?.addJavascriptInterface(
                JsBridge(
                    WeakReference(this),
                    this
                ), "BukuWebContainer"
            )


            webView?.settings?.domStorageEnabled = true
            webView?.settings?.builtInZoomControls = true
            webView?.settings?.displayZoomControls = false
            webView?.loadUrl(getInitialUrl()!!)
            backButton?.setImageResource(R.mipmap.close_white)
            // The back button shows a close icon, and its clicks go to KycClickHandler.
            backButton?.setOnClickListener(KycClickHandler(this))
        } catch (exception: Exception) {
            // If even the external viewer cannot start, the second exception is logged too and the
            // activity stays open with nothing loaded.
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getInitialUrl())))
                WebUrlUtils.sendExceptionLog(this, exception)
            } catch (exception: Exception) {
                WebUrlUtils.sendExceptionLog(this, exception)
            }
        }

        cameraKycViewModel = ViewModelProvider(this).get(CameraKycV2ViewModel::class.java)
        geoCodingViewModel = ViewModelProvider(this).get(GeocodingViewModel::class.java)
        // The base URL is passed to the camera view model only when a subclass provides one.
        getBaseUrl()?.let { cameraKycViewModel.appBaseUrl = it }
        this.lifecycle.addObserver(cameraKycViewModel)
        // The provider lookup result and the geocoding result are each observed with
        // CameraKycResultObserver, told apart by its second argument.
        cameraKycViewModel.state.observe(this, CameraKycResultObserver(this, 0))
        geoCodingViewModel.result.observe(this, CameraKycResultObserver(this, 1))
        // Filled after the view models, so initializeLivelinessCheck sees an empty list if it runs
        // before onCreate finishes.
        cameraTypes.addAll(ProductFlags.kycProductTypes)
        cameraTypes.addAll(HashMap<String, Any>().keys)
    }

    // Escapes a value placed inside a single-quoted JavaScript string literal
    private fun escapeJs(value: String?): String? {
        // Backslashes are doubled first so the escapes added afterwards are not doubled again. For
        // example, O'Neil becomes O\'Neil and a line break becomes \n, while null stays null and
        // prints as null in the template.
        return value
            ?.replace("\\", "\\\\")
            ?.replace("'", "\\'")
            ?.replace("\n", "\\n")
            ?.replace("\r", "\\r")
    }

    /**
     * Each request code resumes a flow started elsewhere: 1 for the WebView file chooser, 13 for
     * the location settings dialog, 99 and 103 for photo capture, 102 for video, 100 and 101 for
     * gallery and document picks, and 95, 97, 98 and 96 for the refund-bank chain.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // The callback must be answered exactly once, with the chosen URI or null on cancel,
            // and is then cleared so the next chooser can store its own.
            1 -> {
                if (resultCode == RESULT_OK) {
                    val imageUri: Uri? = data?.dataString?.let { Uri.parse(it) }
                    filePathCallback!!.onReceiveValue(imageUri?.let { arrayOf(it) })
                } else {
                    filePathCallback!!.onReceiveValue(null)
                }
                filePathCallback = null
            }
            // A successful settings resolution fetches a fix. Otherwise gps_disabled is logged and
            // the not-detected sheet is shown.
            13 -> {
                if (RESULT_OK == resultCode) {
                    getCurrentLocation()
                } else {
                    logLocationResult(
                        hasPermission = true,
                        locationSuccess = false,
                        "gps_disabled"
                    )
                    showLocationNotDetectedSheet()

                }
            }
            // End of the add-bank branch of the refund chain. The new account's details from
            // AddBankAccountActivity are escaped and passed to the page's bankDetailsCallback.
            96 -> {
                if (resultCode != RESULT_OK) {
                    return
                }
                bankName = data?.getStringExtra("bank_name")
                bankLogo = data?.getStringExtra("bank_logo")
                accountNumber =
                    data?.getStringExtra("account_number")
                userName =
                    data?.getStringExtra("user_name")
                webView?.loadUrl(
                    "javascript:bankDetailsCallback('${escapeJs(bankName)}', '${escapeJs(bankLogo)}', '${escapeJs(accountNumber)}', '${escapeJs(userName)}')"
                )
            }
            // Gallery pick from openGallery. The file path is read from the media DATA column, or
            // from the URI's path when the query returns no cursor.
            100 -> {
                if (resultCode != RESULT_OK) {
                    return
                }
                val uri: Uri? = data?.data
                val imagePath: String? = if (uri == null) {
                    null
                } else {
                    val cursor = this.contentResolver.query(
                        uri,
                        arrayOf(MediaStore.Images.Media.DATA),
                        null,
                        null,
                        null
                    )
                    // Takes the first row's DATA value. A missing column makes
                    // getColumnIndexOrThrow throw, and an empty result makes moveToFirst return
                    // false.
                    if (cursor != null) cursor.use {
                        val column_index =
                            cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                        cursor.moveToFirst()
                        cursor.getString(column_index)
                    } else {
                        uri.path
                    }
                }
                // Nothing is sent to the page when the path is null or the file is missing.
                if (imagePath != null) {
                    val imageFile = File(imagePath)
                    if (imageFile.exists()) {
                        // The file is shrunk to a 900-pixel bound first, so the Base64 sent is of
                        // the resized image. The chunks use the MH_TICKET type name.
                        UploadValidator.resizeImage(imageFile.absolutePath, 900.0f)
                        val base64String = encodeFileToBase64(imageFile)
                        // The page receives large payloads in chunks
                        val chunkList: List<String> =
                            base64String.chunked(195000)
                        for (i in chunkList.indices) {
                            val hasMore = (i != (chunkList.size - 1))
                            webView?.loadUrl(
                                "javascript:batchCameraCallback('" +
                                        chunkList.get(i) + "', 'MH_TICKET', " + hasMore + ", " + i + ")"
                            )
                        }
                    }
                }
            }
            // Document pick from openImagePDFPicker. The result ends as a file path, either
            // resolved from the URI or made by copying the content to a local file, and is then
            // sent as image or PDF chunks after a size check.
            101 -> {
                if (resultCode != RESULT_OK) {
                    return
                }
                if (data == null) {
                    return
                }
                val uri: Uri? = data.data
                // When MediaUriResolver gives no path, the content is copied into a temp_dir under
                // the first external media directory. It falls back to filesDir when that
                // directory is missing or cannot be created.
                val imagePath = MediaUriResolver(this).resolve(uri) ?: run {
                    val externalMediaDir = externalMediaDirs.firstOrNull()
                    var outputDirectory: File? = if (externalMediaDir == null) {
                        null
                    } else {
                        File(externalMediaDir, "temp_dir").also { it.mkdirs() }
                    }
                    if (outputDirectory == null || !outputDirectory.exists()) {
                        outputDirectory = filesDir
                    }
                    // The copy is named from the current time in milliseconds with a .pdf suffix
                    // and is kept in UploadValidator.cacheFile, which is shared state outside this
                    // activity.
                    UploadValidator.cacheFile = File(outputDirectory, "${Date().time}.pdf")
                    contentResolver.openInputStream(uri)?.use { inputStream ->
                        UploadValidator.cacheFile?.let {
                            try {
                                // Opened in write-append mode. Copy failures are printed and the
                                // path is still returned, so a missing or partial file is caught
                                // by the exists check below.
                                contentResolver.openFileDescriptor(
                                    Uri.fromFile(it),
                                    "wa"
                                )?.use { pfd ->
                                    FileOutputStream(pfd.fileDescriptor).use { fos ->
                                        inputStream.copyTo(fos)
                                    }
                                }
                            } catch (ignored: FileNotFoundException) {
                                ignored.printStackTrace()
                            } catch (ignored: IOException) {
                                ignored.printStackTrace()
                            }
                        }
                    }
                    UploadValidator.cacheFile?.absolutePath
                }
                if (imagePath == null) return

                val file = File(imagePath)
                // UploadValidator decides the category from the file. Anything other than IMAGE or
                // PDF is ignored without a reply.
                val type = UploadValidator.getFileCategory(file)
                if (file.exists()) {
                    // ✅ Handle images
                    if (type == "IMAGE") {
                        UploadValidator.resizeImage(file.absolutePath, 900.0f)
                        // Images are measured after resizing against the MH_TICKET image limit.
                        // Anything larger shows the size error dialog instead of sending.
                        if (file.length() > getFileSizeLimitForType("MH_TICKET")) {
                            InfoDialog.create(this, FileSizeErrorListener(this)).show()
                        } else {
                            val base64String = encodeFileToBase64(file)
                            val chunkList: List<String> = base64String.chunked(195000)
                            for (i in chunkList.indices) {
                                val hasMore = (i != (chunkList.size - 1))
                                webView?.loadUrl(
                                    "javascript:batchPDFImagePickerCallback('" +
                                            chunkList[i] + "', 'IMAGE', " + hasMore + ", " + i + ")"
                                )
                            }
                        }
                    }
                    // ✅ Handle PDFs
                    else if (type == "PDF") {
                        // PDFs are checked against the separate MH_TICKET_PDF limit without
                        // resizing.
                        if (file.length() > getFileSizeLimits().MH_TICKET_PDF) {
                            InfoDialog.create(this, FileSizeErrorListener(this)).show()
                        } else {
                            var base64String: String? = null
                            try {
                                // The PDF bytes are read from the picked URI in 1024-byte blocks,
                                // not from the local copy, and are Base64-encoded whole.
                                val inputStream: InputStream = contentResolver.openInputStream(uri)!!
                                val audioBytes: ByteArray = inputStream.use {
                                    val byteArrayOutputStream = ByteArrayOutputStream()
                                    val buffer = ByteArray(1024)
                                    var len: Int
                                    while (inputStream.read(buffer).also { len = it } != -1) {
                                        byteArrayOutputStream.write(buffer, 0, len)
                                    }
                                    byteArrayOutputStream.toByteArray()
                                }
                                base64String = Base64.encodeToString(audioBytes, Base64.DEFAULT)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                            // On a read failure the page gets one call carrying a plain error
                            // message and the PDF type, with no chunk index.
                            if (base64String == null) {
                                webView?.loadUrl(
                                    "javascript:batchPDFImagePickerCallback('Unable to convert pdf to base64', 'PDF')"
                                )
                            } else {
                                val chunkList: List<String> =
                                    base64String.chunked(195000)
                                for (i in chunkList.indices) {
                                    val hasMore = (i != (chunkList.size - 1))
                                    webView?.loadUrl(
                                        "javascript:batchPDFImagePickerCallback('" +
                                                chunkList[i] + "', 'PDF', " + hasMore + ", " + i + ")"
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // Photo capture result for every path that starts CameraKycActivity. Cancelled
            // captures send nothing.
            99 -> {
                if (resultCode != RESULT_OK) {
                    return
                }
                if (data != null) {
                    // A provider mismatch reported by the camera restarts the provider lookup
                    // instead of finishing KYC.
                    val kycProviderMismatch = data.getBooleanExtra("kyc_provider_mismatch", false)
                    if (kycProviderMismatch) {
                        cameraKycViewModel.getKycProvider(getToken(), "", "")
                        return
                    }
                }
                // Known KYC types end the flow through onKycSuccess without sending the photo. Any
                // other type falls through to handleCameraResult, which streams the image to the
                // page.
                when (kycType) {
                    "IS_BNPL_REGISTRATION_PPOB" -> onKycSuccess(KycSuccessFrom.IS_BNPL_REGISTRATION_PPOB)
                    "KYC_W_DOCS" -> onKycSuccess(KycSuccessFrom.ADDITIONAL_DOC_KYC)
                    "QRIS_W_DOCS" -> onKycSuccess(KycSuccessFrom.ADDITIONAL_DOC_QRIS)
                    "IS_BNPL" -> onKycSuccess(KycSuccessFrom.IS_BNPL)
                    "BASIC_QRIS" -> onKycSuccess(KycSuccessFrom.BASIC_QRIS)
                    "BASIC_KYC" -> onKycSuccess(KycSuccessFrom.BASIC_KYC)
                    "IS_BNPL_REGISTRATION_COMMERCE" -> onKycSuccess(KycSuccessFrom.IS_BNPL_REGISTRATION_COMMERCE)
                    "IS_LENDING" -> onKycSuccess(KycSuccessFrom.IS_LENDING)
                    else -> {
                        if (!HashMap<String, Any>().containsKey(kycType)) {
                            handleCameraResult(data)
                        }
                    }
                }
            }
            // Video KYC result. The is_from_qris extra, defaulting to false, chooses between the
            // QRIS and the additional-document success values.
            102 -> {
                if (resultCode != RESULT_OK) {
                    return
                }
                val isFromQris = data?.extras?.getBoolean("is_from_qris", false) ?: false
                if (isFromQris) {
                    onKycSuccess(KycSuccessFrom.BASIC_QRIS_VIDEO)
                } else {
                    onKycSuccess(KycSuccessFrom.ADDITIONAL_DOC_KYC_VIDEO)
                }
            }
            // Runs even when the result is not RESULT_OK. A returned ADDRESS is sent to
            // selectAddressCallback, and any photo in the same intent is then handled like a
            // capture.
            103 -> {
                if (data != null) {
                    val title: String? = data.getStringExtra("ADDRESS")
                    if (title != null) {
                        webView?.loadUrl("javascript:selectAddressCallback('${escapeJs(title)}')")
                    }
                }
                handleCameraResult(data)
            }
            // First step of the refund chain. Choosing to add a bank asks for the payment PIN
            // under 97, while choosing an existing account stores its details and asks for the PIN
            // under 98.
            95 -> {
                if (resultCode != RESULT_OK) {
                    return
                }
                val shouldAddBank =
                    data != null && data.getBooleanExtra(
                        "add_bank",
                        false
                    )
                if (shouldAddBank) {
                    val intent = Intent(this, Class.forName("com.garlazo.payments.pin.PaymentPinActivity"))
                    intent.putExtra(
                        "PAYMENT_TYPE",
                        4
                    )
                    intent.putExtra(
                        "entryPoint",
                        "payment"
                    )
                    intent.putExtra(
                        "pin_for", "add_refund_bank_account"
                    )
                    startActivityForResult(intent, 97)
                } else {
                    bankName =
                        data?.getStringExtra("bank_name")
                    bankLogo =
                        data?.getStringExtra("bank_logo")
                    accountNumber =
                        data?.getStringExtra("account_number")
                    userName =
                        data?.getStringExtra("user_name")
                    val intent = Intent(this, Class.forName("com.garlazo.payments.pin.PaymentPinActivity"))
                    intent.putExtra(
                        "PAYMENT_TYPE",
                        4
                    )
                    intent.putExtra(
                        "entryPoint",
                        "payment"
                    )
                    intent.putExtra(
                        "pin_for", "switch_refund_bank_account"
                    )
                    startActivityForResult(intent, 98)
                }
            }
            // After the PIN for adding an account, AddBankAccountActivity opens, and its result
            // arrives under 96.
            97 -> {
                if (resultCode != RESULT_OK) {
                    return
                }
                val intent = Intent(this, Class.forName("com.garlazo.payments.addbank.AddBankAccountActivity"))
                intent.putExtra(
                    "paymentType",
                    "4"
                )
                intent.putExtra("entryPoint", "payment_details")
                intent.putExtra("hasBankAccount", true)
                intent.putExtra("showTutorial", false)
                startActivityForResult(intent, 96)
            }
            // After the PIN for switching accounts, the details stored at step 95 are sent to the
            // page.
            98 -> {
                if (resultCode != RESULT_OK) {
                    return
                }
                webView?.loadUrl(
                    "javascript:bankDetailsCallback('${escapeJs(bankName)}', '${escapeJs(bankLogo)}', '${escapeJs(accountNumber)}', '${escapeJs(userName)}')"
                )
            }
        }
    }

    /**
     * KTP and SELFIE_WITH_KTP share the KTP limit, MH_TICKET uses the image limit, and any other
     * type uses OTHERS. Each call reads a fresh FileSizeLimits from the overridable
     * getFileSizeLimits.
     */
    fun getFileSizeLimitForType(type: String): Long {
        return when (type) {
            "KTP" -> getFileSizeLimits().KTP
            "MH_TICKET" -> getFileSizeLimits().MH_TICKET_IMAGE
            "SELFIE_WITH_KTP" -> getFileSizeLimits().KTP
            else -> getFileSizeLimits().OTHERS
        }
    }

    /**
     * Needs both a type and a filePath extra, and returns silently without the path or when the
     * file is missing. The image is resized, encoded, and streamed to batchCameraCallback under
     * its type.
     */
    fun handleCameraResult(data: Intent?) {
        if (data == null) {
            return
        }
        val type = data.getStringExtra("type")
        val filePath = data.getStringExtra("filePath") ?: return

        val imageFile = File(filePath)

        if (imageFile.exists()) {
            // Resize bound by type: 2048 for KTP, 900 for MH_TICKET, and 1536 for everything else,
            // including a null type.
            var maxPixel = 1536.0f
            if (type == "KTP") {
                maxPixel = 2048.0f
            } else if (type == "MH_TICKET") {
                maxPixel = 900.0f
            }
            UploadValidator.resizeImage(imageFile.absolutePath, maxPixel)
            val base64String: String
            if (type == "KTP") {
                // For KTP the on-screen frame is mapped onto the decoded bitmap as fractions of
                // the screen. For example, with a 1080-pixel-wide screen, imageWidth 540 gives 0.5
                // and imageXAxis 108 gives 0.1, so a 2048-wide bitmap is cropped 1024 wide from x
                // 205. Missing extras default to 1, and the crop rectangle must fit inside the
                // bitmap or createBitmap throws.
                val capturedImageXAxis = data.getIntExtra("imageXAxis", 1)
                val capturedImageYAxis = data.getIntExtra("imageYAxis", 1)
                val capturedImageWidth = data.getIntExtra("imageWidth", 1)
                val capturedImageHeight = data.getIntExtra("imageHeight", 1)

                val capturedImage = FileInputStream(imageFile).use { BitmapFactory.decodeStream(it) }

                // Screen dimensions
                val screenWidth = resources.displayMetrics.widthPixels
                val screenHeight = resources.displayMetrics.heightPixels

                // Scaling factors
                val scaleX = capturedImageWidth / screenWidth.toFloat()
                val scaleY = capturedImageHeight / screenHeight.toFloat()

                val cropWidth = scaleX
                val cropHeight = scaleY
                val x = capturedImageXAxis / screenWidth.toFloat()
                val y = capturedImageYAxis / screenHeight.toFloat()

                val capturedImageWidthScaled: Int = (capturedImage.width * cropWidth).roundToInt()
                val capturedImageHeightScaled: Int = (capturedImage.height * cropHeight).roundToInt()
                val capturedImageXAxisScaled: Int = (capturedImage.width * x).roundToInt()
                val capturedImageYAxisScaled: Int = (capturedImage.height * y).roundToInt()
                val croppedBitmap = Bitmap.createBitmap(
                    capturedImage,
                    capturedImageXAxisScaled,
                    capturedImageYAxisScaled,
                    capturedImageWidthScaled,
                    capturedImageHeightScaled
                )

                val baos = ByteArrayOutputStream()
                croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
                val byteArrayImage: ByteArray = baos.toByteArray()
                base64String = Base64.encodeToString(byteArrayImage, Base64.DEFAULT)
            } else {
                base64String = encodeFileToBase64(imageFile)
            }
            // An empty encoding shows a retry toast and sends nothing to the page.
            if (base64String.isEmpty()) {
                Toast.makeText(
                    this,
                    R.string.aw_empty_image_retry,
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
            // Sent in 195000-character pieces with an index and a has-more flag. For example,
            // 400000 characters become pieces of 195000, 195000 and 10000 with indices 0, 1 and 2
            // and flags true, true and false, so the page knows when to join them.
            val chunkList = base64String.chunked(195000)
            for (i in chunkList.indices) {
                val hasMore = (i != chunkList.size - 1)
                webView?.loadUrl(
                    "javascript:batchCameraCallback('" +
                            chunkList[i] + "', '" + type + "', " + hasMore + ", " + i + ")"
                )
            }
        }
    }

    /**
     * Default validation settings. Subclasses override it to supply their own.
     */
    open fun getUploadsValidations(): UploadsValidations {
        return UploadsValidations()
    }

    /**
     * Default size limits used for the video cap, document checks and getFileSizeLimitForType.
     * Subclasses override it to change every one of them at once.
     */
    open fun getFileSizeLimits(): FileSizeLimits {
        return FileSizeLimits()
    }

    /**
     * On payment URLs the back press is handed to the page's onBackPressed function and the
     * activity stays open. Elsewhere it steps back through history before finishing.
     */
    override fun onBackPressed() {
        if (WebUrlUtils.isPaymentUrl(pageUrl)) {
            webView?.loadUrl("javascript:onBackPressed()")
        } else {
            if (webView?.canGoBack() == true) {
                webView?.goBack()
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * Pairs with the registration at the start of onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(downloadReceiver)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // If request is cancelled, the result arrays are empty.
        val granted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED

        when (requestCode) {
            // Rechecks permission through hasStoragePermission instead of the grant array, then
            // launches the chooser whose extras FileChooserChromeClient already filled.
            331 -> if (hasStoragePermission()) {
                startActivityForResult(chooserIntent, 1)
            }

            // A grant reopens the gallery chooser, and the pick returns under request code 100.
            332 -> if (granted) {
                val intent =
                    Intent.createChooser(pickImageIntent, "select image")
                startActivityForResult(intent, 100)
            }

            // Routes on the kycType saved before the request. A null type or one outside
            // cameraTypes opens the camera directly, and a type in cameraTypes starts the provider
            // lookup.
            10 -> if (hasCameraPermissions()) {
                val type = kycType
                if (type == null) {
                    initCamera(type)
                } else if (cameraTypes.contains(type)) {
                    cameraKycViewModel.getKycProvider(getToken(), "", "")
                } else if (ProductFlags.storeTypes.contains(type)) {
                    initCamera(kycType)
                } else {
                    initCamera(kycType)
                }
            }

            // Rebuilds the video intent from the fields openVideo saved. If permission is still
            // missing, the video flow ends here without a reply to the page.
            11 -> if (hasCameraPermissions()) {
                val token = getToken()
                val baseUrl = getBaseUrl()
                val videoLimit = getFileSizeLimits().VIDEO
                val videoKycIntent = Intent(this, VideoKycActivity::class.java)
                videoKycIntent.putExtra("doc_id", docId)
                videoKycIntent.putExtra("token", token)
                videoKycIntent.putExtra("is_from_qris", isFromQris)
                videoKycIntent.putExtra("base_url", baseUrl)
                videoKycIntent.putExtra("ktp_name", ktpName)
                videoKycIntent.putExtra("auth_url", null as String?)
                videoKycIntent.putExtra("session_token", null as String?)
                videoKycIntent.putExtra("file_size_limit", videoLimit)
                videoKycIntent.putExtra("video_quality", "sd")
                videoKycIntent.putExtra("compression_quality", "low")
                startActivityForResult(videoKycIntent, 102)
            }

            // A grant continues to the location settings check. A denial logs permission_denied
            // and shows the not-detected sheet.
            12 -> {
                if (granted) {
                    startLocationCallback()
                } else {
                    logLocationResult(
                        hasPermission = false,
                        locationSuccess = false,
                        "permission_denied"
                    )
                    showLocationNotDetectedSheet()
                }

            }
        }
    }

    /**
     * Runs the pending check only once after returning from the settings page. With permission and
     * location on it fetches a fix, with location off it asks for the settings change, and without
     * permission it shows the not-detected sheet again.
     */
    override fun onResume() {
        super.onResume()
        if (pendingLocationSettings) {
            pendingLocationSettings = false
            if (ContextCompat.checkSelfPermission(
                    this@WebViewActivity,
                    locationPermission
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                if (LocationManagerCompat.isLocationEnabled(getSystemService(LocationManager::class.java))) {
                    getCurrentLocation()
                } else {
                    // trigger Google location request
                    startLocationCallback()
                }
            } else {
                showLocationNotDetectedSheet()
            }
        }
    }

    /**
     * The error sheet's retry simply asks the page to run its own onRetry function.
     */
    override fun onBottomSheetActionRetry() {
        webView?.loadUrl("javascript:onRetry()")
    }

    override fun onBottomSheetAction() {

    }

    /**
     * For LOCATION_NOT_DETECTED without permission, it requests again when a rationale is to be
     * shown and otherwise opens this app's settings page and lets onResume finish. With permission
     * but location off it asks for the settings change, and with location on it does nothing.
     * LOCATION_OUT_OF_RANGE closes the activity.
     */
    override fun onUseCaseSelected(useCase: LocationNotDetectedSheet.UseCase) {
        when (useCase) {
            LocationNotDetectedSheet.UseCase.LOCATION_NOT_DETECTED -> {
                if (ContextCompat.checkSelfPermission(
                        this,
                        locationPermission
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            locationPermission
                        )
                    ) {
                        pendingLocationSettings = true

                        // Deep link to app details
                        val intent = Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", packageName, null)
                        )
                        startActivity(intent)
                    } else {
                        ActivityCompat.requestPermissions(
                            this,
                            arrayOf(locationPermission),
                            12
                        )
                    }

                } else {
                    if (!LocationManagerCompat.isLocationEnabled(getSystemService(LocationManager::class.java))) {
                        startLocationCallback()
                    }
                }
            }

            LocationNotDetectedSheet.UseCase.LOCATION_OUT_OF_RANGE -> finish()
            else -> {}
        }
    }

    /**
     * Handles page file inputs by asking for any file through the shared chooserIntent. Returning
     * true tells the WebView that filePathCallback will be answered, which the request-1 result
     * does.
     */
    inner class FileChooserChromeClient : WebChromeClient() {
        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            // Answers any earlier pending request with null before replacing it, so no callback is
            // left unanswered.
            this@WebViewActivity.filePathCallback?.onReceiveValue(null)
            this@WebViewActivity.filePathCallback = filePathCallback

            val i = Intent(Intent.ACTION_GET_CONTENT)
            i.addCategory(Intent.CATEGORY_OPENABLE)
            i.type = "*/*"
            chooserIntent.putExtra(Intent.EXTRA_INTENT, i)
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser")

            // Without storage permission it asks under code 331 and returns at once. The code-331
            // branch later launches the prepared chooser.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!hasStoragePermission()) {
                    ActivityCompat.requestPermissions(
                        this@WebViewActivity, arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ), 331
                    )
                    return true
                }
            }

            startActivityForResult(chooserIntent, 1)
            return true
        }
    }

    /**
     * Permission sets used by the still camera check, the video request and the storage requests.
     */
    companion object {
        val CAMERA_PERMISSIONS: Array<String> = arrayOf(Manifest.permission.CAMERA)
        val VIDEO_PERMISSIONS: Array<String> = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
        )
        val STORAGE_PERMISSIONS: Array<String> = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }


    /**
     * Fine location is the permission checked and requested by the location flows.
     */
    private val locationPermission = Manifest.permission.ACCESS_FINE_LOCATION

    /**
     * Holds the last props string passed to openCameraWithProps or openVideoWithProps.
     */
    @JvmField var extraData: String? = ""
}
