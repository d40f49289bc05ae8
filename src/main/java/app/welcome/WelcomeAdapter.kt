/*
 * Shows a vertical welcome list in a RecyclerView: a header, one row per welcome card, then a
 * footer. The item count and view types are both derived from the welcomeCards list, so a card's
 * adapter position is its list index plus one. Each row type binds its views by hand through
 * ViewBindings lookups, and creation fails with an error naming the first required view the layout
 * lacks. Only card rows get data bound; header and footer are static layouts.
 */
package app.welcome

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import binding.MultiLayoutBinding
import app.ui.binding.ProductCategoriesBinding
import androidx.viewbinding.ViewBindings
import com.tokoko.and.R
import com.seldeno.android.ui.welcome.WelcomeCard

class WelcomeAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class HeaderViewHolder(binding: ProductCategoriesBinding) :
        RecyclerView.ViewHolder(binding.constraintRoot)

    inner class CardViewHolder(val binding: MultiLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)


    inner class FooterViewHolder(binding: ProductCategoriesBinding) :
        RecyclerView.ViewHolder(binding.constraintRoot)

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; they only need to be distinct.
     */
    private val HEADER = 1
    private val CARDS = 2
    private val FOOTER = 3


  /**
   * The owning fragment replaces this list wholesale and then calls notifyDataSetChanged; the
   * adapter does not watch it for changes.
   */
  @JvmField var welcomeCards = arrayListOf<WelcomeCard>()

    // The header sits before the cards and the footer after them.
    override fun getItemViewType(position: Int):Int{
        // With 3 cards, position 0 is the header, 4 (size + 1) is the footer and 1 to 3 are cards;
        // with an empty list, position 1 is the footer.
        return when(position){
            0-> HEADER
            welcomeCards.size+1->FOOTER
            else->CARDS
        }
    }

    override fun getItemCount(): Int {
        // Two extra rows for the header and footer, so an empty card list still shows 2 rows.
        return welcomeCards.size+2
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Converts the adapter position to a card index by skipping the header, e.g. position 1
        // reads welcomeCards[0].
        val loadingPosition = position-1
        // Header and footer rows fall through with nothing to bind.
        when(getItemViewType(position)){
            CARDS->{
                val uiData = welcomeCards[loadingPosition]
                // Safe to cast because onCreateViewHolder returns a CardViewHolder for every view
                // type that is not HEADER or FOOTER.
                val vh = (holder as CardViewHolder)
                (vh.binding.firstView as AppCompatImageView).setImageResource(uiData.backgroundUrl)
                (vh.binding.thirdView as AppCompatTextView).text = uiData.title
                (vh.binding.fourthView as AppCompatTextView).text = uiData.detail
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            HEADER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_welcome_header, parent, false)
                // The header layout must contain the logo view; without it inflation fails with
                // the resource name of the missing id.
                val logo = ViewBindings.findChildViewById(view, R.id.ivTokokoLogo) as AppCompatImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.ivTokokoLogo)
                    )
                val layout = view as ConstraintLayout
                HeaderViewHolder(ProductCategoriesBinding(layout, logo))
            }
            FOOTER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_welcome_footer, parent, false)
                // The footer has no required children, so the same ConstraintLayout fills both
                // binding slots.
                if (view == null) throw NullPointerException("rootView")
                val layout = view as ConstraintLayout
                FooterViewHolder(ProductCategoriesBinding(layout, layout))
            }

            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.welcome_carousal_layout, parent, false)
                // Id of the first required child that is missing from the inflated layout
                var missingId = R.id.guideline
                // Checks guideline, detail, title and main image in that order, advancing
                // missingId before each lookup so the error names the first one not found.
                val guideline = ViewBindings.findChildViewById(view, R.id.guideline) as Guideline?
                if (guideline != null) {
                    missingId = R.id.tvDetail
                    val detailView = ViewBindings.findChildViewById(view, R.id.tvDetail) as AppCompatTextView?
                    if (detailView != null) {
                        missingId = R.id.tvTitle
                        val titleView = ViewBindings.findChildViewById(view, R.id.tvTitle) as AppCompatTextView?
                        if (titleView != null) {
                            missingId = R.id.viewMain
                            val mainView = ViewBindings.findChildViewById(view, R.id.viewMain) as AppCompatImageView?
                            if (mainView != null) {
                                val layout = view as ConstraintLayout
                                return CardViewHolder(
                                    MultiLayoutBinding(layout, guideline, detailView, titleView, mainView)
                                )
                            }
                        }
                    }
                }
                // Reached only when a lookup returned null; missingId still holds that view's id.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
        }
    }
}
