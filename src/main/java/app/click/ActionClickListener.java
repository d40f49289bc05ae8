/*
 * Turns a single View.OnClickListener class into many different click behaviours. Each constructor
 * stores a fixed action code plus two objects, and onClick switches on that code to cast target
 * and argument back to the types that constructor took. Those objects then run the matching step:
 * forwarding to an adapter or screen listener, logging analytics, opening a viewer Intent, showing
 * a sheet or tooltip, or starting a store save. The three fields are final and set only in the
 * constructors, so one instance always repeats the same behaviour. The default branch is reached
 * only through the code-29 constructor, since no constructor sets 3, 4, 23 or 24.
 */
package app.click;

import android.app.Activity;
import app.delivery.DeliveryFormViewModel;
import app.delivery.UpdateStoreCoroutine;
import app.delivery.AddressSuggestionAdapter;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;

import app.geocoding.LocationNotDetectedSheet;
import app.analytics.AnalyticsTracker2;
import app.storelink.ChangeStoreLinkDialog;
import app.storelink.ProgressStyleConfig;
import app.ui.binding.ChangeStoreLinkDialogBinding;
import app.share.BitmapShareSheet;
import app.share.ShareBottomSheet;
import app.share.StoreShareSheet;
import app.callbacks.StoreSession;
import app.ui.binding.CreateBuyerOrderBinding;
import app.addons.CustomRateDialog;
import app.addons.DomesticRateAdapter;
import app.addons.ProductsAdapter;
import app.category.select.CategoryAdapter;
import app.complaints.OrderListPresenter;
import app.createstore.CreateStoreLocationData;
import app.orders.ImagePreviewAdapter;
import app.productcategory.ProductCategoryAdapter;
import app.productcategory.ProductCategoryModel;
import app.qrcode.QrCodeFragment;
import addbank.BankListAdapter;
import obtalia.BankAdapter;
import account.AccountSubMenuView;
import binding.AddressSearchBinding;
import binding.BindingHolder;
import coupons.CouponAdapter;
import keyboard.AddAutoChatBottomSheet;
import model.ChatItem;

import com.garlazo.lib.webview.WebViewActivity;
import com.garlazo.lib.webview.camera.CameraKycActivity;
import com.garlazo.lib.webview.camera.CameraKycV2Activity;
import com.garlazo.lib.webview.camera.CameraKycV2ViewModel;
import com.garlazo.lib.webview.network.KYCProvider;
import com.tokoko.and.R;
import com.seldeno.android.api.models.BankInfo;
import com.seldeno.android.create_store.InvoiceOnBoardingStepsActivity;
import com.seldeno.android.models.AddressSuggestion;
import com.seldeno.android.models.BankItem;
import com.seldeno.android.models.BusinessCategory;
import com.seldeno.android.models.OrdersModel;
import com.seldeno.android.models.Products;
import com.seldeno.android.models.StoreModel;
import com.seldeno.android.ui.account.delivery.DeliveryFormScreen;
import com.seldeno.android.ui.create_buyer_order.delivery.BuyerDeliveryFormScreen;
import com.seldeno.android.ui.create_buyer_order.ui.DomesticRatesResponseItem;
import com.seldeno.android.ui.home.HomeFragment;
import com.seldeno.android.ui.orders.CourierPickupInfoView;
import com.seldeno.android.utils.ExtensionKt;
import com.seldeno.android.utils.GeneralUtilsKt;
import com.seldeno.android.utils.KeyboardUtilKt;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Cases 19, 20 and 21 repeat the same image-viewer steps. Only the sheet type they dismiss
 * differs.
 */
public final class ActionClickListener implements View.OnClickListener {

    // Selects which click handler runs
    public final int action;

    // Objects the handler works on; their types depend on the action
    public final Object target;
    /**
     * Which slot holds the adapter or screen and which holds the item is not fixed; for example
     * codes 17 and 22 put the data object in target, and code 27 puts the Uri in target.
     */
    public final Object argument;

    /**
     * Code 11: the clicked BankInfo is passed to the list adapter's listener as the chosen bank.
     */
    public ActionClickListener(BankListAdapter adapter, BankInfo bankInfo) {
        action = 11;

        target = adapter;
        argument = bankInfo;
    }

    /**
     * Code 8: the menu id goes to the view's listener together with the view's right icon.
     */
    public ActionClickListener(AccountSubMenuView thisView, String menuId) {
        action = 8;

        target = thisView;
        argument = menuId;
    }

    /**
     * Code 5: the URL string is opened with an ACTION_VIEW Intent from this activity.
     */
    public ActionClickListener(InvoiceOnBoardingStepsActivity activity, String videoUrl) {
        action = 5;

        target = activity;
        argument = videoUrl;
    }

    /**
     * Code 16: the edit text is read as a whole-number rate when the dialog's confirm view is
     * clicked.
     */
    public ActionClickListener(CustomRateDialog customRateDialog, AppCompatEditText etCustomRate) {
        action = 16;

        target = customRateDialog;
        argument = etCustomRate;
    }

    /**
     * Code 15: logs a wholesale-price tap, then asks the adapter's listener to show this product's
     * details.
     */
    public ActionClickListener(ProductsAdapter adapter, Products product) {
        action = 15;

        target = adapter;
        argument = product;
    }

    /**
     * Code 7: the Dialog is the confirmation prompt, while the ChangeStoreLinkDialog holds the
     * binding, storeId and updatedLink used for validation.
     */
    public ActionClickListener(Dialog dialog, ChangeStoreLinkDialog target) {
        action = 7;

        this.target = dialog;
        argument = target;
    }

    /**
     * Code 1: reveals the search results and then starts the camera on the given activity.
     */
    public ActionClickListener(AddressSearchBinding binding, CameraKycActivity cameraKycActivity) {
        action = 1;

        target = binding;
        argument = cameraKycActivity;
    }

    /**
     * Code 2: the captured file is handed to CameraKycActivity.processPhoto together with the
     * activity.
     */
    public ActionClickListener(CameraKycActivity cameraKycActivity, File photoFile) {
        action = 2;

        target = cameraKycActivity;
        argument = photoFile;
    }

    /**
     * Code 26: the holder supplies the info icon that anchors the coupon tooltip, and the adapter
     * supplies its context and scope.
     */
    public ActionClickListener(CouponAdapter adapter, CouponAdapter.CouponViewHolder holder) {
        action = 26;

        target = adapter;
        argument = holder;
    }

    /**
     * Code 25: the Dialog is the confirm prompt that closes first, and the sheet then submits the
     * chat's label id.
     */
    public ActionClickListener(Dialog dialog, AddAutoChatBottomSheet sheet) {
        action = 25;

        target = dialog;
        argument = sheet;
    }

    /**
     * Code 19: opens the Uri as an image and then dismisses the share sheet.
     */
    public ActionClickListener(Uri uri, ShareBottomSheet sheet) {
        action = 19;

        target = uri;
        argument = sheet;
    }

    public ActionClickListener(Uri uri, StoreShareSheet sheet) {
        action = 21;

        target = uri;
        argument = sheet;
    }

    /**
     * Code 12: the BankItem goes to the adapter listener's delete callback, not a selection
     * callback.
     */
    public ActionClickListener(BankAdapter bankAdapter, BankItem bankItem) {
        action = 12;

        target = bankAdapter;
        argument = bankItem;
    }

    /**
     * Code 22: builds and shows a StoreShareSheet for this store from the fragment's activity.
     */
    public ActionClickListener(StoreModel store, HomeFragment homeFragment) {
        action = 22;

        target = store;
        argument = homeFragment;
    }

    /**
     * Code 17: the item's price string is parsed and reported as an edited price.
     */
    public ActionClickListener(DomesticRatesResponseItem itemData, DomesticRateAdapter adapter) {
        action = 17;

        target = itemData;
        argument = adapter;
    }

    /**
     * Code 13: flips the category's selected flag before calling the holder's click callback.
     */
    public ActionClickListener(BusinessCategory businessCategory, CategoryAdapter.CategoryViewHolder holder) {
        action = 13;

        target = businessCategory;
        argument = holder;
    }

    /**
     * Code 6: reports the chosen category to the adapter's listener.
     */
    public ActionClickListener(ProductCategoryAdapter adapter, ProductCategoryModel categoryModel) {
        action = 6;

        target = adapter;
        argument = categoryModel;
    }

    /**
     * Code 9: reports the chosen suggestion to the adapter's listener.
     */
    public ActionClickListener(AddressSuggestionAdapter adapter, AddressSuggestion suggestion) {
        action = 9;

        target = adapter;
        argument = suggestion;
    }

    /**
     * Code 18: the order goes to the presenter's view, not to the presenter itself.
     */
    public ActionClickListener(OrderListPresenter presenter, OrdersModel order) {
        action = 18;

        target = presenter;
        argument = order;
    }

    /**
     * Code 27: unlike the share constructors, the Uri is stored in target and the fragment in
     * argument, matching the casts in case 27.
     */
    public ActionClickListener(QrCodeFragment fragment, Uri uri) {
        action = 27;

        this.argument = fragment;
        this.target = uri;
    }

    public ActionClickListener(Uri imageUri, BitmapShareSheet bitmapShareSheet) {
        action = 20;

        this.target = imageUri;
        this.argument = bitmapShareSheet;
    }

    /**
     * Code 14: returns the chosen address as a result map and closes the screen.
     */
    public ActionClickListener(BuyerDeliveryFormScreen fragment, AddressSuggestion suggestion){
        action = 14;
        this.target = fragment;
        this.argument = suggestion;
    }
    /**
     * Code 10: the StoreModel passed here only feeds the analytics parameters; the saved model
     * comes from the fragment's view model.
     */
    public ActionClickListener(StoreModel model, DeliveryFormScreen fragment)
    {
        action = 10;

        this.target = model;
        argument = fragment;
    }

    /**
     * Code 28: forwards the image URL to the adapter's click listener.
     */
    public ActionClickListener(ImagePreviewAdapter adapter, String imageUrl) {
        action = 28;

        this.target = adapter;
        this.argument = imageUrl;
    }

    /**
     * Code 29: opens a contact link for the courier pickup name and phone shown in the view.
     */
    public ActionClickListener(Context context, CourierPickupInfoView view) {
        action = 29;

        this.target = context;
        this.argument = view;
    }

    @Override
    public void onClick(View v) {
        // Each case casts target and argument to exactly the types its constructor accepted.
        // Adding a new action needs both a constructor setting a new code and a matching case
        // here.
        switch(action) {
            case 1:
                final AddressSearchBinding  binding = (AddressSearchBinding ) target;
                final CameraKycActivity cameraKycActivity = (CameraKycActivity )argument;

                // The results group is shown and the empty view hidden before the camera starts,
                // so the results layout is visible when the camera step begins.
                Group groupSearchedAddress = (Group) binding.resultsGroup;
                groupSearchedAddress.setVisibility(View.VISIBLE);
                binding.emptyView.setVisibility(View.GONE);
                cameraKycActivity.startCamera();

                break;

            case 2:
                final CameraKycActivity activity1 = (CameraKycActivity) target;
                final File photoFile = (File) argument;
                CameraKycActivity.processPhoto(activity1, photoFile);

                break;

            case 5:
                final InvoiceOnBoardingStepsActivity invoiceAct = (InvoiceOnBoardingStepsActivity) target;
                final String videoUrl = (String) argument;

                // The system chooses the app for the URL's scheme. No chooser is forced.
                invoiceAct.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl)));
                break;

            case 6:
                final ProductCategoryAdapter adapter = (ProductCategoryAdapter) target;
                final ProductCategoryModel dataModel = (ProductCategoryModel) argument;

                adapter.listener.onCategoryChosen(dataModel);
                break;

            case 7:
                final Dialog dialog = (Dialog) target;
                final ChangeStoreLinkDialog linkDialog = (ChangeStoreLinkDialog) argument;

                // The confirm dialog closes before validation starts. The sheet itself stays up
                // with its progress until onSaveResult answers and closes it.
                dialog.dismiss();
                AnalyticsTracker2.instance.logSimpleEvent("store_link_change_confirm");

                // The save button shows a progress drawable only when the binding has one.
                // Validation below runs either way.
                ChangeStoreLinkDialogBinding binding1 = linkDialog.binding;
                android.widget.TextView btnAddProduct = binding1.btnSave;
                if (btnAddProduct != null) {
                    com.github.razir.progressbutton.DrawableButtonExtensionsKt.showProgress(btnAddProduct, ProgressStyleConfig.DEFAULT_STYLE);
                }

                // Validation uses the storeId and updatedLink that the sheet already holds, so
                // both must be set before this click.
                linkDialog.getViewModel().validateLinkForStore(linkDialog.storeId, linkDialog.updatedLink);
                break;

            case 8:
                final AccountSubMenuView menuView = (AccountSubMenuView) target;
                final String menuId = (String) argument;

                AccountSubMenuView.Listener listener1 = menuView.listener;
                // With no listener attached, the click does nothing at all.
                if (listener1 != null) {
                    listener1.onClick(menuId, menuView.rightIcon);
                }

                break;

            case 9:
                final AddressSuggestionAdapter suggestionAdapter = (AddressSuggestionAdapter) target;
                final AddressSuggestion suggestion = (AddressSuggestion) argument;

                suggestionAdapter.listener.onAddressSelected(suggestion);
                break;

            case 10:
                // Every address field is read up front, and each null is turned into "" before it
                // goes into the event parameters.
                final StoreModel store = (StoreModel) target;
                final DeliveryFormScreen fragment = (DeliveryFormScreen) argument;

                String newName = store.getAddrName();
                String newPhone = store.getAddrPhone();
                String newProvince = store.getAddrProvince();
                String newCity = store.getAddrCity();
                String newSuburb = store.getAddrSuburb();
                String newArea = store.getAddrArea();
                String newAddrStreet = store.getAddrStreet();

                AnalyticsTracker2.EventParams params = new AnalyticsTracker2.EventParams();
                // All puts share one try block, so a JSONException from any put skips the puts
                // after it. The event is still logged with whatever keys were already added.
                try {
                    if (newName == null) newName = "";
                    params.put("full_name", newName);

                    if (newPhone == null) newPhone = "";
                    params.put("phone", newPhone);

                    if (newProvince == null) newProvince = "";
                    params.put("province", newProvince);

                    if (newCity == null) newCity = "";
                    params.put("city", newCity);

                    if (newSuburb == null) newSuburb = "";
                    // Suburb is sent under "district" and area under "zipcode". These key names
                    // are what the event receives.
                    params.put("district", newSuburb);


                    if (newArea == null) newArea = "";
                    params.put("zipcode", newArea);

                    if (newAddrStreet == null) newAddrStreet = "";
                    params.put("full_address", newAddrStreet);

                } catch (JSONException ignore) { }

                AnalyticsTracker2.instance.logEvent("delivery_address_tap_save", params);
                DeliveryFormViewModel viewModel = fragment.getViewModel();

                // When the view model has no StoreModel, nothing is saved, although the analytics
                // event above has already been logged.
                StoreModel storeModel = viewModel.getStoreModel();
                if (storeModel != null) {
                    // Before the save, the model is stamped with the current time, the device name
                    // and the session's phone number.
                    storeModel.setUpdatedAt(System.currentTimeMillis());
                    storeModel.setUpdatedByDevice(GeneralUtilsKt.getDeviceName());

                    StoreSession storeSession = viewModel.getSessionProvider();
                    storeModel.setUpdatedByUser(storeSession.getPhoneNumber());

                    // The update runs as an UpdateStoreCoroutine launched in the view model's
                    // scope, so it is tied to that view model's lifetime.
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new UpdateStoreCoroutine(viewModel, storeModel));
                }
                break;

            case 11:
                final BankListAdapter bankListAdapter = (BankListAdapter) target;
                final BankInfo bankInfo = (BankInfo) argument;

                bankListAdapter.listener.onBankSelected(bankInfo);
                break;

            case 12:
                final BankAdapter bankAdapter = (BankAdapter) target;
                final BankItem bankItem = (BankItem) argument;

                bankAdapter.listener.onBankDelete(bankItem);
                break;

            case 13:
                BusinessCategory businessCategory = (BusinessCategory) target;
                CategoryAdapter.CategoryViewHolder holder = (CategoryAdapter.CategoryViewHolder) argument;

                // The toggle happens first, so the callback sees the new state. For example, a
                // category with isSelected false reaches invoke with isSelected true.
                businessCategory.setSelected(!businessCategory.isSelected());
                holder.getOnClick().invoke(businessCategory);
                break;

            case 14:
                BuyerDeliveryFormScreen then = (BuyerDeliveryFormScreen) target;
                AddressSuggestion addr = (AddressSuggestion) argument;

                Intent data = new Intent();
                // Keys keep insertion order here. The street comes from the view model's
                // pendingFields, while area, city, province and suburb come from the suggestion's
                // postal code, city, province and district.
                Map<String, String> deliveryData = new LinkedHashMap<>();
                deliveryData.put("addrStreet", then.getViewModel().pendingFields.get("addrStreet"));
                deliveryData.put("addrString", addr.toString());
                deliveryData.put("addrArea", addr.getPostalCode());
                deliveryData.put("addrCity", addr.getCity());
                deliveryData.put("addrProvince", addr.getProvince());
                deliveryData.put("addrSuburb", addr.getDistrict());

                CreateStoreLocationData selectedLocation = then.selectedLocation;
                // Coordinates are added only when a location was picked, as text from
                // String.valueOf. Without one, the map has no addrLong or addrLat keys.
                if (selectedLocation != null) {
                    deliveryData.put("addrLong", String.valueOf(selectedLocation.getLongitude()));
                    deliveryData.put("addrLat", String.valueOf(selectedLocation.getLatitude()));
                }

                // A HashMap copy of the map is placed under EXTRA_DELIVERY_DATA. The result is set
                // before onBackPressed so it is in place when the screen closes.
                data.putExtra("EXTRA_DELIVERY_DATA", new HashMap<String, String>(deliveryData));
                then.setResult(Activity.RESULT_OK, data);
                then.onBackPressed();
                break;

            case 15:
                ProductsAdapter productsAdapter = (ProductsAdapter) target;
                Products product = (Products) argument;

                AnalyticsTracker2.instance.logSimpleEvent("pos_tap_wholesale_price");
                productsAdapter.listener.onProductDetails(product);
                break;

            case 16:
                CustomRateDialog rateDialog = (CustomRateDialog) target;
                AppCompatEditText etCustomRate = (AppCompatEditText) argument;

                kotlin.jvm.functions.Function1 onRateSubmitted = rateDialog.onRateSubmitted;
                // Without a callback no parsing happens, but the dialog is still dismissed and the
                // keyboard hidden.
                if (onRateSubmitted != null) {
                    // Drop the thousands separators before parsing
                    String rawRate = kotlin.text.StringsKt.replace(String.valueOf(etCustomRate != null ? etCustomRate.getText() : null), ".", "", false);
                    // The text must be all digits once the dots are removed. For example, "12.500"
                    // becomes "12500" and is submitted as 12500L.
                    long parsedRate = Long.parseLong(rawRate);

                    onRateSubmitted.invoke(Long.valueOf(parsedRate));
                }

                rateDialog.dismiss();

                // The keyboard is hidden only while the dialog still has a context.
                Context ctx = rateDialog.getContext();
                if (ctx != null) {
                    KeyboardUtilKt.hideKeyboard(rateDialog, ctx);
                }
                break;

            case 17:
                DomesticRatesResponseItem itemData = (DomesticRatesResponseItem) target;
                DomesticRateAdapter rateAdapter = (DomesticRateAdapter) argument;

                String rateString = itemData.getPrice();
                // A null price skips the callback. A value such as "15000" is reported as 15000L.
                if (rateString != null) {
                    rateAdapter.listener.onPriceEdited(Long.parseLong(rateString));
                }

                break;

            case 18:
                OrderListPresenter orderListPresenter = (OrderListPresenter) target;
                OrdersModel order = (OrdersModel) argument;

                orderListPresenter.view.onOrderSelected(order);
                break;

            case 19:
                Uri fileUri = (Uri) target;
                ShareBottomSheet shareSheet = (ShareBottomSheet) argument;

                // The Uri is opened as an image with a read grant but no
                // ActivityNotFoundException handling, unlike the PDF cases. The same holds for the
                // two cases that follow.
                Intent previewIntent = new Intent(Intent.ACTION_VIEW);
                // setFlags replaces any earlier flags, and addFlags then adds the read grant so
                // the viewer app can open the Uri.
                previewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                previewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                previewIntent.setDataAndType(fileUri, "image/*");

                shareSheet.startActivity(previewIntent);
                // The sheet closes only after the viewer activity has been requested.
                shareSheet.dismiss();

                break;

            case 20:
                Uri bitmapUri = (Uri) target;
                BitmapShareSheet bitmapSheet = (BitmapShareSheet) argument;

                Intent bitmapPreviewIntent = new Intent(Intent.ACTION_VIEW);
                bitmapPreviewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                bitmapPreviewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                bitmapPreviewIntent.setDataAndType(bitmapUri, "image/*");

                bitmapSheet.startActivity(bitmapPreviewIntent);
                bitmapSheet.dismiss();

                break;

            case 21:
                Uri storeImageUri = (Uri) target;
                StoreShareSheet storeSheet = (StoreShareSheet) argument;

                Intent storePreviewIntent = new Intent(Intent.ACTION_VIEW);
                storePreviewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                storePreviewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                storePreviewIntent.setDataAndType(storeImageUri, "image/*");

                storeSheet.startActivity(storePreviewIntent);
                storeSheet.dismiss();

                break;

            case 22:
                StoreModel currentStore = (StoreModel) target;
                HomeFragment homeFragment = (HomeFragment) argument;

                // A null store shows nothing. Otherwise the bundle carries the store with null
                // product and category, which asks the sheet for a whole-store share.
                if (currentStore != null) {
                    StoreShareSheet storeShareSheet = new StoreShareSheet();

                    Bundle shareBundle = new Bundle();
                    shareBundle.putParcelable("store", currentStore);
                    shareBundle.putParcelable("product", null);
                    shareBundle.putParcelable("category", null);

                    storeShareSheet.setArguments(shareBundle);
                    // The tag is read from the new sheet before it is added to any manager.
                    String tag = storeShareSheet.getTag();
                    storeShareSheet.show(homeFragment.requireActivity().getSupportFragmentManager(), tag);
                }
                break;

            case 25:
                Dialog addChatDialog = (Dialog) target;
                AddAutoChatBottomSheet chatBottomSheet = (AddAutoChatBottomSheet) argument;

                // The confirm dialog closes first. The label id is submitted only when both the
                // chat and its label id are non-null, and the sheet is dismissed in every case.
                addChatDialog.dismiss();

                ChatItem chat = chatBottomSheet.chat;
                if (chat != null) {
                    String labelId = chat.getLabelId();
                    if (labelId != null) {
                        chatBottomSheet.onTitleSubmitted.invoke(labelId);
                    }
                }

                chatBottomSheet.dismissSheet();
                break;

            case 26:
                CouponAdapter couponAdapter = (CouponAdapter) target;
                CouponAdapter.CouponViewHolder vh = (CouponAdapter.CouponViewHolder) argument;

                AppCompatImageView ivCouponInfo = vh.binding.ivCouponInfo;
                // This copy of the tooltip layout is inflated only to be measured. An UNSPECIFIED
                // spec with size 0 gives its natural height for the placement check below.
                View tooltipView = LayoutInflater.from(couponAdapter.context).inflate(R.layout.tooltip_custom_layout, null);

                int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                tooltipView.measure(measureSpec, measureSpec);

                int[] iconLocation = new int[2];
                ivCouponInfo.getLocationOnScreen(iconLocation);

                // Index 1 of getLocationOnScreen is the icon's top y coordinate on screen.
                int locationY = iconLocation[1];
                int screenHeight = ExtensionKt.getScreenHeight(couponAdapter.coroutineScope);

                io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip.Builder tooltipOptions = new io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip.Builder(couponAdapter.context);
                tooltipOptions.anchorView(ivCouponInfo);
                tooltipOptions.modal(true);
                tooltipOptions.text(couponAdapter.context.getString(R.string.discount_voucher_from_tokoko));
                tooltipOptions.arrowColor(-16777216);
                tooltipOptions.contentView(R.layout.tooltip_custom_layout, R.id.tooltip_text);

                int tooltipHeight = tooltipView.getMeasuredHeight();
                // Despite its name, this value is the room below the icon, minus a 50dp margin.
                // For example, with a screen height of 2000, y of 1700, a 150px margin and a 60px
                // icon, the room is 90. A 120px tooltip then gets gravity 48.
                int spaceAbove = (screenHeight - locationY) - ExtensionKt.dpToPx(50) - ivCouponInfo.getHeight();
                // Gravity 80 (bottom) when the tooltip fits below the icon, else 48 (top)
                tooltipOptions.gravity(spaceAbove > tooltipHeight ? 80 : 48);
                tooltipOptions.build().show();

                break;

            case 27:
                QrCodeFragment qrFragment = (QrCodeFragment) argument;
                Uri pdfUri = (Uri) target;

                Intent openPdfIntent = new Intent(Intent.ACTION_VIEW);
                // NO_HISTORY keeps the viewer out of the back stack once the user leaves it, and
                // the read grant lets it open the Uri.
                openPdfIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                openPdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                openPdfIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                openPdfIntent.setDataAndType(pdfUri, "application/pdf");
                try {
                    qrFragment.startActivity(openPdfIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(qrFragment.getContext(), R.string.pdf_app_not_found, Toast.LENGTH_SHORT).show();
                }
                break;

            case 28:
                ImagePreviewAdapter previewAdapter = (ImagePreviewAdapter) target;
                String imageUrl = (String) argument;

                // The URL is passed on unchanged; what happens next is up to the listener.
                previewAdapter.listener.onImageClick(imageUrl);
                break;

            default:
                Context context = (Context) target;
                CourierPickupInfoView pickupInfoView = (CourierPickupInfoView) argument;

                // Name and phone are read from the view at click time, so they reflect its current
                // contents, and are passed with the "courier_info" label.
                String name = pickupInfoView.getPickupName();
                String phone = pickupInfoView.getPickupPhone();
                GeneralUtilsKt.openContactLink(context, "courier_info", name, phone);
                break;
        }
    }
}
