package app.click;

import android.view.View;

import app.ui.binding.WebPageBinding;
import com.garlazo.lib.webview.WebViewActivity;
import com.seldeno.android.ui.bannerWebView.GenericBannerWebViewActivity;
import kotlin.jvm.internal.Intrinsics;
import sheet.SizeLimitBottomSheet;

// The web and KYC screens' clicks, moved out of ClickHandler; `action` selects the handler and `target` is the screen it acts on.
public final class KycClickHandler implements View.OnClickListener {
    public final Object target;
    public final int action;

    public KycClickHandler(WebViewActivity target) {
        this.action = 0;
        this.target = target;
    }

    public KycClickHandler(SizeLimitBottomSheet target) {
        this.action = 1;
        this.target = target;
    }

    public KycClickHandler(GenericBannerWebViewActivity target) {
        this.action = 9;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                WebViewActivity webViewActivity = (WebViewActivity) this.target;
                Intrinsics.checkNotNullParameter(webViewActivity, "this$0");
                webViewActivity.finish();
                return;
            case 1:
                SizeLimitBottomSheet sizeLimitBottomSheet = (SizeLimitBottomSheet) this.target;
                Intrinsics.checkNotNullParameter(sizeLimitBottomSheet, "this$0");
                SizeLimitBottomSheet.Listener listener = sizeLimitBottomSheet.listener;
                if (listener != null) {
                    listener.onSizeLimitAction();
                }
                sizeLimitBottomSheet.dismiss();
                return;
            case 9:
                GenericBannerWebViewActivity genericBannerWebViewActivity = (GenericBannerWebViewActivity) this.target;
                int bannerId = GenericBannerWebViewActivity.ID;
                Intrinsics.checkNotNullParameter(genericBannerWebViewActivity, "this$0");
                WebPageBinding webPageBinding = genericBannerWebViewActivity.binding;
                if (webPageBinding != null) {
                    // Back first steps through the web view's own history and only closes the
                    // screen when there is no earlier page.
                    if (webPageBinding.webView.canGoBack()) {
                        WebPageBinding webPageBinding2 = genericBannerWebViewActivity.binding;
                        if (webPageBinding2 != null) {
                            webPageBinding2.webView.goBack();
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    } else {
                        genericBannerWebViewActivity.closeWebView();
                        return;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            default:
                return;
        }
    }
}
