package app.callbacks

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import app.product.DetailProductBottomSheet
import app.repository.CategoryRepository
import app.repository.ProductRepository
import com.tokoko.and.R
import com.seldeno.android.create_store.CreateStoreV2Activity
import com.seldeno.android.ui.AuthScreen
import com.seldeno.android.ui.EditAccountScreen
import com.seldeno.android.ui.account.delivery.DeliveryDetailsScreen
import com.seldeno.android.ui.account.delivery.DeliveryFormScreen
import com.seldeno.android.ui.bussiness_category.SelectBusinessCategoryActivity
import com.seldeno.android.ui.categories.CategoryDetailActivity
import com.seldeno.android.ui.create_buyer_order.CreatebuyerOrderActivity
import com.seldeno.android.ui.create_buyer_order.CreatebuyerOrderInfoActivity
import com.seldeno.android.ui.kyc.KycKybWebViewLandingActivity
import com.seldeno.android.ui.marketing.MarketingActivity
import com.seldeno.android.ui.marketing.business_card.BusinessCardActivity
import com.seldeno.android.ui.marketing.coupons.CouponsActivity
import com.seldeno.android.ui.marketing.qr_code.QRCodeActivity
import com.seldeno.android.ui.marketing.social_media_stories.SocialMediaMarketingActivity
import com.seldeno.android.ui.orders.OrderDetailScreen
import com.seldeno.android.ui.payment.PaymentActivity
import com.seldeno.android.ui.product.ProductsCategoriesActivity
import com.seldeno.android.ui.store.StoreTimingsActivity
import com.seldeno.android.ui.supplierOnbaord.SupplierOnboardActivity
import com.seldeno.android.ui.term_payment.TermsOfPaymentLandingActivity
import com.seldeno.android.ui.withdrawal.WithdrawalActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import timber.log.Timber

/**
 * Holds the host activity for starting screens and showing sheets, and the NavController for
 * destinations in the graph; the nested listener reaches both through this instance.
 */
class DeepLinkManager(
    @JvmField val activity: AppCompatActivity,
    @JvmField val navController: NavController
) :  KoinComponent  {
    /**
     * Each collaborator is resolved from Koin only on first access; SYNCHRONIZED means concurrent
     * first reads still get a single resolved instance.
     */
    private val storeManagerLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<StoreSession>() }
    private val productRepositoryLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<ProductRepository>() }
    private val categoryRepositoryLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<CategoryRepository>() }

    /**
     * Reading storeManager forces storeManagerLazy, so the StoreSession lookup happens on the
     * first handleDeepLink call, not at construction.
     */
    private val storeManager by storeManagerLazy

    /**
     * The link, the nested bundle and the top-level extras are checked one after another and
     * independently, so an intent carrying more than one of them can trigger more than one
     * navigation.
     */
    fun handleDeepLink(intent: Intent) {
        // An empty user id sends the user to sign-in and skips every routing branch below.
        if (storeManager.getUserId().isEmpty()) {
            activity.startActivity(Intent(activity, AuthScreen::class.java))
            activity.finish()
        } else {
            // Handle deep link or other intent data
            val data: Uri? = intent.data
            // Data URIs that match neither prefix are ignored.
            if (data != null) {
                // Link on the app's web domain, otherwise the "tokoko://" scheme
                if (intent.dataString!!.startsWith(activity.getString(R.string.domain_host))) {
                    val resourcePath = data.path
                    val resources = parseDeepLinkPath(resourcePath)
                    navigateToResource(resources)
                } else if (intent.dataString!!.startsWith("tokoko://")) {
                    val resourcePath = data.host + data.path
                    val resources = parseDeepLinkPath(resourcePath)
                    navigateToResource(resources)
                }
            }
            // Handle Bundle data
            val bundle = intent.getBundleExtra("bundle")
            // Routing happens only when both values read back as Strings are non-null.
            if (bundle?.getString("resource_type") != null && bundle.getInt("resource_id") != null) {
                val resourceType = bundle.getString("resource_type")
                val resourceId = bundle.getString("resource_id")
                if(resourceType != null && resourceId != null) {
                    navigateToResourceId(resourceType, resourceId)
                }
            }
            // Extras placed directly on the intent use the same two keys as the nested bundle and
            // are routed the same way.
            val extras = intent.extras
            if( extras?.getString("resource_type") != null && extras.getInt("resource_id") != null){
                val resourceType=extras.getString("resource_type")
                val resourceId=extras.getString("resource_id")
                if(resourceType !=null  && resourceId !=null){
                    navigateToResourceId(resourceType, resourceId)
                }

            }
        }
    }
    /**
     * With both a type and an id the pair goes to navigateToResourceId; with only a type the
     * section's landing screen opens. Most store-dependent types fall back to the account
     * destination when there is no store model.
     */
    private fun navigateToResource(resources: Map<String, String>) {
        if (resources.containsKey("resource_type") && resources.containsKey("resource_id")) {
            val resourceType = resources["resource_type"]
            val resourceId = resources["resource_id"]
            if (resourceType != null && resourceId != null) {
                navigateToResourceId(resourceType, resourceId)
            }
        } else if (resources.containsKey("resource_type")) {
            // Types not listed here do nothing. "create_store" is the reverse of the others: it
            // acts only when no store model exists, and otherwise does nothing.
            when (resources["resource_type"]) {
                "products" -> activity.startActivity(Intent(activity, ProductsCategoriesActivity::class.java))
                "orders" -> navController.navigate(R.id.navigation_order, null, null)
                "payments" -> if (storeManager.getStoreModel() != null) activity.startActivity(Intent(activity, PaymentActivity::class.java)) else navController.navigate(R.id.navigation_account, null, null)
                "account" -> navigateToAccount(null)
                "new_product" -> navigateToNewProduct(null)
                "create_buyer_order" -> if (storeManager.getStoreModel() != null) if (storeManager.getBoolean(storeManager.buyerOrderInfoShown, false)) activity.startActivity(CreatebuyerOrderActivity.createIntent(activity, true, false)) else activity.startActivity(CreatebuyerOrderInfoActivity.createIntent(activity, true)) else navController.navigate(R.id.navigation_account, null, null)
                "marketing" -> activity.startActivity(Intent(activity, MarketingActivity::class.java))
                "withdrawal" -> if (storeManager.getStoreModel() != null) activity.startActivity(Intent(activity, WithdrawalActivity::class.java)) else navController.navigate(R.id.navigation_account, null, null)
                "kyc" -> if (storeManager.getStoreModel() != null) activity.startActivity(KycKybWebViewLandingActivity.createIntent(activity)) else navController.navigate(R.id.navigation_account, null, null)
                "supplier_onboarding" -> if (storeManager.getStoreModel() != null) activity.startActivity(Intent(activity, SupplierOnboardActivity::class.java)) else navController.navigate(R.id.navigation_account, null, null)
                "delivery" -> if (storeManager.getStoreModel() != null) activity.startActivity(DeliveryDetailsScreen.createIntent(activity)) else navController.navigate(R.id.navigation_account, null, null)
                "delivery_form" -> if (storeManager.getStoreModel() != null) activity.startActivity(Intent(activity, DeliveryFormScreen::class.java)) else navController.navigate(R.id.navigation_account, null, null)
                "edit_account" -> if (storeManager.getStoreModel() != null) activity.startActivity(Intent(activity, EditAccountScreen::class.java)) else navController.navigate(R.id.navigation_account, null, null)
                "create_store" -> if (storeManager.getStoreModel() == null) activity.startActivity(Intent(activity, CreateStoreV2Activity::class.java))
                "bussiness_category" -> if (storeManager.getStoreModel() != null) activity.startActivity(
                SelectBusinessCategoryActivity.createIntent(activity, Pair(storeManager.getStoreModel()?.businessCategory ?: arrayListOf(),""))
            ) else navController.navigate(R.id.navigation_account, null, null)
                "store_timings" -> if (storeManager.getStoreModel() != null) activity.startActivity(Intent(activity, StoreTimingsActivity::class.java)) else navController.navigate(R.id.navigation_account, null, null)
                "terms_of_payment" -> activity.startActivity(
                    TermsOfPaymentLandingActivity.createIntent(activity,null,null)
                )
            }
        }
    }

    /**
     * Strips one leading slash, splits on "/" and keys the segments by position. For example
     * "/orders/42/x" gives resource_type "orders", resource_id "42" and "2" -> "x"; segments after
     * the third are dropped. A null path gives an empty map, which navigateToResource ignores.
     */
    private fun parseDeepLinkPath(resourcePath: String?): Map<String, String> {
        var path = resourcePath
        if (path?.indexOf("/") == 0) {
            path = path.substring(1)
        }
        val resources = mutableMapOf<String, String>()

        path?.split("/")?.let {
            it.forEachIndexed { index, s ->
                when (index) {
                    0 -> resources["resource_type"] = s
                    1 -> resources["resource_id"] = s
                    2 -> resources[index.toString()] = s
                }
            }
        }

        return resources
    }

    /**
     * accountAction, which may be null, is passed under "account_specific_config". The pop-up-to
     * option removes entries down to and including navigation_invoice_receivable before the
     * account destination opens.
     */
    private  fun navigateToAccount(accountAction: String?) {
        val bundle = Bundle().apply {
            putString("account_specific_config", accountAction)
        }
        navController.navigate(R.id.navigation_account, bundle,
            NavOptions.Builder()
                .setPopUpTo(R.id.navigation_invoice_receivable, true)
                .build()
        )
    }

    /**
     * fromCatalog is true only for the id "from_catalogue"; the type-only path passes null, so it
     * is false there. Without a store model the product destination opens with no arguments and no
     * drawer.
     */
    private fun navigateToNewProduct(resourceId: String?) {
        if (storeManager.getStoreModel() != null) {
            val fromCatalog = resourceId == "from_catalogue"
            val bundle = Bundle().apply {
                putString("new_product", "new_product")
            }
            navController.navigate(R.id.navigation_product, bundle, null)
            // NavController calls a newly added listener at once with the current destination, so
            // the drawer can open as soon as the navigate call above has reached
            // navigation_product.
            navController.addOnDestinationChangedListener(NewProductNavListener(this, fromCatalog))
        } else {
            navController.navigate(R.id.navigation_product, null, null)
        }
    }
    /**
     * A one-shot listener that opens the add-product drawer when navigation_product becomes
     * current. It removes itself at that point whether or not the drawer was shown, and ignores
     * every other destination.
     */
    class NewProductNavListener(private val deepLinkManager: DeepLinkManager, private val fromCatalog: Boolean) : NavController.OnDestinationChangedListener {
        override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
            if (destination.id == R.id.navigation_product) {
                // The store model is checked again here because the listener may fire later than
                // the check in navigateToNewProduct.
                if(deepLinkManager.storeManager.getStoreModel() != null){
                    // The drawer is shown on the activity's fragment manager under the drawer's
                    // TAG; the catalog flag is set only for the "from_catalogue" id.
                    with(AddProductDrawer) {
                        deepLinkManager.activity.supportFragmentManager.newInstance().show(deepLinkManager.activity.supportFragmentManager,this.TAG)
                        if (fromCatalog) earlyShowCatalogOption = true
                    }
                }

                controller.removeOnDestinationChangedListener(this)
            }
        }
    }

    /**
     * Every branch needs a store model; without one, or for an unknown type, nothing happens.
     */
    private fun navigateToResourceId(resourceType: String, resourceId: String) {
        if (storeManager.getStoreModel() != null) {
            when (resourceType) {
                "account" -> navigateToAccount(resourceId)
                "new_product" -> navigateToNewProduct(resourceId)
                "orders", "order" -> activity.startActivity(OrderDetailScreen.createIntent(activity, resourceId))
                "filtered_orders" -> {
                    // resourceId is passed as-is under "order_filter" for the order destination to
                    // apply.
                    val bundle = Bundle().apply {
                        putString("order_filter", resourceId)
                    }
                    navController.navigate(R.id.navigation_order, bundle, null)
                }
                "products","product" -> {
                    // The product is fetched in a coroutine on the main dispatcher. The lookup is
                    // skipped when storeId is null, and the detail sheet is shown only if data
                    // comes back.
                    GlobalScope.launch(Dispatchers.Main) {
                        val data = storeManager.getStoreModel()?.storeId?.let {
                            productRepositoryLazy.value.getProductData(it,
                                resourceId
                            )
                        }
                        if(data != null){
                            val rBundle = Bundle()
                            // The sheet reads the product from its arguments under "product_data".
                            rBundle.putParcelable("product_data", data)

                            val bottoSheetProduct = DetailProductBottomSheet()
                            bottoSheetProduct.arguments = rBundle
                            bottoSheetProduct.show(activity.supportFragmentManager, bottoSheetProduct.tag)
                        }
                    }
                }
                "home" -> {
                    val bundle = Bundle().apply {
                        putString("home_action", resourceId)
                    }
                    // resourceId is passed through unchanged as "home_action", which the home dashboard reads.
                    navController.navigate(R.id.navigation_home, bundle, null)
                }
                "categories","category" -> {
                    if(storeManager.getStoreModel() != null){
                        GlobalScope.launch(Dispatchers.Main){
                            // Exceptions from the category lookup are logged and dropped, so a
                            // failed lookup opens no screen.
                            try{
                                val storeid = storeManager.getStoreModel()!!.storeId
                                if(storeid != null){
                                    if(resourceId != null){
                                        val category = categoryRepositoryLazy.value.getCategory(storeid,resourceId)
                                        // A null result means no category was found for this id,
                                        // so no detail screen is started.
                                        if(category !== null){
                                            val rIntent = Intent(activity,
                                                CategoryDetailActivity::class.java)
                                            rIntent.putExtras(
                                                bundleOf("product_category" to category)
                                            )
                                            activity.startActivity(rIntent)
                                        }
                                    }
                                }
                            }catch (e: Exception){
                                Timber.e("ERROR ---->${e.message}")
                            }
                        }

                    }
                }
                "marketing" -> {
                    // The id chooses the marketing tool, and unknown ids do nothing. "status" and
                    // "posters" open the same activity with different type keys. "customer" pops
                    // back to navigation_invoice_receivable the same way as the account route.
                    when(resourceId){
                        "biz_cards" -> activity.startActivity(Intent(activity, BusinessCardActivity::class.java))
                        "vouchers" -> activity.startActivity(Intent(activity, CouponsActivity::class.java))
                        "store_qr" -> activity.startActivity(Intent(activity, QRCodeActivity::class.java))
                        "status" -> activity.startActivity(SocialMediaMarketingActivity.createIntent(activity,"key_type_status"))
                        "posters" -> activity.startActivity(SocialMediaMarketingActivity.createIntent(activity,"key_type_story"))
                        "customer" -> navController.navigate(R.id.navigation_customer_management, null, NavOptions.Builder()
                            .setPopUpTo(R.id.navigation_invoice_receivable, true)
                            .build())



                    }
                }

            }
        }
    }
}
