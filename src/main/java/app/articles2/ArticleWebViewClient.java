package app.articles2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.articles.ChatUtils;
import app.articles.ThemeUtils;

/**
 * Keeps article navigation in the web view except web URLs, mailto and tel links, which leave the
 * app.
 */
public class ArticleWebViewClient extends WebViewClient {
    public final ArticleInfoFragment fragment;

    public ArticleWebViewClient(ArticleInfoFragment articleInfoFragment) {
        this.fragment = articleInfoFragment;
    }

    @Override // android.webkit.WebViewClient
    public void onLoadResource(WebView webView, String str) {
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        // Web URLs open in a Custom Tab. Returning true stops the web view loading them itself.
        if (Patterns.WEB_URL.matcher(str).matches()) {
            // Open web links in a custom tab tinted with the accent color
            Intent intent = new Intent("android.intent.action.VIEW");
            m.a_2 colorSchemeBuilder = new m.a_2();
            // OR with -16777216 (0xFF000000) forces full opacity: 0x00336699 becomes 0xFF336699.
            colorSchemeBuilder.a = Integer.valueOf(ThemeUtils.getAccentColor(this.fragment.webView.getContext()) | (-16777216));
            // A fresh intent never has the session extra, so a null session is always added.
            if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                Bundle bundle = new Bundle();
                f1.h_2.b(bundle, "android.support.customtabs.extra.SESSION", null);
                intent.putExtras(bundle);
            }
            intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
            Integer num = colorSchemeBuilder.a;
            Bundle bundle2 = new Bundle();
            if (num != null) {
                bundle2.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", num.intValue());
            }
            intent.putExtras(bundle2);
            intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
            m.b_2 customTabsIntent = new m.b_2(intent, null);
            // Without an activity nothing opens, yet true is still returned and the link is
            // consumed.
            if (this.fragment.getActivity() != null) {
                customTabsIntent.a(this.fragment.getActivity(), Uri.parse(str));
            }
            return true;
        }
        // Any other scheme returns false, so the web view loads it.
        if (str.startsWith("mailto:") || str.startsWith("tel:")) {
            ChatUtils.openExternal(webView.getContext(), str);
            return true;
        }
        return false;
    }
}
