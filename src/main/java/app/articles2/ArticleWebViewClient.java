/*
 * Routes link taps inside the article WebView. Web URLs open in a Custom Tab whose toolbar uses
 * the theme accent colour; mailto and tel links go to ChatUtils.openExternal; anything else is
 * left for the WebView to load.
 */
package app.articles2;

import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.articles.ChatUtils;
import app.articles.ThemeUtils;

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
        // Any string that Patterns.WEB_URL matches as a whole is treated as a web link and returns
        // true, even when the fragment has no activity and no tab is opened.
        if (Patterns.WEB_URL.matcher(str).matches()) {
            // Open web links in a custom tab tinted with the accent color
            // OR with -16777216 (0xFF000000) forces full opacity: 0x00336699 becomes 0xFF336699.
            CustomTabColorSchemeParams colorScheme = new CustomTabColorSchemeParams.Builder()
                    .setToolbarColor(ThemeUtils.getAccentColor(this.fragment.webView.getContext()) | (-16777216))
                    .build();
            // Instant apps are allowed to handle the link.
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                    .setDefaultColorSchemeParams(colorScheme)
                    .setInstantAppsEnabled(true)
                    .build();
            if (this.fragment.getActivity() != null) {
                customTabsIntent.launchUrl(this.fragment.getActivity(), Uri.parse(str));
            }
            return true;
        }
        if (str.startsWith("mailto:") || str.startsWith("tel:")) {
            ChatUtils.openExternal(webView.getContext(), str);
            return true;
        }
        // Returning false lets the WebView load the URL itself.
        return false;
    }
}
