package binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of the layouts bound under this name. Each constructor binds one layout and
 * leaves the fields of the others null; the invoice kind chooser (bottomsheet_choose_create_invoice)
 * and the KYC status dialog (kyc_view_dialog) are bound by the constructors below.
 */
public final class AppBarBinding implements ViewBinding {
    @NonNull
    public final View root;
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
    public final AppCompatTextView tvNextTime;
    public final AppCompatTextView tvStartVerification;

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
    }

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
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
