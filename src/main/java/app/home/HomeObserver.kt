/*
 * Routes LiveData emissions to the home screen, with the integer type fixed at construction
 * choosing which branch of onChanged handles the value. Each branch casts the untyped value to
 * what its stream emits. It then updates the fragment's view binding, writes flags and data into
 * the session view model, or starts loads on the home view model. Some branches register more
 * observers of this same class: type 5 adds a type-14 observer and the fallback branch adds a
 * type-12 observer, so the order of emissions decides which observers exist. Several dialogs are
 * shown only once, guarded by boolean keys in the session view model that are set after showing.
 */
package app.home

import app.analytics.AnalyticsTracker2
import android.app.Dialog
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.seller.BankAccountsItem
import app.seller.CheckBankAccountRequestBody
import cache.LocalCache
import app.ui.items.CarouselAdapter
import com.auth0.android.jwt.JWT
import com.github.razir.progressbutton.hideProgress
import com.tokoko.and.R
import com.seldeno.android.DukaanApp
import com.seldeno.android.managers.AddressLocalModel
import com.seldeno.android.models.CarousalData
import com.seldeno.android.models.CreateStoreExperimentModel
import com.seldeno.android.models.StoreModel
import com.seldeno.android.ui.SplashScreen
import com.seldeno.android.ui.account.BannerTemplate
import com.seldeno.android.ui.account.PaymentAmountStoreResponse
import com.seldeno.android.ui.home.HomeFragment
import com.seldeno.android.ui.home.HomeHeaderView
import com.seldeno.android.ui.invoice.model.JanusKycStatusResponse
import com.seldeno.android.ui.kyc.KycKybWebViewLandingActivity
import com.seldeno.android.utils.formatRupiah
import com.seldeno.android.utils.formatRupiahWithDefaults
import com.seldeno.android.utils.getScreenWidth
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.setupPager
import com.seldeno.android.utils.show
import app.storelink.DialogDismissListener
import kotlinx.coroutines.launch
import kycdialogs.KycKybDialogPendingLunch
import kycdialogs.KycKybDialogVerifiedLunch
import org.json.JSONException
import storage.LocalStorage
import app.click.ActionClickListener

/**
 * One instance serves one observed stream, and type picks the branch. Values 0 to 15 have their
 * own branches; any other value falls into the final else branch, which expects a non-null
 * Boolean.
 */
class HomeObserver(val fragment: HomeFragment, val type: Int) : Observer<Any?> {

    /**
     * Each branch casts value to the type its stream must emit. Pairing a type with a stream of
     * another element type throws ClassCastException at that cast.
     */
    override fun onChanged(value: Any?) {

        when (type) {
            0 -> {
                val visible = value as Boolean
                if (visible) {
                    fragment.binding?.indicatorView?.visibility = View.VISIBLE
                } else {
                    // INVISIBLE rather than GONE keeps the indicator's space in the layout, so the
                    // views around it do not move when it toggles.
                    fragment.binding?.indicatorView?.visibility = View.INVISIBLE
                }
            }

            1 -> {
                val model = value as StoreModel?

                try {
                    // When no user id is stored yet, it is recovered from the access token's
                    // auth_user_id claim and written back under userIdKey.
                    val userId = fragment.sessionViewModel?.getUserId()
                    if (userId.isNullOrEmpty()) {
                        val session = fragment.sessionViewModel
                        // A null token fails at the non-null assertion and a malformed token fails
                        // inside the JWT constructor. Both exceptions land in the catch below.
                        fragment.jwtDecoder = if (session != null) JWT(session.getAccessToken()!!) else null
                        val authUserId = fragment.jwtDecoder?.getClaim("auth_user_id")?.asString()
                        if (authUserId != null) {
                            fragment.sessionViewModel?.let { it.put(it.userIdKey, authUserId) }
                        }
                    }
                } catch (e: Exception) {
                    // the stored token could not be decoded, so the session is cleared
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("Failed to decode the auth token")
                    // Resets the session in steps: auth token, saved store, cache, address
                    // (replaced with an empty AddressLocalModel) and local storage. It then emits
                    // true on logoutEvent.
                    val homeViewModel = fragment.homeViewModel
                    val session = homeViewModel.sessionViewModel
                    session.put(session.authTokenKey, null)
                    homeViewModel.sessionViewModel.saveStore(null)
                    LocalCache.clear()
                    homeViewModel.sessionViewModel.saveAddress(AddressLocalModel())
                    // LocalStorage is created with the application context if no instance exists
                    // yet, so that clear() below always has an instance to act on.
                    if (LocalStorage.instance == null) {
                        LocalStorage.instance = LocalStorage(DukaanApp.context)
                    }
                    LocalStorage.instance?.clear()
                    homeViewModel.logoutEvent.value = true
                }

                if (model != null) {
                    val storeUserId = model.userId
                    // Reassigns the store to the session user when the store has no user id or a
                    // different one. This runs after the token step above, so it can use an id
                    // that was just recovered from the token.
                    if (storeUserId.isNullOrEmpty() || model.userId != fragment.sessionViewModel?.getUserId()) {
                        val userId = fragment.sessionViewModel.getUserId()
                        fragment.homeViewModel.updateStoreUser(model.storeId, userId)
                    }
                }

                // Only the store name is filled in; a null model gives an empty name.
                val headerData = HomeHeaderView.HeaderDataModel("", model?.storeName ?: "", "")
                fragment.binding?.homeHeader?.setHeaderView(headerData)

                val homeViewModel = fragment.homeViewModel
                // Details are fetched with the store id saved in the session, not with the emitted
                // model's id.
                homeViewModel.sessionViewModel.getStoreModel()?.storeId?.let {
                    homeViewModel.fetchStoreDetails(it)
                }

                // A non-blank newStoreLink takes priority. For example, newStoreLink null and
                // storeLink "abc" shows base_domain followed by "abc".
                fragment.binding?.tvStoreLink?.text =
                    if (model?.newStoreLink.isNullOrBlank()) {
                        fragment.requireContext().resources.getString(R.string.base_domain) + model?.storeLink.orEmpty()
                    } else {
                        fragment.requireContext().resources.getString(R.string.base_domain) + model?.newStoreLink

                    }

                // pendingText always takes storeLink, even when the displayed link above used
                // newStoreLink.
                fragment.pendingText = model?.storeLink.orEmpty()
                val productViews = model?.productViews ?: 0
                fragment.binding?.tvProductViews?.text = "$productViews"
                // Each emission replaces the share listener with one that holds the latest model.
                fragment.binding?.shareStoreLayout?.setOnClickListener(ActionClickListener(model, fragment))

                // isReady makes the pending homeAction run only on the first store emission that
                // reaches here; later emissions skip it.
                if (fragment.isReady == false) {
                    fragment.isReady = true

                    fragment.homeAction?.let {
                        if (it == "store_share") {
                            // performClick runs the listener set just above, so this must stay
                            // after that assignment.
                            fragment.binding?.shareStoreLayout?.performClick()
                        }
                    }

                }
            }
            2 -> {
                //Carousal list
                val list = value as List<CarousalData>?
                if (!list.isNullOrEmpty()) {
                    fragment.binding?.carouselContainer?.show()
                    val activity = fragment.requireActivity()
                    val screenWidth = getScreenWidth(activity)
                    // Supplier stores keep every enabled banner. Other stores also drop banners
                    // whose templateId matches SUPPLIER, ignoring case. If the session has no
                    // saved store, finalList stays empty while the container is still shown.
                    val finalList = ArrayList<CarousalData>()
                    //hide supplier carousal
                    fragment.sessionViewModel.getStoreModel()?.let { model ->
                        if (model.businessCategory?.contains("Supplier") == true) {
                            list.filter {
                                it.enable
                            }.forEach {
                                finalList.add(it)

                            }

                        } else {
                            list.filter {
                                it.enable && !it.templateId.equals(
                                    BannerTemplate.SUPPLIER.name,
                                    ignoreCase = true
                                )

                            }.forEach {
                                finalList.add(it)

                            }
                        }

                    }
                    fragment.binding?.carouselPager?.let {
                        it.adapter = CarouselAdapter(
                            fragment.requireActivity(),
                            finalList,
                            fragment
                        )
                    }
                    val pageMargin =
                        fragment.resources.getDimensionPixelOffset(R.dimen.pageMargin)
                    val pageOffset =
                        fragment.resources.getDimensionPixelOffset(R.dimen.pageOffset)
                    fragment.binding?.carouselPager?.setupPager(pageMargin, pageOffset)
                    fragment.binding?.carouselPager?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                    // The height keeps a 140:300 ratio to the screen width. For example, a 1080 px
                    // width gives 1080 * 140 / 300 = 504 px.
                    fragment.binding?.carouselPager?.layoutParams?.height = (screenWidth * 140f / 300).toInt()
                    // The layout params were changed in place, so a new layout pass is requested
                    // to apply the new size.
                    fragment.binding?.carouselPager?.requestLayout()
                    fragment.binding?.let { binding ->
                        binding.carouselPager?.let {
                            // The indicator is attached after the adapter is set, so it binds to
                            // the pager's current pages.
                            binding.carouselIndicator?.setViewPager2(it)
                        }
                    }
                } else {
                    fragment.binding?.carouselContainer?.gone()
                }

            }

            3 -> {
                //withdrawable amount
                val paymentModel = value as PaymentAmountStoreResponse?
                if (paymentModel != null) fragment.binding?.tvBalance?.hideProgress(
                    "Saldo Saya: ${formatRupiah(paymentModel.withdrawableAmount, true)}"
                )
            }

            4 -> {
                // A null balance shows "0" instead of a formatted amount.
                val balance = value as Long?

                val binding = fragment.binding

                binding?.tvPendingBalance?.let {
                    it.text =
                        balance?.let { amount -> formatRupiahWithDefaults(amount, false) }
                            ?: "0"
                }
            }

            5 -> {
                // The emitted value is unused. Each call registers another type-14 observer on
                // pendingsl, tied to the view lifecycle owner so it is removed when the fragment
                // view is destroyed.
                fragment.homeViewModel.pendingsl.observe(fragment.viewLifecycleOwner, HomeObserver(fragment, 14))
            }

            6 -> {
                // Only an explicit true logs out. Preferences are cleared, the splash screen is
                // started, and the current activity is finished, so back navigation does not
                // return to it.
                val shouldLogout = value as Boolean?
                if (shouldLogout == true) {
                    fragment.storeViewModel.preferences.clear()
                    val intent = Intent(fragment.requireContext(), SplashScreen::class.java)
                    fragment.startActivity(intent)
                    fragment.requireActivity().finish()

                }

            }

            7 -> {
                val booking = value as Long?


                val binding = fragment.binding

                // A null booking count shows "0".
                binding?.tvOrderCount?.text = (booking ?: 0L).toString()

            }

            8 -> {
                val model = value as CreateStoreExperimentModel?
                fragment.sessionViewModel.saveStoreExperiment(model)
                // The questions dialog needs a non-null model with both answers blank and
                // keyStoreQuestionsShown not yet true. This branch does not set that key itself.
                if (model != null
                    && model.gender.isNullOrBlank()
                    && model.firstTimeOnline.isNullOrBlank()
                    && !fragment.homeViewModel.sessionViewModel.getBoolean(fragment.homeViewModel.sessionViewModel.keyStoreQuestionsShown, false)) {
                    fragment.context?.let {
                        val dialog = Dialog(it)
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        dialog.setContentView(R.layout.dialog_rounded_questions_layout)
                        // The dialog is not cancelable, so it closes only through the listeners
                        // wired below.
                        dialog.setCancelable(false)

                        val radioGroup1 = dialog.findViewById<RadioGroup>(R.id.radioGroupGender)
                        // The trailing integers (0 and 1 for the radio groups, 0 and 1 for submit
                        // and skip) select behaviour inside those listener classes.
                        radioGroup1.setOnCheckedChangeListener(DialogRadioChangeListener(dialog, fragment, 0))

                        val radioGroup = dialog.findViewById<RadioGroup>(R.id.radioGroupType)
                        radioGroup.setOnCheckedChangeListener(DialogRadioChangeListener(dialog, fragment, 1))

                        val submitButton = dialog.findViewById<AppCompatTextView>(R.id.submitBtn)
                        submitButton.setOnClickListener(HomeDialogClickListener(fragment, dialog, 0))

                        val skipButton = dialog.findViewById<AppCompatTextView>(R.id.skipBtn)
                        skipButton.setOnClickListener(HomeDialogClickListener(fragment, dialog, 1))

                        dialog.show()
                    }
                }
            }

            9 -> {

                // All four KYC rows are hidden first so that no row from an earlier emission
                // remains. A null response or an unmatched status leaves the status container
                // shown with no row visible.
                fragment.binding?.llKycPending?.gone()
                fragment.binding?.llKycRejected?.gone()
                fragment.binding?.llKycPendingVerification?.gone()
                fragment.binding?.llKYCActivated?.gone()
                fragment.binding?.llKycStatus?.show()
                val kycResponse = value as JanusKycStatusResponse?
                if (kycResponse != null) {
                    val status = kycResponse.basicKyc?.status
                    // Statuses are matched as exact, case-sensitive strings against the enum
                    // constants' toString output.
                    if (status == KycKybWebViewLandingActivity.KycStatus.PENDING.toString()) {

                        // The pending dialog is shown once; its flag is written right after show.
                        if (!fragment.sessionViewModel.getBoolean(fragment.sessionViewModel.keyKycPendingDialogShown, false))
                            KycKybDialogPendingLunch(fragment.activity as AppCompatActivity, true, false).apply {
                                show()
                                setCanceledOnTouchOutside(true)
                                fragment.sessionViewModel.put(fragment.sessionViewModel.keyKycPendingDialogShown, true)
                            }


                        fragment.binding?.llKycPending?.show()
                    } else if (status == KycKybWebViewLandingActivity.KycStatus.PENDING_VERIFICATION.toString()) {
                        fragment.binding?.llKycPendingVerification?.show()
                    } else if (status == KycKybWebViewLandingActivity.KycStatus.VERIFIED.toString()) {
                        // The verified state is saved before any UI changes, and the whole status
                        // container is hidden at the end of this case.
                        fragment.sessionViewModel.setKycVerified(true)

                        fragment.binding?.llKYCActivated?.show()

                        // The verified dialog is shown once, guarded by its own flag in the same
                        // way as the pending dialog.
                        if (!fragment.sessionViewModel.getBoolean(fragment.sessionViewModel.keyKycVerifiedDialogShown, false))
                            KycKybDialogVerifiedLunch(fragment.activity as AppCompatActivity).apply {
                                show()
                                setCanceledOnTouchOutside(true)
                                fragment.sessionViewModel.put(fragment.sessionViewModel.keyKycVerifiedDialogShown, true)
                            }


                        fragment.binding?.llKycStatus?.gone()
                    } else if (status == KycKybWebViewLandingActivity.KycStatus.REJECTED.toString()) {
                        fragment.binding?.llKycRejected?.show()
                    }

                }

            }

            10 -> {
                val model = value as StoreModel?
                if (model != null) {
                    // Null bank codes or account numbers become empty strings. A store with no
                    // banks still sends a request with an empty list.
                    val accounts = if (model.banks.isNotEmpty()) {
                        model.banks.map {
                            BankAccountsItem(it.bankCode ?: "", it.bankAccountNumber ?: "")
                        }
                    } else {
                        emptyList()
                    }
                    fragment.homeViewModel.launchBankDetails(CheckBankAccountRequestBody(accounts))
                }
            }

            11 -> {
                val b = value as Boolean
                // The blocked flag is saved first. The header warning icons are then updated from
                // it together with the KYC state.
                fragment.sessionViewModel.put(fragment.sessionViewModel.bankAccountBlockedKey, b)
                fragment.binding?.homeHeader?.updateWarningIcons(b, fragment.sessionViewModel.isKycDone())
            }
            12 -> {

                // A null count shows "0", as in the booking branch.
                val intData = value as Int?

                if (intData != null) {
                    val intValue = intData

                    fragment.binding?.tvRequestCount?.text = "$intValue"
                } else {
                    fragment.binding?.tvRequestCount?.let {

                        it.text = "0"
                    }
                }

            }

            13 -> {
                val settings = value as Long?

                // shown only when there are no inventory settings yet and the dialog was not shown before
                if (settings == null && !fragment.sessionViewModel.getBoolean(fragment.sessionViewModel.keyInventoryDialogShown, false)) {
                    fragment.context?.let {
                        val dialog = Dialog(it)
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        dialog.setContentView(R.layout.inventory_homepage_dialog)
                        dialog.setCancelable(false)
                        // The dialog is shown before its buttons are wired. This works because
                        // setContentView has already created the views that findViewById returns.
                        dialog.show()

                        val laterButton: AppCompatTextView =
                            dialog.findViewById(R.id.tvLater)
                        // Codes 4 and 5 choose the later and activate actions inside
                        // HomeDialogClickListener.
                        laterButton.setOnClickListener(HomeDialogClickListener(fragment, dialog, 4))

                        val activateButton: AppCompatTextView =
                            dialog.findViewById(R.id.tvActivateFeature)
                        activateButton.setOnClickListener(HomeDialogClickListener(fragment, dialog, 5))
                    }
                    // The shown flag is set even when context was null and no dialog appeared, so
                    // the prompt is not tried again.
                    fragment.sessionViewModel.put(fragment.sessionViewModel.keyInventoryDialogShown, true)
                }
            }

            14 -> {
                // The emitted value is ignored. The branch builds user profile properties from the
                // device ANDROID_ID and the terms-of-payment state.
                val properties = AnalyticsTracker2.EventParams()
                val context = AnalyticsTracker2.context
                properties.put(
                    "android_id", Settings.Secure.getString(
                        context?.contentResolver,
                        Settings.Secure.ANDROID_ID
                    )
                )

                val session = AnalyticsTracker2.storeManager
                // is_top_enabled is "inactive" when terms of payment are off. It is "yes" when
                // they are on and the stored KYB status equals "VERIFIED", and "no" otherwise,
                // including when storeManager is null.
                if (session != null && !session.isTermsOfPaymentActive()) {
                    properties.put("is_top_enabled", "inactive")
                } else if (session != null && session.isTermsOfPaymentActive()) {
                    properties.put("is_top_enabled", if (session.getString(session.kybStatusKey, null) == "VERIFIED") "yes" else "no")
                } else {
                    properties.put("is_top_enabled", "no")
                }

                // Nothing is pushed when clevertap is null.
                AnalyticsTracker2.clevertap?.pushProfile(properties.params)

            }

            15 -> {
                val showDialog = value as Boolean
                // The top banner needs a false value and keyTopDialogShown not yet set. At least
                // one of the KYC pending or verified dialogs must also have been shown before.
                if (!showDialog
                    && !fragment.sessionViewModel.getBoolean(fragment.sessionViewModel.keyTopDialogShown, false)
                    && (fragment.sessionViewModel.getBoolean(fragment.sessionViewModel.keyKycPendingDialogShown, false)
                            || fragment.sessionViewModel.getBoolean(fragment.sessionViewModel.keyKycVerifiedDialogShown, false))
                ) {

                    // Uses the system display metrics, so the size is based on the whole screen
                    // rather than the fragment.
                    val width = Resources.getSystem().displayMetrics.widthPixels
                    val height = Resources.getSystem().displayMetrics.heightPixels

                    fragment.context?.let {
                        val dialog = Dialog(it, R.style.dialogStyleCentre)
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        dialog.setContentView(R.layout.top_homepage_dialog_banner)
                        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        // The dialog takes 90% of each dimension. For example, a 1080 x 2340
                        // screen gives 972 x 2106.
                        dialog.window?.setLayout((width * 0.9).toInt(), (height * 0.9).toInt())
                        dialog.setCancelable(false)
                        dialog.show()

                        val activateButton: AppCompatTextView =
                            dialog.findViewById(R.id.tvActivateTop)
                        activateButton.setOnClickListener(HomeDialogClickListener(fragment, dialog, 3))

                        val closeButton: AppCompatImageView =
                            dialog.findViewById(R.id.ivCloseTopBanner)
                        // The close button dismisses through DialogDismissListener with code 5,
                        // while activate goes through HomeDialogClickListener code 3.
                        closeButton.setOnClickListener(DialogDismissListener(dialog, 5))
                    }

                    // A JSONException while filling the properties is only logged, and the event
                    // is still sent with whatever properties were added.
                    val properties = AnalyticsTracker2.EventParams()
                    try {
                        properties.put("entry_point", "pop_up")
                        properties.put("is_first_time_activation", "yes")
                    } catch (e: JSONException) {
                        timber.log.Timber.e(e)
                    }
                    AnalyticsTracker2.instance.logEvent("top_manage_settings_clicked", properties)

                    // As with the inventory dialog, the flag is set even if no context was
                    // available to show the banner.
                    fragment.sessionViewModel.put(fragment.sessionViewModel.keyTopDialogShown, true)
                }
            }
            else -> {
                // Shimmer and content swap happen for any value. The value must be non-null
                // because of the non-null assertion below.
                val showContent = value as Boolean?
                fragment.binding?.shimmerLayout?.gone()
                fragment.binding?.contentLayout?.show()
                if (showContent!!) {
                    // When keyHideStoreContent is true, the store sections keep whatever
                    // visibility they already had.
                    if (!fragment.homeViewModel.sessionViewModel.getBoolean(fragment.homeViewModel.sessionViewModel.keyHideStoreContent, false)) {
                        // loadStore runs in the view model's coroutine scope, which is cancelled
                        // only when the view model is cleared, not when the fragment view is
                        // destroyed.
                        fragment.homeViewModel.viewModelScope.launch {
                            fragment.loadStore()
                        }

                        fragment.binding?.homeHeader?.show()
                        fragment.binding?.storeCard?.show()
                        fragment.binding?.tvRequestCount?.show()
                        fragment.binding?.tvStoreInfo?.show()
                        fragment.binding?.statsLayout?.show()
                        // The header reads homeStoreV's current value right away and does not wait
                        // for the load launched above.
                        val headerData =
                            HomeHeaderView.HeaderDataModel("", fragment.homeViewModel.homeStoreV.value?.storeName ?: "", "")
                        fragment.binding?.homeHeader?.setHeaderView(headerData)
                        fragment.binding?.homeHeader?.updateWarningIcons(fragment.sessionViewModel.isBankAccountBlocked(), fragment.sessionViewModel.isKycDone())

                        fragment.binding?.tvStoreLink?.text =
                            if (fragment.homeViewModel.homeStoreV.value?.newStoreLink.isNullOrBlank()) {
                                fragment.requireContext().resources.getString(R.string.base_domain) + fragment.homeViewModel.homeStoreV.value?.storeLink.orEmpty()
                            } else {
                                fragment.requireContext().resources.getString(R.string.base_domain) + fragment.homeViewModel.homeStoreV.value?.newStoreLink

                            }

                        // Registers a type-12 observer, so request counts update tvRequestCount
                        // through the branch above.
                        fragment.homeViewModel.storeRequestCountResponse.observe(fragment.viewLifecycleOwner, HomeObserver(fragment, 12))
                        val productViews = fragment.homeViewModel.homeStoreV.value?.productViews ?: 0
                        fragment.binding?.tvProductViews?.text = "$productViews"

                        // Here sharing goes through HomeClickListener code 14, not the
                        // ActionClickListener used in the store branch.
                        fragment.binding?.shareStoreLayout?.setOnClickListener(HomeClickListener(fragment, 14))
                    }
                }

            }

        }

    }


}
