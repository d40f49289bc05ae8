package app.click;

import android.view.View;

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
        this.action = 2;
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
                SizeLimitBottomSheet.Listener listener = sizeLimitBottomSheet.getListener();
                if (listener != null) {
                    listener.onSizeLimitAction();
                }
                sizeLimitBottomSheet.dismiss();
                return;
            case 2: {
                // Back steps through the page's own history first and closes the screen only
                // when there is no earlier page (ClickHandler's kind for this screen).
                GenericBannerWebViewActivity bannerActivity = (GenericBannerWebViewActivity) this.target;
                if (bannerActivity.binding.webView.canGoBack()) {
                    bannerActivity.binding.webView.goBack();
                } else {
                    bannerActivity.closeWebView();
                }
                return;
            }
            default:
                return;
        }
    }
}
