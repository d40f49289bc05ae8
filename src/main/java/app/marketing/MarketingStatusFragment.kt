/*
 * Hosts a pager of marketing story templates and mirrors the title, message and closing fields
 * onto the visible poster as the user types. Templates and the store link arrive through observers
 * on the activity-scoped view model; page selection copies the chosen template's texts into the
 * fields, and each field's watcher then finds the poster page by its story_id tag through
 * updateCurrentPoster and updates its text views. updateCurrentPoster also decides whether sharing
 * is enabled, which for the story_id "0" template depends on selectedBackgroundUri. Picked images
 * come back through onActivityResult and are sent to the cropping launcher. binding only exists
 * between onCreateView and onDestroyView.
 */
package app.marketing

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.ViewPager
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import com.facebook.shimmer.ShimmerFrameLayout
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import com.tokoko.and.R
import com.seldeno.android.models.MarketingStoryTemplate
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import app.cropping.CroppingContract
import app.ui.binding.MarketingBinding
import androidx.viewbinding.ViewBindings

class MarketingStatusFragment : Fragment() {

    /**
     * This view model is scoped to the host activity, so its templates and storeLink survive
     * this fragment's view being recreated.
     */
    val viewModel: MarketingStoryViewModel by activityViewModels()

    companion object {
        const val ZERO_INDEX = 0
    }

    @JvmField
    var templateAdapter : TemplatePagerAdapter? = null

    /**
     * Declared lateinit, so the text watchers and updateCurrentPoster check
     * ::marketingStoryTemplates.isInitialized and emptiness before indexing it. Until templates
     * are set, typing changes only the fields, not the counters or posters.
     */
    lateinit var marketingStoryTemplates: List<MarketingStoryTemplate>

    /**
     * The position of the current page.
     */
    @JvmField
    var currentPosition = 0
    /**
     * onActivityResult matches the request code against this value to know that a result carries
     * picked images.
     */
    @JvmField
    val imagePickerRequestCode = 30

    /**
     * The pager page whose tag equals the current template's story_id. It is null when no such
     * page is attached, and the ?. calls on it then do nothing.
     */
    @JvmField
    var currentPosterView: View? = null
    /**
     * For the story_id "0" template, sharing stays off while this is null.
     */
    @JvmField
    var selectedBackgroundUri: Uri? = null

    /**
     * Set in onCreateView and cleared in onDestroyView. Every use goes through !!, so touching it
     * outside that window throws.
     */
    @JvmField
    var binding: MarketingBinding? = null




    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.marketing_status_fragment, container, false)

        // Looks up a required child view and fails with the id's resource name when it is absent
        @Suppress("UNCHECKED_CAST")
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById(view, id) as T?
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        // The layout's root must be a ScrollView, otherwise this cast throws ClassCastException.
        val root = view as ScrollView
        // Arguments are positional, so their order must match MarketingBinding's constructor
        // parameters. Each requireChild fails at once when its id is absent.
        binding = MarketingBinding(
            root,
            requireChild<AppCompatTextView>(R.id.address_save_button),
            requireChild<ConstraintLayout>(R.id.business_card_done_layout),
            requireChild<ViewPager>(R.id.card_preview_viewpager),
            requireChild<AppCompatTextView>(R.id.change_bg_image),
            requireChild<AppCompatEditText>(R.id.closing),
            requireChild<AppCompatTextView>(R.id.closing_count),
            requireChild<LinearLayout>(R.id.closing_count_container),
            requireChild<AppCompatTextView>(R.id.closing_title),
            requireChild<AppCompatEditText>(R.id.discription),
            requireChild<AppCompatTextView>(R.id.discription_count),
            requireChild<View>(R.id.divider),
            requireChild<DotsIndicator>(R.id.dots_indicator),
            requireChild<LinearLayout>(R.id.input_container),
            requireChild<AppCompatImageView>(R.id.ivBack),
            requireChild<AppCompatImageView>(R.id.ivShareButton),
            requireChild<ConstraintLayout>(R.id.payment),
            requireChild<LinearLayout>(R.id.poster_share_button),
            requireChild<ShimmerFrameLayout>(R.id.shimmer_view_container),
            requireChild<AppCompatEditText>(R.id.title),
            requireChild<AppCompatTextView>(R.id.title_count),
            requireChild<Toolbar>(R.id.toolbar),
            requireChild<AppCompatTextView>(R.id.upload_bg),
            requireChild<LinearLayout>(R.id.upload_bg_hint),
            requireChild<ConstraintLayout>(R.id.upload_bg_image),
            requireChild<AppCompatTextView>(R.id.upload_bg_title),
            requireChild<AppCompatTextView>(R.id.uploaded_image),
            requireChild<LinearLayout>(R.id.viewpager_container),
        )
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view tree, which no longer belongs to this fragment
        // after its view is destroyed.
        binding = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the shimmer placeholder, which stays visible until showContent(true) is called.
        showContent(false)

        binding!!.changeBgImage.setOnClickListener(StatusClickListener(this, 2))

        // Observing with viewLifecycleOwner removes this observer when the view is destroyed, so
        // it never runs against a null binding.
        viewModel.templates.observe(viewLifecycleOwner, StatusObserver(this, 2))

        viewModel.storeLink.observe(viewLifecycleOwner, StatusObserver(this, 3))

        //Title text watcher
        binding!!.title.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!::marketingStoryTemplates.isInitialized || marketingStoryTemplates.isEmpty()
                ) {
                    return
                }
                // The counter shows the character length of the whole field, so "Sale!" shows "5".
                binding!!.titleCount.text = s.toString().length.toString()
                updateCurrentPoster()
                // Only one of the two title views is shown. Template "0" uses custom_poster_title,
                // and every other template uses tvTitle.
                if (marketingStoryTemplates[currentPosition].story_id == "0") {
                    currentPosterView?.findViewById<AppCompatTextView>(R.id.tvTitle)?.gone()
                    currentPosterView?.findViewById<AppCompatTextView>(R.id.custom_poster_title)?.show()
                    currentPosterView?.findViewById<AppCompatTextView>(R.id.custom_poster_title)?.text = s
                } else {
                    currentPosterView?.findViewById<AppCompatTextView>(R.id.custom_poster_title)?.gone()
                    currentPosterView?.findViewById<AppCompatTextView>(R.id.tvTitle)?.show()
                    currentPosterView?.findViewById<AppCompatTextView>(R.id.tvTitle)?.text = s
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            override fun afterTextChanged(s: Editable?) {
            }
        })
        //Message text watcher
        binding!!.discription.addTextChangedListener(object :  TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!::marketingStoryTemplates.isInitialized || marketingStoryTemplates.isEmpty()
                ) {
                    return
                }
                // Counts newline characters, so "a\nb" gives 1, meaning two lines.
                val lineCount = s.toString().count { it == '\n' }
                if (lineCount < 3) {
                    binding!!.discriptionCount.text = s.toString().length.toString()
                } else {
                    // Dropping the last inserted character caps the message at two line breaks,
                    // i.e. three lines: "a\nb\nc" is kept, while typing a third newline at the end
                    // removes it. The setText call runs this watcher again with the shorter text.
                    val text = s.toString()
                    // When count is 0, as in a pure deletion, nothing was inserted, so end falls
                    // back to the text length and the final character is removed. For example,
                    // pasting "x\ny" at start 4 gives end 7 and removes index 6.
                    val end = if (count > 0) start + count else text.length
                    binding!!.discription.setText(text.removeRange(end - 1, end))
                    // Returning skips the poster update for the rejected text. The nested setText
                    // pass performs it with the trimmed value.
                    return
                }
                updateCurrentPoster()
                if (marketingStoryTemplates[currentPosition].story_id == "0") {
                    currentPosterView?.findViewById<AppCompatTextView>(R.id.tvDetail)?.gone()
                    currentPosterView?.findViewById<AppCompatTextView>(R.id.custom_poster_description)?.show()
                    currentPosterView?.findViewById<AppCompatTextView>(R.id.custom_poster_description)?.text = s
                } else {
                    currentPosterView?.findViewById<AppCompatTextView>(R.id.custom_poster_description)?.gone()
                    currentPosterView?.findViewById<AppCompatTextView>(R.id.tvDetail)?.show()
                    currentPosterView?.findViewById<AppCompatTextView>(R.id.tvDetail)?.text = s
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })
        //Store Link Text Watcher
        binding!!.closing.addTextChangedListener(object :  TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!::marketingStoryTemplates.isInitialized || marketingStoryTemplates.isEmpty()
                ) {
                    return
                }
                // Unlike title and message, the closing text always goes to tvStoreLinkMessage,
                // whatever the story_id.
                binding!!.closingCount.setText(s.toString().length.toString())
                updateCurrentPoster()
                currentPosterView?.findViewById<AppCompatTextView>(R.id.tvStoreLinkMessage)?.setText(s)
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })

        binding!!.cardPreviewViewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
            }

            override fun onPageSelected(position: Int) {
                currentPosition = position
                // Template "0" swaps the closing input for the background-upload controls, and
                // every other template shows the closing input and hides the upload controls.
                if (marketingStoryTemplates[position].story_id == "0") {
                    binding!!.closingTitle.gone()
                    binding!!.closing.gone()
                    binding!!.closingCountContainer.gone()
                    binding!!.uploadBgImage.show()
                    binding!!.uploadBgTitle.show()
                    binding!!.uploadBgHint.show()
                } else {
                    binding!!.closingTitle.show()
                    binding!!.closing.show()
                    binding!!.closingCountContainer.show()
                    binding!!.uploadBgImage.gone()
                    binding!!.uploadBgTitle.gone()
                    binding!!.uploadBgHint.gone()
                }
                // Each setText fires the matching text watcher, which refreshes currentPosterView
                // and the share state. currentPosition is assigned first so those watchers index
                // the newly selected template.
                binding!!.title.setText(marketingStoryTemplates[position].title_text)
                binding!!.discription.setText(marketingStoryTemplates[position].detail_text)
                binding!!.closing.setText(marketingStoryTemplates[position].footer_text)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        // The share click is bound before any templates load. updateCurrentPoster later rebinds or
        // clears it depending on the selected template.
        bindShareClick()

        binding!!.uploadBgImage.setOnClickListener(StatusClickListener(this, 1))

        binding!!.ivBack.setOnClickListener(StatusClickListener(this, 0))

    }

    fun updateCurrentPoster() {
        if (!::marketingStoryTemplates.isInitialized || marketingStoryTemplates.isEmpty()) return
        // findViewWithTag only searches pages the ViewPager currently has attached, and the
        // selected page is always among them.
        currentPosterView = binding!!.cardPreviewViewpager.findViewWithTag<View>(marketingStoryTemplates[currentPosition].story_id)
        // A story_id of "0" is the template that takes an uploaded background, so sharing stays
        // disabled until selectedBackgroundUri is set.
        if (marketingStoryTemplates[currentPosition].story_id == "0") {
            // Enabling and disabling go together with binding or clearing the listener, because
            // setShareEnabled alone only changes enabled flags and the icon.
            if (selectedBackgroundUri != null) {
                setShareEnabled(true)
                bindShareClick()
            } else {
                setShareEnabled(false)
                binding!!.layoutShareButton.setOnClickListener(null)
            }
        } else {
            setShareEnabled(true)
            bindShareClick()
        }
    }

    /**
     * true hides and stops the shimmer, and false shows it and starts it again.
     */
    fun showContent(isLoaded: Boolean) {
        if (isLoaded) {
            binding!!.shimmerViewContainer.visibility = View.GONE
            binding!!.shimmerViewContainer.stopShimmer()
        } else {
            binding!!.shimmerViewContainer.visibility = View.VISIBLE
            binding!!.shimmerViewContainer.startShimmer()
        }
    }

    @Suppress("DEPRECATION") override fun onActivityResult(requestCode: Int, resultCode: Int,
        data: Intent?
    ) {
        // Canceled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            imagePickerRequestCode -> {
                // Reads picked images under the "images" extra. A missing or empty list ends here
                // without starting the crop.
                val imageList = data?.extras?.getParcelableArrayList<Parcelable>("images")
                if (imageList.isNullOrEmpty()) return
                val bundle = Bundle()
                bundle.putParcelableArrayList("CROP_IMAGE_EXTRA_SOURCE", imageList)
                // The crop aspect ratio is 9 by 16, a portrait frame.
                bundle.putInt("aspect_ratio_x", 9)
                bundle.putInt("aspect_ratio_y", 16)
                cropImageLauncher.launch(bundle)
            }
        }
    }

    /**
     * Both launchers are registered during field initialization, that is, before the fragment is
     * created, because the Activity Result API rejects registration once the fragment is started.
     * The casts give the shared callback type the result type each contract expects.
     */
    @JvmField
    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), StatusObserver(this, 0) as ActivityResultCallback<Boolean>)
    val cropImageLauncher =
        registerForActivityResult(CroppingContract(), StatusObserver(this, 1) as ActivityResultCallback<List<Uri>>)

    /**
     * Toggles the enabled state of the share container and text and swaps the icon, using
     * ic_share_black when enabled and ic_share when disabled. The click listener is left as it is.
     */
    fun setShareEnabled(enabled: Boolean) {
        binding!!.shareContainer.isEnabled = enabled
        binding!!.shareText.isEnabled = enabled
        if (enabled) {
            binding!!.shareButton.setImageResource(R.drawable.ic_share_black)
        } else {
            binding!!.shareButton.setImageResource(R.drawable.ic_share)
        }
    }

    /**
     * Binds the share action to the share button.
     */
    fun bindShareClick() {
        binding!!.layoutShareButton.setOnClickListener(StatusClickListener(this, 3))
    }

}
