/*
 * Builds the screen where a business card is composed: onCreateView inflates the layout and binds
 * each required view by hand, and onViewCreated wires that binding to the view model. The pager
 * adapter is built from the view model's current card and store values, and observers keep both in
 * sync while the view lives. The preview pager is sized from the screen width, and the name fields
 * are prefilled from the store session, capped in length and mirrored into the view model's store
 * data on every edit. binding is only non-null between onCreateView and onDestroyView, so every
 * use goes through a safe call.
 */
package app.businesscard

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import app.marketing.TemplatePagerAdapter
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import com.tokoko.and.R
import com.seldeno.android.ui.marketing.business_card.BusinessCard
import com.seldeno.android.utils.getScreenWidth
import databinding.BusinessCardFragmentBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.callbacks.StoreSession

class BusinessCardFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; the text watchers read this property on
     * each change, so after the view is destroyed their updates are skipped.
     */
    @JvmField var binding: BusinessCardFragmentBinding? = null
    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: TemplatePagerAdapter
    /**
     * ShareOptionListener reads this by index, so it must be assigned before a share option is
     * chosen or the read throws.
     */
    lateinit var businessCards: List<BusinessCard>
    val viewModel: BusinessCardViewModel by viewModel()
    @JvmField val storeSessionLazy: Lazy<StoreSession> = inject()
    /**
     * Delegates to the Koin lazy, so the session is resolved on first use in onViewCreated.
     */
    private val storeSession: StoreSession by storeSessionLazy

    companion object {
        /**
         * Passed to the back button's click listener; the upload hint's listener gets the literal
         * 1 instead.
         */
        const val DEFAULT_CLICK_ACTION = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.business_card_fragment, container, false)
        // binds the layout's views, stopping at the first one that is missing
        var id = R.id.business_card_done_layout
        // The labelled run lets each missing lookup leave only this block, with id still holding
        // that view's ID; for example, a missing owner name field leaves id at
        // R.id.card_owner_name for the error below.
        run bind@{
            val doneLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@bind
            id = R.id.business_cards_container
            val cardsContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@bind
            id = R.id.card_owner_name
            val ownerNameInput = ViewBindings.findChildViewById<EditText>(view, id) ?: return@bind
            id = R.id.card_preview_viewpager
            val cardPreviewViewPager = ViewBindings.findChildViewById<ViewPager>(view, id) ?: return@bind
            id = R.id.card_store_name
            val storeNameInput = ViewBindings.findChildViewById<EditText>(view, id) ?: return@bind
            id = R.id.dots_indicator
            val dotsIndicator = ViewBindings.findChildViewById<DotsIndicator>(view, id) ?: return@bind
            id = R.id.ivBack
            val backButton = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.ll_upload_bg_hint
            val uploadBackground = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind
            id = R.id.owner_name_count
            val ownerNameCount = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.owner_name_limit
            val ownerNameLimit = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.store_name_count
            val storeNameCount = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.store_name_limit
            val storeNameLimit = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.store_name_title
            val storeNameTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<Toolbar>(view, id) ?: return@bind
            id = R.id.tv_store_onwer_name_title
            val ownerNameTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.upload_bg_hint
            val uploadBackgroundHint = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.viewpager_container
            val viewPagerContainer = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind
            // The root is cast to ConstraintLayout, so a layout with another root type throws
            // ClassCastException here.
            val inflate = BusinessCardFragmentBinding(view as ConstraintLayout,
                doneLayout, cardsContainer, ownerNameInput, cardPreviewViewPager, storeNameInput,
                dotsIndicator, backButton, uploadBackground, ownerNameCount, ownerNameLimit,
                storeNameCount, storeNameLimit, storeNameTitle, toolbar, ownerNameTitle,
                uploadBackgroundHint, viewPagerContainer)
            binding = inflate
            // Returns from onCreateView itself, so the throw below is reached only when a lookup
            // failed.
            return inflate.root
        }
        // getResourceName gives the full "package:type/entry" form, which names the missing view
        // in the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {
            // Only the back button's listener is set here; the upload hint's listener is attached
            // at the end of this method.
            backButton.setOnClickListener(BusinessCardClickListener(this@BusinessCardFragment, DEFAULT_CLICK_ACTION))
        }

        // The !! throws NullPointerException if the card list has no value yet, while the store
        // data may be null.
        adapter = TemplatePagerAdapter(requireContext(),
            viewModel.businessCardsLiveData.value!!,
            viewModel.storeDataLiveData.value)
        // Tied to viewLifecycleOwner so both observers stop at onDestroyView; each is given its
        // own int to tell the two sources apart.
        viewModel.storeDataLiveData.observe(viewLifecycleOwner, BusinessCardObserver(this, 0))
        viewModel.businessCardsLiveData.observe(viewLifecycleOwner, BusinessCardObserver(this, 1))

        val screenWidth = getScreenWidth(requireActivity()).toDouble()
        //5% of screen width
        val pageMargin = (0.05 * screenWidth).toInt()
        //9% of screen width (Set padding between 0 the viewport and view to see both side of viewport)
        val px = (0.09 * screenWidth).toInt()

        binding?.let { binding ->
            binding.cardPreviewViewPager.apply {
                // Qualified because inside apply a bare adapter would resolve to the ViewPager's
                // own property.
                adapter = this@BusinessCardFragment.adapter
                // Lets the neighbouring pages draw inside the side padding, so they peek in at
                // both edges.
                clipToPadding = false
                // sets both left and right padding so the
                // current view is in the center
                setPadding(px, 0, px, 0)
                // sets margin between the views
                this.pageMargin = pageMargin
            }
        }

        binding?.cardPreviewViewPager?.layoutParams?.width =  ViewGroup.LayoutParams.MATCH_PARENT
        // Keeps a 9:5.5 ratio to the screen width, e.g. 1080 px gives a height of 660.
        binding?.cardPreviewViewPager?.layoutParams?.height = (screenWidth * 5.5 / 9).toInt()
        // Needed so the changed layout params take effect.
        binding?.cardPreviewViewPager?.requestLayout()

        // Linked to the pager after its adapter is in place.
        binding?.cardPreviewViewPager?.let { binding?.dotsIndicator?.setViewPager(it) }

        // autofill store data if store is not null
        storeSession.getStoreModel()?.let {store ->
            val name = viewModel.truncateStoreName(store.storeName)
            // The watchers are added only further down, so this prefill does not reach
            // viewModel.storeData and the counts must be set by hand.
            binding?.storeNameInput?.setText(name)
            // Shows "0" when the truncated name is null.
            binding?.storeNameCount?.text = name?.length?.toString() ?: "0"
            val ownerName = viewModel.truncateOwnerName(store.fullName)
            binding?.ownerNameInput?.setText(ownerName)
            binding?.ownerNameCount?.text = ownerName?.length?.toString() ?: "0"
        }
        // setup text length limitations
        binding?.storeNameInput?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(viewModel.storeNameMaxLength))
        // Shows the maximum next to the live count, e.g. "4" of the limit.
        binding?.storeNameLimit?.text = "${viewModel.storeNameMaxLength}"
        // The length filter is installed after the prefill above, so prefilled text is capped only
        // by truncateStoreName, not by the filter.
        binding?.storeNameInput?.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.storeData.storeName = s.toString()
                // Reassigns the same mutated object so LiveData still notifies its observers of
                // the change.
                viewModel.mutableStoreData.value = viewModel.storeData
                // Counts the whole current text, so "Toko" shows "4".
                binding?.storeNameCount?.text = s.toString().length.toString()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        binding?.ownerNameInput?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(viewModel.ownerNameMaxLength))
        binding?.ownerNameLimit?.text = "${viewModel.ownerNameMaxLength}"
        binding?.ownerNameInput?.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Same flow as the store name: mutate storeData, then republish it through
                // mutableStoreData.
                viewModel.storeData.ownerName = s.toString()
                viewModel.mutableStoreData.value = viewModel.storeData
                binding?.ownerNameCount?.text = s.toString().length.toString()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // The upload hint gets the listener with action 1.
        binding?.uploadBackground?.setOnClickListener(BusinessCardClickListener(this, 1))
    }

}
