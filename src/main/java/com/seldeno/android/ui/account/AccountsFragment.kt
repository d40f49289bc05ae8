/*
 * Builds the account tab. It inflates a view binding, wires menu rows and the warning icon to
 * click listeners, and watches the view model's live data through observers tied to the view
 * lifecycle. Flags kept in the injected store session decide which rows and badges show, and
 * whether the bank-block dialog has already been shown. onResume asks the view model to refresh
 * KYC, inventory, bank status and payment amount, then swaps the shimmer placeholder for the
 * scrolling content. Taps reach onClick and onToggle as string tags and reach onItemClick as
 * banners, and logout wipes stored session state before restarting at the splash screen.
 */
package com.seldeno.android.ui.account

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment

import com.google.gson.Gson
import com.seldeno.android.DukaanApp
import com.seldeno.android.managers.AddressLocalModel
import com.seldeno.android.models.CarousalData
import com.seldeno.android.ui.SplashScreen
import com.seldeno.android.ui.store.StoreTimingsActivity
import com.seldeno.android.ui.term_payment.TermsOfPaymentLandingActivity
import com.seldeno.android.utils.dpToPx
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.loadImageWithPlaceholder
import com.seldeno.android.utils.openChat
import com.seldeno.android.utils.openUrl
import com.seldeno.android.utils.openWebPage
import com.seldeno.android.utils.show

import com.tokoko.and.R

import account.AccountObserver
import account.AccountOptionClickListener
import account.AccountSubMenuView
import account.AccountsViewModel
import account.DialogClickListener
import account.UpdateStockBottomSheet
import account.DialogFactory

import app.analytics.AnalyticsTracker2

import app.ui.items.CarouselAdapter

import cache.LocalCache

import databinding.FragmentAccountBinding

import app.storelink.DialogDismissListener

import app.home.HomeView

import logging.Logger

import observers.BannerObserver

import org.json.JSONException

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import app.callbacks.AppSessionManager
import app.callbacks.StoreSession

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip

/**
 * Serves as listener both for the sub-menu rows (onClick, onToggle) and for the banner carousel
 * (onItemClick). The binding field is non-null only between onCreateView and onDestroyView, so
 * every view access goes through a safe call.
 */
class AccountsFragment : Fragment(), AccountSubMenuView.Listener,
    CarouselAdapter.OnItemClickListener {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Injected lazily by Koin on first access; the fragment both reads and writes its persistent
     * flags, such as the one-shot dialog and reload keys.
     */
    val accountPrefs: StoreSession by inject()
    /**
     * Scoped to this fragment by Koin, so it outlives each view instance; that is why every
     * observer below is bound to viewLifecycleOwner rather than to the fragment.
     */
    val viewModel: AccountsViewModel by viewModel()
    /**
     * JvmField exposes binding to Java callers as a plain public field without a getter or setter.
     */
    @JvmField
    var binding: FragmentAccountBinding? = null
    var listener : HomeView?=null
    /**
     * Starts at 10.0 and is replaced only by the value the stock bottom sheet reports in
     * showDistanceDialog.
     */
    var distance = 10.0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AnalyticsTracker2.instance.logSimpleEvent("go_to_account_tab")
        // The unchecked cast throws ClassCastException unless the host activity implements
        // HomeView, so this fragment can only be attached to such a host.
        listener = context as HomeView
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val accountBinding = FragmentAccountBinding.inflate(inflater, container, false)
        binding = accountBinding
        return accountBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.let {
            AccountSubMenuView(it)
        }
        // Each call starts a banner load and registers another observer with its own fresh list,
        // so this and onActivityResult each add one.
        observeBanners()


        arguments?.let {
            it["account_specific_config"]?.toString()
        }


        binding?.editAccountButton?.setOnClickListener(AccountOptionClickListener(this, 0))


        // On view creation the dialog appears only if the account counts as blocked, the shown
        // flag is still false and the stored blocked key is true. Setting the shown flag
        // afterwards makes every later view creation skip it.
        if (accountPrefs.isBankAccountBlocked() && !accountPrefs.getBoolean(
                accountPrefs.bankAccountBlockShownKey,
                false
            )
        ) {
            val isBlocked = accountPrefs.getBoolean(accountPrefs.bankAccountBlockedKey, false)
            if (isBlocked) {
                showBankAccountBlockDialog()
                accountPrefs.put(accountPrefs.bankAccountBlockShownKey, true)
            }
        }

        // The warning icon's visibility is recomputed on each view creation, independent of
        // whether the dialog was shown.
        if (accountPrefs.isBankAccountBlocked())
            binding?.ivBankAccountWarning?.show()
        else
            binding?.ivBankAccountWarning?.gone()
        // Digital-only stores lose the delivery, orders and promo rows; nothing in this class
        // makes them visible again.
        if (accountPrefs.isDigitalOnly()) {
            binding?.deliveryOption?.gone()
            binding?.orders?.gone()
            binding?.promosiOption?.gone()
        }
        binding?.ivBankAccountWarning?.setOnClickListener(AccountOptionClickListener(this, 9))

        // A one-shot flag: the digital products reload once, then the flag is cleared so the next
        // view creation does not repeat it.
        if (accountPrefs.getBoolean(accountPrefs.shouldReloadAccountKey, false)) {
            reloadAccount()
            accountPrefs.setShouldReloadAccount(false)
        }

        // The bank check of each resume: a blocked account shows its warning, and its dialog once.
        viewModel.refreshing.observe(viewLifecycleOwner) { blocked ->
            if (blocked != true) return@observe
            binding?.ivBankAccountWarning?.show()
            // Shares the shown flag with the check above, so whichever path runs first shows the
            // dialog and the other then skips it.
            if (!accountPrefs.getBoolean(accountPrefs.bankAccountBlockShownKey, false)) {
                showBankAccountBlockDialog()
                accountPrefs.put(accountPrefs.bankAccountBlockShownKey, true)
            }
        }

        viewModel.products.observe(viewLifecycleOwner, AccountObserver(this, 2))

        viewModel.loading.observe(viewLifecycleOwner, AccountObserver(this, 3))

        // Filled from the stored store model; onActivityResult refreshes it together with the
        // store name.
        binding?.storeOwnerInfo?.text = accountPrefs.getStoreModel()?.phone

        binding?.deliveryOption?.setOnClickListener(AccountOptionClickListener(this, 11))

        viewModel.inventoryStatus.observe(viewLifecycleOwner, AccountObserver(this, 0))

        viewModel.result.observe(viewLifecycleOwner, AccountObserver(this, 5))

        viewModel.kycStatus.observe(viewLifecycleOwner, AccountObserver(this, 1))

        viewModel.inventoryError.observe(viewLifecycleOwner, AccountObserver(this, 7))


        binding?.tokokoHelpOption?.setOnClickListener(AccountOptionClickListener(this, 12))

        // Each tag given here must match a branch in onClick to do anything; a tag with no branch
        // there is silently ignored.
        binding?.otherOption?.setOptions(
            listOf(
                "redirect_to_garlazo",
                "share_app",
                "rate_app",
                "follow_instagram"
            ),
            this
        )

        // The 10dp dot badge with padding removed stays visible while the seen flag is false; this
        // class never sets that flag.
        if (!accountPrefs.getBoolean(accountPrefs.keyboardBadgeSeenKey, false)) {
            binding?.keyboardOption?.let {
                it.badgeView.setPadding(0, 0, 0, 0)
                it.badgeView.setHeight(dpToPx(10))
                it.badgeView.setWidth(dpToPx(10))
                it.badgeView.show()
            }
        }

        binding?.keyboardOption?.setOnClickListener(AccountOptionClickListener(this, 1))
        binding?.webOption?.setOnClickListener(AccountOptionClickListener(this, 2))
        binding?.logout?.setOnClickListener(AccountOptionClickListener(this, 3))
        // A fixed string, not read from the package info.
        binding?.buildVersion?.text = "ShopApp v1.4.3"


        binding?.products?.setOnClickListener(AccountOptionClickListener(this, 4))

        binding?.orders?.setOnClickListener(AccountOptionClickListener(this, 5))

        binding?.promosiOption?.setOnClickListener(AccountOptionClickListener(this, 6))

        // Shimmer shows and content hides until onResume swaps them back.
        binding?.shimmerViewContainer?.show()
        binding?.scrollContainer?.gone()

        viewModel.stockUpdate.observe(viewLifecycleOwner, AccountObserver(this, 4))

        viewModel.actionState.observe(viewLifecycleOwner, AccountObserver(this, 6))

        binding?.ivKycDoneNext?.setOnClickListener(AccountOptionClickListener(this, 7))

        binding?.viewKycInit?.setOnClickListener(AccountOptionClickListener(this, 8))

        binding?.viewKycFailed?.setOnClickListener(AccountOptionClickListener(this, 10))

    }

    /**
     * Opens the stock bottom sheet with isFromProductPage false; its callback stores the chosen
     * distance and forwards it to the view model.
     */
    fun showDistanceDialog() {
        val update = UpdateStockBottomSheet { updateDistance ->
            distance = updateDistance
            viewModel.updateDeliveryDistance(distance)
        }

        update.arguments = Bundle().apply {
            putBoolean("isFromProductPage", false)
        }
        update.show(requireActivity().supportFragmentManager, update.tag)
    }

    /**
     * Dispatches a tapped sub-menu row by its tag; most branches log an analytics event before
     * acting, and an unknown tag does nothing.
     */
    override fun onClick(tag: String, anchorView: View) {
        when (tag) {
            "learn_to_sell" -> {
                AnalyticsTracker2.instance.logSimpleEvent("account_tap_belajar")
                // The URL opens only while the fragment is attached; with no context the tap is
                // dropped.
                context?.let {
                    Uri.parse("https://learn.shop.example/").let { uri ->
                        it.openUrl(uri)
                    }
                }
            }
            "redirect_to_garlazo" -> {
                AnalyticsTracker2.instance.logSimpleEvent("account_tap_garlazo")
                context?.let {
                    Uri.parse("https://link.shop.example/app-download-bw").let { uri ->
                        it.openUrl(uri)
                    }
                }
            }
            "share_app" -> {
                AnalyticsTracker2.instance.logSimpleEvent("account_tap_share_app")
                val sendIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    // The share text is the string resource followed directly by the package id,
                    // with no separator added.
                    putExtra(Intent.EXTRA_TEXT, "${resources.getString(R.string.share_app)}com.example.shop")
                    type = "text/plain"
                }
                startActivity(
                    Intent.createChooser(
                        sendIntent,
                        resources.getString(R.string.share)
                    )
                )
            }
            "rate_app" -> {
                AnalyticsTracker2.instance.logSimpleEvent("account_tap_give_rating")
                // The market URI opens the store app; if no activity handles it, the web page is
                // opened instead, and a failure of that fallback is not caught.
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.example.shop")
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.example.shop")
                        )
                    )
                }
            }
            "tokoko_help_center" -> {
                AnalyticsTracker2.instance.logSimpleEvent("account_tap_help_center")
                Uri.parse("https://help.shop.example/hc/en-us").let { uri ->
                    requireActivity().openWebPage(uri)
                }
            }
            "store_timings" -> {
                val storeId = viewModel.getStoreId()
                // With a null or blank store id, a tooltip from the custom layout is shown below
                // the tapped view instead of opening the timings screen.
                if (storeId.isNullOrBlank()) {
                    val builder = SimpleTooltip.Builder(context)
                    builder.anchorView(anchorView)
                    builder.text(context?.resources?.getString(R.string.tooltip_create_account))
                    builder.gravity(Gravity.BOTTOM)
                    builder.contentView(R.layout.tooltip_custom_layout, R.id.tooltip_text)
                    builder.build().show()
                } else {
                    AnalyticsTracker2.instance.logSimpleEvent("store_time_open_menu")
                    startActivity(Intent(activity as AppCompatActivity, StoreTimingsActivity::class.java))
                }
            }
            "join_fb_group" -> {
                val params = AnalyticsTracker2.EventParams().apply {
                    // A JSONException is swallowed here, and the event is still logged without
                    // this parameter.
                    try{
                        put("social_media", "facebook")
                    } catch (e:JSONException) {

                    }
                }
                AnalyticsTracker2.instance.logEvent("account_tap_join_social_media_group", params)
                context?.let {
                    Uri.parse("https://www.facebook.com/groups/123456789012345").let { uri ->
                        it.openUrl(uri)
                    }
                }
            }
            "follow_instagram" -> {
                val params = AnalyticsTracker2.EventParams().apply {
                    try{
                        put("social_media", "Instagram")
                    } catch (e: JSONException){}
                }
                AnalyticsTracker2.instance.logEvent("account_tap_social_media", params)
                context?.let {
                    Uri.parse("https://instagram.com/_u/shop_app/").let { uri ->
                        it.openUrl(uri)
                    }
                }
            }
            "tokoko_wa_help" -> {
                AnalyticsTracker2.instance.logSimpleEvent("account_tap_whatsapp_us")
                // The store id may be null and is passed on as it is.
                val storeId = accountPrefs.getStoreModel()?.storeId
                requireContext().openChat("account", storeId, null)
            }
            "terms_of_payment" -> {
                // The flag is inverted: "no" when terms of payment are already active, "yes" when
                // they are not.
                val activate = if (accountPrefs.isTermsOfPaymentActive()) "no" else "yes"
                val intent = TermsOfPaymentLandingActivity.createIntent(activity as AppCompatActivity, "store_settings", activate)
                startActivity(intent)
            }
        }
    }


    /**
     * Runs after any returning activity, whatever the request and result codes, refreshing name
     * and phone from the stored model and then reloading the banners.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        accountPrefs.getStoreModel()?.let {
            binding?.storeName?.text = it.storeName
            binding?.storeOwnerInfo?.text = it.phone
        }

        // Empties the list held by the live data in place without posting a new value, so
        // observers are not notified by this line.
        viewModel.carousels.value?.clear()
        observeBanners()
    }

    /**
     * Does nothing when detached. The transparent window background lets the layout draw its own
     * shape, and the dialog can be cancelled with back or an outside tap.
     */
    fun showBankAccountBlockDialog() {
        context?.let { ctx ->
            val dialog = DialogFactory.createDialog(ctx, Window.FEATURE_NO_TITLE).apply {
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setContentView(R.layout.bank_account_block_dialog)
                setCancelable(true)

                // The contact view is optional because of the safe call, while the understood
                // button is required, since the non-null assertion throws if the layout lacks it.
                findViewById<AppCompatTextView>(R.id.tvConactCS)?.setOnClickListener(
                    DialogClickListener(
                        this,
                        this@AccountsFragment
                    )
                )
                findViewById<AppCompatTextView>(R.id.tvBankAccountBlockUnderstood)!!
                    .setOnClickListener(
                        DialogDismissListener(
                            this,
                            2
                        )
                    )
            }
            dialog.show()

        }

    }

    /**
     * Each resume starts the view model's refresh calls first, then updates views from values
     * already stored.
     */
    override fun onResume() {
        super.onResume()

        // KYC verification is requested only when the session holds a user id.
        viewModel.sessionRepo.getUserId()?.let {
            viewModel.verifyKycStatus(it)
        }
        viewModel.updateStoreInventoryStatus()
        viewModel.checkBankAccountBlocked()

        // Reads the stored KYC flag as it stands now; the verification started above is not
        // awaited here.
        if (accountPrefs.isKycDone())
            binding?.ivKycVerified?.show()
        else
            binding?.ivKycVerified?.gone()
        viewModel.loadPaymentAmount()
        accountPrefs.getStoreModel()?.storeLogo?.let {

            // An empty logo string skips loading and leaves the current image in place.
            if (it.isNotEmpty())
                binding?.ivStoreIcon?.loadImageWithPlaceholder(
                    it,
                    R.drawable.ic_tokoko_logo_blue
                )
        }

        val storeId = viewModel.getStoreId()

        // Both branches reveal the content; they differ only in the edit button and the store
        // name, so a store without an id gets no edit button.
        if (storeId.isNullOrBlank()) {
            binding?.shimmerViewContainer?.gone()
            binding?.scrollContainer?.show()
            binding?.editAccountButton?.gone()

        } else {
            binding?.shimmerViewContainer?.gone()
            binding?.scrollContainer?.show()
            binding?.storeName?.text = accountPrefs.getStoreModel()?.storeName
            binding?.editAccountButton?.show()

        }
        accountPrefs.getStoreModel()?.let {
            // A null, empty or whitespace-only area, for example " ", sets the completion badge
            // text; any other value clears it.
            if (it.addrArea.isNullOrBlank())
                binding?.deliveryOption?.setBadgeText("Lengkapi Data")
            else
                binding?.deliveryOption?.setBadgeText("")
        }
    }

    fun reloadAccount() {
        viewModel.loadDigitalProducts()
    }

    /**
     * Requests banners from the view model, then observes the carousel live data with a fresh list
     * and a new Gson instance passed to the observer.
     */
    fun observeBanners() {

        val gson = Gson()

        viewModel.loadBanners()

        val carousels = ArrayList<CarousalData>()
        viewModel.carousels.observe(viewLifecycleOwner, BannerObserver(gson, this, carousels))
    }

    /**
     * SUPPLIER and KYC templates have empty branches, so only KEYBOARD logs an extra event. Every
     * tap then logs the banner event, with null id and URL sent as empty strings, and asks the
     * host to show the carousel.
     */
    override fun onItemClick(data: CarousalData, index: Int) {
        when (data.templateId) {
            BannerTemplate.SUPPLIER.name -> {}
            BannerTemplate.KYC.name -> {}
            BannerTemplate.KEYBOARD.name -> {
                AnalyticsTracker2.instance.logSimpleEvent("keyboard_tap_akun_banner")
            }

        }

        val params = AnalyticsTracker2.EventParams().apply {
            try{
                put("template_id", data.templateId ?: "")
                put("screen_name", "accounts")
                put("template_index", index ?: 0)
                put("template_land_url", data.linkUrl ?: "")
            } catch (e:JSONException) {

            }
        }
        AnalyticsTracker2.instance.logEvent("help_horizontal_banner_tap", params)
        listener?.showCarousel(data)
    }


    /**
     * Clears the token, store, login flag, address, view-model preferences, session manager,
     * analytics session and local cache in turn. It then starts the splash screen and finishes the
     * host activity, so back does not return to the logged-out screen.
     */
    fun logout() {
        accountPrefs.put(accountPrefs.authTokenKey, null)
        accountPrefs.saveStore(null)
        accountPrefs.setLoggedIn(false)
        accountPrefs.saveAddress(AddressLocalModel())
        viewModel.preferences.clear()
        AppSessionManager.getInstance(DukaanApp.appContext)?.logout()
        AnalyticsTracker2.session?.reset()
        LocalCache.clear()
        startActivity(Intent(requireContext(), SplashScreen::class.java))
        requireActivity().finish()
    }

    /**
     * Empties the carousel list and drops the binding so the destroyed view is not retained; any
     * later callback sees a null binding and its view updates are skipped.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.carousels.value?.clear()
        binding = null
    }

    /**
     * Toggles from a view that is not shown (the view or an ancestor hidden, or detached) are
     * ignored. Switching the inventory option off logs the event and reloads products, while
     * switching it on opens a confirmation dialog.
     */
    override fun onToggle(tag: String, view: View, isChecked: Boolean) {
        if (!view.isShown) return

        when (tag) {
            "store_inventory_on_off_option" -> {
                if (!isChecked) {
                    val hasDigitalProducts = accountPrefs.hasDigitalProducts()
                    val params = AnalyticsTracker2.EventParams().apply {
                        try{
                            put("source","account_menu")
                            put("is_having_digital_product",hasDigitalProducts)
                        } catch (e:JSONException){
                            Logger.log(e)
                        }
                    }
                    AnalyticsTracker2.instance.logEvent("inventory_onboard_tap_option",params)
                    reloadAccount()
                } else {
                    context?.let {
                        val dialog = DialogFactory.createDialog(it, Window.FEATURE_NO_TITLE)
                        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        dialog.setContentView(R.layout.disable_inventory_dialog)
                        // Listeners are attached after show(); the safe calls mean a button
                        // missing from the layout is simply skipped.
                        dialog.show()

                        dialog.findViewById<AppCompatTextView>(R.id.btnLater)
                            ?.setOnClickListener(DialogClickListener(this, dialog, 2))

                        dialog.findViewById<AppCompatTextView>(R.id.btnDisableInventory)
                            ?.setOnClickListener(DialogClickListener(this, dialog, 3))
                    }
                }
            }
        }
    }

}
