/*
 * Builds and runs the product-entry form of the onboarding flow. The view is inflated and bound by
 * hand, and text watchers copy each edit into the product held by the activity-scoped
 * OnBoardingAddProductViewModel and into its LiveData. ProductObserver and ProductClickListener
 * instances, told apart by an index, are registered for those LiveData updates, the two launcher
 * results and the form's clicks. The add-photo tile starts a permission request; photos returned
 * under request code 30 are added in onActivityResult up to ten, and onPhotoDelete removes them.
 * The product outlives this fragment's view, while binding exists only between onCreateView and
 * onDestroyView.
 */
package app.createproduct

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.tokoko.and.R
import com.seldeno.android.create_store.ui.product.OnBoardingAddProductViewModel
import com.seldeno.android.models.ProductImageData
import com.seldeno.android.utils.formatDiscount
import com.seldeno.android.utils.formatRupiah
import app.product.AddEditProductFragment
import app.product.ProductImageAdapter
import app.ui.binding.CreateProductBinding
import androidx.activity.result.contract.ActivityResultContracts
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanIntentResult
import com.journeyapps.barcodescanner.ScanOptions
import logging.Logger
import androidx.viewbinding.ViewBindings

/**
 * Implements PhotoActionListener so the image adapter can report tile taps back through
 * onPhotoDelete. Apart from productImages and the adapter, the form's state is kept in viewModel
 * rather than in this fragment.
 */
class CreateProductFragment : Fragment(), ProductImageAdapter.PhotoActionListener {

    /**
     * Matched in onActivityResult; results carrying any other request code are ignored there.
     */
    @JvmField val pickImagesRequestCode = 30
    /**
     * Handed to ProductImageAdapter when the view is created. The photo URLs stored on the product
     * are in viewModel.product.productImage, which is the list that onPhotoDelete and
     * onActivityResult change.
     */
    @JvmField var productImages = ArrayList<ProductImageData>()
    /**
     * Rebuilt in every onViewCreated; it stays null if the fragment has no activity at that
     * moment.
     */
    @JvmField var imageAdapter: ProductImageAdapter? = null

    /**
     * Scoped to the activity, so the same instance and its product survive this fragment's view
     * being destroyed and recreated, and are shared with other fragments of that activity.
     */
    val viewModel: OnBoardingAddProductViewModel by activityViewModels()

    /**
     * Set in onCreateView and cleared in onDestroyView; every use goes through ?. so calls made
     * while no view exists do nothing.
     */
    @JvmField var binding: CreateProductBinding? = null

    // Permission launcher
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), ProductObserver(this, 8) as ActivityResultCallback<Boolean>)

    // Scanner launcher
    @JvmField val pickImagesLauncher: ActivityResultLauncher<ScanOptions> =
        registerForActivityResult(ScanContract(), ProductObserver(this, 9) as ActivityResultCallback<ScanIntentResult>)

    /**
     * Registers the back handler with this fragment as LifecycleOwner. The dispatcher then enables
     * it only while the fragment is started and removes it when the fragment is destroyed, and
     * while it is active a back press no longer pops the back stack.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Passing true makes the callback enabled from the start rather than waiting to be
        // switched on.
        val callback: OnBackPressedCallback =
            object : OnBackPressedCallback(true
            ) {
                override fun handleOnBackPressed() {
                    // Back always leads to OnboardingHomeFragment, whatever screen was shown
                    // before this one.
                    openNextScreen()
                }
            }
        requireActivity().onBackPressedDispatcher.addCallback(
            this,  // LifecycleOwner
            callback
        )
    }

    /**
     * Returns the inflated root after filling binding, or throws NullPointerException naming the
     * first required view id that the layout lacks.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false; the fragment manager adds the returned view to container itself.
        val view =
            inflater.inflate(R.layout.on_boarding_add_product_fragment, container, false)

        // Views are looked up in turn; the first one that is missing is reported below
        var missingId = R.id.editTextPrice
        // return@run leaves only this block, skipping the binding and the return below, so control
        // falls through to the throw with missingId still naming the lookup that failed.
        run {
            // The cast to a nullable type lets a missing view become null, but a view of a
            // different class throws ClassCastException instead of reaching the missing-view
            // message.
            val editTextPrice = ViewBindings.findChildViewById(view, R.id.editTextPrice) as AppCompatEditText? ?: return@run
            missingId = R.id.editTextPriceDiscounted
            val editTextPriceDiscounted = ViewBindings.findChildViewById(view, R.id.editTextPriceDiscounted) as AppCompatEditText? ?: return@run
            missingId = R.id.editTextSku
            val editTextSku = ViewBindings.findChildViewById(view, R.id.editTextSku) as AppCompatEditText? ?: return@run
            missingId = R.id.editTextSkuFirst
            val editTextSkuFirst = ViewBindings.findChildViewById(view, R.id.editTextSkuFirst) as AppCompatEditText? ?: return@run
            missingId = R.id.etProductWeight
            val etProductWeight = ViewBindings.findChildViewById(view, R.id.etProductWeight) as AppCompatEditText? ?: return@run
            missingId = R.id.guideline
            val guideline = ViewBindings.findChildViewById(view, R.id.guideline) as Guideline? ?: return@run
            missingId = R.id.guideline1
            val guideline1 = ViewBindings.findChildViewById(view, R.id.guideline1) as Guideline? ?: return@run
            missingId = R.id.inputProductDisc
            val inputProductDisc = ViewBindings.findChildViewById(view, R.id.inputProductDisc) as TextInputLayout? ?: return@run
            missingId = R.id.inputProductName
            val inputProductName = ViewBindings.findChildViewById(view, R.id.inputProductName) as TextInputLayout? ?: return@run
            missingId = R.id.inputSku
            val inputSku = ViewBindings.findChildViewById(view, R.id.inputSku) as TextInputLayout? ?: return@run
            missingId = R.id.inputSkuFirst
            val inputSkuFirst = ViewBindings.findChildViewById(view, R.id.inputSkuFirst) as TextInputLayout? ?: return@run
            missingId = R.id.ivBack
            val ivBack = ViewBindings.findChildViewById(view, R.id.ivBack) as AppCompatImageView? ?: return@run
            missingId = R.id.labelPhoto
            val labelPhoto = ViewBindings.findChildViewById(view, R.id.labelPhoto) as AppCompatTextView? ?: return@run
            missingId = R.id.lineD
            // lineD and lineN are only needed as plain Views, so no cast is applied to them.
            val lineD = ViewBindings.findChildViewById<View>(view, R.id.lineD) ?: return@run
            missingId = R.id.lineN
            val lineN = ViewBindings.findChildViewById<View>(view, R.id.lineN) ?: return@run
            // The root is cast rather than looked up, because findChildViewById searches below the
            // root; a root that is not a ConstraintLayout throws ClassCastException here.
            val rootView = view as ConstraintLayout
            missingId = R.id.productDisc
            val productDisc = ViewBindings.findChildViewById(view, R.id.productDisc) as TextInputEditText? ?: return@run
            missingId = R.id.productName
            val productName = ViewBindings.findChildViewById(view, R.id.productName) as TextInputEditText? ?: return@run
            missingId = R.id.recyclerViewPhotos
            val recyclerViewPhotos = ViewBindings.findChildViewById(view, R.id.recyclerViewPhotos) as RecyclerView? ?: return@run
            missingId = R.id.titleTv
            val titleTv = ViewBindings.findChildViewById(view, R.id.titleTv) as AppCompatTextView? ?: return@run
            missingId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById(view, R.id.toolbar) as Toolbar? ?: return@run
            missingId = R.id.tvCreateProduct
            val tvCreateProduct = ViewBindings.findChildViewById(view, R.id.tvCreateProduct) as AppCompatTextView? ?: return@run
            missingId = R.id.tvDiscountedPrice
            val tvDiscountedPrice = ViewBindings.findChildViewById(view, R.id.tvDiscountedPrice) as AppCompatTextView? ?: return@run
            missingId = R.id.tvDiscountedStrike
            val tvDiscountedStrike = ViewBindings.findChildViewById(view, R.id.tvDiscountedStrike) as AppCompatTextView? ?: return@run
            missingId = R.id.tvLabelDisc
            val tvLabelDisc = ViewBindings.findChildViewById(view, R.id.tvLabelDisc) as AppCompatTextView? ?: return@run
            missingId = R.id.tvLabelDiscPercent
            val tvLabelDiscPercent = ViewBindings.findChildViewById(view, R.id.tvLabelDiscPercent) as AppCompatTextView? ?: return@run
            missingId = R.id.tvLabelHargaD
            val tvLabelHargaD = ViewBindings.findChildViewById(view, R.id.tvLabelHargaD) as AppCompatTextView? ?: return@run
            missingId = R.id.tvLabelHargaN
            val tvLabelHargaN = ViewBindings.findChildViewById(view, R.id.tvLabelHargaN) as AppCompatTextView? ?: return@run
            missingId = R.id.tvLabelName
            val tvLabelName = ViewBindings.findChildViewById(view, R.id.tvLabelName) as AppCompatTextView? ?: return@run
            missingId = R.id.tvLabelPhotoTip
            val tvLabelPhotoTip = ViewBindings.findChildViewById(view, R.id.tvLabelPhotoTip) as AppCompatTextView? ?: return@run
            missingId = R.id.tvLabelRpD
            val tvLabelRpD = ViewBindings.findChildViewById(view, R.id.tvLabelRpD) as AppCompatTextView? ?: return@run
            missingId = R.id.tvLabelRpN
            val tvLabelRpN = ViewBindings.findChildViewById(view, R.id.tvLabelRpN) as AppCompatTextView? ?: return@run
            missingId = R.id.tvLabelSkuFirst
            val tvLabelSkuFirst = ViewBindings.findChildViewById(view, R.id.tvLabelSkuFirst) as AppCompatTextView? ?: return@run
            missingId = R.id.tvLabelSkuProduct
            val tvLabelSkuProduct = ViewBindings.findChildViewById(view, R.id.tvLabelSkuProduct) as AppCompatTextView? ?: return@run
            missingId = R.id.tvLabelWajib
            val tvLabelWajib = ViewBindings.findChildViewById(view, R.id.tvLabelWajib) as AppCompatTextView? ?: return@run
            missingId = R.id.tvLabelWajibPrice
            val tvLabelWajibPrice = ViewBindings.findChildViewById(view, R.id.tvLabelWajibPrice) as AppCompatTextView? ?: return@run
            missingId = R.id.tvLabelWajibSkuFirst
            val tvLabelWajibSkuFirst = ViewBindings.findChildViewById(view, R.id.tvLabelWajibSkuFirst) as AppCompatTextView? ?: return@run
            missingId = R.id.tvLabelWajibSkuProduct
            val tvLabelWajibSkuProduct = ViewBindings.findChildViewById(view, R.id.tvLabelWajibSkuProduct) as AppCompatTextView? ?: return@run
            missingId = R.id.tvProductWeight
            val tvProductWeight = ViewBindings.findChildViewById(view, R.id.tvProductWeight) as AppCompatTextView? ?: return@run
            missingId = R.id.tvProductWeightUnit
            val tvProductWeightUnit = ViewBindings.findChildViewById(view, R.id.tvProductWeightUnit) as AppCompatTextView? ?: return@run
            missingId = R.id.tvProductWeightUnitTitle
            val tvProductWeightUnitTitle = ViewBindings.findChildViewById(view, R.id.tvProductWeightUnitTitle) as AppCompatTextView? ?: return@run
            missingId = R.id.viewHarga
            val viewHarga = ViewBindings.findChildViewById(view, R.id.viewHarga) as ConstraintLayout? ?: return@run
            missingId = R.id.viewInputHargaD
            val viewInputHargaD = ViewBindings.findChildViewById(view, R.id.viewInputHargaD) as ConstraintLayout? ?: return@run
            missingId = R.id.viewInputHargaN
            val viewInputHargaN = ViewBindings.findChildViewById(view, R.id.viewInputHargaN) as ConstraintLayout? ?: return@run
            missingId = R.id.viewProductDescription
            val viewProductDescription = ViewBindings.findChildViewById(view, R.id.viewProductDescription) as ConstraintLayout? ?: return@run
            missingId = R.id.viewProductName
            val viewProductName = ViewBindings.findChildViewById(view, R.id.viewProductName) as ConstraintLayout? ?: return@run
            missingId = R.id.viewProductPhoto
            val viewProductPhoto = ViewBindings.findChildViewById(view, R.id.viewProductPhoto) as ConstraintLayout? ?: return@run
            missingId = R.id.viewProductQuantity
            val viewProductQuantity = ViewBindings.findChildViewById(view, R.id.viewProductQuantity) as ConstraintLayout? ?: return@run
            missingId = R.id.viewProductWeight
            val viewProductWeight = ViewBindings.findChildViewById(view, R.id.viewProductWeight) as ConstraintLayout? ?: return@run
            missingId = R.id.viewRefreshSku
            val viewRefreshSku = ViewBindings.findChildViewById(view, R.id.viewRefreshSku) as ConstraintLayout? ?: return@run
            missingId = R.id.viewSkuProduct
            val viewSkuProduct = ViewBindings.findChildViewById(view, R.id.viewSkuProduct) as ConstraintLayout? ?: return@run
            missingId = R.id.viewStartScan
            val viewStartScan = ViewBindings.findChildViewById(view, R.id.viewStartScan) as ConstraintLayout? ?: return@run
            missingId = R.id.weight_layout_description
            val weightLayoutDescription = ViewBindings.findChildViewById(view, R.id.weight_layout_description) as AppCompatTextView? ?: return@run
            missingId = R.id.weight_layout_title
            // Last lookup; once it succeeds, every view the binding needs is present.
            val weightLayoutTitle = ViewBindings.findChildViewById(view, R.id.weight_layout_title) as AppCompatTextView? ?: return@run

            // Arguments are positional, so their order must match CreateProductBinding's
            // constructor. rootView fills both the first slot and the one after lineN.
            binding = CreateProductBinding(
                rootView, editTextPrice, editTextPriceDiscounted, editTextSku, editTextSkuFirst,
                etProductWeight, guideline, guideline1, inputProductDisc,
                inputProductName, inputSku, inputSkuFirst, ivBack, labelPhoto,
                lineD, lineN, rootView, productDisc, productName,
                recyclerViewPhotos, titleTv, toolbar, tvCreateProduct, tvDiscountedPrice,
                tvDiscountedStrike, tvLabelDisc, tvLabelDiscPercent, tvLabelHargaD, tvLabelHargaN,
                tvLabelName, tvLabelPhotoTip, tvLabelRpD, tvLabelRpN, tvLabelSkuFirst,
                tvLabelSkuProduct, tvLabelWajib, tvLabelWajibPrice, tvLabelWajibSkuFirst, tvLabelWajibSkuProduct,
                tvProductWeight, tvProductWeightUnit, tvProductWeightUnitTitle, viewHarga,
                viewInputHargaD, viewInputHargaN, viewProductDescription, viewProductName,
                viewProductPhoto, viewProductQuantity, viewProductWeight, viewRefreshSku,
                viewSkuProduct, viewStartScan, weightLayoutDescription, weightLayoutTitle
            )
            // Returning from inside run exits onCreateView itself, so the throw below is reached
            // only when a lookup failed.
            return rootView
        }
        // Example: if tvLabelRpD is absent, missingId was last set to R.id.tvLabelRpD and its full
        // resource name appears in the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * The fragment instance can outlive its view, so dropping binding here releases every view
     * reference it held.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // initViews attaches watchers and listeners to the views just bound. Each new view gets
        // them once, because the old views are discarded together with their watchers.
        initViews()

        // Observers use viewLifecycleOwner, so they are removed with the view and a recreated view
        // is not notified twice. LiveData delivers nothing until that owner is started, which
        // happens after this method returns, so everything set below is in place before the first
        // value arrives.
        setupObservers()

        // The adapter gets productImages by reference and this fragment as its
        // PhotoActionListener.
        imageAdapter = activity?.let { ProductImageAdapter(it, productImages,this) }
        // Five photo tiles per row.
        binding?.variantsRecyclerView?.layoutManager = GridLayoutManager(context, 5)
        val itemDecorator = DividerItemDecoration(
            context, DividerItemDecoration.VERTICAL
        )
        // The divider is added only if the drawable resolves; otherwise the list gets no
        // decoration at all.
        context?.let {
            val drawable = it.getDrawable(R.drawable.item_divider)
            if (drawable != null) {
                itemDecorator.setDrawable(drawable)
                binding?.variantsRecyclerView?.addItemDecoration(itemDecorator)
            }
        }

        binding?.variantsRecyclerView?.adapter = imageAdapter

        // ProductObserver indices 0 and 1 are used here, 2 to 7 in setupObservers.
        viewModel.isPriceShownLiveData.observe(viewLifecycleOwner, ProductObserver(this, 0))
        viewModel.uiState.observe(viewLifecycleOwner, ProductObserver(this, 1))
    }

    /**
     * For any other position, position 1 removes productImage[0] and position 3 removes index 2. A
     * position past the end throws inside removeAt, which is caught and logged, so the list and
     * mutableProduct stay unchanged.
     */
    override fun onPhotoDelete(position: Int) {
        // The add-photo tile (DEFAULT_INDEX) starts the image permission request. Every other position
        // is the photo's place in productImage, counted from 1.
        if (position == AddEditProductFragment.DEFAULT_INDEX) {

            // From Android 13 (API 33) image reads need READ_MEDIA_IMAGES, while older versions
            // ask for READ_EXTERNAL_STORAGE, so the permission is chosen by the running SDK level.
            val permissionRequest = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Manifest.permission.READ_MEDIA_IMAGES

            } else {
                Manifest.permission.READ_EXTERNAL_STORAGE
            }

            // The grant or refusal arrives at the ProductObserver built with index 8.
            permissionLauncher.launch(permissionRequest)
        } else {
            // With an empty list nothing is attempted, so nothing is logged either.
            if (viewModel.product.productImage.size > 0) {
                try {
                    viewModel.product.productImage.removeAt(position - 1)
                    // The list is changed in place, so the same product object is set again to
                    // notify mutableProduct's observers of the removal.
                    viewModel.mutableProduct.setValue(viewModel.product)
                } catch (e: IndexOutOfBoundsException) {
                    // The message records both the requested position and the list size at the
                    // time of failure.
                    val message = "IndexOutOfBoundsException while trying to remove photo at pos: " +
                            "$position with size ${viewModel.product.productImage.size}"
                    val args = arrayOfNulls<Any>(0)
                    // Logged at level 1 to every tree registered in Logger.trees; the exception is
                    // not rethrown.
                    for (tree in Logger.trees) {
                        tree.log(1, e, message, args)
                    }
                }
            }
        }
    }

    /**
     * Replaces whatever R.id.container holds with a new OnboardingHomeFragment. Nothing is added
     * to the back stack, so back cannot return to this screen. commit schedules the change rather
     * than running it at once.
     */
    fun openNextScreen() {
        val mActivity = requireActivity()
        val sup = mActivity.supportFragmentManager
        val transaction = sup.beginTransaction()
        transaction.setTransition(4099)
        transaction.replace(
            R.id.container, OnboardingHomeFragment(), null
        )
        transaction.commit()

    }

    override fun onActivityResult(
        requestCode: Int, resultCode: Int, data: Intent?
    ) {
        // Cancelled or failed results return before the request code is even checked.
        if (resultCode != Activity.RESULT_OK) return  // Check for OK result

        if (requestCode == pickImagesRequestCode) { // Check the correct request code
            // Reads the picked images as a Uri list under the extra key "images"; a null intent or
            // a missing extra gives null, and then nothing changes.
            val uris = data?.extras?.getParcelableArrayList<Uri>("images")

            if (!uris.isNullOrEmpty()) {
                val imageUrls = uris.map { it.toString() }
                // Example of the cap: with 7 photos stored and 5 returned, 12 exceeds 10, so
                // subList(0, 3) keeps the first three and the product ends with 10.
                val currentSize = viewModel.product.productImage.size
                // At most 10 photos are kept
                if (uris.size + currentSize > 10) {
                    val allowedUris = ArrayList(uris.subList(0, 10 - viewModel.product.productImage.size))
                    val allowedUrls = allowedUris.map { it.toString() }
                    viewModel.product.productImage.addAll(allowedUrls)
                } else {
                    // When the total stays at 10 or below, every returned image is appended in its
                    // returned order.
                    viewModel.product.productImage.addAll(imageUrls)
                }
                // Setting the product again notifies observers of the grown list; mutableIsValid
                // is then forced to false after any successful add.
                viewModel.mutableProduct.setValue(viewModel.product)
                viewModel.mutableIsValid.setValue(false)
            }
        }
    }

    /**
     * Sets up the text watchers and click listeners of the product form.
     */
    private fun initViews() {

        // This watcher handles the price. It parses the typed text into product.price and
        // refreshes the formatted price input, the strike price and the discount percent.
        binding?.nameEditText?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) {
                val changePrice = s.toString()
                Logger.log("updatePrice : " + viewModel.priceInput.value)
                // validateInput runs before this edit is applied, so it sees the product as it
                // stood before the keystroke.
                viewModel.validateInput()
                // Text equal to the current priceInput value is skipped, so if the formatted price
                // is echoed back into this field, that echo is not processed again.
                if (!changePrice.isBlank() && changePrice != viewModel.priceInput.value) {
                    // Strips thousands dots and the currency label: "Rp10.000" becomes "10000",
                    // which is stored as price 10000.
                    val digits = changePrice.replace(".", "").replace("Rp", "")
                    if (!TextUtils.isEmpty(digits)) {
                        viewModel.mutablePriceInput.setValue(formatRupiah(digits.toLong(), false))
                        viewModel.product.price = digits.toLong()
                        viewModel.mutableProduct.setValue(viewModel.product)
                        // The strike price and the percent are refreshed only when a discounted
                        // price exists; a priceDiscounted of 0 means no discount.
                        if (viewModel.product.priceDiscounted != 0L) {
                            viewModel.mutableStrikePrice.setValue(formatRupiah(viewModel.product.price, true))
                            val discountPercent = viewModel.mutableDiscountPercent
                            if (viewModel.product.price != 0L) {
                                // Integer division truncates. Price 10000 with discounted 7500
                                // gives 2500*100/10000 = 25; discounted 9999 gives 100/10000 = 0,
                                // which clears the label.
                                val percent = (viewModel.product.price - viewModel.product.priceDiscounted) * 100 /
                                        viewModel.product.price
                                // A discounted price equal to or above the price gives 0 or less,
                                // and then no percent is shown.
                                if (percent > 0L) {
                                    discountPercent.setValue(percent.formatDiscount())
                                } else {
                                    discountPercent.setValue("")
                                }
                            }
                        }
                    }
                } else if (changePrice.isBlank() && viewModel.product.price != 0L) {
                    // Clearing the price also resets the discounted price and both derived labels.
                    // When price is already 0, a blank field changes nothing.
                    viewModel.mutablePriceInput.setValue("")
                    viewModel.mutableDiscountedPriceInput.setValue("")
                    viewModel.product.price = 0L
                    viewModel.product.priceDiscounted = 0L
                    viewModel.mutableProduct.setValue(viewModel.product)
                    viewModel.mutableStrikePrice.setValue("")
                    viewModel.mutableDiscountPercent.setValue("")
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }


            override fun afterTextChanged(s: Editable?) {
            }
        })

        // This watcher handles the discounted price and checks it against the price already stored
        // in product.price. With price 10000, typing 12000 is refused; with price 0, any positive
        // entry is refused.
        binding?.priceEditText?.addTextChangedListener(object:TextWatcher{
            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) {
                val changePrice = s.toString()
                // The logged value is the discounted input as it stood before this edit.
                Logger.log("updatePrice : " + viewModel.discountedPriceInput.value)
                if (!changePrice.isBlank() && changePrice != viewModel.discountedPriceInput.value) {
                    val digits = changePrice.replace(".", "").replace("Rp", "")
                    if (!TextUtils.isEmpty(digits)) {
                        // The comparison uses the parsed number, so "Rp12.000" and "12000" are
                        // treated alike.
                        if (digits.toLong() > viewModel.product.price) {
                            // The discounted price may not exceed the price; keep the previous value
                            val discountedPrice = viewModel.mutableDiscountedPriceInput
                            // Setting the same value again makes its observers fire once more
                            // without changing anything.
                            discountedPrice.setValue(discountedPrice.value)
                        } else {
                            viewModel.mutableDiscountedPriceInput.setValue(formatRupiah(digits.toLong(), false))
                            // Stored only after the bound check, so priceDiscounted does not
                            // exceed price at the time it is written.
                            viewModel.product.priceDiscounted = digits.toLong()
                            viewModel.mutableProduct.setValue(viewModel.product)
                            if (viewModel.product.price != 0L) {
                                viewModel.mutableStrikePrice.setValue(formatRupiah(viewModel.product.price, true))
                                val discountPercent = viewModel.mutableDiscountPercent
                                if (viewModel.product.price != 0L) {
                                    // Same truncating formula as the price watcher: price 20000
                                    // with discounted 15000 gives 25.
                                    val percent = (viewModel.product.price - viewModel.product.priceDiscounted) * 100 /
                                            viewModel.product.price
                                    if (percent > 0L) {
                                        discountPercent.setValue(percent.formatDiscount())
                                    } else {
                                        discountPercent.setValue("")
                                    }
                                }
                            }
                        }
                    }
                } else if (changePrice.isBlank() && viewModel.product.priceDiscounted != 0L) {
                    // Clearing this field keeps the price and removes only the discount and the
                    // two labels derived from it.
                    viewModel.mutableStrikePrice.setValue("")
                    viewModel.mutableDiscountPercent.setValue("")
                    viewModel.mutableDiscountedPriceInput.setValue("")
                    viewModel.product.priceDiscounted = 0L
                    viewModel.mutableProduct.setValue(viewModel.product)
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }


            override fun afterTextChanged(s: Editable?) {
            }
        })

        // This watcher handles the product name. Text containing "tokoko" in any letter case is
        // refused: an error is set on the field and the field is emptied.
        binding?.notesInputEdit?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) {


                if (s.toString().contains("tokoko", true)) {
                    binding?.notesInputEdit?.error = resources.getString(R.string.cant_use_tokoko_name)
                    // setText(null) runs this watcher again with empty text; that pass takes the
                    // blank branch below and marks the form invalid.
                    binding?.notesInputEdit?.setText(null)
                    // Returning here keeps the refused text out of the view model.
                    return
                }
                val productName = s.toString()
                viewModel.mutableProductName.setValue(productName)
                // A blank name only marks the form invalid; product.productName keeps its previous
                // value.
                if (productName.isBlank()) {
                    viewModel.mutableIsValid.setValue(false)
                } else {
                    viewModel.product.productName = productName
                    viewModel.mutableProduct.setValue(viewModel.product)
                    // Validation runs after the new name is stored, unlike in the price watcher,
                    // where it runs first.
                    viewModel.validateInput()
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }


            override fun afterTextChanged(s: Editable?) {
            }
        })

        // Every edit to the description, blank or not, is mirrored into mutableProductDescription
        // and into the product.
        binding?.descriptionInputEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val changeDisc = s.toString()
                // A blank description clears the description stored on the product.
                if (!changeDisc.isBlank()) {
                    viewModel.mutableProductDescription.setValue(changeDisc)
                    viewModel.product.productDescription = changeDisc
                    viewModel.mutableProduct.setValue(viewModel.product)
                } else {
                    viewModel.mutableProductDescription.setValue("")
                    viewModel.product.productDescription = ""
                    viewModel.mutableProduct.setValue(viewModel.product)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // This watcher handles the weight. The text is parsed as a Float and passed to setWeight;
        // empty or unparseable text such as "" or "1,5" sets 0 instead.
        binding?.skuEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                try {
                    viewModel.setWeight(s.toString().toFloat())
                } catch (e: NumberFormatException) {
                    viewModel.setWeight(0f)

                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        // Click handling for these views is in ProductClickListener, selected by the index
        // passed in.
        binding?.topContainer?.setOnClickListener(ProductClickListener(this, 0))

        binding?.bottomContainer?.setOnClickListener(ProductClickListener(this, 1))

        // The SKU is stored exactly as typed, including an empty string, and the product is then
        // set again to notify observers.
        binding?.stockEditText?.addTextChangedListener(object : TextWatcher {

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    try {
                        viewModel.product.sku = s.toString()
                        viewModel.mutableProduct.setValue(viewModel.product)
                    } catch (e: NumberFormatException) {
                        viewModel.product.sku = ""
                        viewModel.mutableProduct.setValue(viewModel.product)
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })



        // This watcher handles the stock. The text is parsed as a Double; "2.5" stores 2.5, while
        // unparseable text, including an empty field, stores 10.0 rather than 0.
        binding?.weightEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                try {
                    val stock = s.toString().toDouble()
                    viewModel.product.stock = stock
                    viewModel.mutableProduct.setValue(viewModel.product)
                } catch (e: NumberFormatException) {
                    viewModel.product.stock = 10.0
                    viewModel.mutableProduct.setValue(viewModel.product)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // Click index 2; indices 0 and 1 belong to the two containers above, and index 3 to the
        // photo icon in setupObservers.
        binding?.titleText?.setOnClickListener(ProductClickListener(this, 2))

    }



    /**
     * Observes the view model state and sets up the photo picker button.
     */
    private fun setupObservers() {
        // Each ProductObserver index selects which LiveData update it handles. The indices
        // here must stay distinct from those used in onViewCreated.
        viewModel.mutableProduct.observe(viewLifecycleOwner, ProductObserver(this, 2))

        // Indices 8 and 9 are taken by the permission launcher and the scan launcher declared with
        // the fields.
        viewModel.priceInput.observe(viewLifecycleOwner, ProductObserver(this, 3))

        viewModel.discountedPriceInput.observe(viewLifecycleOwner, ProductObserver(this, 4))

        viewModel.strikePrice.observe(viewLifecycleOwner, ProductObserver(this, 5))

        viewModel.discountPercent.observe(viewLifecycleOwner, ProductObserver(this, 6))

        // isValid is the LiveData that mutableIsValid feeds from the price, name and photo
        // handlers above.
        viewModel.isValid.observe(viewLifecycleOwner, ProductObserver(this, 7))

        // Click index 3 is set up here rather than in initViews, but it runs in the same
        // onViewCreated pass.
        binding?.photoIconView?.setOnClickListener(ProductClickListener(this, 3))
    }

    companion object {
        const val zero = 0

    }
}
