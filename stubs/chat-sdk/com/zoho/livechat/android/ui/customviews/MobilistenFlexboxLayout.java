// Stand-in for the live-chat SDK's flex layout (the SDK is not served by any registry; no file of
// the tree holds it), written from its user chat/widgets/ProductCardHolder: a card's description
// and its time, side by side and wrapping as the flow layout does.
package com.zoho.livechat.android.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;

public class MobilistenFlexboxLayout extends FlowLayout {
    public MobilistenFlexboxLayout(Context context) {
        super(context);
    }

    public MobilistenFlexboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
