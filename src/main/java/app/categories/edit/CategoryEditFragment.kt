/*
 * Drives a screen for adding or editing a category, which is in add mode when the "category_id"
 * argument is null or blank. The view model fetches the category by that id, and loadState success
 * copies it into the form. The logo image goes from the gallery picker, or from results sent back
 * to onActivityResult, into the cropping contract. Saving passes the typed name to the view model,
 * and saveState success closes the host activity with RESULT_OK. The binding exists only from
 * onCreateView to onDestroyView, so every later access goes through safe calls.
 */
package app.categories.edit

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.contracts.PickImageContract
import app.cropping.CroppingContract
import app.ui.binding.AddCategoryBinding
import app.ui.listeners.UiState
import com.tokoko.and.R
import com.seldeno.android.models.Category
import com.seldeno.android.ui.categories.CategoryViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class CategoryEditFragment : Fragment(R.layout.category_edit_fragment) {

    /**
     * Resolved lazily through Koin's viewModel delegate the first time it is read, so it is first
     * touched in onViewCreated.
     */
    val viewModel by viewModel<CategoryViewModel>()
    /**
     * onActivityResult handles only results that carry this code (30) together with RESULT_OK.
     */
    @JvmField
    val requestCode = 30
    @JvmField
    var binding: AddCategoryBinding? = null
    @JvmField
    var categoryId: String? = null
    @JvmField
    var category: Category? = null

    override fun onActivityResult(requestCode: Int, result: Int, data: Intent?) {
        if (result == Activity.RESULT_OK && requestCode == this.requestCode) {
            val images = data?.extras?.getParcelableArrayList<Parcelable>("images")

            //Camera capture return null image list
            if (!images.isNullOrEmpty()) {
                // Uses the same "CROP_IMAGE_EXTRA_SOURCE" key as the gallery path, so the cropper
                // gets both sources the same way.
                val bundle = Bundle()
                bundle.putParcelableArrayList("CROP_IMAGE_EXTRA_SOURCE", images)
                cropLauncher.launch(bundle)
            }
        }
    }

    /**
     * Registered in a property initializer, that is, during construction and before the fragment
     * is created, which registerForActivityResult requires. The callback reads cropLauncher only
     * when a result arrives, after every property has been set, so declaring that launcher later
     * is fine. A null uri launches nothing.
     */
    val galleryLauncher = registerForActivityResult(
        PickImageContract(0)
    ) { uri ->
        if (uri != null) {
            val bundle = Bundle()
            bundle.putParcelableArrayList("CROP_IMAGE_EXTRA_SOURCE", arrayListOf(uri))
            cropLauncher.launch(bundle)
        }
    }

    /**
     * The cropped image is shown and uploaded as the category logo (ResultObserver); an empty
     * result, such as from a cancelled crop, leaves the current logo unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    val cropLauncher = registerForActivityResult(
        CroppingContract(), ResultObserver(this, 1) as ActivityResultCallback<List<Uri>>
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Get back arguments
        arguments?.let {
            // Stays null when there are no arguments, which selects add mode for the title.
            categoryId = it.getString("category_id")
        }
    }

    /**
     * Inflates the same layout given to the Fragment constructor; because this override returns
     * its own view, that constructor layout is not used.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Binds to View
        binding = AddCategoryBinding.bind(
            inflater.inflate(
                R.layout.category_edit_fragment,
                container,
                false
            )
        )

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding with the view so no destroyed view is kept; listeners and observers
        // then see null through their safe calls.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.ivBack?.setOnClickListener { requireActivity().onBackPressed() }
        // Get category and set view
        viewModel.viewModelScope.launch { viewModel.fetchCategory(categoryId) }
        // The loaded category fills the form, its logo and the name watcher.
        viewModel.categoryLiveData.observe(viewLifecycleOwner, ResultObserver(this, 2))

        //LoadState and SaveState Observer
        viewModel.loadState.observe(viewLifecycleOwner) { handleLoadState(it) }
        viewModel.saveState.observe(viewLifecycleOwner) { handleSaveState(it) }

        //Save Button State
        viewModel.isSaving.observe(viewLifecycleOwner) { updateSaveButtonState() }

        binding?.apply {
            // Saves the category
            categorySaveButton.setOnClickListener { viewModel.createOrUpdateCategory(categoryName.text.toString()) }

            // Clears only the displayed drawable; nothing is sent to the view model here.
            ivDeleteCategoryLogo.setOnClickListener { ivCategoryLogo.setImageDrawable(null) }
            if (categoryId.isNullOrBlank()) tvTitle.text =
                resources.getString(R.string.add_category)
            else tvTitle.text = resources.getString(R.string.edit_category)

        }

            //Set Click Listener
        binding?.photoTitle?.setOnClickListener { galleryLauncher.launch("image/*") }
        // Each preset chip fills the name field through setCategoryName.
        binding?.makananRingan?.setOnClickListener { setCategoryName("Makanan Ringan") }
        binding?.minuman?.setOnClickListener {setCategoryName("Minuman") }
        binding?.muslimDress?.setOnClickListener { setCategoryName("Muslim Dress")}
        binding?.tvTokokoTips?.setOnClickListener {
            // Toggles the tips panel on every tap.
            binding?.categoriesHintTop?.let { it.isVisible = !it.isVisible }
        }
        binding?.tvTambahFoto?.setOnClickListener { galleryLauncher.launch("image/*") }
        binding?.shoesSandal?.setOnClickListener { setCategoryName("Shoes/ Sandal") }
        binding?.variousCakesSnakes?.setOnClickListener { setCategoryName("Various cakes/ Snacks") }
    }

    /**
     * A null state, or any state other than the three listed, leaves the screen unchanged.
     */
    private fun handleLoadState(state: UiState?) {
        when (state) {
            UiState.Loading -> {
                binding?.loading?.isVisible = true
            }
            UiState.Succeeded -> {
                //Update Save Button
                updateSaveButtonState()

                //hide loading state
                binding?.loading?.isVisible = false

                //Update Category
                category = viewModel.category

                //Set category name
                binding?.categoryName?.setText(category?.categoryName)
            }

            UiState.Failure -> {
                //hide loading state
                binding?.loading?.isVisible = false

                //show error toast
                context?.let {
                    Toast.makeText(it, resources.getString(R.string.error_loading_product), Toast.LENGTH_SHORT).show()
                }
                // A failed load closes the whole host activity.
                activity?.finish()
            }
            else -> Unit
        }
    }

    private fun handleSaveState(state: UiState?) {
        when (state) {
            UiState.Loading -> {
                binding?.loading?.isVisible = true
            }
            // RESULT_OK tells the launching activity that a save happened.
            UiState.Succeeded -> {
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            }

            UiState.Failure -> {
                //show error toast
                context?.let {
                    Toast.makeText(it, resources.getString(R.string.error_saving_product), Toast.LENGTH_SHORT).show()
                }
            }
            is UiState.Error -> {
                context?.let {
                    // If the message is null, toString shows the text "null".
                    Toast.makeText(it, state.message.toString(), Toast.LENGTH_SHORT).show()
                }
            }
            else -> Unit
        }
    }

    /**
     * Enabled only when the name is non-empty and isSaving is exactly false. For example,
     * "Minuman" with isSaving false enables the button, while a still-null isSaving keeps it
     * disabled.
     */
    fun updateSaveButtonState() {
        val isValidName = binding?.categoryName?.text.toString().isNotEmpty()

        binding?.categorySaveButton?.isEnabled = isValidName && viewModel.isSaving.value == false
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

    fun setCategoryName(keyword: String) {
        binding?.categoryName?.setText(keyword)
        // Moves the cursor to the end of the inserted text; for "Minuman" the selection becomes 7.
        binding?.categoryName?.text?.let { binding?.categoryName?.setSelection(it.length) }
    }

}
