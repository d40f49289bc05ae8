/*
 * Runs a form for adding or editing one product, held as the `product` of a `ProductFormViewModel`
 * shared with the host activity. `onCreateView` builds a `ProductFormBinding` by hand from the
 * inflated layout. `onViewCreated` then wires text watchers that write each field into
 * `viewModel.product` and republish it through `productLiveData`. Observers and clicks are handed
 * to `ProductObserver` and `ProductFormClickListener`, each keyed by an integer. Results come back
 * two ways: through launchers registered when the fragment is constructed, and through
 * `onActivityResult` request codes 30, 42 and 50. Outside `onCreateView`, views are reached only
 * through the nullable `binding`, which exists between `onCreateView` and `onDestroyView`.
 */
package app.product

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanIntentResult
import com.journeyapps.barcodescanner.ScanOptions
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.tokoko.and.R
import com.seldeno.android.create_store.ui.product.ProductQuantityViewComponent
import com.seldeno.android.models.AddOn
import com.seldeno.android.models.Category
import com.seldeno.android.models.ProductImageData
import com.seldeno.android.models.Products
import com.seldeno.android.models.WholesalePrice
import com.seldeno.android.ui.product.ProductCategoryViewComponent
import com.seldeno.android.ui.product.ProductFormViewModel
import com.seldeno.android.ui.product.ProductFormViewModel.ProductSkuInputType
import com.seldeno.android.utils.dpToPx
import com.seldeno.android.utils.getScreenHeight
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import app.ui.binding.ProductFormBinding
import app.catalogue.CatalogueAddProductContract
import app.catalogue.CategorySelectionDialog
import app.addon.AddOnListAdapter
import app.addon.AddOnOptionListAdapter
import app.analytics.AnalyticsTracker2
import app.orders.ActionClickListener2
import app.complaints.TooltipClickListener
import androidx.core.content.ContextCompat
import logging.Logger
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip
import androidx.viewbinding.ViewBindings
import product.prices.listeners.WholesalePriceListAdapter
import org.json.JSONException
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Implements the callback interfaces of its photo, wholesale-price and add-on adapters and of the
 * category dialog, so those components call back into this fragment by passing `this` to them.
 */
class AddEditProductFragment : Fragment(), ProductImageAdapter.PhotoActionListener,
    CategorySelectionDialog.CategorySelectionListener, WholesalePriceListAdapter.RemovePriceListener,
    AddOnOptionListAdapter.OptionClickListener {

    companion object {
        /**
         * `onPhotoDelete` treats this grid position as the add tile and requests media permission
         * instead of removing a photo.
         */
        const val DEFAULT_INDEX = 0
    }

    /**
     * Set to true in `onViewCreated` when `productImages` is still empty at that point.
     */
    @JvmField var showImageHint = false
    /**
     * Null before `onCreateView` and after `onDestroyView`, so watchers and callbacks that fire
     * outside that window do nothing when they touch views.
     */
    @JvmField var binding: ProductFormBinding? = null
    /**
     * Lets code that writes the SKU field mark the change as its own. Both SKU watchers skip the
     * manual-input handling while it is true. The `afterTextChanged` watcher clears it, so it
     * covers one change only and must be set just before each programmatic write.
     */
    @JvmField var isSkuSetByCode = false
    /**
     * Set to true by the price watcher when a change arrives while `editTextPrice` has focus.
     * Nothing in this class sets it back to false.
     */
    @JvmField var isPriceFieldFocused = false
    /**
     * Set once a product result for `productRequestCode` has copied its prices into the form.
     */
    @JvmField var isProductPrefilled = false
    @JvmField var imageAdapter: ProductImageAdapter? = null
    @JvmField var wholesaleAdapter: WholesalePriceListAdapter? = null
    @JvmField var addOnAdapter: AddOnListAdapter? = null
    /**
     * Read from the "product_id" argument. A non-blank value puts `onViewCreated` into edit mode.
     */
    @JvmField var productId: String? = null
    /**
     * Category passed in the arguments. It is applied through `onCategorySelected` at the end of
     * `onViewCreated`.
     */
    @JvmField var category: Category? = null
    @JvmField var openCatalogue: Boolean = false
    /**
     * Scoped to the activity, so the product being edited outlives this fragment's view and is
     * shared with other fragments of the same activity.
     */
    val viewModel: ProductFormViewModel by activityViewModels()
    /**
     * Backing list handed to `ProductImageAdapter`. Photo adds and deletes in this class go to
     * `viewModel.product.productImage` instead.
     */
    @JvmField var productImages = ArrayList<ProductImageData>()

    /**
     * Request codes matched in `onActivityResult`: images, a product carrying prices, and a
     * product carrying add-ons.
     */
    @JvmField val imagesRequestCode = 30
    @JvmField val productRequestCode = 42
    @JvmField val addOnsRequestCode = 50

    /**
     * Launchers are registered in field initialisers because `registerForActivityResult` must be
     * called before the fragment is created. Each one hands its result to a `ProductObserver`
     * built with this fragment and its own selector (0, 1 or 2).
     */
    @JvmField val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), ProductObserver(this, 0) as ActivityResultCallback<Boolean>)

    /**
     * Launched with the Bundle that `onCategorySelected(position, json)` builds.
     */
    @JvmField val catalogueLauncher: ActivityResultLauncher<Bundle> =
        registerForActivityResult(CatalogueAddProductContract(), ProductObserver(this, 1) as ActivityResultCallback<Boolean>)

    /**
     * Barcode scan launcher using the `ScanContract` from the journeyapps barcode scanner.
     */
    @JvmField val productLauncher: ActivityResultLauncher<ScanOptions> =
        registerForActivityResult(ScanContract(), ProductObserver(this, 2) as ActivityResultCallback<ScanIntentResult>)

    /**
     * Called by `WholesalePriceListAdapter` after a price is removed. If `prices` exists and is
     * empty, wholesale pricing is disabled and the list is swapped for the add button. If `prices`
     * still has entries, the method returns and leaves the UI as it is. If `wholesalePrices` or
     * its `prices` is null, the list is hidden and the add button shown, without touching
     * `enable`.
     */
    override fun onRemove() {
        if (viewModel.product.wholesalePrices != null) {
            if (viewModel.product.wholesalePrices!!.prices != null) {
                if (viewModel.product.wholesalePrices!!.prices!!.isEmpty()) {
                    viewModel.product.wholesalePrices!!.enable = false
                    binding?.wholesalePricesContainer?.let { gone(it) }
                    binding?.addWholesalePrice?.let { show(it) }
                }
                return
            }
        }
        binding?.wholesalePricesContainer?.let { gone(it) }
        binding?.addWholesalePrice?.let { show(it) }
    }

    /**
     * Returns true when `isPriceShown` is false or unset. Otherwise it returns true only when the
     * SKU field has text. A null binding turns into the string "null", which counts as non-empty.
     */
    fun isDiscountValid(): Boolean {
        if (viewModel.isPriceShown.value == true) {
            return binding?.editTextSku?.text.toString().isNotEmpty()
        }
        return true
    }

    /**
     * Reached from the category picker's click listener and from the argument category in
     * `onViewCreated`. A null `categoryName` shows an empty label.
     */
    fun onCategorySelected(category: Category) {
        val formViewModel = viewModel
        formViewModel.product.category = category
        // LiveData's `setValue` dispatches even when it is given the same instance. That is how
        // each in-place edit of `product` reaches observers.
        formViewModel.productLiveData.value = formViewModel.product
        binding?.categoryView?.category = category.categoryName ?: ""
    }

    /**
     * Position 0 requests read access to images: READ_MEDIA_IMAGES on Android 13 (TIRAMISU) and
     * later, READ_EXTERNAL_STORAGE below that. The permission result goes to `ProductObserver`
     * selector 0.
     */
    override fun onPhotoDelete(position: Int) {
        if (position == DEFAULT_INDEX) {
            val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) "android.permission.READ_MEDIA_IMAGES"
            else "android.permission.READ_EXTERNAL_STORAGE"
            permissionLauncher.launch(permission)
        } else {
            viewModel.apply {
                // A photo's delete hands its list position plus one, as DEFAULT_INDEX (0) stands for
                // the add tile. The size check keeps position - 1 inside the list for positive
                // positions.
                if (product.productImage.size >= position) {
                    product.productImage.removeAt(position - 1)
                    productLiveData.value = product
                }
            }
        }
    }

    /**
     * Shows the `layoutId` layout as a modal tooltip pointing at `anchorView`. It places the
     * tooltip below the anchor or above it depending on the measured space.
     */
    fun showTipPopup(layoutId: Int, anchorView: View) {
        // This inflated copy is used only to measure the content's natural height. The tooltip
        // inflates its own copy through `contentView(layoutId)`.
        val popupView = LayoutInflater.from(context).inflate(layoutId, null)
        val measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        // An UNSPECIFIED spec of 0 lets the view take the size it wants in both directions, so
        // `measuredHeight` is its full height.
        popupView.measure(measureSpec, measureSpec)

        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        // Index 1 of `getLocationOnScreen` is the anchor's top y in screen pixels.
        val anchorViewY = location[1]

        val screenHeight = getScreenHeight(requireActivity())

        // Component dengan arrow
        val builder = SimpleTooltip.Builder(context)
        builder.anchorView(anchorView)
        builder.modal(true)
        // With touch dismissal off both inside and outside, closing by touch goes through the
        // click listeners attached after `build()`.
        builder.dismissOnOutsideTouch(false)
        builder.dismissOnInsideTouch(false)
        builder.transparentOverlay(false)
        builder.overlayWindowBackgroundColor(Color.BLACK)
        builder.highlightShape(1)
        builder.overlayOffset(0f)
        builder.contentView(layoutId)
        builder.focusable(true)
        builder.backgroundColor(resources.getColor(R.color.white))

        // Show below the anchor when there is room, otherwise above it
        builder.gravity(if ((screenHeight - anchorViewY - dpToPx(50) - anchorView.height) > popupView.measuredHeight) {
            80
        } else {
            48
        })

        // Tooltip
        val tooltip = builder.build()

        // Implementasi klick listener
        (tooltip.findViewById<View>(R.id.btnTipDone) as AppCompatTextView).setOnClickListener(TooltipClickListener(tooltip, 1))
        (tooltip.findViewById<View>(R.id.hint_container) as LinearLayout?)?.setOnClickListener(TooltipClickListener(tooltip, 2))
        (tooltip.findViewById<View>(R.id.ivTipClose) as AppCompatImageView?)?.setOnClickListener(TooltipClickListener(tooltip, 3))

        // Tampilkan tooltip
        tooltip.show()
    }


    /**
     * Called by `AddOnOptionListAdapter` after an option click. It keeps only add-ons that still
     * have options. When none are left, the add-on list is swapped back to the empty "add" state.
     * Otherwise the adapter gets the filtered list. A null adapter or a null `addOns` list does
     * nothing.
     */
    override fun onOptionClick() {

        val filterAddOns = addOnAdapter?.addOns?.filter { addOn ->
            addOn.options?.isNotEmpty() == true
        }?.toCollection(ArrayList())

        filterAddOns?.let { list ->
            if (list.isEmpty()) {
                binding?.apply {
                    gone(addonsRv)
                    gone(changeAddons)
                    show(addAddons)
                    show(addonsHint)
                    show(addonsHintDialog)
                    addonsTitle.text = "Tambah Item"
                }
            } else {
                addOnAdapter?.apply {
                    this.addOns = list
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Builds the input for the catalogue screen: the chosen categories as JSON, the product's
     * current category id, and the subcategories of the entry at `position`. The subcategories are
     * null when `catalogueCategories` has no value.
     */
    override fun onCategorySelected(position: Int, selectedCatalogueCategoriesJson: String) {
        val targetBundle = Bundle().apply {
            putString("SELECTED_CATEGORIES", selectedCatalogueCategoriesJson)
            putString("TARGET_CATEGORYID", viewModel.product.category?.categoryId)
            putParcelableArrayList("SELECTED_SUBCATEGORIES", viewModel.catalogueCategories.value?.get(position)?.subcategory)

        }
        catalogueLauncher.launch(targetBundle)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Non-OK results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            imagesRequestCode -> {
                // The "images" extra is a list of content Uris, stored on the product as strings.
                data?.extras?.getParcelableArrayList<Uri>("images")?.let { pictures ->
                    if (pictures.isNotEmpty()) {
                        viewModel.apply {
                            val productImage = pictures.map { picture -> picture.toString() }
                            // At most 10 photos per product
                            if (pictures.size + product.productImage.size > 10) {
                                // Example: the product has 7 photos and 5 are picked. 5 + 7 = 12
                                // is over 10, so `subList(0, 3)` keeps only the first three picks.
                                val pict = ArrayList(pictures.subList(0, 10 - product.productImage.size))
                                val newProductImage = pict.map { picture -> picture.toString() }
                                product.productImage.addAll(newProductImage)
                            } else {
                                product.productImage.addAll(productImage)
                            }
                            productLiveData.value = product
                        }
                    }
                }
            }
            productRequestCode -> {
                // Copies only the pricing fields from the returned product. `updatePrice` and
                // `updateDiscountedPrice` get the values as strings, in the same form the
                // edit-text watchers pass.
                data?.extras?.getParcelable<Products>("product")?.let { products ->
                    viewModel.apply {
                        product.price = products.price
                        updatePrice(products.price.toString())
                        product.priceDiscounted = products.priceDiscounted
                        updateDiscountedPrice(products.priceDiscounted.toString())
                        product.wholesalePrices = products.wholesalePrices
                        productLiveData.value = product
                        this@AddEditProductFragment.isProductPrefilled = true
                        // `lastPriceUpdateTime` is given the base price itself, matching what the
                        // price watcher stores from the field.
                        lastPriceUpdateTime = products.price
                        priceList.clear()
                        // `priceList` is rebuilt as each wholesale price's discount in percent off
                        // the base price. Example: base 10000 and wholesale 9000 give (10000 -
                        // 9000) * 100 / 10000 = 10.0. A null wholesale price adds a null entry.
                        // The guard avoids dividing by a zero base, which leaves the list empty.
                        if (products.price > 0L) {
                            products.wholesalePrices?.prices?.forEach { priceData ->
                                val price = priceData.price?.let {
                                    (products.price - it.toDouble()) * 100 / products.price
                                }
                                priceList.add(price)
                            }
                        }
                    }
                }
            }
            addOnsRequestCode -> {
                data?.extras?.getParcelable<Products>("product")?.let { products ->
                    viewModel.apply {
                        // Only `availableAddOns` is taken from the returned product. The other
                        // fields of the form stay as they are.
                        product.availableAddOns = products.availableAddOns
                        productLiveData.value = product
                    }
                }
                // The view scrolls to the top of productAddonsContainer over 250 ms. Any horizontal scroll
                // is reset to zero at the same time.
                binding?.productAddonsContainer?.top?.let { top ->
                    binding?.contentScroll?.apply {
                        val dx = 0 - scrollX
                        val dy = top - scrollY
                        smoothScrollBy(dx, dy, 250)
                    }
                }
            }
        }
    }

    /**
     * Reads "product_id", "category" and "open_catalogue" before any view exists. Missing
     * arguments leave the defaults of null and false.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            productId = bundle.getString("product_id")
            category = bundle.getParcelable("category")
            openCatalogue = bundle.getBoolean("open_catalogue")
        }
    }

    /**
     * Inflates without attaching to `container`, because the fragment manager attaches the
     * returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_add_edit_product, container, false)

        // Every child view is required; the first missing one fails with its resource name
        fun missingView(id: Int): Nothing {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }

        val addAddons = ViewBindings.findChildViewById(view, R.id.add_addons) as AppCompatImageView?
            ?: missingView(R.id.add_addons)
        val addWholesalePrice = ViewBindings.findChildViewById(view, R.id.add_wholesale_price) as AppCompatImageView?
            ?: missingView(R.id.add_wholesale_price)
        val addonsContainer = ViewBindings.findChildViewById(view, R.id.addons_container) as RelativeLayout?
            ?: missingView(R.id.addons_container)
        val addonsHint = ViewBindings.findChildViewById(view, R.id.addons_hint) as AppCompatTextView?
            ?: missingView(R.id.addons_hint)
        val addonsHintDialog = ViewBindings.findChildViewById(view, R.id.addons_hint_dialog) as AppCompatImageView?
            ?: missingView(R.id.addons_hint_dialog)
        val addonsRv = ViewBindings.findChildViewById(view, R.id.addons_rv) as RecyclerView?
            ?: missingView(R.id.addons_rv)
        val addonsTitle = ViewBindings.findChildViewById(view, R.id.addons_title) as AppCompatTextView?
            ?: missingView(R.id.addons_title)
        val btnTipDone = ViewBindings.findChildViewById(view, R.id.btnTipDone) as AppCompatTextView?
            ?: missingView(R.id.btnTipDone)
        val cardHint = ViewBindings.findChildViewById(view, R.id.cardHint) as ConstraintLayout?
            ?: missingView(R.id.cardHint)
        val categoryView = ViewBindings.findChildViewById(view, R.id.categoryView) as ProductCategoryViewComponent?
            ?: missingView(R.id.categoryView)
        val changeAddons = ViewBindings.findChildViewById(view, R.id.change_addons) as AppCompatTextView?
            ?: missingView(R.id.change_addons)
        val changeWholesalePrices = ViewBindings.findChildViewById(view, R.id.change_wholesale_prices) as AppCompatTextView?
            ?: missingView(R.id.change_wholesale_prices)
        val clAddProdukPopUp = ViewBindings.findChildViewById(view, R.id.clAddProdukPopUp) as ConstraintLayout?
            ?: missingView(R.id.clAddProdukPopUp)
        val editTextPrice = ViewBindings.findChildViewById(view, R.id.editTextPrice) as AppCompatEditText?
            ?: missingView(R.id.editTextPrice)
        val editTextPriceDiscounted = ViewBindings.findChildViewById(view, R.id.editTextPriceDiscounted) as AppCompatEditText?
            ?: missingView(R.id.editTextPriceDiscounted)
        val editTextSku = ViewBindings.findChildViewById(view, R.id.editTextSku) as AppCompatEditText?
            ?: missingView(R.id.editTextSku)
        val editTextSkuFirst = ViewBindings.findChildViewById(view, R.id.editTextSkuFirst) as AppCompatEditText?
            ?: missingView(R.id.editTextSkuFirst)
        val etProductWeight = ViewBindings.findChildViewById(view, R.id.etProductWeight) as AppCompatEditText?
            ?: missingView(R.id.etProductWeight)
        val groupStockCount = ViewBindings.findChildViewById(view, R.id.groupStockCount) as Group?
            ?: missingView(R.id.groupStockCount)
        val guideline = ViewBindings.findChildViewById(view, R.id.guideline) as Guideline?
            ?: missingView(R.id.guideline)
        val guideline1 = ViewBindings.findChildViewById(view, R.id.guideline1) as Guideline?
            ?: missingView(R.id.guideline1)
        val inputProductDisc = ViewBindings.findChildViewById(view, R.id.inputProductDisc) as TextInputLayout?
            ?: missingView(R.id.inputProductDisc)
        val inputProductName = ViewBindings.findChildViewById(view, R.id.inputProductName) as TextInputLayout?
            ?: missingView(R.id.inputProductName)
        val inputSku = ViewBindings.findChildViewById(view, R.id.inputSku) as TextInputLayout?
            ?: missingView(R.id.inputSku)
        val inputSkuFirst = ViewBindings.findChildViewById(view, R.id.inputSkuFirst) as TextInputLayout?
            ?: missingView(R.id.inputSkuFirst)
        val ivArrowUp = ViewBindings.findChildViewById(view, R.id.ivArrowUp) as AppCompatImageView?
            ?: missingView(R.id.ivArrowUp)
        val ivImageAddCatelogue = ViewBindings.findChildViewById(view, R.id.ivImageAddCatelogue) as AppCompatImageView?
            ?: missingView(R.id.ivImageAddCatelogue)
        val ivImageAddCatelogueNext = ViewBindings.findChildViewById(view, R.id.ivImageAddCatelogueNext) as AppCompatImageView?
            ?: missingView(R.id.ivImageAddCatelogueNext)
        val labelPhoto = ViewBindings.findChildViewById(view, R.id.labelPhoto) as AppCompatTextView?
            ?: missingView(R.id.labelPhoto)
        val lineD = ViewBindings.findChildViewById<View>(view, R.id.lineD)
            ?: missingView(R.id.lineD)
        val lineN = ViewBindings.findChildViewById<View>(view, R.id.lineN)
            ?: missingView(R.id.lineN)
        // The layout's root must be a `ConstraintLayout`, or this cast throws
        // `ClassCastException`.
        val root = view as ConstraintLayout
        val productAddonsContainer = ViewBindings.findChildViewById(view, R.id.product_addons_container) as ConstraintLayout?
            ?: missingView(R.id.product_addons_container)
        val productDisc = ViewBindings.findChildViewById(view, R.id.productDisc) as TextInputEditText?
            ?: missingView(R.id.productDisc)
        val productFormContainer = ViewBindings.findChildViewById(view, R.id.product_form_container) as NestedScrollView?
            ?: missingView(R.id.product_form_container)
        val productName = ViewBindings.findChildViewById(view, R.id.productName) as TextInputEditText?
            ?: missingView(R.id.productName)
        val recyclerViewPhotos = ViewBindings.findChildViewById(view, R.id.recyclerViewPhotos) as RecyclerView?
            ?: missingView(R.id.recyclerViewPhotos)
        val tvAddCateDisc = ViewBindings.findChildViewById(view, R.id.tvAddCateDisc) as AppCompatTextView?
            ?: missingView(R.id.tvAddCateDisc)
        val tvAddCateTitle = ViewBindings.findChildViewById(view, R.id.tvAddCateTitle) as AppCompatTextView?
            ?: missingView(R.id.tvAddCateTitle)
        val tvCreateProduct = ViewBindings.findChildViewById(view, R.id.tvCreateProduct) as AppCompatTextView?
            ?: missingView(R.id.tvCreateProduct)
        val tvDiscountError = ViewBindings.findChildViewById(view, R.id.tvDiscountError) as TextView?
            ?: missingView(R.id.tvDiscountError)
        val tvDiscountedPrice = ViewBindings.findChildViewById(view, R.id.tvDiscountedPrice) as AppCompatTextView?
            ?: missingView(R.id.tvDiscountedPrice)
        val tvDiscountedStrike = ViewBindings.findChildViewById(view, R.id.tvDiscountedStrike) as AppCompatTextView?
            ?: missingView(R.id.tvDiscountedStrike)
        val tvHeading = ViewBindings.findChildViewById(view, R.id.tvHeading) as AppCompatTextView?
            ?: missingView(R.id.tvHeading)
        val tvLabelDisc = ViewBindings.findChildViewById(view, R.id.tvLabelDisc) as AppCompatTextView?
            ?: missingView(R.id.tvLabelDisc)
        val tvLabelDiscPercent = ViewBindings.findChildViewById(view, R.id.tvLabelDiscPercent) as AppCompatTextView?
            ?: missingView(R.id.tvLabelDiscPercent)
        val tvLabelHargaD = ViewBindings.findChildViewById(view, R.id.tvLabelHargaD) as AppCompatTextView?
            ?: missingView(R.id.tvLabelHargaD)
        val tvLabelHargaN = ViewBindings.findChildViewById(view, R.id.tvLabelHargaN) as AppCompatTextView?
            ?: missingView(R.id.tvLabelHargaN)
        val tvLabelName = ViewBindings.findChildViewById(view, R.id.tvLabelName) as AppCompatTextView?
            ?: missingView(R.id.tvLabelName)
        val tvLabelPhotoTip = ViewBindings.findChildViewById(view, R.id.tvLabelPhotoTip) as AppCompatTextView?
            ?: missingView(R.id.tvLabelPhotoTip)
        val tvLabelRpD = ViewBindings.findChildViewById(view, R.id.tvLabelRpD) as AppCompatTextView?
            ?: missingView(R.id.tvLabelRpD)
        val tvLabelRpN = ViewBindings.findChildViewById(view, R.id.tvLabelRpN) as AppCompatTextView?
            ?: missingView(R.id.tvLabelRpN)
        val tvLabelSkuFirst = ViewBindings.findChildViewById(view, R.id.tvLabelSkuFirst) as AppCompatTextView?
            ?: missingView(R.id.tvLabelSkuFirst)
        val tvLabelSkuProduct = ViewBindings.findChildViewById(view, R.id.tvLabelSkuProduct) as AppCompatTextView?
            ?: missingView(R.id.tvLabelSkuProduct)
        val tvLabelWajib = ViewBindings.findChildViewById(view, R.id.tvLabelWajib) as AppCompatTextView?
            ?: missingView(R.id.tvLabelWajib)
        val tvLabelWajibPrice = ViewBindings.findChildViewById(view, R.id.tvLabelWajibPrice) as AppCompatTextView?
            ?: missingView(R.id.tvLabelWajibPrice)
        val tvLabelWajibSkuFirst = ViewBindings.findChildViewById(view, R.id.tvLabelWajibSkuFirst) as AppCompatTextView?
            ?: missingView(R.id.tvLabelWajibSkuFirst)
        val tvLabelWajibSkuProduct = ViewBindings.findChildViewById(view, R.id.tvLabelWajibSkuProduct) as AppCompatTextView?
            ?: missingView(R.id.tvLabelWajibSkuProduct)
        val tvMessage = ViewBindings.findChildViewById(view, R.id.tvMessage) as AppCompatTextView?
            ?: missingView(R.id.tvMessage)
        val tvProductWeight = ViewBindings.findChildViewById(view, R.id.tvProductWeight) as AppCompatTextView?
            ?: missingView(R.id.tvProductWeight)
        val tvProductWeightUnit = ViewBindings.findChildViewById(view, R.id.tvProductWeightUnit) as AppCompatTextView?
            ?: missingView(R.id.tvProductWeightUnit)
        val tvProductWeightUnitTitle = ViewBindings.findChildViewById(view, R.id.tvProductWeightUnitTitle) as AppCompatTextView?
            ?: missingView(R.id.tvProductWeightUnitTitle)
        val viewAddCatalogProduct = ViewBindings.findChildViewById(view, R.id.viewAddCatalogProduct) as ConstraintLayout?
            ?: missingView(R.id.viewAddCatalogProduct)
        val viewHarga = ViewBindings.findChildViewById(view, R.id.viewHarga) as ConstraintLayout?
            ?: missingView(R.id.viewHarga)
        val viewHintMain = ViewBindings.findChildViewById(view, R.id.viewHintMain) as ConstraintLayout?
            ?: missingView(R.id.viewHintMain)
        val viewInputHargaD = ViewBindings.findChildViewById(view, R.id.viewInputHargaD) as ConstraintLayout?
            ?: missingView(R.id.viewInputHargaD)
        val viewInputHargaN = ViewBindings.findChildViewById(view, R.id.viewInputHargaN) as ConstraintLayout?
            ?: missingView(R.id.viewInputHargaN)
        val viewProductDescription = ViewBindings.findChildViewById(view, R.id.viewProductDescription) as ConstraintLayout?
            ?: missingView(R.id.viewProductDescription)
        val viewProductName = ViewBindings.findChildViewById(view, R.id.viewProductName) as ConstraintLayout?
            ?: missingView(R.id.viewProductName)
        val viewProductPhoto = ViewBindings.findChildViewById(view, R.id.viewProductPhoto) as ConstraintLayout?
            ?: missingView(R.id.viewProductPhoto)
        val viewProductQuantity = ViewBindings.findChildViewById(view, R.id.viewProductQuantity) as ConstraintLayout?
            ?: missingView(R.id.viewProductQuantity)
        val viewProductUnits = ViewBindings.findChildViewById(view, R.id.viewProductUnits) as ProductQuantityViewComponent?
            ?: missingView(R.id.viewProductUnits)
        val viewProductWeight = ViewBindings.findChildViewById(view, R.id.viewProductWeight) as ConstraintLayout?
            ?: missingView(R.id.viewProductWeight)
        val viewRefreshSku = ViewBindings.findChildViewById(view, R.id.viewRefreshSku) as ConstraintLayout?
            ?: missingView(R.id.viewRefreshSku)
        val viewSkuProduct = ViewBindings.findChildViewById(view, R.id.viewSkuProduct) as ConstraintLayout?
            ?: missingView(R.id.viewSkuProduct)
        val viewStartScan = ViewBindings.findChildViewById(view, R.id.viewStartScan) as ConstraintLayout?
            ?: missingView(R.id.viewStartScan)
        val weightLayoutDescription = ViewBindings.findChildViewById(view, R.id.weight_layout_description) as AppCompatTextView?
            ?: missingView(R.id.weight_layout_description)
        val weightLayoutTitle = ViewBindings.findChildViewById(view, R.id.weight_layout_title) as AppCompatTextView?
            ?: missingView(R.id.weight_layout_title)
        val weightRequiredTag = ViewBindings.findChildViewById(view, R.id.weightRequiredTag) as AppCompatTextView?
            ?: missingView(R.id.weightRequiredTag)
        val wholesaleDiscountedPricesTitle = ViewBindings.findChildViewById(view, R.id.wholesale_discounted_prices_title) as AppCompatTextView?
            ?: missingView(R.id.wholesale_discounted_prices_title)
        val wholesalePriceContainer = ViewBindings.findChildViewById(view, R.id.wholesale_price_container) as LinearLayout?
            ?: missingView(R.id.wholesale_price_container)
        val wholesalePriceDescription = ViewBindings.findChildViewById(view, R.id.wholesale_price_description) as AppCompatTextView?
            ?: missingView(R.id.wholesale_price_description)
        val wholesalePriceHint = ViewBindings.findChildViewById(view, R.id.wholesale_price_hint) as AppCompatImageView?
            ?: missingView(R.id.wholesale_price_hint)
        val wholesalePriceTitle = ViewBindings.findChildViewById(view, R.id.wholesale_price_title) as AppCompatTextView?
            ?: missingView(R.id.wholesale_price_title)
        val wholesalePricesContainer = ViewBindings.findChildViewById(view, R.id.wholesale_prices_container) as ConstraintLayout?
            ?: missingView(R.id.wholesale_prices_container)
        val wholesalePricesRv = ViewBindings.findChildViewById(view, R.id.wholesale_prices_rv) as RecyclerView?
            ?: missingView(R.id.wholesale_prices_rv)
        val wholesalePricesTitle = ViewBindings.findChildViewById(view, R.id.wholesale_prices_title) as AppCompatTextView?
            ?: missingView(R.id.wholesale_prices_title)
        val wholesaleQuantityTitle = ViewBindings.findChildViewById(view, R.id.wholesale_quantity_title) as AppCompatTextView?
            ?: missingView(R.id.wholesale_quantity_title)

        // Arguments are positional, so their order must match the constructor's parameter order.
        // `root` is passed twice: as the binding root and again between `lineN` and
        // `productAddonsContainer`.
        binding = ProductFormBinding(
            root, addAddons, addWholesalePrice, addonsContainer,
            addonsHint, addonsHintDialog, addonsRv, addonsTitle, btnTipDone,
            cardHint, categoryView, changeAddons, changeWholesalePrices,
            clAddProdukPopUp, editTextPrice, editTextPriceDiscounted, editTextSku, editTextSkuFirst,
            etProductWeight, groupStockCount, guideline, guideline1,
            inputProductDisc, inputProductName, inputSku, inputSkuFirst,
            ivArrowUp, ivImageAddCatelogue, ivImageAddCatelogueNext, labelPhoto, lineD,
            lineN, root, productAddonsContainer, productDisc, productFormContainer,
            productName, recyclerViewPhotos, tvAddCateDisc, tvAddCateTitle, tvCreateProduct,
            tvDiscountError, tvDiscountedPrice, tvDiscountedStrike, tvHeading, tvLabelDisc,
            tvLabelDiscPercent, tvLabelHargaD, tvLabelHargaN, tvLabelName, tvLabelPhotoTip,
            tvLabelRpD, tvLabelRpN, tvLabelSkuFirst, tvLabelSkuProduct, tvLabelWajib,
            tvLabelWajibPrice, tvLabelWajibSkuFirst, tvLabelWajibSkuProduct, tvMessage, tvProductWeight,
            tvProductWeightUnit, tvProductWeightUnitTitle, viewAddCatalogProduct, viewHarga,
            viewHintMain, viewInputHargaD, viewInputHargaN, viewProductDescription,
            viewProductName, viewProductPhoto, viewProductQuantity,
            viewProductUnits, viewProductWeight, viewRefreshSku,
            viewSkuProduct, viewStartScan, weightLayoutDescription, weightLayoutTitle,
            weightRequiredTag, wholesaleDiscountedPricesTitle, wholesalePriceContainer, wholesalePriceDescription,
            wholesalePriceHint, wholesalePriceTitle, wholesalePricesContainer, wholesalePricesRv,
            wholesalePricesTitle, wholesaleQuantityTitle
        )

        // `binding` is set before this returns, which `onViewCreated` depends on since it reads
        // views only through `binding`.
        return root
    }

    /**
     * Clearing `binding` lets the destroyed view hierarchy be released while the fragment instance
     * lives on, for example on the back stack.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Starts `InventoryInfoFetchJob` each time the fragment resumes, through its invoke operator.
     * The job runs in `viewModelScope` under the view model's `exceptionHandler`, so it is tied to
     * the activity-scoped view model and not to this view.
     */
    override fun onResume() {
        super.onResume()
        val formViewModel = viewModel
        formViewModel.viewModelScope.launch(formViewModel.exceptionHandler) { InventoryInfoFetchJob(formViewModel)() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Adapters start with empty lists. Passing `this` routes removals to `onRemove` and option
        // clicks to `onOptionClick`.
        wholesaleAdapter = WholesalePriceListAdapter(ArrayList<WholesalePrice>(), this)
        addOnAdapter = AddOnListAdapter(requireContext(), ArrayList<AddOn>(), this)
        binding?.wholesalePricesRv?.apply {
            adapter = wholesaleAdapter
            layoutManager = LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)
        }
        binding?.addonsRv?.apply {
            adapter = addOnAdapter
            layoutManager = LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)
        }
        // `productImages` is a field, so on a later view creation it keeps whatever it held
        // before.
        if (productImages.isEmpty()) {
            showImageHint = true
        }

        // Observers are bound to `viewLifecycleOwner`, so they are removed with the view and added
        // again on recreation without piling up. Selectors 3, 5 and 6 pick the `ProductObserver`
        // behaviour.
        viewModel.isPriceError.observe(viewLifecycleOwner, ProductObserver(this, 3))
        viewModel.productLiveDataReadOnly.observe(viewLifecycleOwner, ProductObserver(this, 5))
        viewModel.unitResult.observe(viewLifecycleOwner, ProductObserver(this, 6))

        // With no attached activity `imageAdapter` stays null, and the photo grid gets a null
        // adapter.
        val adapter = activity?.let { ProductImageAdapter(it, productImages, this) }
        imageAdapter = adapter
        // Photos are laid out five per row.
        binding?.imageList?.layoutManager = GridLayoutManager(context, 5)
        val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        context?.let {
            // The divider is added only when its drawable resolves.
            ContextCompat.getDrawable(it, R.drawable.item_divider)?.let { drawable ->
                dividerItemDecoration.setDrawable(drawable)
                binding?.imageList?.addItemDecoration(dividerItemDecoration)
            }
        }

        binding?.imageList?.adapter = imageAdapter

        // `getStoreId` is called a second time inside the block, and the `!!` relies on that call
        // returning a non-null value again.
        val storeId = viewModel.getStoreId()
        if (!storeId.isNullOrBlank()) {
            binding?.categoryView?.let { categoryView ->
                val currentStoreId = viewModel.getStoreId()!!
                categoryView.category = ""
                categoryView.setOnClickListener(
                    ActionClickListener2(categoryView, currentStoreId, "product", { picked: Category -> onCategorySelected(picked) })
                )
            }
        }

        // Loads the store's units and shows the name of the unit passed back in the callback.
        binding?.quantityComponent?.loadUnits(viewModel.getStoreId(), null) { unit ->
            binding?.quantityComponent?.setSelectedUnitName(unit.unitName)
        }

        binding?.productName?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {

            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // The product name may not contain a fixed word, matched case-insensitively.
            // `setText(null)` fires this watcher again with empty text, so the product ends up
            // with an empty name.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                val containsBrandName = p0.toString().contains("examplestore", true)
                if (containsBrandName) {
                    binding?.productName?.error = resources.getString(R.string.cant_use_tokoko_name)
                    binding?.productName?.setText(null)
                }
                // Reads the field back instead of using `p0`, so after a rejected name the stored
                // value is the cleared text.
                val productName = binding?.productName?.text.toString()
                viewModel.apply {
                    product.productName = productName
                    productLiveData.value = product
                }
            }
        })

        binding?.productDisc?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {

            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                viewModel.apply {
                    // Newlines are stored as a backslash followed by n. For example, "a", newline,
                    // "b" becomes the four characters a\nb.
                    product.productDescription = p0.toString().replace("\n", "\\n")
                    productLiveData.value = product
                }
            }
        })

        binding?.etProductWeight?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {

            }

            override fun onTextChanged(text: CharSequence?, s: Int, b: Int, c: Int) {
                try {
                    // Empty or unparsable text, including a comma decimal such as "1,5", records a
                    // weight of 0.
                    viewModel.updateWeight(text.toString().toFloat())
                } catch (e: NumberFormatException) {
                    viewModel.updateWeight(0F)
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })

        binding?.editTextSku?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun onTextChanged(text: CharSequence?, s: Int, b: Int, c: Int) {
                // A single typed character in the focused field counts as manual SKU input
                if (binding?.editTextSku?.hasFocus() == true && !isSkuSetByCode && s == 0 && b == 0 && c == 1) {
                    val inputType = ProductSkuInputType.MANUAL.toString()
                    val inputSkuEventParams = AnalyticsTracker2.EventParams()
                    try {
                        inputSkuEventParams.put("product_sku_input_type", inputType)
                    } catch (e: JSONException) {
                        Logger.logException(e)
                    }
                    AnalyticsTracker2.instance.logEvent("add_product_sku_input", inputSkuEventParams)
                }

                try {
                    val skuText = text.toString()
                    // The text is stored upper-cased using the default locale. Republishing is
                    // skipped when the text already equals the published `sku`.
                    if (skuText != viewModel.productLiveDataReadOnly.value?.sku) {
                        viewModel.apply {
                            product.sku = text.toString().uppercase(Locale.getDefault())
                            productLiveData.value = product
                        }
                    }
                } catch (e: NumberFormatException) {
                    viewModel.apply {
                        product.sku = ""
                        productLiveData.value = product
                    }
                }

                binding?.apply {
                    // Enables the save label only when SKU, price, name and the `editTextSkuFirst`
                    // field all have text and no catalogue is loaded.
                    imageLabel.isEnabled = text.toString().isNotEmpty() && editTextPrice.text.toString().isNotEmpty() && productName.text?.toString().isNullOrEmpty().not() && editTextSkuFirst.text.toString().isNotEmpty() && viewModel.isCatalogueLoaded.not()
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })

        // A second watcher on the same field. It runs in `afterTextChanged`, after the first
        // watcher's `onTextChanged` for the same change, and it consumes `isSkuSetByCode`.
        binding?.editTextSku?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable?) {
                if (binding?.editTextSku?.isDirty == true) {
                    if (binding?.editTextSku?.hasFocus() == true) {
                        if (!isSkuSetByCode) {
                            viewModel.setInputType(ProductSkuInputType.MANUAL.toString())
                        }
                    }
                    // The flag is cleared only while the field reports `isDirty`. A code-set
                    // change that does not mark it dirty leaves the flag set for the next edit.
                    isSkuSetByCode = false
                }
            }

            override fun onTextChanged(text: CharSequence?, s: Int, b: Int, c: Int) {
            }

            override fun beforeTextChanged(text: CharSequence?, s: Int, b: Int, c: Int) {
            }
        })

        binding?.editTextSkuFirst?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun onTextChanged(text: CharSequence?, s: Int, b: Int, c: Int) {

                try {
                    // Compares the text with the published stock's integer part, defaulting to
                    // "10". Example: stock 25.0 gives "25", so typing "25" does not republish. A
                    // null stock gives the string "null", which has no dot, so "10" stays the
                    // comparison value.
                    var stock = "10"
                    val stockLiveData = viewModel.productLiveDataReadOnly.value?.stock.toString()
                    if (stockLiveData.contains(".")) stock = stockLiveData.split(".")[0]
                    // Blank text is skipped, so clearing the field leaves the stored stock
                    // unchanged.
                    if (text.toString() != stock && !text.toString().isBlank()) {
                        viewModel.apply {
                            product.stock = text.toString().toDouble()
                            productLiveData.value = product
                        }
                    }
                } catch (e: NumberFormatException) {
                    viewModel.apply {
                        // Unparsable text such as "-" sets the stock to 10.0.
                        product.stock = 10.0
                        productLiveData.value = product
                    }
                }

                binding?.apply {
                    // This check uses editTextSku in place of editTextSkuFirst and requires that no
                    // catalogue is loaded.
                    imageLabel.isEnabled = text.toString().isNotEmpty() && editTextPrice.text.toString().isNotEmpty() && productName.text?.toString().isNullOrEmpty().not() && editTextSku.text.toString().isNotEmpty() && viewModel.isCatalogueLoaded.not()
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })

        // The weight "required" tag is shown only when the store supports delivery.
        if (viewModel.supportsDelivery()) {
            binding?.weightRequiredTag?.let { show(it) }
        } else {
            binding?.weightRequiredTag?.let { gone(it) }
        }

        binding?.editTextPrice?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(text: CharSequence?, s: Int, p2: Int, p3: Int) {
                // A change that arrives while the field is unfocused stores its value with dots
                // stripped, so "15.000" becomes 15000.
                if (text.toString().isNotEmpty() && binding?.editTextPrice?.isFocused == false) viewModel.lastPriceUpdateTime = if (text.toString().contains(".")) text.toString().replace(".", "").toLong() else text.toString().toLong()
                if (binding?.editTextPrice?.isFocused == true) isPriceFieldFocused = true
                // The raw text reaches `updatePrice` on every change, focused or not.
                viewModel.updatePrice(text.toString())
            }

        })

        binding?.editTextPriceDiscounted?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(text: CharSequence?, s: Int, p2: Int, p3: Int) {
                // The discounted-price text is forwarded unparsed, and the view model turns it
                // into the values observed below.
                viewModel.updateDiscountedPrice(text.toString())
            }

        })

        // Price and discount results come back through these observers (selectors 7 to 10).
        // Selectors 11, 12 and 4 below handle the price-visibility, loading and input-type states.
        viewModel.priceText.observe(viewLifecycleOwner, ProductObserver(this, 7))
        viewModel.discountText.observe(viewLifecycleOwner, ProductObserver(this, 8))
        viewModel.discountedPrice.observe(viewLifecycleOwner, ProductObserver(this, 9))
        viewModel.discountPercent.observe(viewLifecycleOwner, ProductObserver(this, 10))
        binding?.viewRefreshSku?.setOnClickListener(ProductFormClickListener(this, 7))

        viewModel.isPriceShown.observe(viewLifecycleOwner, ProductObserver(this, 11))
        viewModel.isLoading.observe(viewLifecycleOwner, ProductObserver(this, 12))
        viewModel.inputType.observe(viewLifecycleOwner, ProductObserver(this, 4))

        binding?.categoryLayout?.setOnClickListener(ProductFormClickListener(this, 0))
        binding?.discountLayout?.setOnClickListener(ProductFormClickListener(this, 1))

        // Edit mode, with a non-blank `productId`, enables the discounted price and labels the
        // button "update". It then runs `EditingEnabledJob` and uses click selector 8, while add
        // mode uses selector 9.
        if (!productId.isNullOrBlank()) {
            viewModel.isPriceDiscountEnabled = true
            binding?.imageLabel?.text = resources.getString(R.string.update)
            EditingEnabledJob(this).run()
            binding?.imageLabel?.setOnClickListener(ProductFormClickListener(this, 8))
        } else binding?.imageLabel?.setOnClickListener(ProductFormClickListener(this, 9))

        // Applied after the watchers are attached, so the republished product already has all form
        // listeners in place.
        category?.let { onCategorySelected(it) }

        // Remaining click targets map to `ProductFormClickListener` selectors 2 to 6: wholesale
        // hint, add wholesale price, add-on hint, add add-ons and start scan.
        binding?.wholesalePriceHint?.setOnClickListener(ProductFormClickListener(this, 2))
        binding?.addWholesalePrice?.setOnClickListener(ProductFormClickListener(this, 3))
        binding?.addonsHintDialog?.setOnClickListener(ProductFormClickListener(this, 4))
        binding?.addAddons?.setOnClickListener(ProductFormClickListener(this, 5))
        binding?.viewStartScan?.setOnClickListener(ProductFormClickListener(this, 6))
    }
}
