package app.complaints;

import android.view.View;

import xm.d_2;

import app.product.AddEditProductFragment;
import kotlin.jvm.internal.Intrinsics;

/**
 * Every kind acts on the same tooltip. The kinds differ only in the guard before a() and in which
 * screen's constant they read.
 */
public final class TooltipClickListener implements View.OnClickListener {

    public final int kind;

    public final d_2 tooltip;

    public TooltipClickListener(d_2 tooltip, int kind) {
        this.kind = kind;
        this.tooltip = tooltip;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                d_2 tooltip = this.tooltip;
                // Except for kind 4, a() is called only when c() returns true; otherwise the click
                // does nothing.
                if (tooltip.c()) {
                    tooltip.a();
                    return;
                }
                return;
            }
            case 1: {
                d_2 tooltip = this.tooltip;
                int i = AddEditProductFragment.DEFAULT_INDEX;
                if (tooltip.c()) {
                    tooltip.a();
                    return;
                }
                return;
            }
            case 2: {
                d_2 tooltip = this.tooltip;
                int i2 = AddEditProductFragment.DEFAULT_INDEX;
                if (tooltip.c()) {
                    tooltip.a();
                    return;
                }
                return;
            }
            case 3: {
                d_2 tooltip = this.tooltip;
                int i3 = AddEditProductFragment.DEFAULT_INDEX;
                if (tooltip.c()) {
                    tooltip.a();
                    return;
                }
                return;
            }
            case 4: {
                d_2 tooltip = this.tooltip;
                // Kind 4 calls a() with no c() check, so it runs on every click.
                Intrinsics.checkNotNullParameter(tooltip, "$simpleTooltip");
                tooltip.a();
                return;
            }
            case 5: {
                d_2 tooltip = this.tooltip;
                if (tooltip.c()) {
                    tooltip.a();
                    return;
                }
                return;
            }
            case 6: {
                d_2 tooltip = this.tooltip;
                if (tooltip.c()) {
                    tooltip.a();
                    return;
                }
                return;
            }
            default: {
                d_2 tooltip = this.tooltip;
                if (tooltip.c()) {
                    tooltip.a();
                    return;
                }
                return;
            }
        }
    }
}
