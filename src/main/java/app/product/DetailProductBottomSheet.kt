package app.product

import android.app.Dialog
import android.os.Bundle
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.categories.edit.CategoriesUseCase
import app.delivery.BottomSheetShowListener
import app.repository.UnitRepository
import app.callbacks.StoreSession
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.ui.binding.DetailProductBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tokoko.and.R
import com.seldeno.android.models.Products
import com.seldeno.android.utils.formatRupiah
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class DetailProductBottomSheet : BottomSheetDialogFragment() {
    /**
     * Holds the view binding only between onCreateView and onDestroyView; every binding!! access
     * below assumes the view exists.
     */
    private var binding: DetailProductBinding? = null
    lateinit var viewModel: ProductViewModel
    lateinit var product: Products
    /**
     * The three dependencies are injected lazily through Koin, so each is resolved on first use
     * rather than when the fragment is constructed.
     */
    private val storeSession: StoreSession by inject()
    private val categoryRepository: CategoriesUseCase by inject()
    private val unitRepository: UnitRepository by inject()

    companion object {
        const val INITIAL_POSITION = 0
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The show listener is attached here, before the dialog is shown, so that it runs when the
        // sheet first appears.
        dialog.setOnShowListener(BottomSheetShowListener(3, this))
        return dialog
    }

    /**
     * Returns null when the session holds no store model, and both repository lookups below are
     * then skipped.
     */
    private fun getStoreId(): String? = storeSession.getStoreModel()?.storeId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The fragment must be created with arguments holding a parcelable under
            // "product_data"; a missing value throws here through !!, and missing arguments leave
            // product uninitialised until onViewCreated reads it.
            product = it.getParcelable("product_data")!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        // Inflated without attaching to the container; the dialog fragment adds the returned root
        // itself.
        val view = inflater.inflate(R.layout.fragment_detail_product, container, false)

        // A required child view that is missing is reported by its resource name
        fun missingView(id: Int): Nothing {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        val closeButton = ViewBindings.findChildViewById<ImageView>(view, R.id.closeButton)
            ?: missingView(R.id.closeButton)
        val deleteButton = ViewBindings.findChildViewById<ImageView>(view, R.id.deleteButton)
            ?: missingView(R.id.deleteButton)
        val editButton = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.editButton)
            ?: missingView(R.id.editButton)
        val productCategory = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.productCategory)
            ?: missingView(R.id.productCategory)
        val productDescription = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.productDescription)
            ?: missingView(R.id.productDescription)
        val productImageLayout = ViewBindings.findChildViewById<RecyclerView>(view, R.id.productImageLayout)
            ?: missingView(R.id.productImageLayout)
        val productName = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.productName)
            ?: missingView(R.id.productName)
        val productPrice = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.productPrice)
            ?: missingView(R.id.productPrice)
        val productPriceBeforeDiscount =
            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.productPriceBeforeDiscount)
                ?: missingView(R.id.productPriceBeforeDiscount)
        val productStatus = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.productStatus)
            ?: missingView(R.id.productStatus)
        val textView18 = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.textView18)
            ?: missingView(R.id.textView18)
        val tvQuantity = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvQuantity)
            ?: missingView(R.id.tvQuantity)
        val tvUnit = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvUnit)
            ?: missingView(R.id.tvUnit)

        // The cast requires the layout's root element to be a ConstraintLayout; any other root
        // throws ClassCastException.
        binding = DetailProductBinding(
            view as ConstraintLayout,
            closeButton,
            deleteButton,
            editButton,
            productCategory,
            productDescription,
            productImageLayout,
            productName,
            productPrice,
            productPriceBeforeDiscount,
            productStatus,
            textView18,
            tvQuantity,
            tvUnit,
        )
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // INIT VIEWMODEL WITH FACTORY
        viewModel = ViewModelProvider(this, CategoryViewModelFactory(null))[ProductViewModel::class.java]

        binding!!.closeButton.setOnClickListener(
            ProductDetailClickListener(this, 0),
        )

        // A product with no images still gets a one-item list, so the horizontal preview never
        // renders empty.
        val regularImages =
            if (product.productImage.isNotEmpty()) {
                product.productImage
            } else {
                listOf("placeholder_url")
            }

        binding!!.productImageLayout.adapter =
            ImagePreviewAdapter(
                requireContext(),
                regularImages,
            )
        binding!!.productImageLayout.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        binding!!.productName.text = product.productName
        lifecycleScope.launch {
            try {
                // A product without a category leaves productCategory showing its layout text.
                if (product.category == null) return@launch
                binding!!.productCategory.text =
                    product.category?.categoryId?.let { id ->
                        getStoreId()?.let {
                            // A category whose name is null is shown as an empty string; a missing
                            // store id makes the whole expression null.
                            categoryRepository.getCategory(it, id).categoryName ?: ""
                        }
                    }
            } catch (e: Exception) {
                // Any failure in the lookup is recorded in Crashlytics and swallowed, so the rest
                // of the sheet still renders.
                val crashReporter = FirebaseCrashlytics.getInstance()
                crashReporter.recordException(e)
            }
        }

        // Turns each two-character backslash-n sequence into a real line break, so "Red\\nLarge"
        // displays on two lines.
        binding!!.productDescription.text = product.productDescription?.replace("\\n", "\n")
        // This value is always overwritten by one of the two branches at the discount check below.
        binding!!.productPrice.text = formatRupiah(product.price, false)
        if (product.isAvailable) {
            binding!!.productStatus.text = resources.getString(R.string.available)
            binding!!.productStatus.setTextColor(ContextCompat.getColor(requireContext(), R.color.green))
        } else {
            binding!!.productStatus.text = resources.getString(R.string.out_of_stock)
            binding!!.productStatus.setTextColor(ContextCompat.getColor(requireContext(), R.color.red))
        }

        // A discounted price of 0 means no discount. For example, price 50000 with priceDiscounted
        // 40000 shows 40000 as the main price and 50000 struck through above it.
        if (product.priceDiscounted != 0L) {
            // The old-price view is made visible only in this branch; otherwise it keeps its
            // layout visibility.
            binding!!.productPriceBeforeDiscount.visibility = View.VISIBLE
            val originalPriceFormatted = formatRupiah(product.price)
            val spannable = SpannableString(originalPriceFormatted)
            val strikeThroughSpan = StrikethroughSpan()
            val originalPriceLength = formatRupiah(product.price, false).length
            // The strikethrough starts at index 0 and its end is taken from the length of the
            // formatted price computed without the second argument.
            spannable.setSpan(strikeThroughSpan, 0, originalPriceLength, 0)
            binding!!.productPrice.text = formatRupiah(product.priceDiscounted, false)
            binding!!.productPriceBeforeDiscount.text = spannable
        } else {
            binding!!.productPrice.text = formatRupiah(product.price, false)
        }
        // Quantity is shown as a bare integer, with its unit filled in separately once the lookup
        // finishes.
        binding!!.tvQuantity.text = product.quantity.toString()
        lifecycleScope.launch {
            val unit =
                getStoreId()?.let { unitRepository.getUnitById(it, product.unit ?: "") }
            // If no unit comes back, tvUnit keeps whatever text the layout gave it.
            if (unit != null) {
                binding!!.tvUnit.text = unit.unitName
            }
        }
        // Delete and edit reuse the same listener class as the close button, told apart only by
        // the integer passed with this fragment.
        binding!!.deleteButton.setOnClickListener(ProductDetailClickListener(this, 1))
        binding!!.editButton.setOnClickListener(ProductDetailClickListener(this, 2))
    }
}
