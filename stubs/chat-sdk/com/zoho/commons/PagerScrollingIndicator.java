// Stand-in for the live-chat SDK's page indicator (the SDK is not served by any registry; no file
// of the tree holds it), written from its user chat/widgets/ProductCardHolder: one dot a page of a
// paging list, the page on screen drawn in the accent colour. attachToPager(list, attacher) ties it to a list.
package com.zoho.commons;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PagerScrollingIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    int count;
    int current;

    public PagerScrollingIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the pages of list, following its scrolling through attacher. */
    public void attachToPager(RecyclerView list, RecyclerViewAttacher attacher) {
        attacher.attach(this, list);
    }

    void update(int count, int current) {
        this.count = count;
        this.current = current;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 4f;
        float step = radius * 3;
        float start = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? Color.parseColor("#FF2A7DE1") : Color.parseColor("#FFBDBDBD"));
            canvas.drawCircle(start + i * step, getHeight() / 2f, radius, paint);
        }
    }
}
