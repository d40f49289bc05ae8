/*
 * Closes the SimpleTooltip given at construction when the view it is attached to is clicked, with
 * the kind choosing among eight switch cases.
 */
package app.complaints;

import android.view.View;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import app.product.AddEditProductFragment;
import kotlin.jvm.internal.Intrinsics;

/**
 * Every kind acts on the same tooltip. The kinds differ only in the guard before dismiss() and in which
 * screen's constant they read.
 */
public final class TooltipClickListener implements View.OnClickListener {

    /**
     * Values 0 to 6 each have their own case. Every other value, negatives included, takes the
     * default, which behaves like kind 0.
     */
    public final int kind;

    /**
     * The one tooltip every case acts on. It must be non-null because each case calls a method on
     * it.
     */
    public final SimpleTooltip tooltip;

    public TooltipClickListener(SimpleTooltip tooltip, int kind) {
        this.kind = kind;
        this.tooltip = tooltip;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                SimpleTooltip tooltip = this.tooltip;
                // Except for kind 4, dismiss() is called only when isShowing() returns true; otherwise the click
                // does nothing.
                if (tooltip.isShowing()) {
                    tooltip.dismiss();
                    return;
                }
                return;
            }
            case 1: {
                SimpleTooltip tooltip = this.tooltip;
                int i = AddEditProductFragment.DEFAULT_INDEX;
                if (tooltip.isShowing()) {
                    tooltip.dismiss();
                    return;
                }
                return;
            }
            case 2: {
                SimpleTooltip tooltip = this.tooltip;
                int i2 = AddEditProductFragment.DEFAULT_INDEX;
                if (tooltip.isShowing()) {
                    tooltip.dismiss();
                    return;
                }
                return;
            }
            case 3: {
                SimpleTooltip tooltip = this.tooltip;
                int i3 = AddEditProductFragment.DEFAULT_INDEX;
                if (tooltip.isShowing()) {
                    tooltip.dismiss();
                    return;
                }
                return;
            }
            case 4: {
                SimpleTooltip tooltip = this.tooltip;
                // Kind 4 calls dismiss() with no c() check, so it runs on every click.
                Intrinsics.checkNotNullParameter(tooltip, "$simpleTooltip");
                tooltip.dismiss();
                return;
            }
            case 5: {
                SimpleTooltip tooltip = this.tooltip;
                if (tooltip.isShowing()) {
                    tooltip.dismiss();
                    return;
                }
                return;
            }
            case 6: {
                SimpleTooltip tooltip = this.tooltip;
                if (tooltip.isShowing()) {
                    tooltip.dismiss();
                    return;
                }
                return;
            }
            // Kind 7 and above, and any negative kind, end up here.
            default: {
                SimpleTooltip tooltip = this.tooltip;
                if (tooltip.isShowing()) {
                    tooltip.dismiss();
                    return;
                }
                return;
            }
        }
    }
}
