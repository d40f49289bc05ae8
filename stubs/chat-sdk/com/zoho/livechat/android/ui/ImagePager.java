// Stand-in for the live-chat SDK's picture pager (the SDK is not served by any registry; no file of
// the tree holds it), written from its one user app/chat2/ImageViewerFragment: a ViewPager.
package com.zoho.livechat.android.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class ImagePager extends ViewPager {
    public ImagePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
