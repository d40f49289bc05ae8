package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.ui.binding.ProgressStepsBinding;

/**
 * Holds the views of the layouts bound under this name; each constructor binds one layout and
 * sets only its own fields. The constructor below binds the terms-of-payment customer list
 * (fragment_top_customers). Its observers and click listeners name the list's parts by what they
 * are (shimmerLayout, customersRecycler, contentLayout, emptyLayout, messageLayout, messageText),
 * so those fields hold the same views as the layout's own names. The second constructor binds the
 * top of the invoice list (the month's totals, the reports and customers links and the onboarding
 * progress card), which InvoiceListWithTopBinding.inflate builds.
 */
public final class BindingHolder implements ViewBinding {
    @NonNull
    public final View root;
    public AppCompatImageView back;
    public AppCompatEditText etTopCustomerSearch;
    public AppCompatImageView ivCloseMessage;
    public LinearLayout llSuccessMessage;
    public ProgressBar progressBar;
    public AppCompatTextView tvAddTopCustomer;
    public AppCompatTextView tvEmptyButton;
    public AppCompatTextView tvSuccessMsg;
    public ShimmerFrameLayout shimmerLayout;
    public RecyclerView customersRecycler;
    public ConstraintLayout contentLayout;
    public ConstraintLayout emptyLayout;
    public LinearLayout messageLayout;
    public AppCompatTextView messageText;

    public BindingHolder(@NonNull ConstraintLayout root, AppCompatImageView back,
            ConstraintLayout emptyView, AppCompatEditText etTopCustomerSearch,
            AppCompatImageView ivCloseMessage, AppCompatImageView ivEmpty,
            LinearLayout llSuccessMessage, ProgressBar progressBar, RecyclerView recyclerView,
            ShimmerFrameLayout shimmerViewContainerTerms, Toolbar toolbar,
            AppCompatTextView toolbarTitle, AppCompatTextView tvAddTopCustomer,
            AppCompatTextView tvEmptyButton, AppCompatTextView tvEmptyTextOne,
            AppCompatTextView tvEmptyTextTwo, AppCompatTextView tvSuccessMsg,
            ConstraintLayout viewBottom, ConstraintLayout viewTopSearch) {
        this.root = root;
        this.back = back;
        this.etTopCustomerSearch = etTopCustomerSearch;
        this.ivCloseMessage = ivCloseMessage;
        this.llSuccessMessage = llSuccessMessage;
        this.progressBar = progressBar;
        this.tvAddTopCustomer = tvAddTopCustomer;
        this.tvEmptyButton = tvEmptyButton;
        this.tvSuccessMsg = tvSuccessMsg;
        this.shimmerLayout = shimmerViewContainerTerms;
        this.customersRecycler = recyclerView;
        this.contentLayout = viewTopSearch;
        this.emptyLayout = emptyView;
        this.messageLayout = llSuccessMessage;
        this.messageText = tvSuccessMsg;
    }

    public BindingHolder(@NonNull ConstraintLayout root, CardView cardTotalSales,
            CardView cardTotalUnpaid, ConstraintLayout clTopView,
            AppCompatImageView ivCustomerManagement, AppCompatImageView ivCustomerManagementViewMore,
            AppCompatImageView ivInvoiceAnalytics, AppCompatImageView ivInvoiceViewMore,
            ProgressStepsBinding progressStepsBinding, ProgressBar pbTotalSales,
            ProgressBar pbTotalUnpaid, AppCompatTextView tvCustomerManagement,
            AppCompatTextView tvInvoiceViewMoreReport, AppCompatTextView tvTotalSales,
            AppCompatTextView tvTotalSalesValue, AppCompatTextView tvTotalUnpaid,
            AppCompatTextView tvTotalUnpaidValue, ConstraintLayout viewCustomerManagementPage,
            ConstraintLayout viewMoreReports) {
        this.root = root;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
