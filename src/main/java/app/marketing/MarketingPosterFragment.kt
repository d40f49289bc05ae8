/*
 * Previews marketing story templates in a pager and lets the user edit a title, a description and
 * a closing line, which are written live into the visible poster page. Templates and the store
 * link come from a view model shared with the activity, and each new template list rebuilds the
 * pager adapter. Each page change refills the three text fields from that template, and every text
 * watcher calls updateCurrentPoster first so currentPosterView and the save and share buttons
 * match currentPosition. The template whose story_id is "0" takes a user background instead of a
 * closing line. Its upload buttons request storage read permission, an image list reaching
 * onActivityResult goes to the cropping contract, and the first cropped image becomes the
 * background that enables save and share for it.
 */
package app.marketing

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import app.cropping.CroppingContract
import app.ui.binding.MarketingBinding
import androidx.activity.result.contract.ActivityResultContracts
import com.tokoko.and.R
import com.seldeno.android.models.MarketingStoryTemplate
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show

class MarketingPosterFragment : Fragment() {

    @JvmField
    var templateAdapter: TemplatePagerAdapter? = null
    /**
     * Null until the first template list arrives; every watcher and updateCurrentPoster return
     * early while it is null or empty.
     */
    @JvmField
    var marketingStoryTemplates: List<MarketingStoryTemplate>? = null
    /**
     * Index of the page in view within marketingStoryTemplates; only onPageSelected changes it.
     */
    @JvmField
    var currentPosition = INITIAL_VALUE
    /**
     * The pager page whose tag equals the current template's story_id, looked up again by each
     * updateCurrentPoster call; when no page carries that tag it is null and every ?. edit of the
     * preview is skipped.
     */
    @JvmField
    var currentPosterView: View? = null
    /**
     * Set only by the crop result; while it is null, template "0" keeps save and share off.
     */
    @JvmField
    var selectedBackgroundUri: Uri? = null
    /**
     * Valid only between onCreateView and onDestroyView; any !! access outside that window throws.
     */
    @JvmField
    var binding: MarketingBinding? = null
    /**
     * The only request code onActivityResult acts on, for results carrying an "images" list.
     */
    @JvmField
    val imagePickerRequestCode = 30
    val viewModel: MarketingViewModel by activityViewModels()

    /**
     * Registered while the fragment is constructed, since the Activity Result API requires
     * registration before the fragment is created; the permission answer goes to PosterObserver.
     */
    @JvmField
    val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.RequestPermission(), PosterObserver(this, 0) as ActivityResultCallback<Boolean>)
    /**
     * Receives a list of cropped image URIs from CroppingContract and uses only the first; an
     * empty list or a null first entry leaves the poster and buttons unchanged.
     */
    private val cropImageLauncher =  registerForActivityResult(CroppingContract()) {
        result ->
        when (val uri = result.firstOrNull()) {
            null -> {}
            else -> {
                // selectedBackgroundUri is stored so later refreshes of the custom template keep
                // saving and sharing enabled.
                updateShareState(true)
                setupSaveButton()
                selectedBackgroundUri = uri
                // Only the page found by the last updateCurrentPoster call gets the image; if
                // currentPosterView is null, the URI is still stored.
                currentPosterView?.findViewById<AppCompatImageView>(R.id.custom_poster_background)?.apply {
                    setImageURI(uri)
                    invalidate()
                }
            }
        }
    }
    /**
     * Toggles both buttons together and swaps the share icon; click listeners are left to
     * setupSaveButton and updateCurrentPoster.
     */
    private fun updateShareState(enable: Boolean) {
        binding!!.apply {
            posterSaveButton.isEnabled =  enable
            posterShareButton.isEnabled = enable
            ivShareButton.setImageResource(if(enable) R.drawable.ic_share_black else R.drawable.ic_share)
        }
    }

    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?): View? {
        binding = MarketingBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() { super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passing false shows the shimmer placeholder and starts it.
        showContent(false)

        binding!!.ivBack.setOnClickListener(PosterClickListener(this, 0))
        // Each new template list replaces the adapter and the dots indicator. currentPosition keeps
        // its old value.
        viewModel.templates.observe(viewLifecycleOwner) { model ->
            marketingStoryTemplates = model
            // The adapter gets the store link known at this moment, or an empty string if none has
            // arrived; a link that arrives later is not passed to it.
            templateAdapter = TemplatePagerAdapter(requireContext(), model, viewModel.storeLink.value ?: "", 0)
            binding!!.apply {
                cardPreviewViewpager.adapter = templateAdapter
                dotsIndicator.setViewPager(cardPreviewViewpager)
            }
            // Refreshes currentPosterView and the button state against the new pages.
            updateCurrentPoster()
        }

        viewModel.storeLink.observe(viewLifecycleOwner){ link ->
                var message: String
                message = link.trim().replace(Regex("/$"), "")
                message = message.replace("https://", "")
                message = message.replace("http://", "")
                binding!!.closing.setText(message)
        }

        binding!!.apply {
            title.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,after: Int) {}
                override fun afterTextChanged(s: Editable?) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // The templates must have loaded before currentPosition can index them.
                    if (marketingStoryTemplates == null || marketingStoryTemplates!!.isEmpty()) return
                    // Shows the length of the whole field, not of the change.
                    binding!!.titleCount.text = "${s.toString().length}"
                    updateCurrentPoster()
                    // Template "0" shows the title in its own custom view and hides tvTitle; every
                    // other template does the reverse, so only one title view is visible.
                    if (marketingStoryTemplates!![currentPosition].story_id == "0"){
                        currentPosterView?.findViewById<AppCompatTextView>(R.id.tvTitle)?.apply {
                            gone(this)
                        }
                        currentPosterView?.findViewById<AppCompatTextView>(R.id.custom_poster_title)?.apply {
                            show(this)
                        }
                        currentPosterView?.findViewById<AppCompatTextView>(R.id.custom_poster_title)?.text = s
                    } else {
                        currentPosterView?.findViewById<AppCompatTextView>(R.id.custom_poster_title)?.apply {
                            gone(this)
                        }
                        currentPosterView?.findViewById<AppCompatTextView>(R.id.tvTitle)?.apply {
                            show(this)
                        }
                        currentPosterView?.findViewById<AppCompatTextView>(R.id.tvTitle)?.text = s
                    }
                }
            })

            discription.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,after: Int) {}
                override fun afterTextChanged(s: Editable?) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (marketingStoryTemplates == null || marketingStoryTemplates!!.isEmpty()) return
                    // Counts line breaks across the whole field, so "a\nb" gives 1.
                    var numLines = 0
                    for (i in s.toString().indices) if (s.toString()[i] == '\n') numLines++
                    // Up to three lines are allowed; a further line break is removed again
                    if (numLines < 3) {
                        binding!!.discriptionCount.text = "${s.toString().length}"
                    } else {
                        // setText re-enters this watcher with the shortened text, so the count
                        // runs again. Typing a third line break into "a\nb\n" removes that break
                        // and leaves two; the last inserted character is the one dropped.
                        val text = s.toString()
                        // count is the number of inserted characters, and with count 0 the end of
                        // the text is used. A setText from onPageSelected reports the whole text
                        // as inserted, so its last character is dropped and the re-entered watcher
                        // keeps trimming: template text "a\nb\nc\nd" loses 'd', then the third
                        // break, and ends as "a\nb\nc".
                        val end = if (count > 0) start + count else text.length
                        val result = text.removeRange(end - 1, end)
                        binding!!.discription.setText(result)
                        // The re-entered call, which sees the shortened text, updates the counter
                        // and preview instead.
                        return
                    }
                    updateCurrentPoster()
                    // Same split as the title: template "0" writes custom_poster_description and
                    // hides tvDetail, others the reverse.
                    if (marketingStoryTemplates!![currentPosition].story_id == "0") {
                        currentPosterView?.findViewById<AppCompatTextView>(R.id.tvDetail)?.apply{
                            gone(this)
                        }
                        currentPosterView?.findViewById<AppCompatTextView>(R.id.custom_poster_description)?.apply {
                            show(this)
                        }
                        currentPosterView?.findViewById<AppCompatTextView>(R.id.custom_poster_description)
                            ?.text = s
                    } else {
                        currentPosterView?.findViewById<AppCompatTextView>(R.id.custom_poster_description)
                            ?.apply {
                                gone(this)
                            }
                        currentPosterView?.findViewById<AppCompatTextView>(R.id.tvDetail)?.apply {
                            show(this)
                        }
                        currentPosterView?.findViewById<AppCompatTextView>(R.id.tvDetail)?.text = s
                    }
                }
            })

            closing.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,after: Int) {}
                override fun afterTextChanged(s: Editable?) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (marketingStoryTemplates == null || marketingStoryTemplates!!.isEmpty()) return
                    binding!!.closingCount.text = "${s.toString().length}"
                    updateCurrentPoster()
                    // Unlike title and description, the closing text has one target view for every
                    // template.
                    currentPosterView?.findViewById<AppCompatTextView>(R.id.tvStoreLinkMessage)?.text = s
                }
            })

            cardPreviewViewpager.addOnPageChangeListener(object :
                ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { }
                override  fun onPageSelected(position: Int) {
                    // The text watchers and updateCurrentPoster index the template list with this
                    // value, so it must change before the fields are refilled below.
                    currentPosition = position
                    // The page callback can only fire once an adapter exists, and the adapter is
                    // built in the same observer call that sets this list.
                    val story = marketingStoryTemplates!![position]
                    // Template "0" swaps the closing-line inputs for the background upload
                    // controls.
                    if (story.story_id == "0") {
                        gone(binding!!.closingTitle)
                        gone(binding!!.closing)
                        gone(binding!!.closingCountContainer)
                        show(binding!!.uploadBgImage)
                        show(binding!!.uploadBgTitle)
                        show(binding!!.uploadBgHint)
                    } else {
                        show(binding!!.closingTitle)
                        show(binding!!.closing)
                        show(binding!!.closingCountContainer)
                        gone(binding!!.uploadBgImage)
                        gone(binding!!.uploadBgTitle)
                        gone(binding!!.uploadBgHint)
                    }
                    // Each setText fires the matching text watcher, which rebuilds the preview
                    // against currentPosition, so currentPosition has to be assigned before these calls.
                    binding!!.title.setText(story.title_text)
                    binding!!.discription.setText(story.detail_text)
                    // Replaces the closing text, including the cleaned store link, with the
                    // template's own footer_text.
                    binding!!.closing.setText(story.footer_text)
                }
                override fun onPageScrollStateChanged(state: Int) { }
            })
        }

        // Attaches the listeners before any template arrives; updateCurrentPoster may remove them
        // later.
        setupSaveButton()

        binding!!.uploadBgImage.setOnClickListener {
            // Both upload buttons launch the same request, and PosterObserver handles the answer.
            permissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        binding!!.changeBgImage.setOnClickListener {
            permissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }

    private fun setupSaveButton(){
        // Share and save get listeners built with the same argument, 3.
        binding!!.posterShareButton.setOnClickListener(PosterClickListener(this, 3))
        binding!!.posterSaveButton.setOnClickListener(PosterClickListener(this, 3))
    }

    fun updateCurrentPoster(){
        if (marketingStoryTemplates == null || marketingStoryTemplates!!.isEmpty()) return
        // findViewWithTag searches the pager's pages for one tagged with the story_id; a page not
        // yet created gives null.
        currentPosterView = binding!!.cardPreviewViewpager.findViewWithTag(marketingStoryTemplates!![currentPosition].story_id)
        // The custom template can only be saved or shared once a background image is set
        if (marketingStoryTemplates!![currentPosition].story_id == "0") {
            if (selectedBackgroundUri == null) {
                updateShareState(false)
                // With the listeners cleared, tapping save or share does nothing until
                // setupSaveButton registers them again.
                binding!!.posterShareButton.setOnClickListener(null)
                binding!!.posterSaveButton.setOnClickListener(null)
            } else{
                updateShareState(true)
                setupSaveButton()
            }
        } else {
            // Any template other than "0" can be saved or shared at once.
            updateShareState(true)
            setupSaveButton()
        }
    }


    /**
     * true hides and stops the shimmer; false shows and starts it.
     */
    fun showContent(loading: Boolean) {
        if (loading) {
            binding!!.shimmerViewContainer.visibility = View.GONE
            binding!!.shimmerViewContainer.stopShimmer()
        } else {
            binding!!.shimmerViewContainer.visibility = View.VISIBLE
            binding!!.shimmerViewContainer.startShimmer()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results are dropped before the request code is checked.
        if (resultCode != Activity.RESULT_OK) return


            if (requestCode == imagePickerRequestCode) {
                val extras = data?.extras
                var uris: List<Uri?>? = null
                if (data != null && extras != null) uris =
                    extras.getParcelableArrayList<Uri>("images")
                if (uris != null && uris.isNotEmpty()) {
                    val bundle = Bundle()
                    // putParcelableArrayList needs an ArrayList, so the list is cast; the cropper
                    // reads it under "CROP_IMAGE_EXTRA_SOURCE" and answers through
                    // cropImageLauncher.
                    bundle.putParcelableArrayList("CROP_IMAGE_EXTRA_SOURCE",uris as ArrayList<Uri>)

                    cropImageLauncher.launch(bundle)
                }
            }

    }

    companion object {
        /**
         * Starting page index, matching the pager's first page.
         */
        const val INITIAL_VALUE = 0
    }
}
