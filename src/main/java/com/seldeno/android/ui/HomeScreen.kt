package com.seldeno.android.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.content.Intent
import android.net.Uri
import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import app.callbacks.DeepLinkManager
import app.callbacks.StoreSession
import app.home.HomeView
import app.ui.listeners.HomeScreenCallback
import app.ui.listeners.InAppUpdateListener
import app.remoteconfig.TaskCompletionCallback
import app.ui.listeners.NavigationListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.seldeno.android.models.CarousalData
import com.seldeno.android.ui.kyc.KycKybWebViewLandingActivity
import com.seldeno.android.ui.account.delivery.DeliveryDetailsScreen
import com.seldeno.android.ui.payment.PaymentActivity
import com.seldeno.android.ui.create_buyer_order.CreatebuyerOrderActivity
import com.seldeno.android.ui.create_buyer_order.CreatebuyerOrderInfoActivity
import com.seldeno.android.utils.openInBrowser
import com.tokoko.and.R
import home.HomeNavigationView
import org.koin.android.ext.android.inject

/**
 * The home screen: the bottom navigation (receivable and payable invoices, orders, customers,
 * account) over nav_host_fragment, on the graph res/xml/nav_home. Links and push extras that
 * started it go to DeepLinkManager once the graph is set.
 */
class HomeScreen : AppCompatActivity(), HomeView, HomeNavigationView {

    companion object {
        @JvmField
        val SCREEN_FLAG = 0
    }

    lateinit var navView: BottomNavigationView
    lateinit var navController: NavController
    @JvmField
    var remoteConfig: FirebaseRemoteConfig? = null
    @JvmField
    var softUpdateVersion: Long = 0L
    @JvmField
    var updateType: String? = null
    val storeSession: StoreSession by inject()
    private lateinit var deepLinkManager: DeepLinkManager
    /** Play's in-app updates: HomeScreenCallback starts the flows, InAppUpdateListener follows a flexible download. */
    lateinit var appUpdateManager: AppUpdateManager
    @JvmField
    var installStateListener: InstallStateUpdatedListener? = null
    /** The notification permission that pushes need (Android 13 and later); HomeScreenCallback gets the answer. */
    @Suppress("UNCHECKED_CAST")
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), HomeScreenCallback(this, 1) as ActivityResultCallback<Boolean>)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appUpdateManager = AppUpdateManagerFactory.create(this)
        setContentView(R.layout.activity_home)
        navView = findViewById(R.id.nav_view)
        navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        navController.setGraph(R.xml.nav_home)
        navView.setupWithNavController(navController)
        navController.addOnDestinationChangedListener(NavigationListener(this))
        deepLinkManager = DeepLinkManager(this, navController)
        remoteConfig = Firebase.remoteConfig.also {
            it.fetchAndActivate().addOnCompleteListener(TaskCompletionCallback(this))
        }
        installStateListener = InAppUpdateListener(this).also { appUpdateManager.registerListener(it) }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
        // The link or push that started this screen is handled once the graph is set (DispatchRunnable's kind for HomeScreen).
        if (savedInstanceState == null) Handler(Looper.getMainLooper()).post { runPendingAction() }
    }

    /** Hands the link or push that started this screen to DeepLinkManager. */
    fun runPendingAction() {
        deepLinkManager.handleDeepLink(intent)
    }

    fun setStatusBarColor(color: Int) {
        window.statusBarColor = ContextCompat.getColor(this, color)
    }

    /** A flexible update that has downloaded is installed (Play restarts the app). */
    fun completeUpdate() {
        appUpdateManager.completeUpdate()
    }

    /** An immediate update: started when Play offers one (HomeScreenCallback kind 2). */
    fun startImmediateUpdate() {
        appUpdateManager.appUpdateInfo.addOnSuccessListener(HomeScreenCallback(this, 2))
    }

    /** An update left waiting (downloaded, or an immediate one under way) goes on when the screen comes back. */
    override fun onResume() {
        super.onResume()
        appUpdateManager.appUpdateInfo.addOnSuccessListener(HomeScreenCallback(this, 0))
    }

    override fun onDestroy() {
        installStateListener?.let { appUpdateManager.unregisterListener(it) }
        installStateListener = null
        super.onDestroy()
    }

    /** Without the notification permission, pushes are not shown; the home screen goes on. */
    fun onPermissionDenied() = Unit

    override fun onRefresh() = Unit
    override fun showProgress() = Unit
    override fun hideProgress() = Unit
    /** The inventory settings live in the account tab. */
    override fun showStoreDashboard() { navView.selectedItemId = R.id.navigation_account }

    /** A banner's link: app links go through DeepLinkManager. */
    override fun showCarousel(carousalData: CarousalData) { carousalData.linkUrl?.let { deepLinkManager.handleDeepLink(Intent(Intent.ACTION_VIEW, Uri.parse(it))) } }

    /** A tapped banner opens its link in the banner screen, which hands the app's own links back here. */
    override fun onCarouselItemSelected(data: CarousalData) {
        data.linkUrl?.let { openInBrowser(this, Uri.parse(it), true) }
    }

    override fun openDigitalPayments() = startActivity(Intent(this, PaymentActivity::class.java))
    override fun openKyc() = startActivity(KycKybWebViewLandingActivity.createIntent(this))
    // The point of sale; its explainer comes first until it has been shown once (as DeepLinkManager's create_buyer_order).
    override fun openAddOrder() = startActivity(
        if (storeSession.getBoolean(storeSession.buyerOrderInfoShown, false)) CreatebuyerOrderActivity.createIntent(this, false, false)
        else CreatebuyerOrderInfoActivity.createIntent(this, false)
    )
    override fun openOrders() { navView.selectedItemId = R.id.navigation_order }
    override fun openStoreViews() { navView.selectedItemId = R.id.navigation_account }
    override fun openProductViews() { navController.navigate(R.id.navigation_product) }
    override fun openIncome() = openDigitalPayments()
    override fun openDeliverySettings() = startActivity(DeliveryDetailsScreen.newIntent(this))
    override fun openBalance() = startActivity(Intent(this, PaymentActivity::class.java))
}
