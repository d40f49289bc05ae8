/*
 * Exposes native calls to JavaScript running in a WebView and forwards each one to a BridgeHost,
 * which does the actual work. The annotated methods take one of two paths. Most post the host call
 * to the activity's main thread through runOnUiThread, so they return to the page at once with no
 * result. Getters that hand a value back, and some actions, call the host directly on the thread
 * the WebView uses for bridge calls. The activity is read from the weak reference once, at
 * construction, and kept in a public field; while it is null every posted call is dropped, whereas
 * direct calls need only a non-null host.
 */
package app.chat.tasks

import android.app.Activity
import android.webkit.JavascriptInterface

import java.lang.ref.WeakReference

class JsBridge(
    activityRef: WeakReference<Activity>,
    @JvmField val host: BridgeHost?
) {
    /**
     * Holds a strong reference taken from activityRef when the bridge is built, so later clearing
     * of the weak reference has no effect here. Because it is a public var, other code can replace
     * it or set it to null, which turns every posted call on or off.
     */
    @JvmField
    var activity: Activity? = activityRef.get()

    @JavascriptInterface
    fun onTimerFinish() {
        // runOnUiThread runs the host on the main thread; when called from the bridge thread it
        // only posts, so this method returns before the host runs. The ?. on activity drops the
        // call when no activity is held.
        activity?.runOnUiThread {
            host?.onTimerFinish()
        }
    }

    @JavascriptInterface
    fun onSuccess(title: String?) {
        activity?.runOnUiThread {
            host?.onSuccess(title)
        }
    }

    @JavascriptInterface
    fun onSuccessWithMessage(title: String?, message: String?) {
        activity?.runOnUiThread {
            host?.onSuccessWithMessage(title, message)
        }
    }

    @JavascriptInterface
    fun showError(isFatalError: Boolean, message: String?) {
        activity?.runOnUiThread {
            host?.showError(isFatalError, message)
        }
    }

    @JavascriptInterface
    fun openImagePDFPicker() {
        activity?.runOnUiThread {
            host?.openImagePDFPicker()
        }
    }

    @JavascriptInterface
    fun openRefundBank() {
        activity?.runOnUiThread {
            host?.openRefundBank()
        }
    }

    @JavascriptInterface
    fun onTokokoEvent(eventName: String, eventJson: String?) {
        // eventName is declared non-null, so Kotlin's parameter check throws if the page passes
        // null, before anything is posted; the same applies to the other non-null String
        // parameters.
        activity?.runOnUiThread {
            host?.onTokokoEvent(eventName, eventJson)
        }
    }

    @JavascriptInterface
    fun openKeyboard() {
        activity?.runOnUiThread {
            host?.openKeyboard()
        }
    }

    @JavascriptInterface
    fun hideKeyboard() {
        activity?.runOnUiThread {
            host?.hideKeyboard()
        }
    }

    @JavascriptInterface
    fun setTitle(title: String?) {
        activity?.runOnUiThread {
            host?.setTitle(title)
        }
    }

    @JavascriptInterface
    fun getAppVersionCode(): String? {
        // Called directly, not posted, because a value computed later on the main thread could not
        // be returned to the page; a null host yields null.
        return host?.getAppVersionCode()
    }

    @JavascriptInterface
    fun getSessionValueByKey(id: String): String {
        // The !! turns a null host, or a null result from it, into a NullPointerException on the
        // bridge thread instead of a null string for the page.
        return host?.getSessionValueByKey(id)!!
    }

    @JavascriptInterface
    fun getSharedPrefValue(id: String, type: String): String? {
        return host?.getSharedPrefValue(id, type)
    }

    @JavascriptInterface
    fun androidHandleBackPressed() {
        activity?.runOnUiThread {
            host?.handleBackPressed()
        }
    }

    @JavascriptInterface
    fun openCameraWithProps(data: String?, url: String?) {
        activity?.runOnUiThread {
            host?.openCameraWithProps(data, url)
        }
    }

    @JavascriptInterface
    fun openCustomTab(url: String) {
        // Not posted, so the host runs on the bridge thread and the call still goes through when
        // activity is null; the same holds for every method here without runOnUiThread.
        host?.openCustomTab(url)
    }

    @JavascriptInterface
    fun openBottomSheet(screenName: String, number: Int) {
        host?.openBottomSheet(screenName, number)
    }

    @JavascriptInterface
    fun isSaldoActivated(): String? {
        return host?.isSaldoActivated()
    }

    @JavascriptInterface
    fun openHelpDialog() {
        host?.openHelpDialog()
    }

    @JavascriptInterface
    fun trackEvent(
        eventName: String,
        list: String?,
        skipUnbounce: Boolean,
        isFirebase: Boolean,
        isTrack: Boolean,
        isAppMetrica: Boolean
    ) {
        activity?.runOnUiThread {
            // skipUnbounce is negated because the host takes the opposite flag: a page passing
            // skipUnbounce = true reaches the host with isUnbounce = false, and false becomes
            // true.
            host?.trackEvent(eventName, list, !skipUnbounce, isFirebase, isTrack, isAppMetrica)
        }
    }

    @JavascriptInterface
    fun sendAppsflyerEvent(eventName: String, eventParams: String?) {
        activity?.runOnUiThread {
            host?.sendAppsflyerEvent(eventName, eventParams)
        }
    }

    @JavascriptInterface
    fun sendMoengageEvent(eventName: String, eventParams: String?) {
        activity?.runOnUiThread {
            host?.sendMoengageEvent(eventName, eventParams)
        }
    }

    @JavascriptInterface
    fun trackUserProperty(propName: String, propValue: String) {
        activity?.runOnUiThread {
            host?.trackUserProperty(propName, propValue)
        }
    }

    @JavascriptInterface
    fun lockRotation(orientation: String) {
        // The orientation string is passed through unchanged and on the bridge thread, so any
        // handling on the main thread is left to the host.
        host?.lockRotation(orientation)
    }

    @JavascriptInterface
    fun getPhoneNumber(): String? {
        return host?.getPhoneNumber()
    }

    @JavascriptInterface
    fun getAppVersion() {
        activity?.runOnUiThread {
            // Despite the getter name, nothing is returned to the page; this only triggers the
            // host method on the main thread.
            host?.getAppVersion()
        }
    }

    @JavascriptInterface
    fun getToken() {
        activity?.runOnUiThread {
            // Calls the host's refreshToken on the main thread and discards the String it returns;
            // refreshToken below reaches the same host method directly and returns the value.
            host?.refreshToken()
        }
    }

    @JavascriptInterface
    fun getBnplBookName(): String {
        // Like getSessionValueByKey, this throws rather than returning null when host or its
        // result is null; getBnplBookId and isFeatureShown behave the same way.
        return host?.getBnplBookName()!!
    }

    @JavascriptInterface
    fun getBnplBookId(): String {
        return host?.getBnplBookId()!!
    }

    @JavascriptInterface
    fun openWhatsappWithMessage(phoneNumber: String, message: String) {
        host?.openWhatsappWithMessage(phoneNumber, message)
    }

    @JavascriptInterface
    fun refreshToken(): String? {
        // Unlike getToken, this runs on the bridge thread so the token can be returned
        // synchronously to the page.
        return host?.refreshToken()
    }

    @JavascriptInterface
    fun startLivelinessCheck(json: String?) {
        activity?.runOnUiThread {
            host?.startLivelinessCheck(json)
        }
    }

    @JavascriptInterface
    fun initializeLivelinessCheck(json: String?) {
        activity?.runOnUiThread {
            host?.initializeLivelinessCheck(json)
        }
    }

    @JavascriptInterface
    fun closeWebview() {
        activity?.runOnUiThread {
            host?.closeWebview()
        }
    }

    @JavascriptInterface
    fun redirectPaymentDetail(
        orderId: String,
        paymentType: String,
        redirectExternally: Boolean,
        message: String,
        enableKtpVideo: Boolean
    ) {
        activity?.runOnUiThread {
            host?.redirectPaymentDetail(
                orderId,
                paymentType,
                redirectExternally,
                message,
                enableKtpVideo
            )
        }
    }

    @JavascriptInterface
    fun addQrisBankAccount(bookId: String, addingFor: String, isFromMyAccounts: Boolean) {
        activity?.runOnUiThread {
            host?.addQrisBankAccount(bookId, addingFor, isFromMyAccounts)
        }
    }

    @JavascriptInterface
    fun selectQrisBankAccount(bookId: String) {
        activity?.runOnUiThread {
            host?.selectQrisBankAccount(bookId)
        }
    }

    @JavascriptInterface
    fun selectBankAccount(
        fetchOnlyBankAccountsList: Boolean,
        showOnlyRefundAppealBanks: Boolean
    ) {
        activity?.runOnUiThread {
            host?.selectBankAccount(fetchOnlyBankAccountsList, showOnlyRefundAppealBanks)
        }
    }

    @JavascriptInterface
    fun onQrisSubmit(result: String, bookId: String) {
        activity?.runOnUiThread {
            host?.onQrisSubmit(result, bookId)
        }
    }

    @JavascriptInterface
    fun copyToClipboard(text: String, toastText: String) {
        host?.copyToClipboard(text, toastText)
    }

    @JavascriptInterface
    fun getUserID() {
        // Returns nothing to the page; the host call is only triggered on the main thread, as in
        // getUserUUID.
        activity?.runOnUiThread {
            host?.getUserID()
        }
    }

    @JavascriptInterface
    fun getBookName(): String? {
        return host?.getBookName()
    }

    @JavascriptInterface
    fun getBWUserId(): String? {
        return host?.getBWUserId()
    }

    @JavascriptInterface
    fun getBWAppToken(): String? {
        return host?.getBWAppToken()
    }

    @JavascriptInterface
    fun getBWAppVersionName(): String? {
        return host?.getBWAppVersionName()
    }

    @JavascriptInterface
    fun getBWEntryPoint(): String? {
        return host?.getBWEntryPoint()
    }

    @JavascriptInterface
    fun openBWActivity(activity: String, parameter: String, title: String) {
        // Here the name activity refers to the String parameter, which shadows the field. Posting
        // through activity?.runOnUiThread inside this method would therefore not resolve to the
        // Activity.
        host?.openBWActivity(activity, parameter, title)
    }

    @JavascriptInterface
    fun fetchDeviceDetails(): String? {
        return host?.fetchDeviceDetails()
    }

    @JavascriptInterface
    fun startOtpVerification(phoneNumber: String, countryCode: String, useCase: String) {
        activity?.runOnUiThread {
            host?.startOtpVerification(phoneNumber, countryCode, useCase)
        }
    }

    @JavascriptInterface
    fun openBookUpdateWithUseCase(bookId: String, useCase: String) {
        host?.openBookUpdateWithUseCase(bookId, useCase)
    }

    @JavascriptInterface
    fun shareOnWhatsapp(phoneNumber: String, message: String, url: String) {
        activity?.runOnUiThread {
            host?.shareOnWhatsapp(phoneNumber, message, url)
        }
    }

    // The event arguments are checked but not forwarded to the host.
    @JavascriptInterface
    fun onTrackEvent(eventName: String, eventProp: String) {
        activity?.runOnUiThread {
            host?.onTrackEvent()
        }
    }

    @JavascriptInterface
    fun downloadFile(url: String, fileName: String) {
        activity?.runOnUiThread {
            host?.downloadFile(url, fileName)
        }
    }

    @JavascriptInterface
    fun shareWithOpenTray(title: String?, body: String?) {
        activity?.runOnUiThread {
            // The page supplies title first and body second, while the host takes the message
            // first, so the two are swapped here. Reordering either side would send the body as
            // the title.
            host?.shareWithOpenTray(body, title)
        }
    }

    @JavascriptInterface
    fun fetchRemoteConfig(key: String): String? {
        // Returned synchronously from the host on the bridge thread; a null host or a missing
        // value both give null to the page.
        return host?.fetchRemoteConfig(key)
    }

    @JavascriptInterface
    fun fetchLocationAndImage(imageType: String) {
        host?.fetchLocationAndImage(imageType)
    }

    @JavascriptInterface
    fun callIntent(mobileNumber: String?) {
        activity?.runOnUiThread {
            host?.callIntent(mobileNumber)
        }
    }

    @JavascriptInterface
    fun shareCaller() {
        host?.shareCaller()
    }

    @JavascriptInterface
    fun isFeatureShown(id: String): String {
        return host?.isFeatureShown(id)!!
    }

    @JavascriptInterface
    fun setFeatureShown(id: String) {
        activity?.runOnUiThread {
            // This is posted to the main thread while isFeatureShown reads directly, so a read
            // issued by the page right after this call can run before the host has handled the
            // update.
            host?.setFeatureShown(id)
        }
    }

    @JavascriptInterface
    fun openContactBook() {
        activity?.runOnUiThread {
            host?.openContactBook()
        }
    }

    @JavascriptInterface
    fun openGallery() {
        activity?.runOnUiThread {
            host?.openGallery()
        }
    }

    @JavascriptInterface
    fun getUserUUID() {
        activity?.runOnUiThread {
            host?.getUserUUID()
        }
    }

    @JavascriptInterface
    fun openCameraWithParams(file_name: String?, param_key: String?, param_value: String?) {
        activity?.runOnUiThread {
            host?.openCameraWithParams(file_name, param_key, param_value)
        }
    }

    @JavascriptInterface
    fun openCamera(file_name: String?) {
        activity?.runOnUiThread {
            host?.openCamera(file_name)
        }
    }

    @JavascriptInterface
    fun openVideoWithProps(
        input: String,
        isProceed: Boolean,
        ktpName: String,
        voiceInstructionText: String?
    ) {
        activity?.runOnUiThread {
            host?.openVideoWithProps(
                input,
                isProceed,
                ktpName,
                voiceInstructionText
            )
        }
    }

    @JavascriptInterface
    fun redirectToDedicatedLoanBook() {
        // Runs directly on the bridge thread, like the other actions that are not posted, so the
        // host decides whether to move to the main thread.
        host?.redirectToDedicatedLoanBook()
    }

    @JavascriptInterface
    fun getBookId(): String? {
        return host?.getBookId()
    }

    @JavascriptInterface
    fun startPhysicalVisit() {
        activity?.runOnUiThread {
            host?.startPhysicalVisit()
        }
    }

    @JavascriptInterface
    fun openVideo(input: String, isProceed: Boolean, ktpName: String) {
        activity?.runOnUiThread {
            host?.openVideo(input, isProceed, ktpName)
        }
    }

    @JavascriptInterface
    fun getAppealBankAccount() {
        // The host returns a String here, but this method drops it, so the page gets no value
        // back.
        host?.getAppealBankAccount()
    }

    @JavascriptInterface
    fun openBookUpdate(bookId: String) {
        host?.openBookUpdate(bookId)
    }

    @JavascriptInterface
    fun launchActivityForResult(requestType: String) {
        activity?.runOnUiThread {
            // The requestType string is forwarded unchanged on the main thread, the thread on
            // which activity-starting host code is called in this path.
            host?.launchActivityForResult(requestType)
        }
    }

    @JavascriptInterface
    fun fetchAddress() {
        host?.fetchAddress()
    }

    @JavascriptInterface
    fun openWebview(url: String?) {
        activity?.runOnUiThread {
            host?.openWebview(url)
        }
    }

    @JavascriptInterface
    fun redirectToPaymentDetail(orderId: String, paymentType: String, redirectExternally: Boolean) {
        activity?.runOnUiThread {
            // Takes the same first three arguments as redirectPaymentDetail, but has no message or
            // KTP video flag.
            host?.redirectToPaymentDetail(orderId, paymentType, redirectExternally)
        }
    }

    /**
     * Receives every call the bridge makes. Implementations are invoked on the main thread for
     * posted calls and on the bridge thread for direct ones, so a direct method cannot assume
     * main-thread access. Most parameters are nullable even where the bridge only passes non-null
     * values.
     */
    interface BridgeHost {
        fun onTimerFinish()
        fun onSuccess(title: String?)
        fun onSuccessWithMessage(title: String?, message: String?)
        fun showError(isFatalError: Boolean, message: String?)
        fun openImagePDFPicker()
        fun openRefundBank()
        fun onTokokoEvent(eventName: String?, eventJson: String?)
        fun openKeyboard()
        fun hideKeyboard()
        fun setTitle(title: String?)
        fun getAppVersionCode(): String?
        fun getSessionValueByKey(id: String): String?
        fun getSharedPrefValue(id: String, type: String): String?
        fun handleBackPressed()
        fun openCameraWithProps(data: String?, url: String?)
        fun openCustomTab(url: String)
        fun openBottomSheet(screenName: String, number: Int)
        fun isSaldoActivated(): String?
        fun openHelpDialog()
        /**
         * isUnbounce arrives already negated from the bridge's skipUnbounce, so true here means
         * the page did not ask to skip.
         */
        fun trackEvent(
            event: String?,
            number1: String?,
            isUnbounce: Boolean,
            isFirebase: Boolean,
            isTrack: Boolean,
            isAppMetrica: Boolean
        )
        fun sendAppsflyerEvent(eventName: String?, eventParams: String?)
        fun sendMoengageEvent(eventName: String?, eventParams: String?)
        fun trackUserProperty(key: String?, value: String?)
        fun lockRotation(rotation: String)
        fun getPhoneNumber(): String?
        fun getAppVersion()
        /**
         * Reached from two paths, getToken on the main thread and refreshToken on the bridge
         * thread, so an implementation may be called on either.
         */
        fun refreshToken(): String?
        fun getBnplBookName(): String?
        fun getBnplBookId(): String?
        fun openWhatsappWithMessage(phoneNumber: String, message: String)
        fun startLivelinessCheck(key: String?)
        fun initializeLivelinessCheck(url: String?)
        fun closeWebview()
        fun redirectPaymentDetail(
            orderId: String?,
            paymentType: String?,
            redirectExternally: Boolean,
            message: String?,
            enableKtpVideo: Boolean
        )
        fun addQrisBankAccount(bookId: String?, addingFor: String?, isFromMyAccounts: Boolean)
        fun selectQrisBankAccount(bookId: String?)
        fun selectBankAccount(
            fetchOnlyBankAccountsList: Boolean,
            showOnlyRefundAppealBanks: Boolean
        )

        fun onQrisSubmit(result: String?, bookId: String?)
        fun copyToClipboard(text: String, toastText: String)
        fun getUserID()
        fun getBookName(): String?
        fun getBWUserId(): String?
        fun getBWAppToken(): String?
        fun getBWAppVersionName(): String?
        fun getBWEntryPoint(): String?
        fun openBWActivity(
            activity: String,
            parameter: String,
            title: String
        )

        fun fetchDeviceDetails(): String?
        fun startOtpVerification(phoneNumber: String?, countryCode: String?, useCase: String?)
        fun openBookUpdateWithUseCase(bookId: String, useCase: String)
        fun shareOnWhatsapp(phoneNumber: String?, message: String?, url: String?)

        fun onTrackEvent()
        fun onWebEvent(name: String?, value: String?)
        fun downloadFile(url: String, fileName: String)
        /**
         * msg is the body text the page sent as its second argument.
         */
        fun shareWithOpenTray(msg: String?, title: String?)
        fun fetchRemoteConfig(key: String): String?
        fun fetchLocationAndImage(imageType: String)
        fun callIntent(phoneNumber: String?)
        fun shareCaller()
        /**
         * Nullable by signature, but the bridge applies !! to this result, so returning null
         * throws on the bridge thread.
         */
        fun isFeatureShown(id: String): String?
        fun setFeatureShown(id: String?)
        fun openContactBook()
        fun openGallery()
        fun getUserUUID()

        fun openCameraWithParams(file_name: String?, param_key: String?, param_value: String?)
        fun openCamera(file_name: String?)
        fun openVideoWithProps(
            input: String?,
            isProceed: Boolean,
            ktpName: String?,
            voiceInstructionText: String?
        )

        fun redirectToDedicatedLoanBook()
        fun getBookId(): String?
        fun startPhysicalVisit()
        fun openVideo(input: String?, isProceed: Boolean, ktpName: String?)
        fun getAppealBankAccount(): String?
        fun openBookUpdate(bookId: String)
        fun launchActivityForResult(requestType: String?)
        fun fetchAddress()
        fun openWebview(url: String?)
        fun redirectToPaymentDetail(orderId: String?, paymentType: String?, redirectExternally: Boolean)
    }
}
