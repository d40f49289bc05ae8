/*
 * Holds a web page screen's views: a ConstraintLayout root, a ProgressBar, a MaterialToolbar and a
 * WebView, plus the variant number given by the caller; getRoot returns the ConstraintLayout.
 */
package app.ui.binding;

import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;

public final class WebPageBinding implements ViewBinding {
    // Identifies which layout this binding was created for
    public final int variant;
    public final ConstraintLayout root;
    public final ProgressBar progressBar;
    public final MaterialToolbar toolbar;
    public final WebView webView;

    public WebPageBinding(ConstraintLayout constraintLayout, ProgressBar progressBar2, MaterialToolbar materialToolbar, WebView webView2, int i) {
        this.variant = i;
        // Both branches assign the same four fields, so any value of i gives the same contents;
        // Java requires each path to assign every final field before the constructor ends.
        if (i != 1) {
            this.root = constraintLayout;
            this.progressBar = progressBar2;
            this.toolbar = materialToolbar;
            this.webView = webView2;
            return;
        }
        this.root = constraintLayout;
        this.progressBar = progressBar2;
        this.toolbar = materialToolbar;
        this.webView = webView2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
