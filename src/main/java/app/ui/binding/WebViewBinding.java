/*
 * Holds a ConstraintLayout root with a WebView and a ProgressBar. The two constructors take the
 * same views, with the last two arguments in opposite order, and the variant, 1 or 0, records
 * which constructor was used. The fields end up the same either way.
 */
package app.ui.binding;

import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class WebViewBinding implements ViewBinding {
  // Tells which of the two layouts this binding was built for.
  public final int variant;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final WebView webView;

  @NonNull
  public final ProgressBar progressBar;

  public WebViewBinding(@NonNull ConstraintLayout rootView, @NonNull WebView webView,
      @NonNull ProgressBar progressBar) {
    this.variant = 1;
    this.rootLayout = rootView;
    this.webView = webView;
    this.progressBar = progressBar;
  }

  public WebViewBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull WebView webView) {
    this.variant = 0;
    this.rootLayout = rootView;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
