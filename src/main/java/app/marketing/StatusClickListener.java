/*
 * Dispatches taps on the marketing status screen by a constructor-supplied type: finish the
 * hosting activity, request image-read permission for a custom background (type 1 also logs an
 * analytics event), or export and share the status card. Sharing refreshes the fragment's current
 * poster view, converts it to a bitmap, writes that to a file, and wraps the file in a
 * FileProvider content URI. The URI goes into a share sheet together with a message that ends in
 * the store URL. A StatusShareListener carries the page index. Every field used belongs to
 * MarketingStatusFragment.
 */
package app.marketing;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.tokoko.and.R;
import com.seldeno.android.models.MarketingStoryTemplate;
import com.seldeno.android.utils.ExtensionKt;
import com.seldeno.android.utils.GeneralUtilsKt;

import java.io.File;
import java.util.List;

import app.analytics.AnalyticsTracker2;
import app.share.BitmapShareSheet;
import app.ui.binding.MarketingBinding;

public final class StatusClickListener implements View.OnClickListener {
    /**
     * Values 0, 1 and 2 pick the close, logged-permission and plain-permission branches; anything
     * else shares.
     */
    public final int type;
    public final MarketingStatusFragment fragment;

    public StatusClickListener(MarketingStatusFragment marketingStatusFragment, int i) {
        this.type = i;
        this.fragment = marketingStatusFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        MarketingStatusFragment marketingStatusFragment = this.fragment;
        String str = null;
        switch (i) {
            case 0:
                // A detached fragment has no activity, so the tap is ignored instead of failing.
                Activity activity = marketingStatusFragment.getActivity();
                if (activity != null) {
                    activity.finish();
                    return;
                }
                return;
            case 1:
                // This analytics event is the only difference between case 1 and case 2.
                AnalyticsTracker2.instance.logSimpleEvent("marketing_status_tap_upload_image");
                // API 33 and later read images through the media-specific permission; older
                // releases use the storage read permission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    str = "android.permission.READ_MEDIA_IMAGES";
                } else {
                    str = "android.permission.READ_EXTERNAL_STORAGE";
                }
                // This only starts the request. Whatever follows the user's answer is handled by
                // the callback registered with the launcher.
                marketingStatusFragment.permissionLauncher.launch(str, null);
                return;
            case 2:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    str = "android.permission.READ_MEDIA_IMAGES";
                } else {
                    str = "android.permission.READ_EXTERNAL_STORAGE";
                }
                marketingStatusFragment.permissionLauncher.launch(str, null);
                return;
            default:
                List<MarketingStoryTemplate> templates = marketingStatusFragment.marketingStoryTemplates;
                // Sharing waits for templates. A null or empty list returns without any effect.
                if (templates == null || templates.isEmpty()) {
                    return;
                }
                MarketingBinding marketingBinding = marketingStatusFragment.binding;
                // The index is captured before the poster is refreshed, so it names the page the
                // user was looking at.
                int currentItem = marketingBinding.cardPreviewViewpager.getCurrentItem();
                // The refresh has to come before the view is read, or the bitmap could show stale
                // content.
                marketingStatusFragment.updateCurrentPoster();
                View view2 = marketingStatusFragment.currentPosterView;
                Bitmap bitmap = view2 != null ? ExtensionKt.toBitmap(view2) : null;
                FragmentActivity fragmentActivity = marketingStatusFragment.getActivity();
                if (fragmentActivity != null) {
                    // If drawing fails and the bitmap is null, no file is written and no sheet
                    // appears.
                    File file = bitmap != null ? ExtensionKt.saveToFile(bitmap, fragmentActivity) : null;
                    StringBuilder sb = new StringBuilder();
                    Context context = marketingStatusFragment.getContext();
                    Resources resources = context != null ? context.getResources() : null;
                    // The link is the domain_host string, a slash, and the store link, e.g. host h
                    // and link s give h/s. A missing context or link appends the text null.
                    sb.append(resources != null ? resources.getString(R.string.domain_host) : null);
                    sb.append('/');
                    sb.append(marketingStatusFragment.getViewModel().storeLink.getValue());
                    String string = sb.toString();
                    BitmapShareSheet bitmapShareSheet = null;
                    if (file != null) {
                        // getUriForFile throws IllegalArgumentException unless this authority
                        // matches a declared provider that covers the file's directory.
                        Uri uri = FileProvider.getUriForFile(fragmentActivity, "com.tokoko.and.provider", file);
                        // Newlines separate the store name sentence, a single character from a
                        // fixed code point, and the store URL.
                        String str6 = "Beli di " + marketingStatusFragment.getViewModel().storeName.getValue() + " mudah & aman melalui Pasarku\n" + GeneralUtilsKt.codePointToString(128071) + "\n" + string;
                        bitmapShareSheet = new BitmapShareSheet();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("bitmap_uri", uri);
                        bundle.putString("sharing_message", str6);
                        bundle.putString("tray_title", null);
                        bitmapShareSheet.setArguments(bundle);
                    }
                    if (bitmapShareSheet != null) {
                        // The option listener is attached before the sheet is shown and receives
                        // the captured page index.
                        bitmapShareSheet.setOptionListener(new StatusShareListener(currentItem, marketingStatusFragment));
                    }
                    if (bitmapShareSheet != null) {
                        // The sheet is shown through the activity's support fragment manager, so
                        // it is hosted by the activity.
                        bitmapShareSheet.show(marketingStatusFragment.requireActivity().getSupportFragmentManager(), bitmapShareSheet.getTag());
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
