// Stand-in for the live-chat SDK's flex layout (the SDK is not served by any registry), written
// from its callers, the chat's rows: a comment and its time side by side, the time wrapping under
// the comment when the row is full, within the widths the rows set.
package com.zoho.livechat.android.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;

public class MobilistenFlexboxLayout extends FlowLayout {
    private int maxWidth = Integer.MAX_VALUE;

    public MobilistenFlexboxLayout(Context context) {
        super(context);
    }

    public MobilistenFlexboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        requestLayout();
    }

    public void setMinWidth(int minWidth) {
        setMinimumWidth(minWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || size > maxWidth) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth == Integer.MAX_VALUE ? size : maxWidth,
                    maxWidth == Integer.MAX_VALUE ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getMeasuredWidth() < getMinimumWidth()) {
            setMeasuredDimension(getMinimumWidth(), getMeasuredHeight());
        }
    }
}
