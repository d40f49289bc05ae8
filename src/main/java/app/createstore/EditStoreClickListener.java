/*
 * Handles clicks for the edit-store screen; the position fixed at construction picks one action on
 * the shared FragmentEditStore. Position 0 stores the view model's location as an address and
 * calls saveStore. It then ends the activity and logs an analytics event built from the fragment's
 * store fields. Positions 1 and 4 open the address-search and store-link dialogs, and 3 starts the
 * image picker with the current images. Position 2 swaps the logo views for the edit icon and then
 * asks for the camera permission, which is all that any other position does.
 */
package app.createstore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import base.BaseActivity;
import app.analytics.AnalyticsTracker2;
import binding.StoreEditBinding;
import app.callbacks.StoreSession;
import kotlin.collections.CollectionsKt;
import app.delivery.AddressSearchDialog;
import logging.Logger;
import app.storelink.ChangeStoreLinkDialog;
import kotlin.Pair;

import com.makeramen.roundedimageview.RoundedImageView;
import com.tokoko.and.R;
import com.seldeno.android.create_store.FragmentEditStore;
import com.seldeno.android.managers.AddressLocalModel;
import com.seldeno.android.models.StoreModel;
import com.seldeno.android.utils.ExtensionKt;

import org.json.JSONException;

import java.util.Objects;

// Click handler shared by several views of FragmentEditStore; position selects the action.
public final class EditStoreClickListener
implements View.OnClickListener {
    /**
     * Set once in the constructor; 0 to 4 select specific branches, and any other value, negatives
     * included, falls to the default branch.
     */
    public final int position;
    /**
     * Every branch reads or drives this fragment's fields, binding, view model and result
     * launchers rather than keeping state of its own.
     */
    public final FragmentEditStore storeFragment;

    @Override
    public final void onClick(View view) {
        int position = this.position;
        switch (position) {
            case 0:
                {
                    FragmentEditStore storeFragment = this.storeFragment;
                    int noFlag = FragmentEditStore.NO_FLAG;
                    // requireContext throws if the fragment is no longer attached, so this branch
                    // assumes a live fragment.
                    Toast.makeText(storeFragment.requireContext(), storeFragment.getResources().getString(R.string.update_success), Toast.LENGTH_SHORT).show();
                    StoreSession storeSession = storeFragment.getStoreSession();
                    String storeCategory = storeFragment.storeCategory;
                    double longitude = storeFragment.getEditStoreViewModel().locationModel.getLongitude();
                    double latitude = storeFragment.getEditStoreViewModel().locationModel.getLatitude();
                    // The address combines storeCategory with the view model's current
                    // coordinates; the second constructor argument is passed as null.
                    storeSession.saveAddress(new AddressLocalModel(storeCategory, null, latitude, longitude));
                    storeFragment.saveStore();
                    Intent intent = new Intent();
                    // The result is RESULT_CANCELED with an empty intent; finish only schedules
                    // closing, so the analytics code below still runs.
                    storeFragment.requireActivity().setResult(Activity.RESULT_CANCELED, intent);
                    storeFragment.requireActivity().finish();
                    StoreModel store = storeFragment.store;
                    String storeName;
                    // The name, province and city below each fall back to an empty string when the
                    // store or the field is null.
                    if (store != null) {
                        storeName = store.getStoreName();
                    } else {
                        storeName = null;
                    }
                    if (storeName == null) {
                        storeName = "";
                    }
                    // Joins with "," and no prefix, suffix or limit, so images [a, b] give "a,b"
                    // and an empty list gives "".
                    String storeType = CollectionsKt.joinToString(storeFragment.storeImages, ",", "", "", -1, "...", null);
                    StringBuilder builder = new StringBuilder();
                    StoreModel latStore = storeFragment.store;
                    // A null store appends the text "null" for both parts, giving "null,null";
                    // with lat -6.2 and long 106.8 the result is "-6.2,106.8".
                    StringBuilder latBuilder = builder.append(latStore != null ? latStore.getLat() : null).append(',');
                    StoreModel longStore = storeFragment.store;
                    String addressLatLong = latBuilder.append(longStore != null ? longStore.getLong() : null).toString();
                    StoreEditBinding binding = storeFragment.binding;
                    EditText addressDetailInput;
                    Editable text;
                    // The binding can be null, for example once the view is gone, and then the
                    // detail text is treated as missing.
                    if (binding != null && (addressDetailInput = (EditText) binding.addressDetailInput) != null) {
                        text = addressDetailInput.getText();
                    } else {
                        text = null;
                    }
                    // String.valueOf turns a missing Editable into the four-letter text "null",
                    // not an empty string.
                    String addressDetail = String.valueOf(text);
                    StoreModel provinceStore = storeFragment.store;
                    String storeProvince;
                    if (provinceStore != null) {
                        storeProvince = provinceStore.getStoreProvince();
                    } else {
                        storeProvince = null;
                    }
                    if (storeProvince == null) {
                        storeProvince = "";
                    }
                    StoreModel cityStore = storeFragment.store;
                    String storeCity;
                    if (cityStore != null) {
                        storeCity = cityStore.getStoreCity();
                    } else {
                        storeCity = null;
                    }
                    if (storeCity == null) {
                        storeCity = "";
                    }
                    StoreModel suburbStore = storeFragment.store;
                    // Suburb is sent below under the "district" key.
                    String storeSuburb;
                    if (suburbStore != null) {
                        storeSuburb = suburbStore.getStoreSuburb();
                    } else {
                        storeSuburb = null;
                    }
                    if (storeSuburb == null) {
                        storeSuburb = "";
                    }
                    StoreModel areaStore = storeFragment.store;
                    // The store area becomes the "zipcode" value, or "" when the store or its area
                    // is null.
                    String storeArea = null;
                    if (areaStore != null) {
                        storeArea = areaStore.getStoreArea();
                    }
                    String zipcode = "";
                    if (storeArea != null) {
                        zipcode = storeArea;
                    }
                    AnalyticsTracker2.EventParams params = new AnalyticsTracker2.EventParams();
                    try {
                        // Lets the compiler accept the JSONException handler below.
                        if (false) {
                            throw (JSONException) null;
                        }
                        params.put("store_name", storeName);
                        params.put("store_type", storeType);
                        params.put("address", addressLatLong);
                        params.put("address_detail", addressDetail);
                        params.put("province", storeProvince);
                        params.put("city", storeCity);
                        params.put("district", storeSuburb);
                        params.put("zipcode", zipcode);
                    } catch (JSONException e) {
                        // A failing put is only logged; the event is still sent with whatever
                        // parameters were already added.
                        Logger.INSTANCE.logException(e);
                    }
                    AnalyticsTracker2.instance.logEvent("edit_account_tap_save", params);
                    return;
                }
            case 1:
                {
                    Fragment storeFragment = this.storeFragment;
                    int noFlag = FragmentEditStore.NO_FLAG;
                    // A new dialog is created on every click and shown in the fragment's child
                    // manager; its own tag is still null before it is added.
                    AddressSearchDialog addressSearchDialog = new AddressSearchDialog();
                    addressSearchDialog.show(storeFragment.getChildFragmentManager(), addressSearchDialog.getTag());
                    return;
                }
            case 2:
                {
                    FragmentEditStore storeFragment = this.storeFragment;
                    int noFlag = FragmentEditStore.NO_FLAG;
                    StoreEditBinding imageBinding = storeFragment.binding;
                    // Each view is null-checked separately, so a missing binding or view just
                    // skips that step instead of failing.
                    if (imageBinding != null) {
                        RoundedImageView storeImageView = imageBinding.storeLogoImage;
                        if (storeImageView != null) {
                            ExtensionKt.gone(storeImageView);
                        }
                    }
                    StoreEditBinding placeholderBinding = storeFragment.binding;
                    if (placeholderBinding != null) {
                        AppCompatImageView placeholderImage = placeholderBinding.logoPlaceholder;
                        if (placeholderImage != null) {
                            ExtensionKt.gone(placeholderImage);
                        }
                    }
                    StoreEditBinding iconBinding = storeFragment.binding;
                    if (iconBinding != null) {
                        View editIcon = iconBinding.editLogoIcon;
                        if (editIcon != null) {
                            // The edit icon becomes visible while both the logo image and its
                            // placeholder are hidden.
                            editIcon.setVisibility(View.VISIBLE);
                        }
                    }
                    // The launcher's input is the CAMERA permission string; the null second
                    // argument means no launch options.
                    storeFragment.storagePermissionLauncher.launch("android.permission.CAMERA", null);
                    return;
                }
            case 3:
                {
                    FragmentEditStore storeFragment = this.storeFragment;
                    int noFlag = FragmentEditStore.NO_FLAG;
                    // The picker's input pairs the fragment's current image list with an empty
                    // string.
                    storeFragment.imagePickerLauncher.launch(new Pair<>(storeFragment.storeImages, ""), null);
                    return;
                }
            case 4:
                {
                    FragmentEditStore storeFragment = this.storeFragment;
                    int noFlag = FragmentEditStore.NO_FLAG;
                    ChangeStoreLinkDialog.ShowArgs showArgs = new ChangeStoreLinkDialog.ShowArgs();
                    Context context = storeFragment.getContext();
                    FragmentActivity activity;
                    if (context != null) {
                        // The cast throws ClassCastException if the host context is not a
                        // BaseActivity, and a detached fragment has a null context, which
                        // requireNonNull then rejects.
                        activity = (BaseActivity) context;
                    } else {
                        activity = null;
                    }
                    Objects.requireNonNull(activity);
                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    showArgs.fragmentManager = supportFragmentManager;
                    // The store ID comes from stored preferences, while the link comes from the
                    // live data's current value, so the two can come from different store
                    // snapshots.
                    StoreModel sessionStore = storeFragment.getEditStoreViewModel().getStorePrefs().getStoreModel();
                    // String.valueOf makes a missing store or ID the text "null", which is then
                    // passed on as the ID; the link below behaves the same way.
                    showArgs.storeId = String.valueOf(sessionStore != null ? sessionStore.getStoreId() : null);
                    StoreModel liveStore = storeFragment.getEditStoreViewModel().getStoreData().getValue();
                    showArgs.link = String.valueOf(liveStore != null ? liveStore.getStoreLink() : null);
                    // The listener is built around the fragment so the dialog's result can reach
                    // it.
                    showArgs.listener = new StoreLinkUpdateCallback(storeFragment);
                    Bundle bundle = new Bundle();
                    // The same ID and link go into the dialog's arguments bundle under these keys.
                    bundle.putString("EXTRA_STORE_ID", showArgs.storeId);
                    bundle.putString("EXTRA_STORE_LINK", showArgs.link);
                    ChangeStoreLinkDialog.Companion companion = ChangeStoreLinkDialog.Companion;
                    ChangeStoreLinkDialog dialog = new ChangeStoreLinkDialog();
                    dialog.setListener(showArgs.listener);
                    dialog.setArguments(bundle);
                    FragmentManager fragmentManager = showArgs.fragmentManager;
                    Objects.requireNonNull(fragmentManager);
                    ChangeStoreLinkDialog.Companion tagCompanion = ChangeStoreLinkDialog.Companion;
                    // Unlike the address dialog, this one is shown on the activity's support
                    // fragment manager, tagged with the companion's TAG.
                    dialog.show(fragmentManager, tagCompanion.getTAG());
                    return;
                }
            default:
                {
                    FragmentEditStore storeFragment = this.storeFragment;
                    int noFlag = FragmentEditStore.NO_FLAG;
                    // Any other position only asks for the camera permission and leaves the logo
                    // views unchanged, unlike position 2.
                    storeFragment.storagePermissionLauncher.launch("android.permission.CAMERA", null);
                    return;
                }
        }
    }

    /**
     * The position is stored without any range check; out-of-range values reach the default
     * branch.
     */
    public EditStoreClickListener(FragmentEditStore fragmentEditStore, int n) {
        this.position = n;
        this.storeFragment = fragmentEditStore;
    }
}
