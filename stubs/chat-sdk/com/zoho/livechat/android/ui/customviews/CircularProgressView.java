// Stand-in for the live-chat SDK's round progress view (the SDK is not served by any registry),
// written from its callers, the chat's file, audio and image rows: a round Android progress bar in
// the row's colour that spins while the length of a transfer is not known.
package com.zoho.livechat.android.ui.customviews;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CircularProgressView extends ProgressBar {
    /** Whether it spins (the rows read this before they set it). */
    public boolean indeterminate;

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        setIndeterminateTintList(ColorStateList.valueOf(color));
        setProgressTintList(ColorStateList.valueOf(color));
    }

    @Override
    public synchronized void setIndeterminate(boolean indeterminate) {
        super.setIndeterminate(indeterminate);
        this.indeterminate = indeterminate;
    }
}
