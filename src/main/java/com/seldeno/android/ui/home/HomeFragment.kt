/*
 * Builds the home screen: it inflates the layout into a HomeBinding, ties LiveData from
 * HomeViewModel and AccountsViewModel to view visibility and text, and passes taps to the host
 * activity through HomeNavigationView. onAttach takes the host as the navigator and installs a
 * back handler that needs a double press to exit. onCreateView checks that every required view
 * exists, and onViewCreated registers the observers and click listeners. onResume refreshes remote
 * config and starts the per-store loads for the session's store id. The binding is shared state:
 * it is set in onCreateView and cleared in onDestroyView, and every use goes through a safe call,
 * so callbacks that arrive after the view is gone do nothing.
 */
package com.seldeno.android.ui.home

import account.AccountsViewModel
import app.analytics.AnalyticsTracker2
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.ui.items.CarouselAdapter
import com.auth0.android.jwt.JWT
import com.facebook.shimmer.ShimmerFrameLayout
import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import com.tokoko.and.R
import com.seldeno.android.models.CarousalData
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import app.ui.binding.HomeBinding
import home.HomeNavigationView
import app.home.HomeViewModel
import app.home.HomeObserver
import app.home.HomeClickListener
import app.remoteconfig.ConfigTaskListener
import org.json.JSONException
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.callbacks.StoreSession

/**
 * Also acts as a lifecycle observer of the host activity and as the click listener that
 * CarouselAdapter calls back for banner taps.
 */
class HomeFragment : Fragment(R.layout.fragment_home), LifecycleObserver,
    CarouselAdapter.OnItemClickListener {
    companion object {
        @JvmField
        val defaultIndex = 0
    }

    /**
     * Non-null only between onCreateView and onDestroyView; reads outside that window get null.
     */
    @JvmField
    var binding: HomeBinding? = null
    @JvmField
    var listener: HomeNavigationView? = null
    /**
     * Time in milliseconds of the previous back press. It starts at 0, so the first press always
     * falls outside the window and shows the toast.
     */
    private var lastBackPressTime = 0L
    /**
     * Set in onViewCreated from the fragment arguments as text.
     */
    var homeAction: String? = null
    var isReady = false
    var jwtDecoder: JWT? = null
    var pendingText = ""

    /**
     * Called by CarouselAdapter when a banner is tapped. It records one analytics event and then
     * asks the host to open the tapped item.
     */
    override fun onItemClick(data: CarousalData, position: Int) {
        val templateId = data.templateId
        val templateIndex: Int? = position
        val templateLandUrl = data.linkUrl
        val properties = AnalyticsTracker2.EventParams()
        try {
            // A missing template id or link URL is sent as an empty string rather than left out,
            // so the event always has all four keys.
            properties.put("template_id", templateId ?: "")
            properties.put("screen_name", "homepage")
            properties.put("template_index", templateIndex ?: 0)
            properties.put("template_land_url", templateLandUrl ?: "")
        } catch (e: JSONException) {
            // the event is still sent with the properties collected so far
        }
        // Logging comes before navigation, so the event is queued even if the host then leaves
        // this screen.
        AnalyticsTracker2.instance.logEvent("help_horizontal_banner_tap", properties)
        listener?.onCarouselItemSelected(data)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AnalyticsTracker2.instance.logSimpleEvent("go_to_home_tab")
        // The host activity must implement HomeNavigationView; any other host makes this cast
        // throw ClassCastException during attach.
        listener = context as HomeNavigationView
        // Paired with onCreated, which removes this observer again after the activity reaches
        // ON_CREATE.
        activity?.lifecycle?.addObserver(this)
        // a second back press within 1.7 seconds closes the activity
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Example: a press at t=10000 stores 10000. A press at 11500 gives 11700 > 11500
                // and finishes the activity. A press at 12000 instead shows the toast again.
                if ((lastBackPressTime + 1700) > System.currentTimeMillis()) {
                    activity?.finish()
                } else {
                    Toast.makeText(
                        context, resources.getString(R.string.press_backpress_to_exit),
                        Toast.LENGTH_SHORT
                    ).show()
                }

                // Updated on both branches, so each toast press opens a new 1.7-second window.
                lastBackPressTime = System.currentTimeMillis()
            }
        }

        // Registered with the fragment as lifecycle owner, so the dispatcher removes the callback
        // when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this, callback
        )
    }

    /**
     * Scoped to this fragment through AndroidX, so a new fragment instance gets its own
     * HomeViewModel.
     */
    val homeViewModel by viewModels<HomeViewModel>()

    /**
     * AccountsViewModel comes from Koin, while StoreSession is injected lazily through Koin and
     * resolved on first use.
     */
    val storeViewModel by viewModel<AccountsViewModel>()
    val sessionViewModel: StoreSession by inject()

    /**
     * Inflates the same layout that is passed to the constructor. Overriding this method means the
     * constructor's layout id is not used on its own.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val root = inflater.inflate(R.layout.fragment_home, container, false)

        // every view of the layout is required; the first missing one aborts with its resource name
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + root.resources.getResourceName(id)
                )

        // Views are looked up in this order, so a layout missing several views reports only the
        // first one listed here.
        val textView10 = requireChild<AppCompatTextView>(R.id.TextView10)
        val textView11 = requireChild<AppCompatTextView>(R.id.TextView11)
        val textView7 = requireChild<AppCompatTextView>(R.id.TextView7)
        val allCustomers = requireChild<AppCompatTextView>(R.id.allCustomers)
        val cardStoreLink = requireChild<CardView>(R.id.cardStoreLink)
        val cardTop = requireChild<CardView>(R.id.cardTop)
        val cardView = requireChild<CardView>(R.id.cardView)
        val dotsIndicator = requireChild<DotsIndicator>(R.id.dots_indicator)
        val dummyview = requireChild<View>(R.id.dummyview)
        val headerLayout = requireChild<HomeHeaderView>(R.id.headerLayout)
        val homeNoticeText = requireChild<AppCompatTextView>(R.id.homeNoticeText)
        val incomeCard = requireChild<CardView>(R.id.income_card)
        val ivAddOrder = requireChild<AppCompatImageView>(R.id.ivAddOrder)
        val ivKycDone = requireChild<AppCompatImageView>(R.id.ivKycDone)
        val ivKycDoneNext = requireChild<AppCompatImageView>(R.id.ivKycDoneNext)
        val ivKycFailed = requireChild<AppCompatImageView>(R.id.ivKycFailed)
        val ivKycFailedNext = requireChild<AppCompatImageView>(R.id.ivKycFailedNext)
        val ivKycInProgress = requireChild<AppCompatImageView>(R.id.ivKycInProgress)
        val ivKycInProgressStatus = requireChild<AppCompatImageView>(R.id.ivKycInProgressStatus)
        val ivKycinit = requireChild<AppCompatImageView>(R.id.ivKycinit)
        val ivKycinitStart = requireChild<AppCompatImageView>(R.id.ivKycinitStart)
        val ivMyBalance = requireChild<AppCompatImageView>(R.id.ivMyBalance)
        val ivPickup = requireChild<AppCompatImageView>(R.id.ivPickup)
        val ivTopStatus = requireChild<AppCompatImageView>(R.id.ivTopStatus)
        val layoutKyc = requireChild<ConstraintLayout>(R.id.layoutKyc)
        val lineMid = requireChild<View>(R.id.lineMid)
        val llDisabledDigitalPayments =
            requireChild<LinearLayout>(R.id.llDisabledDigitalPayments)
        val marketingBannerContainer =
            requireChild<LinearLayout>(R.id.marketing_banner_container)
        val marketingBannerViewpager =
            requireChild<ViewPager2>(R.id.marketing_banner_viewpager)
        val orderCard = requireChild<CardView>(R.id.orderCard)
        val orders = requireChild<AppCompatTextView>(R.id.orders)
        val productViews = requireChild<AppCompatTextView>(R.id.productViews)
        val productViewsContainer = requireChild<CardView>(R.id.product_views_container)
        val redDot = requireChild<View>(R.id.redDot)
        val revenue = requireChild<AppCompatTextView>(R.id.revenue)
        val shareWhatsappButton = requireChild<ConstraintLayout>(R.id.shareWhatsappButton)
        val shimmerViewContainer =
            requireChild<ShimmerFrameLayout>(R.id.shimmer_view_container)
        val storeLink = requireChild<AppCompatTextView>(R.id.storeLink)
        val storeViewsContainer = requireChild<CardView>(R.id.store_views_container)
        val textView8 = requireChild<AppCompatTextView>(R.id.textView8)
        val textView9 = requireChild<AppCompatTextView>(R.id.textView9)
        val tvAddOrder = requireChild<AppCompatTextView>(R.id.tvAddOrder)
        val tvKycFailedDone = requireChild<AppCompatTextView>(R.id.tvKycFailedDone)
        val tvKycFailedSecond = requireChild<AppCompatTextView>(R.id.tvKycFailedSecond)
        val tvKycInProgressFirst = requireChild<AppCompatTextView>(R.id.tvKycInProgressFirst)
        val tvKycInProgressSecond = requireChild<AppCompatTextView>(R.id.tvKycInProgressSecond)
        val tvKycinitFirst = requireChild<AppCompatTextView>(R.id.tvKycinitFirst)
        val tvKycinitSecond = requireChild<AppCompatTextView>(R.id.tvKycinitSecond)
        val tvKycinitThird = requireChild<AppCompatTextView>(R.id.tvKycinitThird)
        val tvMyBalance = requireChild<AppCompatTextView>(R.id.tvMyBalance)
        val tvPickUp = requireChild<AppCompatTextView>(R.id.tvPickUp)
        val tvShareLable = requireChild<AppCompatTextView>(R.id.tvShareLable)
        val tvStoreInfo = requireChild<AppCompatTextView>(R.id.tvStoreInfo)
        val tvTop = requireChild<AppCompatTextView>(R.id.tvTop)
        val tvTopStatus = requireChild<AppCompatTextView>(R.id.tvTopStatus)
        val view3 = requireChild<View>(R.id.view3)
        val view4 = requireChild<View>(R.id.view4)
        val viewBalance = requireChild<ConstraintLayout>(R.id.viewBalance)
        val viewCurve = requireChild<View>(R.id.viewCurve)
        val viewDashboard = requireChild<ConstraintLayout>(R.id.viewDashboard)
        val viewDeliverySetting = requireChild<ConstraintLayout>(R.id.viewDeliverySetting)
        val viewKycDone = requireChild<ConstraintLayout>(R.id.viewKycDone)
        val viewKycFailed = requireChild<ConstraintLayout>(R.id.viewKycFailed)
        val viewKycInProgress = requireChild<ConstraintLayout>(R.id.viewKycInProgress)
        val viewKycInit = requireChild<ConstraintLayout>(R.id.viewKycInit)
        val viewMain = requireChild<ConstraintLayout>(R.id.viewMain)
        val viewOrder = requireChild<ConstraintLayout>(R.id.viewOrder)
        val viewTop = requireChild<ConstraintLayout>(R.id.viewTop)
        val viewTopHeader = requireChild<ConstraintLayout>(R.id.viewTopHeader)
        val viewTopKeyboard = requireChild<ConstraintLayout>(R.id.viewTopKeyboard)
        // The layout root must be a NestedScrollView; any other root type makes this cast throw.
        val view = root as NestedScrollView
        // Arguments are passed by position, so their order must match the HomeBinding constructor.
        binding = HomeBinding(
            view, textView10, textView11, textView7, allCustomers, cardStoreLink, cardTop,
            cardView, dotsIndicator, dummyview, headerLayout, homeNoticeText, incomeCard,
            ivAddOrder, ivKycDone, ivKycDoneNext, ivKycFailed, ivKycFailedNext,
            ivKycInProgress, ivKycInProgressStatus, ivKycinit, ivKycinitStart, ivMyBalance,
            ivPickup, ivTopStatus, layoutKyc, lineMid, llDisabledDigitalPayments,
            marketingBannerContainer, marketingBannerViewpager, orderCard, orders, productViews,
            productViewsContainer, redDot, revenue, shareWhatsappButton,
            shimmerViewContainer, storeLink, storeViewsContainer, textView8, textView9,
            tvAddOrder, tvKycFailedDone, tvKycFailedSecond, tvKycInProgressFirst,
            tvKycInProgressSecond, tvKycinitFirst, tvKycinitSecond, tvKycinitThird,
            tvMyBalance, tvPickUp, tvShareLable, tvStoreInfo, tvTop, tvTopStatus, view3, view4,
            viewBalance, viewCurve, viewDashboard, viewDeliverySetting, viewKycDone,
            viewKycFailed, viewKycInProgress, viewKycInit, viewMain, viewOrder, viewTop,
            viewTopHeader, viewTopKeyboard
        )
        return view
    }

    /**
     * Runs once, when the host activity reaches ON_CREATE. Removing the observer here keeps the
     * callback from firing again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreated() {
        activity?.lifecycle?.removeObserver(this)
    }

    /** Loads the store's dashboard again. */
    fun loadStore() = homeViewModel.load()

    /**
     * Clearing the binding after the view is destroyed keeps the old view tree from being held by
     * this fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()

        // The reload happens only when the stored sell-request flag is false or absent and a
        // loading source already exists.
        if (!sessionViewModel.getBoolean(sessionViewModel.sellRequestFlagKey, false)) {
            if (homeViewModel.loadingSource.value != null) {
                homeViewModel.launchLoad()
            }
        }

        val remoteConfig = Firebase.remoteConfig
        // Remote config fetches at most once an hour; within that hour, fetchAndActivate uses the
        // cached values.
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings {
            minimumFetchIntervalInSeconds = 3600
        })
        // The XML defaults apply until a fetch has been activated.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        // ConfigTaskListener gets both the config instance and this fragment when the
        // fetch-and-activate task completes.
        remoteConfig.fetchAndActivate().addOnCompleteListener(ConfigTaskListener(remoteConfig, this))

        // Replaces the balance text with a blue spinner. The refreshing observer in onViewCreated
        // hides it once refreshing is no longer true. bindProgressButton in onViewCreated runs
        // before onResume, so the view is already bound.
        binding?.tvMyBalance?.showProgress {
            buttonTextRes = R.string.empty_string
            progressColor = Color.parseColor("#0091FF")
        }
        storeViewModel.launchRefresh()
        // Each store-specific load is skipped when there is no session or the session has no store
        // id.
        homeViewModel.getStoreSession().value?.storeId?.let {
            homeViewModel.launchStoreDashboard(it)
        }

        homeViewModel.getStoreSession().value?.storeId?.let {
            homeViewModel.launchTopStatus(it)
        }

        storeViewModel.launchInventory()
        homeViewModel.getStoreSession().value?.storeId?.let {
            homeViewModel.launchStoreExperiment(it)
        }
        homeViewModel.getStoreSession().value?.storeId?.let {
            homeViewModel.launchKycStatus(it)
        }
        // Starts in the loading state, with the shimmer shown and the main view hidden, before
        // choosing a branch below.
        binding?.shimmerViewContainer?.show()
        binding?.viewMain?.gone()
        // Both a loading source and a store session are needed to wait for data. Otherwise the
        // dashboard parts are hidden and the main view is shown at once.
        if (homeViewModel.loadingSource.value != null && homeViewModel.getStoreSession().value != null) {
            // The shimmer is hidden on the first value that loadingLive delivers to this observer.
            lifecycleScope.launchWhenStarted {
                homeViewModel.loadingLive.observe(viewLifecycleOwner) {
                    binding?.shimmerViewContainer?.gone()
                }
            }
        } else {
            binding?.headerLayout?.gone()
            binding?.cardTop?.gone()
            binding?.allCustomers?.gone()
            binding?.textView8?.gone()
            binding?.viewDashboard?.gone()
            binding?.shimmerViewContainer?.gone()
            binding?.viewMain?.show()
        }
        // When pickup is enabled, the pickup row shows a grey check icon and the active-feature
        // label.
        if (sessionViewModel.isPickupEnabled()) {
            binding?.ivPickup?.setImageDrawable(
                resources.getDrawable(R.drawable.ic_check_circle_grey, null)
            )
            binding?.tvPickUp?.setText(getString(R.string.active_feature))
        }
    }

    /**
     * Runs before onResume, so the observers and the progress-button binding are in place before
     * onResume starts the loads.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        homeViewModel.load()
        // Both false and null end the spinner that onResume started.
        homeViewModel.refreshing.observe(viewLifecycleOwner) { refreshing ->
            if (refreshing != true) {
                binding?.tvMyBalance?.hideProgress()
            }
        }
        // The KYC row is hidden while the status is null. homeViewModel.kycStatus sets the same
        // visibility below, so the value delivered last decides it.
        storeViewModel.kycStatus.observe(viewLifecycleOwner) { status ->
            binding?.layoutKyc?.visibility = if (status == null) View.GONE else View.VISIBLE
        }
        // The store-link card and the red dot always have opposite visibility.
        homeViewModel.bannerVisible.observe(viewLifecycleOwner) {
            if (it == true) {
                binding?.cardStoreLink?.show()
                binding?.redDot?.gone()
            } else {
                binding?.cardStoreLink?.gone()
                binding?.redDot?.show()
            }
        }
        // A null count sets null text, which the TextView shows as empty.
        homeViewModel.storeCount.observe(viewLifecycleOwner) { count ->
            binding?.allCustomers?.text = count?.toString()
        }
        homeViewModel.productCount.observe(viewLifecycleOwner) { count ->
            binding?.productViews?.text = count?.toString()
            // The product-views card is shown on any value, null included.
            binding?.productViewsContainer?.show()
        }
        homeViewModel.carousels.observe(viewLifecycleOwner) { carousels: List<CarousalData>? ->
            // The carousels start as null until they load.
            if (carousels == null) return@observe
            binding?.marketingBannerViewpager?.let {
                // A new adapter is built for each list, with this fragment as the click listener,
                // so banner taps reach onItemClick.
                it.adapter = CarouselAdapter(requireContext(), carousels, this)
                // The indicator is bound after the adapter is set, so its dot count follows the
                // new list.
                binding?.dotsIndicator?.setViewPager2(it)
            }
        }
        // The banner container is also set by the bannerVisible observer at the end of this
        // method; whichever LiveData delivers last decides.
        homeViewModel.experiment.observe(viewLifecycleOwner) { experiment ->
            binding?.marketingBannerContainer?.visibility =
                if (experiment != null) View.VISIBLE else View.GONE
        }
        binding?.cardStoreLink?.setOnClickListener {
            homeViewModel.launchMarketingImage()
        }
        binding?.llDisabledDigitalPayments?.setOnClickListener {
            listener?.openDigitalPayments()
        }
        // Both the initial and the failed KYC rows lead to the same KYC screen.
        binding?.viewKycInit?.setOnClickListener {
            listener?.openKyc()
        }
        binding?.viewKycFailed?.setOnClickListener {
            listener?.openKyc()
        }
        homeViewModel.kycStatus.observe(viewLifecycleOwner) { status ->
            binding?.layoutKyc?.visibility = if (status == null) View.GONE else View.VISIBLE
        }
        binding?.ivAddOrder?.setOnClickListener {
            listener?.openAddOrder()
        }
        binding?.orderCard?.setOnClickListener {
            listener?.openOrders()
        }
        // Any value, null included, hides the shimmer.
        homeViewModel.loadingSource.observe(viewLifecycleOwner) {
            binding?.shimmerViewContainer?.gone()
        }
        binding?.storeViewsContainer?.setOnClickListener {
            listener?.openStoreViews()
        }
        // The main view is shown only when there is no loading source, and hidden while one
        // exists.
        homeViewModel.loadingSource.observe(viewLifecycleOwner) { source ->
            binding?.viewMain?.visibility = if (source == null) View.VISIBLE else View.GONE
        }
        // The store link is hidden while saving is true and shown again for false or null.
        homeViewModel.saving.observe(viewLifecycleOwner) { saving ->
            if (saving == true) {
                binding?.storeLink?.gone()
            } else {
                binding?.storeLink?.show()
            }
        }
        binding?.productViewsContainer?.setOnClickListener {
            listener?.openProductViews()
        }
        binding?.headerLayout?.ivWarning?.setOnClickListener {
            listener?.openKyc()
        }
        binding?.incomeCard?.setOnClickListener {
            listener?.openIncome()
        }
        binding?.storeLink?.setOnClickListener {
            // Tapping the store link starts the scratch-card save, and the saving observer above
            // hides the link meanwhile.
            homeViewModel.launchSaveScratchCard()
        }
        homeViewModel.mutableStep.observe(viewLifecycleOwner) { step ->
            binding?.tvTopStatus?.text = step?.toString()
        }
        arguments?.get("home_action")
        // The string template turns a missing argument into the text "null", so homeAction is
        // never null after this line.
        homeAction = "${arguments?.get("home_action")}"
        // Binds the balance view to this fragment for progress drawing, then starts it with its
        // normal text.
        binding?.tvMyBalance?.let { bindProgressButton(it) }
        binding?.tvMyBalance?.hideProgress()

        storeViewModel.stockUpdate.observe(viewLifecycleOwner) { update ->
            binding?.orders?.text = update?.toString()
        }
        // The banner pager is hidden while the products value is null.
        homeViewModel.mutableProducts.observe(viewLifecycleOwner) { products ->
            binding?.marketingBannerViewpager?.visibility =
                if (products == null) View.GONE else View.VISIBLE
        }
        binding?.viewOrder?.setOnClickListener {
            listener?.openOrders()
        }
        binding?.viewDeliverySetting?.setOnClickListener {
            listener?.openDeliverySettings()
        }

        binding?.viewBalance?.setOnClickListener {
            listener?.openBalance()
        }

        // The header, store link, share button, dialogs and KYC rows, as HomeObserver draws them.
        homeViewModel.store.observe(viewLifecycleOwner, HomeObserver(this, 1))
        homeViewModel.carousels.observe(viewLifecycleOwner, HomeObserver(this, 2))
        storeViewModel.paymentAmount.observe(viewLifecycleOwner, HomeObserver(this, 3))
        homeViewModel.logoutEvent.observe(viewLifecycleOwner, HomeObserver(this, 6))
        homeViewModel.productCount.observe(viewLifecycleOwner, HomeObserver(this, 7))
        homeViewModel.experiment.observe(viewLifecycleOwner, HomeObserver(this, 8))
        homeViewModel.kycStatus.observe(viewLifecycleOwner, HomeObserver(this, 9))
        homeViewModel.store.observe(viewLifecycleOwner, HomeObserver(this, 10))
        homeViewModel.bankAccountAvailable.observe(viewLifecycleOwner, HomeObserver(this, 11))
        storeViewModel.firstEnabledAt.observe(viewLifecycleOwner, HomeObserver(this, 13))
        homeViewModel.dialogVisible.observe(viewLifecycleOwner, HomeObserver(this, 15))
        // The done-KYC row's tap is handled by HomeClickListener with code 0, unlike the other KYC
        // rows, which call openKyc directly.
        binding?.viewKycDone?.setOnClickListener(HomeClickListener(this, 0))

        // Registered last, so for a value delivered at the same time it runs after the earlier
        // bannerVisible observer.
        homeViewModel.bannerVisible.observe(viewLifecycleOwner) {
            binding?.marketingBannerContainer?.visibility =
                if (it == true) View.VISIBLE else View.GONE
        }

    }
}
