/*
 * Feeds LiveData emissions and activity results into the store edit screen, with the constructor's
 * type code picking one branch per instance. onChanged fills the form from a loaded store model,
 * styles the store link from a flag, gates the save button and writes a picked address suggestion
 * into the view model's draft. onActivityResult handles two permission answers, a returned
 * category list and picked logo images. The branches share the fragment's binding, store,
 * storeName, storeImages and storeCategory fields and its edit view model. View lookups go through
 * the nullable binding, so a missing view is skipped.
 */
package app.createstore;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.analytics.AnalyticsTracker2;
import binding.StoreEditBinding;
import kotlin.collections.CollectionsKt;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.tasks.Task;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tokoko.and.R;
import com.seldeno.android.create_store.FragmentEditStore;
import com.seldeno.android.models.AddressSuggestion;
import com.seldeno.android.models.StoreModel;
import com.seldeno.android.ui.imageselection.ui.ImagePickerActivity;
import com.seldeno.android.utils.ExtensionKt;
import androidx.core.content.ContextCompat;
import com.google.android.gms.location.FusedLocationProviderClient;
import logging.Logger;
import app.remoteconfig.TaskCompletionCallback;
import android.location.Location;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;

public final class FragmentEditStoreObserver implements Observer, ActivityResultCallback {
    /**
     * Picks the branch. onChanged handles 0, 1 and 2 and treats any other value as an address
     * suggestion. onActivityResult handles 4, 5 and 6 and treats any other value as a list of
     * picked image Uris.
     */
    public final int type;
    /**
     * Screen whose binding, fields and view model every branch reads and updates. Each branch
     * checks it is non-null before use.
     */
    public final FragmentEditStore fragment;

    public FragmentEditStoreObserver(FragmentEditStore editStore, int i) {
        this.type = i;
        this.fragment = editStore;
    }

    /**
     * Casts the emitted value by type, so an instance must be registered only on LiveData carrying
     * that branch's value type; otherwise the cast throws ClassCastException.
     */
    @Override
    public void onChanged(Object obj) {
        switch (this.type) {
            // A StoreModel arrived. It is copied into the fragment and every form field is filled
            // from it. View-model state (selected address, draft address) wins over the loaded
            // values where it exists.
            case 0:
                FragmentEditStore fragmentEditStore = this.fragment;
                StoreModel storeModel = (StoreModel) obj;
                int i = FragmentEditStore.NO_FLAG;
                Intrinsics.checkNotNullParameter(fragmentEditStore, "this$0");
                fragmentEditStore.store = storeModel;
                StoreEditBinding storeEditBinding = fragmentEditStore.binding;
                AppCompatTextView appCompatTextView = storeEditBinding != null ? storeEditBinding.characterLimitText : null;
                if (appCompatTextView != null) {
                    Context context = fragmentEditStore.getContext();
                    String characterLimit;
                    if (context != null) {
                        // The counter shows the current name length against the fixed 150 limit. A
                        // store without a name passes null as the length argument.
                        Object[] formatArgs = new Object[2];
                        StoreModel storeModel2 = fragmentEditStore.store;
                        String currentName;
                        formatArgs[0] = (storeModel2 == null || (currentName = storeModel2.getStoreName()) == null) ? null : Integer.valueOf(currentName.length());
                        formatArgs[1] = 150;
                        characterLimit = context.getString(R.string.character_limit, formatArgs);
                    } else {
                        characterLimit = null;
                    }
                    appCompatTextView.setText(characterLimit);
                }
                StoreEditBinding storeEditBinding2 = fragmentEditStore.binding;
                EditText editText3;
                // The text is set before the watcher is attached, so filling the field does not
                // trigger this new watcher. The filter then caps further input at 150 characters,
                // the same limit the counter shows.
                if (!(storeEditBinding2 == null || (editText3 = (EditText) storeEditBinding2.storeNameInput) == null)) {
                    StoreModel storeModel3 = fragmentEditStore.store;
                    editText3.setText(storeModel3 != null ? storeModel3.getStoreName() : null);
                    editText3.addTextChangedListener(new StoreNameLimitWatcher(fragmentEditStore, editText3));
                    editText3.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(150)});
                }
                StoreEditBinding storeEditBinding3 = fragmentEditStore.binding;
                AppCompatTextView appCompatTextView2 = storeEditBinding3 != null ? storeEditBinding3.storeLinkText : null;
                String emptyText = "";
                if (appCompatTextView2 != null) {
                    // The shown link is the base domain followed by the new link, or by the old
                    // link when the new one is missing or blank, or by nothing. Example: new link
                    // "  " and old link "toko" give base domain + "toko".
                    StringBuilder sb = new StringBuilder();
                    sb.append(fragmentEditStore.requireContext().getString(R.string.base_domain));
                    StoreModel storeModel4 = fragmentEditStore.store;
                    String newStoreLink = storeModel4 != null ? storeModel4.getNewStoreLink() : null;
                    StoreModel storeModel5 = fragmentEditStore.store;
                    String newStoreLink2 = storeModel5 != null ? storeModel5.getNewStoreLink() : null;
                    // A missing or blank new link falls back to the old store link
                    if (newStoreLink2 == null || StringsKt.isBlank(newStoreLink2)) {
                        newStoreLink = null;
                    }
                    if (newStoreLink == null) {
                        StoreModel storeModel6 = fragmentEditStore.store;
                        newStoreLink = storeModel6 != null ? storeModel6.getStoreLink() : null;
                        if (newStoreLink == null) {
                            newStoreLink = "";
                        }
                    }
                    sb.append(newStoreLink);
                    appCompatTextView2.setText(sb.toString());
                }
                // storeCategory takes the raw stored address. String.valueOf turns a null address
                // into the text "null".
                fragmentEditStore.storeCategory = String.valueOf(storeModel.getAddress());
                String addressDetail = "";
                AddressSuggestion addressSuggestion;
                // Fallback address text comes from the view model's selected suggestion when there
                // is one. Otherwise it is built from the store's city, suburb and province, with
                // the other parts empty.
                if (fragmentEditStore.getEditStoreViewModel().selectedAddress != null) {
                    addressSuggestion = fragmentEditStore.getEditStoreViewModel().selectedAddress;
                } else {
                    StoreModel storeModel7 = fragmentEditStore.store;
                    String city = storeModel7 != null ? storeModel7.getAddrCity() : null;
                    StoreModel storeModel8 = fragmentEditStore.store;
                    String suburb = storeModel8 != null ? storeModel8.getAddrSuburb() : null;
                    StoreModel storeModel9 = fragmentEditStore.store;
                    String province = storeModel9 != null ? storeModel9.getAddrProvince() : null;
                    addressSuggestion = new AddressSuggestion(city == null ? "" : city, suburb == null ? "" : suburb, "", "", "", province == null ? "" : province, "");
                }
                String address = storeModel.getAddress();
                String addressArea;
                // Stored address has the form "<area> - <detail>"
                if (address != null && StringsKt.contains(address, "-", false)) {
                    // Containing a dash guarantees at least two split parts, so index 1 exists.
                    // Only the first two parts are used: "Jl. Mawar - No. 5" gives area "Jl.
                    // Mawar" and detail "No. 5". "A-B-C" gives area "A" and detail "B". A trailing
                    // dash leaves the detail empty.
                    String address2 = storeModel.getAddress();
                    String detailPart;
                    if (address2 != null && (detailPart = StringsKt.split(address2, new String[]{"-"}, false, 0).get(1)) != null) {
                        addressDetail = StringsKt.trim(detailPart).toString();
                    } else {
                        addressDetail = null;
                    }
                    if (addressDetail == null) {
                        addressDetail = "";
                    }
                    String address3 = storeModel.getAddress();
                    String areaPart;
                    if (address3 != null && (areaPart = StringsKt.split(address3, new String[]{"-"}, false, 0).get(0)) != null) {
                        addressArea = StringsKt.trim(areaPart).toString();
                    } else {
                        addressArea = null;
                    }
                    if (addressArea == null) {
                        addressArea = "";
                    }
                } else {
                    // With no dash there is no area part. The address text then falls back to the
                    // suggestion below, and the detail input is set to empty text.
                    addressArea = "";
                }
                StoreEditBinding storeEditBinding4 = fragmentEditStore.binding;
                AppCompatTextView appCompatTextView3 = storeEditBinding4 != null ? storeEditBinding4.addressText : null;
                if (appCompatTextView3 != null) {
                    // A blank area is replaced by the fallback suggestion without its postal code,
                    // or by empty text when there is no suggestion.
                    if (StringsKt.isBlank(addressArea)) {
                        addressArea = addressSuggestion != null ? addressSuggestion.toStringWithoutPostalCode() : null;
                        if (addressArea == null) {
                            addressArea = "";
                        }
                    }
                    appCompatTextView3.setText(addressArea);
                }
                StoreEditBinding storeEditBinding5 = fragmentEditStore.binding;
                EditText editText;
                // The detail input gets the trimmed text after the dash, or empty text.
                if (!(storeEditBinding5 == null || (editText = (EditText) storeEditBinding5.addressDetailInput) == null)) {
                    editText.setText(addressDetail);
                }
                StoreEditBinding storeEditBinding6 = fragmentEditStore.binding;
                EditText editText2;
                if (!(storeEditBinding6 == null || (editText2 = (EditText) storeEditBinding6.addressDetailInput) == null)) {
                    // Puts the cursor at the end of the filled detail text, or at 0 when the field
                    // has no text.
                    Editable text = editText2.getText();
                    editText2.setSelection(text != null ? text.length() : 0);
                }
                StoreModel storeModel10 = fragmentEditStore.store;
                // Category text comes from the business category list when it has entries,
                // otherwise from a non-blank store type. When neither is present, storeName keeps
                // whatever value it held before.
                categories:
                {
                    if ((storeModel10 != null ? storeModel10.getBusinessCategory() : null) != null) {
                        StoreModel storeModel11 = fragmentEditStore.store;
                        ArrayList<String> businessCategory;
                        Integer valueOf = (storeModel11 == null || (businessCategory = storeModel11.getBusinessCategory()) == null) ? null : Integer.valueOf(businessCategory.size());
                        Intrinsics.checkNotNull(valueOf);
                        if (valueOf.intValue() > 0) {
                            StoreModel storeModel12 = fragmentEditStore.store;
                            ArrayList<String> businessCategory2;
                            // A limit of -1 means no truncation, so ["Food", "Drinks"] becomes
                            // "Food,Drinks", with no prefix or postfix.
                            String joinedCategories = (storeModel12 == null || (businessCategory2 = storeModel12.getBusinessCategory()) == null) ? null : CollectionsKt.joinToString(businessCategory2, ",", "", "", -1, "...", null);
                            fragmentEditStore.storeName = joinedCategories != null ? joinedCategories : emptyText;
                            StoreModel storeModel13 = fragmentEditStore.store;
                            ArrayList<String> businessCategory3 = storeModel13 != null ? storeModel13.getBusinessCategory() : null;
                            Intrinsics.checkNotNull(businessCategory3);
                            // The category list itself goes into storeImages, the field the
                            // returned-category branch of onActivityResult also replaces.
                            fragmentEditStore.storeImages = businessCategory3;
                            break categories;
                        }
                    }
                    StoreModel storeModel14 = fragmentEditStore.store;
                    String storeType = storeModel14 != null ? storeModel14.getStoreType() : null;
                    if (!(storeType == null || StringsKt.isBlank(storeType))) {
                        StoreModel storeModel15 = fragmentEditStore.store;
                        String storeType2 = storeModel15 != null ? storeModel15.getStoreType() : null;
                        fragmentEditStore.storeName = storeType2 != null ? storeType2 : emptyText;
                    }
                }
                // Logged after the category block, so the event carries the final storeName, which
                // may be an unchanged earlier value.
                AnalyticsTracker2.instance.logStoreCategory(fragmentEditStore.storeName);
                StoreEditBinding storeEditBinding7 = fragmentEditStore.binding;
                AppCompatTextView appCompatTextView4 = storeEditBinding7 != null ? storeEditBinding7.categoryText : null;
                if (appCompatTextView4 != null) {
                    appCompatTextView4.setText(fragmentEditStore.storeName);
                }
                StoreModel storeModel16 = fragmentEditStore.store;
                String storeLogo = storeModel16 != null ? storeModel16.getStoreLogo() : null;
                boolean logoMissing = false;
                // Only a non-blank logo URL shows the logo and edit icon and hides the
                // placeholder. With no logo these views keep their current visibility.
                if (storeLogo == null || StringsKt.isBlank(storeLogo)) {
                    logoMissing = true;
                }
                if (!logoMissing) {
                    StoreEditBinding storeEditBinding8 = fragmentEditStore.binding;
                    RoundedImageView roundedImageView = storeEditBinding8 != null ? storeEditBinding8.storeLogoImage : null;
                    if (roundedImageView != null) {
                        roundedImageView.setVisibility(View.VISIBLE);
                        StoreModel storeModel17 = fragmentEditStore.store;
                        ExtensionKt.loadImage(roundedImageView, storeModel17 != null ? storeModel17.getStoreLogo() : null, false);
                    }
                    StoreEditBinding storeEditBinding9 = fragmentEditStore.binding;
                    AppCompatImageView appCompatImageView = storeEditBinding9 != null ? storeEditBinding9.editLogoIcon : null;
                    if (appCompatImageView != null) {
                        appCompatImageView.setVisibility(View.VISIBLE);
                    }
                    StoreEditBinding storeEditBinding10 = fragmentEditStore.binding;
                    AppCompatImageView appCompatImageView2 = storeEditBinding10 != null ? storeEditBinding10.logoPlaceholder : null;
                    if (appCompatImageView2 != null) {
                        ExtensionKt.gone(appCompatImageView2);
                    }
                }
                StoreEditBinding storeEditBinding11 = fragmentEditStore.binding;
                ViewGroup viewGroup = storeEditBinding11 != null ? storeEditBinding11.logoLayout : null;
                if (viewGroup != null) {
                    viewGroup.setOnClickListener(new EditStoreClickListener(fragmentEditStore, 5));
                }
                // A draft address the view model already holds, such as one written by the
                // suggestion branch below, overrides the loaded store's address and is shown in
                // the address input.
                String draftAddress = fragmentEditStore.getEditStoreViewModel().storeDraft.getAddress();
                if (draftAddress != null) {
                    StoreModel storeModel18 = fragmentEditStore.store;
                    if (storeModel18 != null) {
                        storeModel18.setAddress(draftAddress);
                    }
                    StoreEditBinding storeEditBinding12 = fragmentEditStore.binding;
                    EditText editText4 = storeEditBinding12 != null ? (EditText) storeEditBinding12.addressInput : null;
                    if (editText4 != null) {
                        editText4.setText(draftAddress);
                    }
                }
                CreateStoreViewModel editStoreViewModel = fragmentEditStore.getEditStoreViewModel();
                StoreEditBinding storeEditBinding13 = fragmentEditStore.binding;
                Editable storeNameText = null;
                EditText nameInput;
                if (!(storeEditBinding13 == null || (nameInput = (EditText) storeEditBinding13.storeNameInput) == null)) {
                    storeNameText = nameInput.getText();
                }
                // Sends the name field's current text, filled above, to the view model. With no
                // binding, String.valueOf(null) sends "null".
                editStoreViewModel.generateStoreName(String.valueOf(storeNameText));
                StoreEditBinding storeEditBinding14 = fragmentEditStore.binding;
                EditText nameInput2;
                if (!(storeEditBinding14 == null || (nameInput2 = (EditText) storeEditBinding14.storeNameInput) == null)) {
                    // Attached after generateStoreName and after the initial setText, so loading
                    // the store does not reach this watcher. Only later edits do.
                    nameInput2.addTextChangedListener(new ReservedNameWatcher(fragmentEditStore));
                }
                return;
            case 1:
                // Store link flag. True hides the warning and gives the link field the
                // disabled-style background. False shows the warning and restores the normal
                // background.
                FragmentEditStore fragmentEditStore2 = this.fragment;
                Boolean bool = (Boolean) obj;
                int i2 = FragmentEditStore.NO_FLAG;
                Intrinsics.checkNotNullParameter(fragmentEditStore2, "this$0");
                // A null flag throws NullPointerException with newStoreLink in the message.
                Intrinsics.checkNotNullExpressionValue(bool, "newStoreLink");
                if (bool.booleanValue()) {
                    StoreEditBinding storeEditBinding15 = fragmentEditStore2.binding;
                    AppCompatTextView appCompatTextView5 = storeEditBinding15 != null ? storeEditBinding15.storeLinkWarningText : null;
                    if (appCompatTextView5 != null) {
                        ExtensionKt.gone(appCompatTextView5);
                    }
                    StoreEditBinding storeEditBinding16 = fragmentEditStore2.binding;
                    AppCompatTextView appCompatTextView6 = storeEditBinding16 != null ? storeEditBinding16.storeLinkText : null;
                    if (appCompatTextView6 != null) {
                        appCompatTextView6.setBackground(ContextCompat.getDrawable(fragmentEditStore2.requireContext(), R.drawable.edittext_rounded_selector_disable));
                        return;
                    }
                    return;
                }
                StoreEditBinding storeEditBinding17 = fragmentEditStore2.binding;
                AppCompatTextView appCompatTextView7 = storeEditBinding17 != null ? storeEditBinding17.storeLinkWarningText : null;
                if (appCompatTextView7 != null) {
                    appCompatTextView7.setVisibility(View.VISIBLE);
                }
                StoreEditBinding storeEditBinding18 = fragmentEditStore2.binding;
                AppCompatTextView appCompatTextView8 = storeEditBinding18 != null ? storeEditBinding18.storeLinkText : null;
                if (appCompatTextView8 != null) {
                    appCompatTextView8.setBackground(ContextCompat.getDrawable(fragmentEditStore2.requireContext(), R.drawable.edittext_rounded_selector));
                    return;
                }
                return;
            case 2:
                // The flag decides the save button only while the store name field has non-blank
                // text. A blank name disables saving whatever the flag says.
                FragmentEditStore fragmentEditStore3 = this.fragment;
                Boolean bool2 = (Boolean) obj;
                int i3 = FragmentEditStore.NO_FLAG;
                Intrinsics.checkNotNullParameter(fragmentEditStore3, "this$0");
                StoreEditBinding storeEditBinding19 = fragmentEditStore3.binding;
                EditText editText5;
                Editable editable;
                if (storeEditBinding19 == null || (editText5 = (EditText) storeEditBinding19.storeNameInput) == null) {
                    editable = null;
                } else {
                    editable = editText5.getText();
                }
                if (!StringsKt.isBlank(String.valueOf(editable))) {
                    StoreEditBinding storeEditBinding20 = fragmentEditStore3.binding;
                    AppCompatTextView saveButton = storeEditBinding20 != null ? storeEditBinding20.saveButton : null;
                    if (saveButton != null) {
                        // The null check on the flag happens only on this path, so a null flag
                        // with a blank name does not throw.
                        Intrinsics.checkNotNullExpressionValue(bool2, "it");
                        saveButton.setEnabled(bool2.booleanValue());
                        return;
                    }
                    return;
                }
                StoreEditBinding storeEditBinding21 = fragmentEditStore3.binding;
                AppCompatTextView saveButton2 = storeEditBinding21 != null ? storeEditBinding21.saveButton : null;
                if (saveButton2 != null) {
                    saveButton2.setEnabled(false);
                    return;
                }
                return;
            default:
                // A picked address suggestion. It is shown, kept as the selected address, and each
                // part is copied into both the draft and updatedFields under matching keys. A null
                // emission changes nothing.
                FragmentEditStore fragmentEditStore4 = this.fragment;
                AddressSuggestion addressSuggestion2 = (AddressSuggestion) obj;
                int i4 = FragmentEditStore.NO_FLAG;
                Intrinsics.checkNotNullParameter(fragmentEditStore4, "this$0");
                if (addressSuggestion2 != null) {
                    StoreEditBinding storeEditBinding22 = fragmentEditStore4.binding;
                    AppCompatTextView appCompatTextView9 = storeEditBinding22 != null ? storeEditBinding22.addressText : null;
                    if (appCompatTextView9 != null) {
                        appCompatTextView9.setText(addressSuggestion2.toStringWithoutPostalCode());
                    }
                    CreateStoreViewModel editStoreViewModel2 = fragmentEditStore4.getEditStoreViewModel();
                    editStoreViewModel2.selectedAddress = addressSuggestion2;
                    editStoreViewModel2.storeDraft.setStoreProvince(addressSuggestion2.getProvince());
                    editStoreViewModel2.updatedFields.put("storeProvince", addressSuggestion2.getProvince());
                    editStoreViewModel2.storeDraft.setStoreCity(addressSuggestion2.getCity());
                    editStoreViewModel2.updatedFields.put("storeCity", addressSuggestion2.getCity());
                    editStoreViewModel2.storeDraft.setStoreSuburb(addressSuggestion2.getDistrict());
                    editStoreViewModel2.updatedFields.put("storeSuburb", addressSuggestion2.getDistrict());
                    // The postal code is stored under storeArea.
                    editStoreViewModel2.storeDraft.setStoreArea(addressSuggestion2.getPostalCode());
                    editStoreViewModel2.updatedFields.put("storeArea", addressSuggestion2.getPostalCode());
                    // The combined address uses "<area> - <postal part>", the form the StoreModel
                    // branch splits back: area "A" and postal part "B" give "A - B", which splits
                    // to "A" and "B". If the area text itself holds a dash, that split cuts at the
                    // first dash instead.
                    editStoreViewModel2.storeDraft.setAddress(addressSuggestion2.toStringWithoutPostalCode() + " - " + addressSuggestion2.toStringPostalCode());
                    editStoreViewModel2.updatedFields.put("address", addressSuggestion2.toStringWithoutPostalCode() + " - " + addressSuggestion2.toStringPostalCode());
                    // setValue delivers the draft to active observers at once on the main thread.
                    // The name is revalidated after they have seen the new address.
                    editStoreViewModel2._storeData.setValue(editStoreViewModel2.storeDraft);
                    editStoreViewModel2.validateStoreName();
                    // storeCategory gets the same combined string that was written to the draft.
                    fragmentEditStore4.storeCategory = addressSuggestion2.toStringWithoutPostalCode() + " - " + addressSuggestion2.toStringPostalCode();
                    return;
                }
                return;
        }
    }

    /**
     * Casts the result by type. Types 4, 5 and 6 are handled by value; any other type is read as a
     * list of picked image Uris.
     */
    @Override
    public void onActivityResult(Object obj) {
        switch (this.type) {
            case 4:
                // Location permission answer. If granted and the fragment is attached, the last
                // known location is requested and handed to TaskCompletionCallback. The listener
                // is registered with the activity, so it is scoped to that activity's lifecycle.
                FragmentEditStore fragmentEditStore5 = this.fragment;
                Boolean bool3 = (Boolean) obj;
                int i5 = FragmentEditStore.NO_FLAG;
                Intrinsics.checkNotNullParameter(fragmentEditStore5, "this$0");
                Intrinsics.checkNotNullExpressionValue(bool3, "granted");
                if (bool3.booleanValue()) {
                    FragmentActivity activity = fragmentEditStore5.getActivity();
                    if (activity != null) {
                        FusedLocationProviderClient locationClient = fragmentEditStore5.locationClient;
                        Task task = locationClient != null ? locationClient.getLastLocation() : null;
                        if (task != null) {
                            task.addOnCompleteListener(activity, new TaskCompletionCallback(fragmentEditStore5));
                        }
                    }
                }
                // Runs whether or not permission was granted. With an attached activity, an in-app
                // review is requested next.
                FragmentActivity activity2 = fragmentEditStore5.getActivity();
                if (activity2 != null) {
                    // The review is launched only if the store session reports that no review has
                    // been given yet.
                    if (!fragmentEditStore5.getStoreSession().isInAppReviewGiven()) {
                        fragmentEditStore5.inAppReview.requestReview(activity2, new InAppReviewCallback(fragmentEditStore5));
                        return;
                    } else {
                        Logger.log("In App review already given, No dialog shown");
                        return;
                    }
                } else {
                    return;
                }
            case 5:
                // Permission answer for the image picker. If granted, ImagePickerActivity opens
                // for a single image with the camera allowed. Its result reaches the fragment's
                // own onActivityResult under imagePickRequestCode, not this callback. A denial
                // does nothing.
                FragmentEditStore fragmentEditStore6 = this.fragment;
                Boolean bool4 = (Boolean) obj;
                int i6 = FragmentEditStore.NO_FLAG;
                Intrinsics.checkNotNullParameter(fragmentEditStore6, "this$0");
                Intrinsics.checkNotNullExpressionValue(bool4, "granted");
                if (bool4.booleanValue()) {
                    int requestCode = fragmentEditStore6.imagePickRequestCode;
                    Intent intent = new Intent();
                    intent.putExtra("limit", 1);
                    intent.putExtra("camera_direct", false);
                    intent.putExtra("disable_camera", false);
                    intent.setClass(fragmentEditStore6.requireContext(), ImagePickerActivity.class);
                    fragmentEditStore6.startActivityForResult(intent, requestCode);
                    return;
                }
                return;
            case 6:
                // A returned category list replaces storeImages, is shown comma-joined and is
                // saved at once through saveStore. A null result leaves everything unchanged.
                FragmentEditStore fragmentEditStore7 = this.fragment;
                ArrayList arrayList = (ArrayList) obj;
                int i7 = FragmentEditStore.NO_FLAG;
                Intrinsics.checkNotNullParameter(fragmentEditStore7, "this$0");
                if (arrayList != null) {
                    fragmentEditStore7.storeImages = arrayList;
                    StoreEditBinding storeEditBinding23 = fragmentEditStore7.binding;
                    AppCompatTextView appCompatTextView10 = storeEditBinding23 != null ? storeEditBinding23.categoryText : null;
                    if (appCompatTextView10 != null) {
                        appCompatTextView10.setText(CollectionsKt.joinToString(arrayList, ",", "", "", -1, "...", null));
                    }
                    fragmentEditStore7.saveStore();
                    return;
                }
                return;
            default:
                // Picked image Uris; null or empty lists are ignored. Only the first Uri is used:
                // it is decoded as a bitmap at a 1000 by 1000 target size and delivered to
                // StoreLogoTarget. The progress bar is made visible before the load starts.
                FragmentEditStore fragmentEditStore8 = this.fragment;
                ArrayList arrayList2 = (ArrayList) obj;
                int i8 = FragmentEditStore.NO_FLAG;
                Intrinsics.checkNotNullParameter(fragmentEditStore8, "this$0");
                if (arrayList2 != null && arrayList2.size() > 0) {
                    StoreEditBinding storeEditBinding24 = fragmentEditStore8.binding;
                    ProgressBar progressBar;
                    if (!(storeEditBinding24 == null || (progressBar = storeEditBinding24.progressBar) == null)) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    RequestBuilder<Bitmap> requestBuilder = Glide.with(fragmentEditStore8).asBitmap().override(1000, 1000).load((Uri) arrayList2.get(0));
                    requestBuilder.into(new StoreLogoTarget(fragmentEditStore8));
                    return;
                }
                return;
        }
    }
}
