/*
 * Gives code typed fields for the views of the poster editor layout. inflate builds the view tree,
 * looks each view up by id and passes the results to the constructor in parameter order. The
 * constructor stores each view in its field and, for seven of them, in one or two more fields as
 * well, so every alias holds the same object. No field is checked for null: an id that the
 * inflated layout lacks makes findViewById return null, and that null lands in the field and in
 * each of its aliases.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.tokoko.and.R;

/**
 * Binding of the poster and status editors (marketing_poster_fragment, marketing_status_fragment):
 * the template pager with its dots, the title, description and closing fields with their
 * counters, the own-photo upload, and the save and share buttons. The screens and their listeners
 * reach some views under a second name: title/titleEditText, discription/detailEditText/description,
 * closing/footerEditText, closingCount/closingFooter, changeBgImage/changeBgImageText,
 * posterShareButton/layoutShareButton/shareContainer, ivShareButton/shareButton,
 * addressSaveButton/posterSaveButton/shareText.
 */
public final class MarketingBinding implements ViewBinding {
    /**
     * The inflated layout's top view. inflate casts it to ScrollView, so the layout's root element
     * must be a ScrollView or that cast throws ClassCastException.
     */
    @NonNull public final ScrollView root;
    /**
     * The first of three final fields filled from one constructor argument. Because each is final
     * and set once, the three always refer to the same view, and a listener or text set through
     * one shows through the others.
     */
    public final AppCompatTextView addressSaveButton;
    public final AppCompatTextView posterSaveButton;
    public final AppCompatTextView shareText;
    public final ConstraintLayout businessCardDoneLayout;
    public final ViewPager cardPreviewViewpager;
    public final AppCompatTextView changeBgImage;
    public final AppCompatTextView changeBgImageText;
    public final AppCompatEditText closing;
    public final AppCompatEditText footerEditText;
    public final AppCompatTextView closingCount;
    public final AppCompatTextView closingFooter;
    public final LinearLayout closingCountContainer;
    public final AppCompatTextView closingTitle;
    public final AppCompatEditText discription;
    public final AppCompatEditText detailEditText;
    public final AppCompatEditText description;
    public final AppCompatTextView discriptionCount;
    /**
     * Typed as a plain View, so only View methods are reachable on it without a cast.
     */
    public final View divider;
    public final DotsIndicator dotsIndicator;
    public final LinearLayout inputContainer;
    public final AppCompatImageView ivBack;
    public final AppCompatImageView ivShareButton;
    public final AppCompatImageView shareButton;
    public final ConstraintLayout payment;
    public final LinearLayout posterShareButton;
    public final LinearLayout layoutShareButton;
    public final LinearLayout shareContainer;
    public final ShimmerFrameLayout shimmerViewContainer;
    public final AppCompatEditText title;
    public final AppCompatEditText titleEditText;
    public final AppCompatTextView titleCount;
    public final Toolbar toolbar;
    public final AppCompatTextView uploadBg;
    public final LinearLayout uploadBgHint;
    public final ConstraintLayout uploadBgImage;
    public final AppCompatTextView uploadBgTitle;
    public final AppCompatTextView uploadedImage;
    public final LinearLayout viewpagerContainer;

    /**
     * Takes 28 views, root included, and fills 39 fields; the 11 extra fields copy references
     * passed for seven of the arguments. Arguments are matched by position and many share a type,
     * so a new parameter needs its lookup added in inflate at the same position, or the compiler
     * may accept a view bound to the wrong field.
     */
    public MarketingBinding(@NonNull ScrollView root, AppCompatTextView addressSaveButton,
            ConstraintLayout businessCardDoneLayout, ViewPager cardPreviewViewpager, AppCompatTextView changeBgImage,
            AppCompatEditText closing, AppCompatTextView closingCount, LinearLayout closingCountContainer,
            AppCompatTextView closingTitle, AppCompatEditText discription, AppCompatTextView discriptionCount,
            View divider, DotsIndicator dotsIndicator, LinearLayout inputContainer, AppCompatImageView ivBack,
            AppCompatImageView ivShareButton, ConstraintLayout payment, LinearLayout posterShareButton,
            ShimmerFrameLayout shimmerViewContainer, AppCompatEditText title, AppCompatTextView titleCount,
            Toolbar toolbar, AppCompatTextView uploadBg, LinearLayout uploadBgHint, ConstraintLayout uploadBgImage,
            AppCompatTextView uploadBgTitle, AppCompatTextView uploadedImage, LinearLayout viewpagerContainer) {
        // @NonNull is only an annotation here; nothing at runtime stops a null root.
        this.root = root;
        this.addressSaveButton = addressSaveButton;
        this.posterSaveButton = addressSaveButton;
        this.shareText = addressSaveButton;
        this.businessCardDoneLayout = businessCardDoneLayout;
        this.cardPreviewViewpager = cardPreviewViewpager;
        this.changeBgImage = changeBgImage;
        // changeBgImageText gets the same reference, not a second view, and the same holds for
        // each aliased assignment below.
        this.changeBgImageText = changeBgImage;
        this.closing = closing;
        this.footerEditText = closing;
        this.closingCount = closingCount;
        this.closingFooter = closingCount;
        this.closingCountContainer = closingCountContainer;
        this.closingTitle = closingTitle;
        this.discription = discription;
        // Two more names for the same edit field, so discription, detailEditText and description
        // read and write one text.
        this.detailEditText = discription;
        this.description = discription;
        this.discriptionCount = discriptionCount;
        this.divider = divider;
        this.dotsIndicator = dotsIndicator;
        this.inputContainer = inputContainer;
        this.ivBack = ivBack;
        this.ivShareButton = ivShareButton;
        this.shareButton = ivShareButton;
        this.payment = payment;
        this.posterShareButton = posterShareButton;
        this.layoutShareButton = posterShareButton;
        this.shareContainer = posterShareButton;
        this.shimmerViewContainer = shimmerViewContainer;
        this.title = title;
        this.titleEditText = title;
        this.titleCount = titleCount;
        this.toolbar = toolbar;
        this.uploadBg = uploadBg;
        this.uploadBgHint = uploadBgHint;
        this.uploadBgImage = uploadBgImage;
        this.uploadBgTitle = uploadBgTitle;
        this.uploadedImage = uploadedImage;
        this.viewpagerContainer = viewpagerContainer;
    }

    /** The poster editor's binding (marketing_poster_fragment). */
    @NonNull
    public static MarketingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so that the returned view is the layout's own root
        // rather than parent, which the ScrollView cast needs. Attaching is then done by hand.
        View view = inflater.inflate(R.layout.marketing_poster_fragment, parent, false);
        // A true attachToParent needs a non-null parent despite the @Nullable mark, since
        // parent.addView is called on it directly.
        if (attachToParent) {
            parent.addView(view);
        }
        // Each lookup searches the whole inflated tree. The results go to the constructor strictly
        // in its parameter order, and a missing id gives null rather than an exception.
        return new MarketingBinding((ScrollView) view, view.findViewById(R.id.address_save_button),
                view.findViewById(R.id.business_card_done_layout), view.findViewById(R.id.card_preview_viewpager),
                view.findViewById(R.id.change_bg_image), view.findViewById(R.id.closing), view.findViewById(R.id.closing_count),
                view.findViewById(R.id.closing_count_container), view.findViewById(R.id.closing_title),
                view.findViewById(R.id.discription), view.findViewById(R.id.discription_count), view.findViewById(R.id.divider),
                view.findViewById(R.id.dots_indicator), view.findViewById(R.id.input_container), view.findViewById(R.id.ivBack),
                view.findViewById(R.id.ivShareButton), view.findViewById(R.id.payment), view.findViewById(R.id.poster_share_button),
                view.findViewById(R.id.shimmer_view_container), view.findViewById(R.id.title), view.findViewById(R.id.title_count),
                view.findViewById(R.id.toolbar), view.findViewById(R.id.upload_bg), view.findViewById(R.id.upload_bg_hint),
                view.findViewById(R.id.upload_bg_image), view.findViewById(R.id.upload_bg_title),
                view.findViewById(R.id.uploaded_image), view.findViewById(R.id.viewpager_container));
    }

    /**
     * Overrides with the narrower ScrollView return type, so callers get ScrollView methods
     * without casting the View that ViewBinding declares.
     */
    @NonNull
    @Override
    public ScrollView getRoot() {
        return root;
    }
}
