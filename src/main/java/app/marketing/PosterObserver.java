/*
 * Handles activity results and LiveData updates for the marketing poster screen, branching on a
 * type given at construction. As a result callback, type 0 turns a true Boolean into a launch of
 * the single-image picker. Other types take the list of picked image URIs, keep the first as the
 * background, refresh the current poster, and replace the upload prompt with the chosen file name.
 * As a LiveData observer, type 2 puts the loaded template list into a ViewPager whose neighbouring
 * pages stay visible, links a dots indicator to it, and copies the current template's texts into
 * the editors. Other types pass a string to the adapter as a path suffix. All state read or
 * written lives on MarketingPosterFragment.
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

public final class PosterObserver implements ActivityResultCallback, Observer {
    /**
     * Each method reads this field on its own: onActivityResult tests for 0, onChanged tests for
     * 2, and every other value falls to that method's default branch.
     */
    public final int type;
    public final MarketingPosterFragment fragment;

    public PosterObserver(MarketingPosterFragment marketingPosterFragment, int i) {
        this.type = i;
        this.fragment = marketingPosterFragment;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        int i = this.type;
        MarketingPosterFragment marketingPosterFragment = this.fragment;
        switch (i) {
            case 0:
                Boolean bool = (Boolean) obj;
                // A false result leaves the screen unchanged.
                if (bool.booleanValue()) {
                    // The fragment's request code goes with the picker launch, so the reply can be
                    // matched to this request.
                    int i3 = marketingPosterFragment.imagePickerRequestCode;
                    Intent intent = new Intent();
                    // A limit of 1 asks the picker for a single image, with the camera allowed but
                    // not opened directly.
                    intent.putExtra("limit", 1);
                    intent.putExtra("camera_direct", false);
                    intent.putExtra("disable_camera", false);
                    intent.setClass(marketingPosterFragment.requireContext(), ImagePickerActivity.class);
                    marketingPosterFragment.startActivityForResult(intent, i3);
                    return;
                }
                return;
            default:
                ArrayList<Uri> arrayList = (ArrayList) obj;
                // Only the first URI is used. A null or empty list returns before any fragment
                // state changes.
                if (arrayList == null || arrayList.size() <= 0) {
                    return;
                }
                // The background is stored on the fragment first, and updateCurrentPoster runs
                // before currentPosterView is read, so the lookups below use the refreshed view.
                marketingPosterFragment.selectedBackgroundUri = arrayList.get(0);
                marketingPosterFragment.updateCurrentPoster();
                AppCompatTextView appCompatTextView;
                AppCompatImageView appCompatImageView;
                ImageView imageView;
                View view = marketingPosterFragment.currentPosterView;
                // Each lookup is null-checked because the current poster view may be missing, or
                // may not contain the hint, the upload icon or the background view.
                if (view != null && (appCompatTextView = (AppCompatTextView) view.findViewById(R.id.custom_bg_hint)) != null) {
                    ExtensionKt.hide(appCompatTextView);
                }
                View view2 = marketingPosterFragment.currentPosterView;
                if (view2 != null && (appCompatImageView = (AppCompatImageView) view2.findViewById(R.id.upload_poster_bg)) != null) {
                    ExtensionKt.hide(appCompatImageView);
                }
                View view3 = marketingPosterFragment.currentPosterView;
                if (view3 != null && (imageView = (ImageView) view3.findViewById(R.id.backgroundImageView)) != null) {
                    // The loader is given the URI as a string.
                    ExtensionKt.loadImage(imageView, arrayList.get(0).toString(), false);
                }
                MarketingBinding marketingBinding = marketingPosterFragment.binding;
                AppCompatTextView appCompatTextView2 = marketingBinding.uploadBg;
                // After a pick, the upload prompt is hidden and the file name and a
                // change-background control are shown in its place.
                ExtensionKt.hide(appCompatTextView2);
                MarketingBinding marketingBinding2 = marketingPosterFragment.binding;
                // getLastPathSegment gives the last part of the path; a URI ending in /images/42
                // shows 42. A URI with no path gives null, which TextView shows as empty text.
                marketingBinding2.uploadedImage.setText(arrayList.get(0).getLastPathSegment());
                MarketingBinding marketingBinding3 = marketingPosterFragment.binding;
                AppCompatTextView appCompatTextView3 = marketingBinding3.uploadedImage;
                ExtensionKt.show(appCompatTextView3);
                MarketingBinding marketingBinding4 = marketingPosterFragment.binding;
                AppCompatTextView appCompatTextView4 = marketingBinding4.changeBgImage;
                ExtensionKt.show(appCompatTextView4);
                return;
        }
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 2:
                List list = (List) obj;
                MarketingPosterFragment marketingPosterFragment = this.fragment;
                // Content is shown first, then the observed list is stored on the fragment before
                // the adapter is built.
                marketingPosterFragment.showContent(true);
                marketingPosterFragment.marketingStoryTemplates = list;
                Context contextRequireContext = marketingPosterFragment.requireContext();
                Object objD = marketingPosterFragment.getViewModel().getTemplates().getValue();
                String strD = marketingPosterFragment.getViewModel().storeLink.getValue();
                // The adapter is built from the view model's current template value and store
                // link. This screen passes 0 as the last argument; the status screen passes 1.
                marketingPosterFragment.templateAdapter = new TemplatePagerAdapter(contextRequireContext, (List) objD, strD, 0);
                FragmentActivity activityRequireActivity = marketingPosterFragment.requireActivity();
                double screenWidth = GeneralUtilsKt.getScreenWidth(activityRequireActivity);
                // Side padding is 15% and the page gap 5% of the screen width, truncated to int.
                // On a 1080-pixel screen that is 162 pixels on each side and a 54-pixel gap. With
                // clipping turned off, the neighbouring pages show inside that padding.
                int i2 = (int) (0.15d * screenWidth);
                MarketingBinding marketingBinding = marketingPosterFragment.binding;
                ViewPager viewPager = marketingBinding.cardPreviewViewpager;
                viewPager.setAdapter(marketingPosterFragment.templateAdapter);
                viewPager.setClipToPadding(false);
                viewPager.setPadding(i2, 0, i2, 0);
                viewPager.setPageMargin((int) (0.05d * screenWidth));
                MarketingBinding marketingBinding2 = marketingPosterFragment.binding;
                // -1 is MATCH_PARENT. The height is fixed at 270 dp converted to pixels, and
                // requestLayout applies both changes.
                marketingBinding2.cardPreviewViewpager.getLayoutParams().width = -1;
                MarketingBinding marketingBinding3 = marketingPosterFragment.binding;
                marketingBinding3.cardPreviewViewpager.getLayoutParams().height = ExtensionKt.dpToPx(270);
                MarketingBinding marketingBinding4 = marketingPosterFragment.binding;
                marketingBinding4.cardPreviewViewpager.requestLayout();
                MarketingBinding marketingBinding5 = marketingPosterFragment.binding;
                com.tbuonomo.viewpagerdotsindicator.DotsIndicator indicator = marketingBinding5.dotsIndicator;
                MarketingBinding marketingBinding6 = marketingPosterFragment.binding;
                ViewPager viewPager2 = marketingBinding6.cardPreviewViewpager;
                // The indicator is attached after the adapter is set, so it can read the page
                // count.
                indicator.setViewPager(viewPager2);
                TemplatePagerAdapter templatePagerAdapter = marketingPosterFragment.templateAdapter;
                List<MarketingStoryTemplate> arrayList = marketingPosterFragment.marketingStoryTemplates;
                // The adapter's templates are replaced with the observed list, so the pager shows
                // the same list the fragment holds.
                templatePagerAdapter.setTemplates(arrayList);
                // With no templates, the three editors keep whatever text they already had.
                if (arrayList.isEmpty()) {
                    return;
                }
                MarketingBinding marketingBinding7 = marketingPosterFragment.binding;
                EditText editText = marketingBinding7.titleEditText;
                List<MarketingStoryTemplate> arrayList2 = marketingPosterFragment.marketingStoryTemplates;
                // Assumes currentPosition is a valid index into the new list. List.get throws
                // otherwise; an empty list has already returned above.
                editText.setText(arrayList2.get(marketingPosterFragment.currentPosition).getTitle_text());
                MarketingBinding marketingBinding8 = marketingPosterFragment.binding;
                EditText editText2 = marketingBinding8.detailEditText;
                List<MarketingStoryTemplate> arrayList3 = marketingPosterFragment.marketingStoryTemplates;
                // Detail and footer use the same index as the title, so all three editors show one
                // template.
                editText2.setText(arrayList3.get(marketingPosterFragment.currentPosition).getDetail_text());
                MarketingBinding marketingBinding9 = marketingPosterFragment.binding;
                EditText editText3 = marketingBinding9.footerEditText;
                List<MarketingStoryTemplate> arrayList4 = marketingPosterFragment.marketingStoryTemplates;
                editText3.setText(arrayList4.get(marketingPosterFragment.currentPosition).getFooter_text());
                return;
            default:
                // Any other type treats the value as a path suffix string. If the adapter has not
                // been built yet, the value is dropped.
                String str2 = (String) obj;
                MarketingPosterFragment marketingPosterFragment2 = this.fragment;
                TemplatePagerAdapter templatePagerAdapter2 = marketingPosterFragment2.templateAdapter;
                if (templatePagerAdapter2 != null) {
                    templatePagerAdapter2.setPathSuffix(str2);
                    return;
                }
                return;
        }
    }
}
