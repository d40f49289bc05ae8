/*
 * Handles clicks on the order detail screen, with one class serving several views and the mode
 * given at construction choosing the action. Modes 0 to 3 go back, show a hint tooltip over
 * bnplInfoIcon, open the payment activity by class name, or run the screen's footer action. Any
 * other mode expands or collapses the seller reasons panel. Every branch that touches views reads
 * the screen's binding afresh and throws UninitializedPropertyAccessException if it has not been
 * set.
 */
package app.orders;

import android.app.Activity;
import android.content.Intent;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.tokoko.and.R;
import com.seldeno.android.ui.orders.OrderDetailScreen;
import com.seldeno.android.utils.ExtensionKt;

import databinding.OrderDetailBinding;
import kotlin.jvm.internal.Intrinsics;

public final class OrderDetailClickListener implements View.OnClickListener {
    // Selects which click action this instance performs.
    public final int mode;
    /**
     * The screen every branch acts on; it is stored unchecked and verified only when a click
     * arrives.
     */
    public final OrderDetailScreen screen;

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        switch (mode) {
            case 0: {
                OrderDetailScreen screen = this.screen;
                int i = OrderDetailScreen.DEFAULT_POSITION;
                // Throws if the listener was built with a null screen; the same check opens each
                // branch.
                Intrinsics.checkNotNullParameter(screen, "this$0");
                screen.onBackPressed();
                return;
            }
            case 1: {
                OrderDetailScreen screen1 = this.screen;
                int i = OrderDetailScreen.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(screen1, "this$0");
                // The tooltip is anchored to bnplInfoIcon and inflated from tooltip_custom_layout,
                // with its text placed in the tooltip_text view.
                SimpleTooltip.Builder tooltipBuilder = new SimpleTooltip.Builder(screen1);
                OrderDetailBinding binding = screen1.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                tooltipBuilder.anchorView(binding.bnplInfoIcon);
                Resources resources = screen1.getResources();
                // If getResources() returns null, the builder gets a null text rather than the
                // hint string.
                tooltipBuilder.text(resources != null ? resources.getString(R.string.bnpl_order_detail_hint) : null);
                tooltipBuilder.gravity(80);
                tooltipBuilder.contentView(R.layout.tooltip_custom_layout, R.id.tooltip_text);
                // A new tooltip is built and shown on every click of the icon.
                tooltipBuilder.build().show();
                return;
            }
            case 2: {
                Activity screen2 = this.screen;
                int i = OrderDetailScreen.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(screen2, "this$0");
                // The balance screen is named, not linked: it belongs to the balance part.
                screen2.startActivity(new Intent().setClassName(screen2, "com.seldeno.android.ui.payment.PaymentActivity"));
                return;
            }
            case 3: {
                OrderDetailScreen screen3 = this.screen;
                int i = OrderDetailScreen.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(screen3, "this$0");
                // The footer action itself lives on the screen; this mode only forwards the click.
                screen3.onFooterActionClick();
                return;
            }
            // Any mode other than 0 to 3, negative values included, lands here and toggles the
            // panel.
            default: {
                OrderDetailScreen screen4 = this.screen;
                int i3 = OrderDetailScreen.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(screen4, "this$0");
                OrderDetailBinding binding2 = screen4.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Visibility 0 is View.VISIBLE, so an open panel is collapsed: hidden, its arrow
                // tinted black80 and turned back to 0 degrees. Otherwise the panel is shown, the
                // arrow tinted textGreen and turned to 180 degrees. The choice rests on the
                // panel's visibility, which changes at once, while the arrow only animates toward
                // its target, so quick repeated clicks still alternate.
                if (binding2.sellerReasonsLayout.complaintRejectionDetails.getVisibility() == 0) {
                    OrderDetailBinding binding3 = screen4.binding;
                    if (binding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ConstraintLayout constraintLayout = binding3.sellerReasonsLayout.complaintRejectionDetails;
                    Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.sellerReasonsLay\u2026complaintRejectionDetails");
                    // The binding is re-read before each step because it is a nullable field on
                    // the screen, and each read is checked on its own.
                    ExtensionKt.gone(constraintLayout);
                    OrderDetailBinding binding4 = screen4.binding;
                    if (binding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding4.sellerReasonsLayout.expandArrow
                            .setColorFilter(ContextCompat.getColor(screen4, R.color.black80), PorterDuff.Mode.SRC_IN);
                    OrderDetailBinding binding5 = screen4.binding;
                    if (binding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The rotation is absolute, not relative, so the arrow ends at 0 however far
                    // an earlier animation got.
                    binding5.sellerReasonsLayout.expandArrow.animate().rotation(0.0f).start();
                } else {
                    OrderDetailBinding binding6 = screen4.binding;
                    if (binding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ConstraintLayout constraintLayout2 = binding6.sellerReasonsLayout.complaintRejectionDetails;
                    Intrinsics.checkNotNullExpressionValue(constraintLayout2, "binding.sellerReasonsLay\u2026complaintRejectionDetails");
                    ExtensionKt.show(constraintLayout2);
                    OrderDetailBinding binding7 = screen4.binding;
                    if (binding7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding7.sellerReasonsLayout.expandArrow
                            .setColorFilter(ContextCompat.getColor(screen4, R.color.textGreen), PorterDuff.Mode.SRC_IN);
                    OrderDetailBinding binding8 = screen4.binding;
                    if (binding8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding8.sellerReasonsLayout.expandArrow.animate().rotation(180.0f).start();
                }
                return;
            }
        }
    }

    /**
     * The mode is fixed for the life of the listener; the screen is not checked until a click.
     */
    public OrderDetailClickListener(OrderDetailScreen orderDetailScreen, int i2) {
        this.mode = i2;
        this.screen = orderDetailScreen;
    }
}
