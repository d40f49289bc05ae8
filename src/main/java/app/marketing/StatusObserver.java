/*
 * Serves the marketing status screen both as an activity-result callback and as a LiveData
 * observer, choosing the behaviour from a type fixed at construction. For results, type 0 opens
 * the one-image picker when given true. Any other type takes the returned URI list, makes its
 * first entry the background, refreshes the current poster, and swaps the upload prompt for the
 * file name. For LiveData, type 2 installs the template list into a ViewPager with side padding, a
 * page gap and a dots indicator, then fills the title, detail and footer editors from the template
 * at the fragment's current position. Other types forward a path-suffix string to the adapter. All
 * state sits on MarketingStatusFragment.
 */
package app.marketing;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.tokoko.and.R;
import com.seldeno.android.models.MarketingStoryTemplate;
import com.seldeno.android.ui.imageselection.ui.ImagePickerActivity;
import com.seldeno.android.utils.ExtensionKt;
import com.seldeno.android.utils.GeneralUtilsKt;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.MarketingBinding;

public final class StatusObserver implements ActivityResultCallback, Observer {
    /**
     * onActivityResult branches on 0 and onChanged on 2; every other value takes the default
     * branch of whichever method runs.
     */
    public final int type;
    public final MarketingStatusFragment fragment;

    public StatusObserver(MarketingStatusFragment marketingStatusFragment, int i) {
        this.type = i;
        this.fragment = marketingStatusFragment;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        int i = this.type;
        MarketingStatusFragment marketingStatusFragment = this.fragment;
        switch (i) {
            case 0:
                Boolean bool = (Boolean) obj;
                // When the result is false, nothing is launched.
                if (bool.booleanValue()) {
                    // The request code is passed with the launch so the picker's reply can be
                    // matched to it.
                    int i3 = marketingStatusFragment.imagePickerRequestCode;
                    Intent intent = new Intent();
                    // The picker is limited to one image and shown in gallery mode, with the
                    // camera still available.
                    intent.putExtra("limit", 1);
                    intent.putExtra("camera_direct", false);
                    intent.putExtra("disable_camera", false);
                    intent.setClass(marketingStatusFragment.requireContext(), ImagePickerActivity.class);
                    marketingStatusFragment.startActivityForResult(intent, i3);
                    return;
                }
                return;
            default:
                ArrayList<Uri> arrayList = (ArrayList) obj;
                // Nothing changes unless at least one URI came back, and only the first is used.
                if (arrayList == null || arrayList.size() <= 0) {
                    return;
                }
                // The background is set before updateCurrentPoster, and currentPosterView is read
                // only after it, so the lookups hit the refreshed view.
                marketingStatusFragment.selectedBackgroundUri = arrayList.get(0);
                marketingStatusFragment.updateCurrentPoster();
                AppCompatTextView appCompatTextView;
                AppCompatImageView appCompatImageView;
                ImageView imageView;
                View view = marketingStatusFragment.currentPosterView;
                // Each child lookup tolerates a missing poster view or a layout without that
                // child.
                if (view != null && (appCompatTextView = (AppCompatTextView) view.findViewById(R.id.custom_bg_hint)) != null) {
                    ExtensionKt.hide(appCompatTextView);
                }
                View view2 = marketingStatusFragment.currentPosterView;
                if (view2 != null && (appCompatImageView = (AppCompatImageView) view2.findViewById(R.id.upload_poster_bg)) != null) {
                    ExtensionKt.hide(appCompatImageView);
                }
                View view3 = marketingStatusFragment.currentPosterView;
                if (view3 != null && (imageView = (ImageView) view3.findViewById(R.id.backgroundImageView)) != null) {
                    // The first URI's string form is loaded into the background image view.
                    ExtensionKt.loadImage(imageView, arrayList.get(0).toString(), false);
                }
                MarketingBinding marketingBinding = marketingStatusFragment.binding;
                AppCompatTextView appCompatTextView2 = marketingBinding.uploadBg;
                // The upload prompt is hidden, and the chosen file's name and the
                // change-background text take its place.
                ExtensionKt.hide(appCompatTextView2);
                MarketingBinding marketingBinding2 = marketingStatusFragment.binding;
                // The label is the URI's last path segment, e.g. 42 for a path ending in
                // /images/42. A URI with no path shows empty text.
                marketingBinding2.uploadedImage.setText(arrayList.get(0).getLastPathSegment());
                MarketingBinding marketingBinding3 = marketingStatusFragment.binding;
                AppCompatTextView appCompatTextView3 = marketingBinding3.uploadedImage;
                ExtensionKt.show(appCompatTextView3);
                MarketingBinding marketingBinding4 = marketingStatusFragment.binding;
                AppCompatTextView appCompatTextView4 = marketingBinding4.changeBgImageText;
                ExtensionKt.show(appCompatTextView4);
                return;
        }
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 2:
                List list = (List) obj;
                MarketingStatusFragment marketingStatusFragment = this.fragment;
                // The content is revealed, then the observed list is stored on the fragment before
                // the adapter is created.
                marketingStatusFragment.showContent(true);
                marketingStatusFragment.marketingStoryTemplates = list;
                Context contextRequireContext = marketingStatusFragment.requireContext();
                Object objD = marketingStatusFragment.getViewModel().getTemplates().getValue();
                String strD = marketingStatusFragment.getViewModel().storeLink.getValue();
                // The adapter is built from the view model's current templates and store link. The
                // last argument is 1 here, where the poster screen passes 0.
                marketingStatusFragment.templateAdapter = new TemplatePagerAdapter(contextRequireContext, (List) objD, strD, 1);
                FragmentActivity activityRequireActivity = marketingStatusFragment.requireActivity();
                double screenWidth = GeneralUtilsKt.getScreenWidth(activityRequireActivity);
                // Padding is 15% of the screen width on each side and the page gap is 5%,
                // truncated to int. For an 800-pixel width that is 120 and 40 pixels. Turning off
                // clipToPadding lets the adjacent pages show inside the padding.
                int i2 = (int) (0.15d * screenWidth);
                MarketingBinding marketingBinding = marketingStatusFragment.binding;
                ViewPager viewPager = marketingBinding.cardPreviewViewpager;
                viewPager.setAdapter(marketingStatusFragment.templateAdapter);
                viewPager.setClipToPadding(false);
                viewPager.setPadding(i2, 0, i2, 0);
                viewPager.setPageMargin((int) (0.05d * screenWidth));
                MarketingBinding marketingBinding2 = marketingStatusFragment.binding;
                // The pager fills the parent's width (-1 is MATCH_PARENT) and is 420 dp tall,
                // which is taller than the poster screen's 270 dp. requestLayout applies both.
                marketingBinding2.cardPreviewViewpager.getLayoutParams().width = -1;
                MarketingBinding marketingBinding3 = marketingStatusFragment.binding;
                marketingBinding3.cardPreviewViewpager.getLayoutParams().height = ExtensionKt.dpToPx(420);
                MarketingBinding marketingBinding4 = marketingStatusFragment.binding;
                marketingBinding4.cardPreviewViewpager.requestLayout();
                MarketingBinding marketingBinding5 = marketingStatusFragment.binding;
                com.tbuonomo.viewpagerdotsindicator.DotsIndicator indicator = marketingBinding5.dotsIndicator;
                MarketingBinding marketingBinding6 = marketingStatusFragment.binding;
                ViewPager viewPager2 = marketingBinding6.cardPreviewViewpager;
                // The indicator is linked after the adapter is set, so it can count the pages.
                indicator.setViewPager(viewPager2);
                TemplatePagerAdapter templatePagerAdapter = marketingStatusFragment.templateAdapter;
                List<MarketingStoryTemplate> arrayList = marketingStatusFragment.marketingStoryTemplates;
                // The adapter receives the same list the fragment now holds.
                templatePagerAdapter.setTemplates(arrayList);
                MarketingBinding marketingBinding7 = marketingStatusFragment.binding;
                EditText editText = marketingBinding7.titleEditText;
                List<MarketingStoryTemplate> arrayList2 = marketingStatusFragment.marketingStoryTemplates;
                // get throws IndexOutOfBoundsException when currentPosition is outside the list,
                // including when the list is empty.
                editText.setText(arrayList2.get(marketingStatusFragment.currentPosition).getTitle_text());
                MarketingBinding marketingBinding8 = marketingStatusFragment.binding;
                EditText editText2 = marketingBinding8.detailEditText;
                List<MarketingStoryTemplate> arrayList3 = marketingStatusFragment.marketingStoryTemplates;
                // Detail and footer read the same index, so all three editors reflect a single
                // template.
                editText2.setText(arrayList3.get(marketingStatusFragment.currentPosition).getDetail_text());
                MarketingBinding marketingBinding9 = marketingStatusFragment.binding;
                EditText editText3 = marketingBinding9.footerEditText;
                List<MarketingStoryTemplate> arrayList4 = marketingStatusFragment.marketingStoryTemplates;
                editText3.setText(arrayList4.get(marketingStatusFragment.currentPosition).getFooter_text());
                return;
            default:
                // Other types receive a string path suffix. It is dropped when no adapter exists
                // yet.
                String str2 = (String) obj;
                MarketingStatusFragment marketingStatusFragment2 = this.fragment;
                TemplatePagerAdapter templatePagerAdapter2 = marketingStatusFragment2.templateAdapter;
                if (templatePagerAdapter2 != null) {
                    templatePagerAdapter2.setPathSuffix(str2);
                    return;
                }
                return;
        }
    }
}
