/*
 * Holds the views of three different screen layouts in one binding type. Each constructor stores
 * its own set of views and records which layout it came from in variant (1, 2 or 0). Fields that
 * hold the same widget type in every layout are typed. The rest are declared as Object because,
 * for example, iconView receives an image view in variants 1 and 2 but a ConstraintLayout in
 * variant 0. Callers read variant and cast the Object fields to the type that constructor stored,
 * and getRoot returns root for every variant.
 */
package app.ui.binding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputLayout;
import com.seldeno.android.ui.account.delivery.DeliveryTypeView;
import com.seldeno.android.ui.extra.InfoView;

import androidx.viewbinding.ViewBinding;
import binding.ItemLayoutBinding;

public final class DeliveryFormBinding implements ViewBinding {
    public final LinearLayout sectionLayout;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView labelText;
    public final LinearLayout contentLayout;
    public final AppCompatTextView valueText;
    public final LinearLayout footerLayout;
    public final AppCompatTextView helperText;
    public final ProgressBar progressBar;
    public final ConstraintLayout root;
    public final ConstraintLayout formLayout;
    /**
     * Object fields must be cast by the caller to the type the matching constructor stored, and a
     * cast that does not match the variant throws ClassCastException. In variant 2, productStock,
     * firstItem and secondItem hold nested bindings rather than views.
     */
    public final Object productStock;
    public final Object inputField;
    public final Object firstItem;
    public final Object secondItem;
    public final Object iconView;
    public final Object secondaryList;
    public final RecyclerView recyclerView;
    public final Object scrollContainer;
    public final Object relativeTop;
    public final Object overlayLayout;
    public final Object inputView;
    public final Object relativeBottom;
    public final Object extraView;
    public final Object toolbar;
    public final Object contentView;
    // Identifies which layout this binding was created for
    public final int variant;

    /**
     * Variant 1 layout: the root plus views including two DeliveryTypeView instances, an InfoView
     * and an included form binding. The second DeliveryTypeView is kept in relativeTop and the
     * NestedScrollView in scrollContainer, so field names do not describe what this variant holds.
     */
    public DeliveryFormBinding(ConstraintLayout constraintLayout, AppCompatTextView appCompatTextView, AppCompatImageView appCompatImageView, LinearLayout linearLayout, InfoView infoView, RecyclerView recyclerView, AppCompatTextView appCompatTextView2, LinearLayout linearLayout2, DeliveryTypeView deliveryTypeView, LinearLayout linearLayout3, AppCompatTextView appCompatTextView3, AppCompatTextView appCompatTextView4, AppCompatImageView appCompatImageView2, ProgressBar progressBar2, NestedScrollView nestedScrollView, DeliveryTypeView deliveryTypeView2, AppCompatImageView appCompatImageView3, LinearLayout linearLayout4, IncludedFormBinding includedFormBinding, ConstraintLayout constraintLayout2, RelativeLayout relativeLayout, Toolbar toolbar, AppCompatTextView appCompatTextView5, AppCompatTextView appCompatTextView6, AppCompatTextView appCompatTextView7, AppCompatTextView appCompatTextView8) {
        this.variant = 1;
        this.root = constraintLayout;
        this.titleText = appCompatTextView;
        this.iconView = appCompatImageView;
        this.sectionLayout = linearLayout;
        this.overlayLayout = infoView;
        // The parameter shadows the field, so the this. prefix is what makes this assign the field
        // instead of assigning the parameter to itself.
        this.recyclerView = recyclerView;
        this.subtitleText = appCompatTextView2;
        this.contentLayout = linearLayout2;
        this.contentView = deliveryTypeView;
        this.footerLayout = linearLayout3;
        this.labelText = appCompatTextView3;
        this.valueText = appCompatTextView4;
        // secondaryList holds an image view here, while variant 2 stores its second RecyclerView
        // in it and variant 0 a text view.
        this.secondaryList = appCompatImageView2;
        this.progressBar = progressBar2;
        this.scrollContainer = nestedScrollView;
        this.relativeTop = deliveryTypeView2;
        this.extraView = appCompatImageView3;
        this.inputField = linearLayout4;
        // inputView holds a nested binding in this variant, so its views are reached through that
        // binding rather than by casting the field to a View.
        this.inputView = includedFormBinding;
        this.formLayout = constraintLayout2;
        this.relativeBottom = relativeLayout;
        // As with recyclerView, the toolbar parameter shadows the field, and only the this. prefix
        // targets the field.
        this.toolbar = toolbar;
        this.helperText = appCompatTextView5;
        this.productStock = appCompatTextView6;
        this.firstItem = appCompatTextView7;
        this.secondItem = appCompatTextView8;
    }

    /**
     * Variant 2 layout: two RecyclerViews, a ProductStockBinding and two ItemLayoutBinding rows
     * alongside plain views. The RelativeLayouts land in scrollContainer, relativeTop and
     * extraView, and the generic View parameters in inputView, relativeBottom and toolbar.
     */
    public DeliveryFormBinding(ConstraintLayout constraintLayout, AppCompatTextView appCompatTextView, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, ImageView imageView, ProductStockBinding productStockBinding, AppCompatTextView appCompatTextView2, LinearLayout linearLayout, ItemLayoutBinding itemLayoutBinding, ItemLayoutBinding itemLayoutBinding2, LinearLayout linearLayout2, LinearLayout linearLayout3, ProgressBar progressBar2, ConstraintLayout constraintLayout2, AppCompatTextView appCompatTextView3, AppCompatTextView appCompatTextView4, RecyclerView recyclerView, RecyclerView recyclerView2, RelativeLayout relativeLayout, RelativeLayout relativeLayout2, RelativeLayout relativeLayout3, EditText editText, View view, View view2, AppCompatTextView appCompatTextView5, View view3) {
        this.variant = 2;
        this.root = constraintLayout;
        this.titleText = appCompatTextView;
        this.iconView = appCompatImageView;
        this.overlayLayout = appCompatImageView2;
        this.contentView = imageView;
        this.productStock = productStockBinding;
        this.subtitleText = appCompatTextView2;
        this.sectionLayout = linearLayout;
        // The two ItemLayoutBinding arguments go to firstItem and secondItem in order, so swapping
        // the arguments swaps the rows the caller reaches.
        this.firstItem = itemLayoutBinding;
        this.secondItem = itemLayoutBinding2;
        this.contentLayout = linearLayout2;
        this.footerLayout = linearLayout3;
        this.progressBar = progressBar2;
        this.formLayout = constraintLayout2;
        this.labelText = appCompatTextView3;
        this.valueText = appCompatTextView4;
        this.recyclerView = recyclerView;
        this.secondaryList = recyclerView2;
        this.scrollContainer = relativeLayout;
        this.relativeTop = relativeLayout2;
        this.extraView = relativeLayout3;
        this.inputField = editText;
        this.inputView = view;
        this.relativeBottom = view2;
        this.helperText = appCompatTextView5;
        // Java requires each constructor to assign every final field exactly once. All three
        // constructors take 26 views and fill all 26 view fields, even where a field name fits the
        // view poorly.
        this.toolbar = view3;
    }

    /**
     * Variant 0 layout: a form with an edit field, an AutoCompleteTextView, a TextInputLayout and
     * a MaterialToolbar. The AutoCompleteTextView and TextInputLayout are stored in inputView and
     * relativeBottom, and several ConstraintLayouts go to iconView, overlayLayout and contentView.
     */
    public DeliveryFormBinding(ConstraintLayout constraintLayout, LinearLayout linearLayout, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, LinearLayout linearLayout2, AppCompatTextView appCompatTextView4, LinearLayout linearLayout3, AppCompatTextView appCompatTextView5, ProgressBar progressBar2, ConstraintLayout constraintLayout2, AppCompatTextView appCompatTextView6, AppCompatEditText appCompatEditText, AppCompatTextView appCompatTextView7, AppCompatTextView appCompatTextView8, ConstraintLayout constraintLayout3, AppCompatTextView appCompatTextView9, RecyclerView recyclerView, AppCompatTextView appCompatTextView10, AppCompatTextView appCompatTextView11, ConstraintLayout constraintLayout4, AutoCompleteTextView autoCompleteTextView, TextInputLayout textInputLayout, AppCompatTextView appCompatTextView12, MaterialToolbar materialToolbar, ConstraintLayout constraintLayout5) {
        this.variant = 0;
        this.root = constraintLayout;
        this.sectionLayout = linearLayout;
        this.titleText = appCompatTextView;
        this.subtitleText = appCompatTextView2;
        this.labelText = appCompatTextView3;
        this.contentLayout = linearLayout2;
        this.valueText = appCompatTextView4;
        this.footerLayout = linearLayout3;
        this.helperText = appCompatTextView5;
        this.progressBar = progressBar2;
        this.formLayout = constraintLayout2;
        this.productStock = appCompatTextView6;
        // inputField is an AppCompatEditText in this variant, a LinearLayout in variant 1 and an
        // EditText in variant 2, so text can be read from it only after checking variant.
        this.inputField = appCompatEditText;
        this.firstItem = appCompatTextView7;
        this.secondItem = appCompatTextView8;
        this.iconView = constraintLayout3;
        this.secondaryList = appCompatTextView9;
        this.recyclerView = recyclerView;
        this.scrollContainer = appCompatTextView10;
        this.relativeTop = appCompatTextView11;
        this.overlayLayout = constraintLayout4;
        this.inputView = autoCompleteTextView;
        this.relativeBottom = textInputLayout;
        this.extraView = appCompatTextView12;
        this.toolbar = materialToolbar;
        this.contentView = constraintLayout5;
    }

    /**
     * All three branches return the same root field, so the result does not depend on variant; in
     * every variant the root is the first constructor argument.
     */
    public ConstraintLayout getRoot() {
        switch (this.variant) {
            case 0:
                return this.root;
            case 1:
                return this.root;
            default:
                return this.root;
        }
    }
}
