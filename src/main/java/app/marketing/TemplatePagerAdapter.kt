/*
 * Supplies ViewPager pages, inflating one card for each entry in templates and choosing the layout
 * by viewType. Value 0 builds poster cards, 1 builds status cards, and any other value builds
 * business cards. extra holds a store path String for the two story modes and a StoreData for
 * business cards, and each feeds the link text built from the domain_host resource. setTemplates
 * and setPathSuffix replace the data after construction. Because getItemPosition returns
 * POSITION_NONE, notifyDataSetChanged destroys and re-creates every page.
 */
package app.marketing

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import app.businesscard.StoreData
import com.makeramen.roundedimageview.RoundedImageView
import com.tokoko.and.R
import com.seldeno.android.models.MarketingStoryTemplate
import com.seldeno.android.ui.marketing.business_card.BusinessCard
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.loadImageWithPlaceholder
import com.seldeno.android.utils.show

class TemplatePagerAdapter private constructor(
    private val context: Context,
    @JvmField var templates: List<Any>,
    @JvmField var extra: Any?,
    private val viewType: Int
) : PagerAdapter() {

    /**
     * Built once from the constructor context and reused for every page.
     */
    private val inflater = LayoutInflater.from(context)

    /**
     * The business card constructor fixes viewType to 2, which takes the else branches everywhere.
     */
    constructor(
        context: Context,
        templates: List<BusinessCard>,
        extra: StoreData?
    ) : this(context, templates, extra, 2)

    /**
     * Callers pass viewType 0 for posters or 1 for statuses; any other value sends these story
     * templates down the business card path, where the BusinessCard cast fails.
     */
    constructor(
        context: Context,
        templates: List<MarketingStoryTemplate>,
        extra: String,
        viewType: Int
    ) : this(context, templates, extra as Any?, viewType)


    // Called to determine the number of pages
    override fun getCount(): Int {
        // Every branch returns the same value, so there is one page per template.
        return when (viewType) {
            0 -> templates.size
            1 -> templates.size
            else -> templates.size
        }
    }

    /**
     * A page's key object is the inflated view itself, because instantiateItem returns that view.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return when (viewType) {
            0 -> view == obj
            1 -> view == obj
            else -> view == obj
        }
    }

    /**
     * POSITION_NONE makes ViewPager discard every page when notifyDataSetChanged is called, so a
     * replaced list is fully redrawn rather than reusing old views.
     */
    override fun getItemPosition(obj: Any): Int {
        return when (viewType) {
            0 -> POSITION_NONE
            1 -> POSITION_NONE
            else -> POSITION_NONE
        }
    }

    // Called when a page needs to be created
    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        // Branches 0 and 1 return from inside; every other viewType falls through to the business
        // card code after this block.
        when (viewType) {
            0 -> {
                val data = templates[position] as MarketingStoryTemplate
                val view =
                    inflater.inflate(R.layout.marketing_poster_card_layout, container, false) as ViewGroup
                view.apply {
                    val cardContainer = findViewById<CardView>(R.id.card_container)
                    // The story_id is stored as a tag so code holding the card view can tell which
                    // template it shows.
                    cardContainer.tag = data.story_id
                    val backgroundImageView =
                        findViewById<ImageView>(R.id.backgroundImageView)
                    val tvTitle = findViewById<AppCompatTextView>(R.id.tvTitle)
                    val tvDetail = findViewById<AppCompatTextView>(R.id.tvDetail)
                    val tvStoreLinkMessage =
                        findViewById<AppCompatTextView>(R.id.tvStoreLinkMessage)
                    val tvStoreLink = findViewById<AppCompatTextView>(R.id.tvStoreLink)
                    val upload_poster_bg =
                        findViewById<AppCompatImageView>(R.id.upload_poster_bg)
                    val custom_bg_hint = findViewById<AppCompatTextView>(R.id.custom_bg_hint)
                    val custom_poster_text_container =
                        findViewById<LinearLayout>(R.id.custom_poster_text_container)
                    // Color.parseColor throws IllegalArgumentException on a malformed colour
                    // string, so each template's colour fields must parse before the page can be
                    // built.
                    tvTitle.setTextColor(Color.parseColor(data.title_text_color))
                    tvDetail.setTextColor(Color.parseColor(data.detail_text_color))
                    tvStoreLinkMessage.setTextColor(Color.parseColor(data.footer_text_color))
                    tvStoreLink.setTextColor(Color.parseColor(data.store_link_text_color))
                    val storeHost = this@TemplatePagerAdapter.context.resources.getString(R.string.domain_host)
                    // With domain_host "h" and extra "shop1", the link becomes "h/shop1".
                    val stringPathAdderToHost = extra as String?
                    val storeLink = "$storeHost/$stringPathAdderToHost"

                    // for first custom poster
                    if (data.story_id == "0") {
                        // This custom card shows the upload controls and hint, hides the link, and
                        // tints the card background with a fixed colour instead of loading an
                        // image.
                        upload_poster_bg.show()
                        custom_bg_hint.show()
                        custom_poster_text_container.show()
                        tvStoreLink.gone()
                        // SRC_ATOP paints the colour over the drawable's visible pixels and keeps
                        // its shape and transparency.
                        cardContainer.background.colorFilter = PorterDuffColorFilter(
                            Color.parseColor("#F4F4F4"),
                            PorterDuff.Mode.SRC_ATOP
                        )
                    } else {
                        // for various templates based data
                        upload_poster_bg.gone()
                        custom_bg_hint.gone()
                        custom_poster_text_container.gone()
                        tvStoreLink.show()
                        // A background_image that is not a String throws ClassCastException here.
                        val url = data.background_image as String
                        backgroundImageView.loadImageWithPlaceholder((url), R.drawable.no_image)
                        tvTitle.text = data.title_text
                        tvDetail.text = data.detail_text
                        tvStoreLinkMessage.text = data.footer_text
                        // Tints the link's background with the template's own colour, using the
                        // same SRC_ATOP mode as the custom card.
                        tvStoreLink.background.colorFilter = PorterDuffColorFilter(
                            Color.parseColor(data.store_link_tint_color),
                            PorterDuff.Mode.SRC_ATOP
                        )
                        // The link text is set only on template cards; the custom card keeps it
                        // hidden.
                        tvStoreLink.text = storeLink
                    }
                }
                // ViewPager expects instantiateItem to add the page to the container itself before
                // returning it.
                container.addView(view)
                return view
            }
            // This branch repeats the poster logic using the status card layout, so a change to
            // one branch usually has to be copied to the other.
            1 -> {
                val data = templates[position] as MarketingStoryTemplate
                val view =
                    inflater.inflate(R.layout.marketing_status_card_layout, container, false) as ViewGroup
                view.apply {
                    val cardContainer = view.findViewById<CardView>(R.id.card_container)
                    cardContainer.tag = data.story_id
                    val backgroundImageView =
                        view.findViewById<ImageView>(R.id.backgroundImageView)
                    val tvTitle = view.findViewById<AppCompatTextView>(R.id.tvTitle)
                    val tvDetail = view.findViewById<AppCompatTextView>(R.id.tvDetail)
                    val tvStoreLinkMessage =
                        view.findViewById<AppCompatTextView>(R.id.tvStoreLinkMessage)
                    val tvStoreLink = view.findViewById<AppCompatTextView>(R.id.tvStoreLink)
                    val upload_poster_bg =
                        view.findViewById<AppCompatImageView>(R.id.upload_poster_bg)
                    val custom_bg_hint = view.findViewById<AppCompatTextView>(R.id.custom_bg_hint)
                    val custom_poster_text_container =
                        view.findViewById<LinearLayout>(R.id.custom_poster_text_container)
                    tvTitle.setTextColor(Color.parseColor(data.title_text_color))
                    tvDetail.setTextColor(Color.parseColor(data.detail_text_color))
                    tvStoreLinkMessage.setTextColor(Color.parseColor(data.footer_text_color))
                    tvStoreLink.setTextColor(Color.parseColor(data.store_link_text_color))
                    val storeHost = this@TemplatePagerAdapter.context.resources.getString(R.string.domain_host)
                    val stringPathAdderToHost = extra as String?
                    val storeLink = "$storeHost/$stringPathAdderToHost"

                    // for first custom status
                    if (data.story_id == "0") {
                        upload_poster_bg.show()
                        custom_bg_hint.show()
                        custom_poster_text_container.show()
                        tvStoreLink.gone()
                        cardContainer.background.colorFilter = PorterDuffColorFilter(
                            Color.parseColor("#F4F4F4"),
                            PorterDuff.Mode.SRC_ATOP
                        )
                    } else {
                        // for various templates based data
                        upload_poster_bg.gone()
                        custom_bg_hint.gone()
                        custom_poster_text_container.gone()
                        tvStoreLink.show()
                        val url = data.background_image as String
                        backgroundImageView.loadImageWithPlaceholder((url), R.drawable.no_image)
                        tvTitle.text = data.title_text
                        tvDetail.text = data.detail_text
                        tvStoreLinkMessage.text = data.footer_text
                        tvStoreLink.background.colorFilter = PorterDuffColorFilter(
                            Color.parseColor(data.store_link_tint_color),
                            PorterDuff.Mode.SRC_ATOP
                        )
                        tvStoreLink.text = storeLink
                    }
                }
                container.addView(view)
                return view
            }
        }
        // Reached only when viewType is neither 0 nor 1.
        val card = templates[position] as BusinessCard
        val view = inflater.inflate(R.layout.business_card_layout, container, false) as ViewGroup
        view.apply {
            val cardContainer =
                findViewById<ConstraintLayout>(R.id.card_container)
            // The card's UID is stored as a tag so the business card can be identified from its
            // view.
            cardContainer.tag = card.cardUID
            val cardBackground = findViewById<ImageView>(R.id.card_background)
            val cardShopTitle = findViewById<AppCompatTextView>(R.id.card_shop_title)
            val cardShopOwner = findViewById<AppCompatTextView>(R.id.card_shop_owner)
            val cardShopLink = findViewById<AppCompatTextView>(R.id.card_shop_link)
            val cardShopPhone = findViewById<AppCompatTextView>(R.id.card_shop_phone)
            val cardShopPhoneIcon = findViewById<AppCompatImageView>(R.id.card_shop_phone_icon)
            val cardShopPhoneIconBg = findViewById<RoundedImageView>(R.id.card_shop_phone_icon_bg)
            val cardShopLinkIcon = findViewById<AppCompatImageView>(R.id.card_shop_link_icon)
            val cardShopLinkIconBg = findViewById<RoundedImageView>(R.id.card_shop_link_icon_bg)
            // backgroundUrl may be a drawable resource id or a URL string; any other type leaves
            // the image view as the layout defines it.
            when (card.backgroundUrl) {
                is Int -> {
                    cardBackground.setImageResource(card.backgroundUrl as Int)
                }
                is String -> {
                    val url = card.backgroundUrl as String
                    cardBackground.loadImageWithPlaceholder((url), R.drawable.no_image)
                }
            }
            cardShopTitle.setTextColor(Color.parseColor(card.topTextColor))
            cardShopOwner.setTextColor(Color.parseColor(card.topTextColor))
            cardShopPhone.setTextColor(Color.parseColor(card.bottomTextColor))
            cardShopLink.setTextColor(Color.parseColor(card.bottomTextColor))
            // mutate() gives this icon its own drawable state, so the tint does not spread to
            // other views that share the same resource drawable.
            cardShopPhoneIcon.drawable.mutate().setTint(Color.parseColor(card.iconColor))
            cardShopLinkIcon.drawable.mutate().setTint(Color.parseColor(card.iconColor))
            cardShopPhoneIconBg.setColorFilter(Color.parseColor(card.iconBgColor))
            cardShopLinkIconBg.setColorFilter(Color.parseColor(card.iconBgColor))
            // With no StoreData, the safe calls pass null to setText, and the title, owner and
            // phone fields show empty.
            val storeData = extra as StoreData?
            cardShopTitle.text = storeData?.storeName
            cardShopOwner.text = storeData?.ownerName
            cardShopPhone.text = storeData?.storePhone
            // With domain_host "h" and storeLink "abc", the card shows "h/abc".
            val storeLink = "${this@TemplatePagerAdapter.context.resources.getString(R.string.domain_host)}/" +
                    storeData?.storeLink
            cardShopLink.text = storeLink
        }
        container.addView(view)
        return view
    }

    // Called when a page is no longer needed
    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        when (viewType) {
            0 -> container.removeView(any as View)
            1 -> container.removeView(any as View)
            else -> container.removeView(any as View)
        }
    }

    /**
     * Both branches do the same work: swap the list and trigger a full rebuild through
     * POSITION_NONE. The parameter type only admits story templates.
     */
    fun setTemplates(templates: List<MarketingStoryTemplate>) {
        when (viewType) {
            0 -> {
                this.templates = templates
                notifyDataSetChanged()
            }
            else -> {
                this.templates = templates
                notifyDataSetChanged()
            }
        }
    }

    /**
     * This only stores the path; pages already built keep their old link text until the adapter
     * next rebuilds them, for example after setTemplates.
     */
    fun setPathSuffix(path: String) {
        when (viewType) {
            0 -> {
                extra = path
            }
            else -> {
                extra = path
            }
        }
    }
}
