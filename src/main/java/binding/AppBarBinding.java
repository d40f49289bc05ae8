/*
 * Holds the views of several layouts in one class, through four constructors. Most fields are
 * final, so each of the first three constructors assigns every one of them, passing its own views
 * through and nulls for the other groups. The fourth reuses the first with nulls and then sets
 * three mutable fields. inflateBuyerDeliveryForm is the one path here that inflates and looks up
 * views itself: it checks every id first and only then builds the binding.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tokoko.and.R;

/**
 * Holds the views of the layouts bound under this name. Each constructor binds one layout and
 * leaves the fields of the others null; the invoice kind chooser (bottomsheet_choose_create_invoice)
 * the KYC status dialog (kyc_view_dialog) and the buyer's delivery address form
 * (activity_buyer_delivery_form, BuyerDeliveryFormScreen) are bound by the constructors below.
 */
public final class AppBarBinding implements ViewBinding {
    /**
     * root is typed View rather than ConstraintLayout because the second constructor receives a
     * LinearLayout, so getRoot also returns View.
     */
    @NonNull
    public final View root;
    /**
     * These fields of the invoice kind chooser get views only from the first constructor; every
     * other constructor leaves them null, including the fourth, which passes nulls through the
     * first.
     */
    public final CardView cvInvoice;
    public final CardView cvPaymentOnline;
    public final Guideline guideLeft;
    public final Guideline guideRight;
    public final View indicator;
    public final AppCompatImageView ivInvoice;
    public final AppCompatImageView ivInvoiceStart;
    public final AppCompatImageView ivPaymentOnline;
    public final AppCompatImageView ivPaymentOnlineStart;
    public final AppCompatTextView tvInvoiceDesc;
    public final AppCompatTextView tvInvoiceTitle;
    public final AppCompatTextView tvPaymentOnlineDesc;
    public final AppCompatTextView tvPaymentOnlineTitle;
    public final AppCompatTextView tvTitle;
    public final ConstraintLayout viewInvoice;
    public final ConstraintLayout viewPaymentOnline;
    /**
     * Set only by the second constructor and null in a binding made any other way.
     */
    public final AppCompatTextView tvNextTime;
    public final AppCompatTextView tvStartVerification;
    /**
     * These three are not final, so the fourth constructor can assign them after it delegates to
     * the first. In every other constructor they keep their default null.
     */
    public View videoView;
    public View playIcon;
    public View errorMessage;
    // The buyer's delivery address form; its listeners read these under their layout's names.
    public final AppCompatImageView backButton;
    public final EditText streetInput;
    public final AppCompatTextView areaSearchButton;
    /**
     * Declared as Object, so readers must cast to the type the third constructor's parameter has
     * (AppCompatTextView, EditText or ConstraintLayout) before calling view methods.
     */
    public final Object suggestionText;
    public final Object postalCodeInput;
    public final Object mapView;
    public final AppCompatTextView placeSearchButton;
    public final AppCompatTextView addressText;
    public final AppCompatTextView useLocationButton;
    public final Object selectedAddressView;
    public final Object selectedAddressText;
    public final AppCompatTextView changeLocationButton;
    public final Object confirmButton;

    /**
     * Binds the invoice kind chooser from views the caller found. Java requires each final field
     * to be assigned exactly once in every constructor, which is why all the other groups are set
     * to null explicitly below.
     */
    public AppBarBinding(@NonNull ConstraintLayout root, CardView cvInvoice, CardView cvPaymentOnline,
            Guideline guideLeft, Guideline guideRight, View indicator, AppCompatImageView ivInvoice,
            AppCompatImageView ivInvoiceStart, AppCompatImageView ivPaymentOnline,
            AppCompatImageView ivPaymentOnlineStart, AppCompatTextView tvInvoiceDesc,
            AppCompatTextView tvInvoiceTitle, AppCompatTextView tvPaymentOnlineDesc,
            AppCompatTextView tvPaymentOnlineTitle, AppCompatTextView tvTitle,
            ConstraintLayout viewInvoice, ConstraintLayout viewPaymentOnline) {
        this.root = root;
        this.cvInvoice = cvInvoice;
        this.cvPaymentOnline = cvPaymentOnline;
        this.guideLeft = guideLeft;
        this.guideRight = guideRight;
        this.indicator = indicator;
        this.ivInvoice = ivInvoice;
        this.ivInvoiceStart = ivInvoiceStart;
        this.ivPaymentOnline = ivPaymentOnline;
        this.ivPaymentOnlineStart = ivPaymentOnlineStart;
        this.tvInvoiceDesc = tvInvoiceDesc;
        this.tvInvoiceTitle = tvInvoiceTitle;
        this.tvPaymentOnlineDesc = tvPaymentOnlineDesc;
        this.tvPaymentOnlineTitle = tvPaymentOnlineTitle;
        this.tvTitle = tvTitle;
        this.viewInvoice = viewInvoice;
        this.viewPaymentOnline = viewPaymentOnline;
        this.tvNextTime = null;
        this.tvStartVerification = null;
        this.backButton = null;
        this.streetInput = null;
        this.areaSearchButton = null;
        // A chained assignment gives each of the three final fields null once, which meets the
        // definite assignment rule just as separate statements would.
        this.suggestionText = this.postalCodeInput = this.mapView = null;
        this.placeSearchButton = this.addressText = this.useLocationButton = null;
        this.selectedAddressView = this.selectedAddressText = null;
        this.changeLocationButton = null;
        this.confirmButton = null;
    }

    /**
     * Binds the KYC status dialog. It keeps root, tvNextTime and tvStartVerification, and sets
     * every other final field to null.
     */
    public AppBarBinding(@NonNull LinearLayout root, ConstraintLayout couponsTipContainer,
            AppCompatImageView ivDoneFirst, AppCompatImageView ivDoneFourth, AppCompatImageView ivDoneSecond,
            AppCompatImageView ivDoneThird, AppCompatImageView kycTip, AppCompatTextView tvNextTime,
            AppCompatTextView tvStartVerification, AppCompatTextView tvSubTitleFirst,
            AppCompatTextView tvSubTitleFourth, AppCompatTextView tvSubTitleSecond,
            AppCompatTextView tvSubTitleThird, AppCompatTextView tvTitleFirst,
            AppCompatTextView tvTitleFourth, AppCompatTextView tvTitleSecond,
            AppCompatTextView tvTitleThird) {
        this.root = root;
        this.cvInvoice = this.cvPaymentOnline = null;
        this.guideLeft = this.guideRight = null;
        this.indicator = null;
        this.ivInvoice = this.ivInvoiceStart = this.ivPaymentOnline = this.ivPaymentOnlineStart = null;
        this.tvInvoiceDesc = this.tvInvoiceTitle = this.tvPaymentOnlineDesc = this.tvPaymentOnlineTitle = this.tvTitle = null;
        this.viewInvoice = this.viewPaymentOnline = null;
        this.tvNextTime = tvNextTime;
        this.tvStartVerification = tvStartVerification;
        this.backButton = null;
        this.streetInput = null;
        this.areaSearchButton = null;
        this.suggestionText = this.postalCodeInput = this.mapView = null;
        this.placeSearchButton = this.addressText = this.useLocationButton = null;
        this.selectedAddressView = this.selectedAddressText = null;
        this.changeLocationButton = null;
        this.confirmButton = null;
    }

    /**
     * Binds the buyer's delivery address form. inflateBuyerDeliveryForm calls it with the views in
     * this parameter order.
     */
    public AppBarBinding(@NonNull ConstraintLayout root, AppCompatImageView backButton,
            EditText streetInput, AppCompatTextView areaSearchButton, AppCompatTextView suggestionText,
            EditText postalCodeInput, ConstraintLayout mapView, AppCompatTextView placeSearchButton,
            AppCompatTextView addressText, AppCompatTextView useLocationButton,
            ConstraintLayout selectedAddressView, AppCompatTextView selectedAddressText,
            AppCompatTextView changeLocationButton, AppCompatTextView confirmButton) {
        this.root = root;
        this.cvInvoice = this.cvPaymentOnline = null;
        this.guideLeft = this.guideRight = null;
        this.indicator = null;
        this.ivInvoice = this.ivInvoiceStart = this.ivPaymentOnline = this.ivPaymentOnlineStart = null;
        this.tvInvoiceDesc = this.tvInvoiceTitle = this.tvPaymentOnlineDesc = this.tvPaymentOnlineTitle = this.tvTitle = null;
        this.viewInvoice = this.viewPaymentOnline = null;
        this.tvNextTime = this.tvStartVerification = null;
        this.backButton = backButton;
        this.streetInput = streetInput;
        this.areaSearchButton = areaSearchButton;
        this.suggestionText = suggestionText;
        this.postalCodeInput = postalCodeInput;
        this.mapView = mapView;
        this.placeSearchButton = placeSearchButton;
        this.addressText = addressText;
        this.useLocationButton = useLocationButton;
        this.selectedAddressView = selectedAddressView;
        this.selectedAddressText = selectedAddressText;
        this.changeLocationButton = changeLocationButton;
        this.confirmButton = confirmButton;
    }

    public AppBarBinding(@NonNull ConstraintLayout root, VideoView videoView, ImageView playIcon, TextView errorMessage) {
        // Sixteen nulls follow root. The first and second constructors both take seventeen
        // arguments, and the ConstraintLayout root selects the first because a ConstraintLayout is
        // not a LinearLayout. Every final field except root therefore ends up null before the
        // three mutable fields are filled.
        this(root, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
        this.videoView = videoView;
        this.playIcon = playIcon;
        this.errorMessage = errorMessage;
    }

    /** Inflates and binds the buyer's delivery address form. */
    @NonNull
    public static AppBarBinding inflateBuyerDeliveryForm(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root's own layout attributes are not turned into LayoutParams
        // and the root is not attached to anything.
        View view = inflater.inflate(R.layout.activity_buyer_delivery_form, null, false);
        // These are the thirteen ids the third constructor needs, listed in the same order as its
        // parameters.
        int[] ids = {R.id.backButton, R.id.streetInput, R.id.areaSearchButton, R.id.suggestionText,
                R.id.postalCodeInput, R.id.mapView, R.id.placeSearchButton, R.id.addressText,
                R.id.useLocationButton, R.id.selectedAddressView, R.id.selectedAddressText,
                R.id.changeLocationButton, R.id.confirmButton};
        // Every id is checked before any view is passed on, so a layout missing one fails here
        // with a NullPointerException naming its resource (for confirmButton, a name ending in
        // id/confirmButton) instead of leaving a null field.
        for (int id : ids) {
            if (ViewBindings.findChildViewById(view, id) == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
            }
        }
        // Each findViewById result is cast to the matching parameter type at this call, so a
        // checked id that holds a view of another class throws ClassCastException. The root cast
        // likewise requires a ConstraintLayout root.
        return new AppBarBinding((ConstraintLayout) view, view.findViewById(R.id.backButton),
                view.findViewById(R.id.streetInput), view.findViewById(R.id.areaSearchButton),
                view.findViewById(R.id.suggestionText), view.findViewById(R.id.postalCodeInput),
                view.findViewById(R.id.mapView), view.findViewById(R.id.placeSearchButton),
                view.findViewById(R.id.addressText), view.findViewById(R.id.useLocationButton),
                view.findViewById(R.id.selectedAddressView), view.findViewById(R.id.selectedAddressText),
                view.findViewById(R.id.changeLocationButton), view.findViewById(R.id.confirmButton));
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
