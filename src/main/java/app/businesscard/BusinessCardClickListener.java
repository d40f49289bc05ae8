/*
 * Handles two kinds of click on the business card screen, chosen by the kind given at
 * construction. Kind 0 closes the hosting activity. Any other kind first saves the owner name,
 * then snapshots the card shown in the preview pager and opens a share sheet with that image and a
 * store link message. The listener keeps no state beyond the fragment and kind; it reads the
 * fragment's binding, card list, view model and store session at click time. Sharing only happens
 * while the fragment is attached, because the activity, context and fragment manager all come from
 * it.
 */
package app.businesscard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelKt;
import androidx.viewpager.widget.ViewPager;

import databinding.BusinessCardFragmentBinding;

import kotlin.jvm.internal.Intrinsics;

import com.tokoko.and.R;
import com.seldeno.android.models.StoreModel;
import com.seldeno.android.ui.marketing.business_card.BusinessCard;
import com.seldeno.android.utils.ExtensionKt;
import com.seldeno.android.utils.GeneralUtilsKt;

import kotlin.text.StringsKt;

import androidx.core.content.ContextCompat;

import app.share.BitmapShareSheet;

import java.io.File;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class BusinessCardClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 closes the screen, every other value shares the current card.
     */
    public final int kind;
    public final BusinessCardFragment fragment;

    public BusinessCardClickListener(BusinessCardFragment businessCardFragment, int kind) {
        this.kind = kind;
        this.fragment = businessCardFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                BusinessCardFragment businessCardFragment = this.fragment;
                int clickAction = BusinessCardFragment.DEFAULT_CLICK_ACTION;
                Intrinsics.checkNotNullParameter(businessCardFragment, "this$0");
                FragmentActivity activity2 = businessCardFragment.getActivity();
                // getActivity returns null once the fragment is detached, and then the click does
                // nothing.
                if (activity2 != null) {
                    activity2.finish();
                    return;
                }
                return;
            }
            default: {
                BusinessCardFragment businessCardFragment2 = this.fragment;
                int clickAction = BusinessCardFragment.DEFAULT_CLICK_ACTION;
                Intrinsics.checkNotNullParameter(businessCardFragment2, "this$0");
                BusinessCardViewModel viewModel = businessCardFragment2.getViewModel();
                StoreModel storeModel = viewModel.getStoreModel();
                // The update is only launched when a store model is loaded. Before the update, the
                // owner name held in the view model's store data is copied into the model's full
                // name.
                if (storeModel != null) {
                    storeModel.setFullName(viewModel.getStoreData().getOwnerName());
                    viewModel.launchUpdateStoreValues(storeModel);
                }
                BusinessCardFragmentBinding addressSearchBinding = businessCardFragment2.binding;
                ViewPager viewPager;
                // Index of the page now showing, or null when the binding or pager is gone. The
                // same value is later handed to the share option listener.
                Integer valueOf = (addressSearchBinding == null || (viewPager = addressSearchBinding.cardPreviewViewPager) == null) ? null : Integer.valueOf(viewPager.getCurrentItem());
                BusinessCardFragmentBinding addressSearchBinding2 = businessCardFragment2.binding;
                ViewPager viewPager2;
                View findViewWithTag;
                if (addressSearchBinding2 == null || (viewPager2 = addressSearchBinding2.cardPreviewViewPager) == null) {
                    findViewWithTag = null;
                } else {
                    List<BusinessCard> businessCards = businessCardFragment2.businessCards;
                    // The card list is filled by the list observer; clicking before that throws
                    // instead of reading an empty list.
                    if (businessCards == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("businessCards");
                        throw null;
                    }
                    // Each pager page is tagged with its card's UID, so the visible page is found
                    // through the card at the current index. For example, current item 2 looks up
                    // the tag businessCards.get(2).getCardUID(). A null index falls back to card
                    // 0.
                    findViewWithTag = viewPager2.findViewWithTag(businessCards.get(valueOf != null ? valueOf.intValue() : 0).getCardUID());
                }
                if (findViewWithTag != null) {
                    // The background is cleared before the capture so the border is not part of
                    // the shared image; it is restored further down.
                    findViewWithTag.setBackground(null);
                }
                Bitmap captureViewBitmap = findViewWithTag != null ? ExtensionKt.captureViewBitmap(findViewWithTag) : null;
                FragmentActivity activity3 = businessCardFragment2.getActivity();
                if (activity3 != null) {
                    StoreModel storeModel2 = businessCardFragment2.storeSessionLazy.getValue().getStoreModel();
                    String storeLink = storeModel2 != null ? storeModel2.getStoreLink() : null;
                    String shopName = "";
                    if (storeLink == null) {
                        storeLink = "";
                    }
                    // The new store link replaces the old one when it is set
                    String newStoreLink = storeModel2 != null ? storeModel2.getNewStoreLink() : null;
                    // The new link only replaces the old one when it has a non-whitespace
                    // character, so a value of "  " keeps the old link.
                    if (!(newStoreLink == null || StringsKt.isBlank(newStoreLink))) {
                        storeLink = storeModel2 != null ? storeModel2.getNewStoreLink() : null;
                        if (storeLink == null) {
                            storeLink = "";
                        }
                    }
                    StringBuilder builder = new StringBuilder();
                    Context context = businessCardFragment2.getContext();
                    Resources resources;
                    String string = (context == null || (resources = context.getResources()) == null) ? null : resources.getString(R.string.base_domain);
                    // The link is the base_domain string followed directly by the store link, with
                    // no separator added between them. With base "A/" and link "B", the result is
                    // "A/B".
                    String fullStoreLink = builder.append(string).append(storeLink).toString();
                    StoreData value = businessCardFragment2.getViewModel().getStoreDataLiveData().getValue();
                    String storeName = value != null ? value.getStoreName() : null;
                    // A missing store name leaves the shop name empty in the message.
                    if (storeName != null) {
                        shopName = storeName;
                    }
                    String sharingMessage = "Beli di " + shopName + " mudah & aman melalui Dagangku\n"
                            + GeneralUtilsKt.codePointToString(128071) + "\n" + fullStoreLink;
                    // Put the card border back after the bitmap was captured without it
                    if (findViewWithTag != null) {
                        findViewWithTag.setBackground(ContextCompat.getDrawable(activity3, R.drawable.white_grey_border_rectangle_bg));
                    }
                    // With no card view found there is no bitmap and no file, so no share sheet
                    // opens.
                    File saveBitmapToFile = captureViewBitmap != null ? ExtensionKt.saveBitmapToFile(captureViewBitmap, activity3) : null;
                    if (saveBitmapToFile != null) {
                        // Converts the saved file into a content URI under the given provider
                        // authority, so the receiving app can read the image.
                        Uri uriForFile = FileProvider.getUriForFile(activity3, "com.tokoko.and.provider", saveBitmapToFile);
                        Intrinsics.checkNotNullExpressionValue(uriForFile, "imageUri");
                        Intrinsics.checkNotNullParameter(sharingMessage, "sharingMessage");
                        BitmapShareSheet bitmapShareSheet = new BitmapShareSheet();
                        Bundle bundle = new Bundle();
                        // These argument keys are what the share sheet reads back; the tray title
                        // is passed as null.
                        bundle.putParcelable("bitmap_uri", uriForFile);
                        bundle.putString("sharing_message", sharingMessage);
                        bundle.putString("tray_title", null);
                        bitmapShareSheet.setArguments(bundle);
                        // The listener gets the fragment and the shared page index, so a chosen
                        // share option can refer back to that card.
                        bitmapShareSheet.setOptionListener(new ShareOptionListener(businessCardFragment2, valueOf));
                        bitmapShareSheet.show(businessCardFragment2.requireActivity().getSupportFragmentManager(), bitmapShareSheet.getTag());
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
