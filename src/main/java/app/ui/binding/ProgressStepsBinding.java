/*
 * Gives typed access to the views of two different blocks under one type. One constructor fills
 * the progress-card fields and the other fills the search, list and state fields; root is the only
 * field both set. Every field but root is public and non-final, and any field the chosen
 * constructor skips stays null. A reader must therefore know which constructor built an instance
 * before touching a field. Java picks the constructor by the second argument's type: CardView for
 * the card, TextInputEditText for the list.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import binding.ChipBinding;
import binding.SmallLayoutBinding;

/**
 * Holds the views of the two blocks of the invoice list that InvoiceListWithTopBinding.inflate
 * binds under this name; each constructor sets only its own fields: the invoice onboarding
 * progress card of the list's top, and the list itself (search, filter chips, empty and offline
 * states, success banner, rows).
 */
public final class ProgressStepsBinding implements ViewBinding {
    /**
     * The only final field, and the only one that both constructors set.
     */
    @NonNull
    public final ConstraintLayout root;
    /**
     * This field through viewSteps is set only by the first constructor and stays null after the
     * second.
     */
    public CardView cvProgress;
    public AppCompatImageView ivArrow;
    public AppCompatImageView ivClose;
    public ProgressBar progress;
    public ShimmerFrameLayout shimmerViewContainer;
    public TextView tvCompletionTitle;
    public AppCompatTextView tvCurrentStep;
    public AppCompatTextView tvTitle;
    public AppCompatTextView tvTotalSteps;
    public ConstraintLayout viewSteps;
    /**
     * This field through tvSuccessMsg is set only by the second constructor and stays null after
     * the first.
     */
    public TextInputEditText etSearchInvoice;
    public ChipBinding filterChipBinding;
    public SmallLayoutBinding emptyStateBinding;
    public ProductCategoriesBinding noInternetBinding;
    public LinearLayout llAddInvoiceSuccess;
    public ProgressBar pbInvoice;
    public RecyclerView rvInvoiceItems;
    public TextInputLayout searchInputInvoice;
    public AppCompatTextView tvSearchResult;
    public AppCompatTextView tvSuccessMsg;

    /**
     * Builds the progress-card form. Only root and the ten card fields are filled.
     */
    public ProgressStepsBinding(@NonNull ConstraintLayout root, CardView cvProgress,
            AppCompatImageView ivArrow, AppCompatImageView ivClose, ProgressBar progress,
            ShimmerFrameLayout shimmerViewContainer, TextView tvCompletionTitle,
            AppCompatTextView tvCurrentStep, AppCompatTextView tvTitle,
            AppCompatTextView tvTotalSteps, ConstraintLayout viewSteps) {
        this.root = root;
        this.cvProgress = cvProgress;
        this.ivArrow = ivArrow;
        this.ivClose = ivClose;
        this.progress = progress;
        this.shimmerViewContainer = shimmerViewContainer;
        this.tvCompletionTitle = tvCompletionTitle;
        this.tvCurrentStep = tvCurrentStep;
        this.tvTitle = tvTitle;
        this.tvTotalSteps = tvTotalSteps;
        this.viewSteps = viewSteps;
    }

    /**
     * Builds the list form. Only root and the ten search, list and state fields are filled.
     */
    public ProgressStepsBinding(@NonNull ConstraintLayout root, TextInputEditText etSearchInvoice,
            ChipBinding filterChipBinding, SmallLayoutBinding emptyStateBinding,
            ProductCategoriesBinding noInternetBinding, LinearLayout llAddInvoiceSuccess,
            ProgressBar pbInvoice, RecyclerView rvInvoiceItems, TextInputLayout searchInputInvoice,
            AppCompatTextView tvSearchResult, AppCompatTextView tvSuccessMsg) {
        this.root = root;
        this.etSearchInvoice = etSearchInvoice;
        this.filterChipBinding = filterChipBinding;
        this.emptyStateBinding = emptyStateBinding;
        this.noInternetBinding = noInternetBinding;
        this.llAddInvoiceSuccess = llAddInvoiceSuccess;
        this.pbInvoice = pbInvoice;
        this.rvInvoiceItems = rvInvoiceItems;
        this.searchInputInvoice = searchInputInvoice;
        this.tvSearchResult = tvSearchResult;
        this.tvSuccessMsg = tvSuccessMsg;
    }

    /**
     * Declared to return View even though root is a ConstraintLayout, so callers that need
     * ConstraintLayout methods must cast.
     */
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
