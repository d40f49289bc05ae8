// Stand-in for the Android Simple Tooltip library (io.github.douglasjunior.androidSimpleTooltip),
// which no registry serves: a plain PopupWindow that shows the given content next to the anchor
// view. Only the members that the app calls are here; arrow, overlay and animation settings are
// kept but not drawn.
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The Builder collects the settings and build() passes them to the private constructor, which
 * fills in the content view and wraps it in a PopupWindow; show() places that window next to the
 * anchor, and dismiss() closes it and reports to the dismiss listener.
 */
public class SimpleTooltip {

    public interface OnDismissListener {
        void onDismiss(SimpleTooltip tooltip);
    }

    private final Builder builder;
    private final View contentView;
    private final PopupWindow popup;

    private SimpleTooltip(Builder builder) {
        this.builder = builder;
        this.contentView = builder.contentView;
        if (builder.backgroundColor != null) {
            contentView.setBackgroundColor(builder.backgroundColor);
        }
        if (builder.text != null && builder.textViewId != 0) {
            View textView = contentView.findViewById(builder.textViewId);
            if (textView instanceof TextView) {
                ((TextView) textView).setText(builder.text);
            }
        }
        popup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, builder.modal);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(builder.dismissOnOutsideTouch);
        popup.setFocusable(builder.focusable);
        if (builder.dismissOnInsideTouch) {
            contentView.setOnClickListener(v -> dismiss());
        }
        popup.setOnDismissListener(() -> {
            if (builder.onDismissListener != null) {
                builder.onDismissListener.onDismiss(this);
            }
        });
    }

    public <T extends View> T findViewById(int id) {
        return contentView.findViewById(id);
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    /** Shows the content below the anchor, or above it when the gravity is TOP. */
    public void show() {
        View anchor = builder.anchorView;
        // Any gravity other than TOP, including START and END, shows the tooltip below the anchor
        // here, unlike the library, which places it beside or centred on the anchor.
        if (builder.gravity == Gravity.TOP) {
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            popup.showAsDropDown(anchor, 0, -(anchor.getHeight() + contentView.getMeasuredHeight()));
        } else {
            popup.showAsDropDown(anchor);
        }
    }

    public void dismiss() {
        popup.dismiss();
    }

    public static class Builder {
        private final Context context;
        private View anchorView;
        private View contentView;
        private int textViewId;
        private CharSequence text;
        private int gravity = Gravity.BOTTOM;
        private boolean modal;
        private boolean dismissOnInsideTouch = true;
        private boolean dismissOnOutsideTouch = true;
        private boolean transparentOverlay = true;
        private boolean animated;
        private int arrowColor;
        private int highlightShape;
        private float overlayOffset;
        private Integer backgroundColor;
        private int overlayWindowBackgroundColor;
        private boolean focusable;
        private OnDismissListener onDismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) { this.anchorView = anchorView; return this; }

        public Builder contentView(int layoutId) {
            this.contentView = LayoutInflater.from(context).inflate(layoutId, null, false);
            return this;
        }

        public Builder contentView(int layoutId, int textViewId) {
            this.textViewId = textViewId;
            return contentView(layoutId);
        }

        public Builder text(CharSequence text) { this.text = text; return this; }

        public Builder gravity(int gravity) { this.gravity = gravity; return this; }

        public Builder modal(boolean modal) { this.modal = modal; return this; }

        public Builder dismissOnInsideTouch(boolean dismiss) { this.dismissOnInsideTouch = dismiss; return this; }

        public Builder dismissOnOutsideTouch(boolean dismiss) { this.dismissOnOutsideTouch = dismiss; return this; }

        public Builder transparentOverlay(boolean transparent) { this.transparentOverlay = transparent; return this; }

        public Builder animated(boolean animated) { this.animated = animated; return this; }

        public Builder arrowColor(int color) { this.arrowColor = color; return this; }

        public Builder highlightShape(int shape) { this.highlightShape = shape; return this; }

        public Builder overlayOffset(float offset) { this.overlayOffset = offset; return this; }

        public Builder backgroundColor(int color) { this.backgroundColor = color; return this; }

        public Builder overlayWindowBackgroundColor(int color) { this.overlayWindowBackgroundColor = color; return this; }

        /** A focusable tooltip takes the taps on its own views (its buttons) first. */
        public Builder focusable(boolean focusable) { this.focusable = focusable; return this; }

        public Builder onDismissListener(OnDismissListener listener) { this.onDismissListener = listener; return this; }

        /**
         * This stub does not reject a missing anchor view, unlike the library, whose build()
         * throws for it.
         */
        public SimpleTooltip build() {
            if (contentView == null) {
                TextView textView = new TextView(context);
                textView.setId(android.R.id.text1);
                contentView = textView;
                textViewId = android.R.id.text1;
            }
            return new SimpleTooltip(this);
        }
    }
}
