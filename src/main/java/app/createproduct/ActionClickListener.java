/*
 * A single click listener shared by many screens. Each constructor stores three collaborators in
 * the generic target, data and extra fields and fixes a mode number, and onClick switches on that
 * mode, casts the fields back and runs the matching action. The actions cover a product unit
 * picker, category and add-on selection, order complaint hints and confirmations, invoice item
 * removal, coupon sharing, printer connection, product option menus, and chat suggestion and
 * location taps. Which field holds which object differs per constructor, so each case must cast
 * the slots in the same order its constructor filled them. Any mode other than 0 to 13 falls to
 * the location branch, and the mode 14 constructor relies on that.
 */
package app.createproduct;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.tokoko.and.R;
import com.seldeno.android.api.models.CategoryResponseItem;
import com.seldeno.android.create_store.ui.product.ProductQuantityViewComponent;
import com.seldeno.android.models.AddOnOption;
import com.seldeno.android.models.Category;
import com.seldeno.android.models.Coupon;
import com.seldeno.android.models.DeliveryTypes;
import com.seldeno.android.models.OrderComplaint;
import com.seldeno.android.models.OrdersModel;
import com.seldeno.android.models.ProductStockRequest;
import com.seldeno.android.models.Products;
import com.seldeno.android.models.StoreModel;
import com.seldeno.android.ui.invoice.model.ProductsItem;
import com.seldeno.android.ui.invoice.ui.CreateInvoiceActivity;
import com.seldeno.android.ui.orders.OrderBuyerDetailView;
import com.seldeno.android.ui.orders.OrderDetailScreen;
import com.seldeno.android.ui.product.UpdateProductStockScreen;
import com.seldeno.android.utils.ExtensionKt;
import com.seldeno.android.utils.KeyboardUtilKt;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ThreadPoolExecutor;

import kotlin.jvm.functions.Function1;

import org.json.JSONException;

import app.listener.RequestListener;
import app.articles.ChatUtils;
import app.articles.DebugFlags;
import app.analytics.AnalyticsTracker2;
import app.categories.edit.CategoryAdapter;
import app.addons.AddOnOptionAdapter;
import coupons.ShareCouponFragment;
import app.order.helpers.OrderUtils;
import app.complaints.OrderListPresenter;
import app.orders.ComplaintAcceptAction;
import app.orders.OrderComplaintConfirmHandler;
import app.orders.DialogDismisser;
import app.orders.DismissDialog;
import app.message.Message;
import app.share.ShareBottomSheet;
import app.printer.adapter.PrinterData;
import app.printer.adapter.ScannedPrinterHolder;
import app.product.ProductMenuItemListener;
import app.product.ProductsAdapter;
import chat.widgets.LocationHolder;
import chat.widgets.MessageViewHolder;
import app.productunit.ProductUnitDialog;
import app.productunit.SelectUnitAction;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * The three payload slots are typed Object so one class can serve every mode, and their
     * meaning depends on mode. For example, target is the presenter in mode 3 but the order in
     * mode 8.
     */
    public final Object target;
    public final Object data;
    public final Object extra;
    /**
     * Selects the onClick branch. It is fixed by the constructor and ranges from 0 to 14, with 14
     * handled by the default branch.
     */
    public final int mode;

    public ActionClickListener(OrdersModel order, OrderListPresenter presenter, OrderListPresenter.OrderViewHolder holder) {
        mode = 3;
        this.target = presenter;
        this.data = order;
        this.extra = holder;
    }

    public ActionClickListener(OrdersModel order, OrderDetailScreen screen, OrderComplaint complaint) {
        mode = 7;
        this.data = order;
        this.target = screen;
        this.extra = complaint;
    }

    /**
     * Mode 8 puts the order in target and the screen in extra, the reverse of mode 7's layout, and
     * keeps the next status string in data.
     */
    public ActionClickListener(OrdersModel order, OrderDetailScreen screen, String nextStatus) {
        mode = 8;
        this.target = order;
        this.extra = screen;
        this.data = nextStatus;
    }

    public ActionClickListener(ProductsAdapter adapter, Products products, ProductsAdapter.ProductViewHolder viewHolder) {
        mode = 10;
        this.data = adapter;
        this.target = products;
        this.extra = viewHolder;
    }

    public ActionClickListener(String text, ProductQuantityViewComponent component, Function1 action) {
        mode = 0;
        this.data = text;
        this.target = component;
        this.extra = action;
    }

    public ActionClickListener(CategoryResponseItem categoryResponse, CategoryAdapter adapter, Category category) {
        mode = 1;
        this.data = categoryResponse;
        this.target = adapter;
        this.extra = category;
    }

    /**
     * Mode 9 keeps the callback in extra, the printer in data and the row holder in target.
     */
    public ActionClickListener(Function1 callBack, PrinterData printer, ScannedPrinterHolder holder) {
        mode = 9;
        this.extra = callBack;
        this.data = printer;
        this.target = holder;
    }

    public ActionClickListener(CreateInvoiceActivity activity, ProductsItem data, Dialog dialog) {
        mode = 4;
        this.data = activity;
        this.target = data;
        this.extra = dialog;
    }

    public ActionClickListener(StoreModel store, Coupon coupon, ShareCouponFragment fragment) {
        mode = 5;
        this.data = store;
        this.target = coupon;
        this.extra = fragment;
    }

    public ActionClickListener(String text, Function1 action, ProductUnitDialog dialog) {
        mode = 12;
        this.data = text;
        this.extra = action;
        this.target = dialog;
    }

    public ActionClickListener(OrderBuyerDetailView view, Context context, OrdersModel order) {
        mode = 6;
        this.data = view;
        this.target = context;
        this.extra = order;
    }

    public ActionClickListener(UpdateProductStockScreen updateProductScreen, ProductStockRequest productStockRequest, Dialog dialog) {
        mode = 11;
        this.data = updateProductScreen;
        this.target = productStockRequest;
        this.extra = dialog;
    }

    public ActionClickListener(AddOnOptionAdapter adapter, AddOnOption option, AddOnOptionAdapter.OptionViewHolder holder) {
        mode = 2;
        this.data = adapter;
        this.target = option;
        this.extra = holder;
    }

    public ActionClickListener(MessageViewHolder holder, String title, String item) {
        this.mode = 13;
        this.target = holder;
        this.data = title;
        this.extra = item;
    }

    /**
     * Mode 14 has no case label of its own, so onClick reaches it through the default branch.
     */
    public ActionClickListener(LocationHolder holder, Message message, Message.Meta.CardData.Value value) {
        this.mode = 14;
        this.data = holder;
        this.target = message;
        this.extra = value;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                String text = (String) this.data;
                ProductQuantityViewComponent component = (ProductQuantityViewComponent) this.target;
                Function1 action = (Function1) this.extra;
                // Builds the unit picker. QuantityChangeHandler receives the selection, the text
                // becomes the title, and the component's unit name becomes the preset name, or an
                // empty string when it is null.
                ProductUnitDialog.Builder builder = new ProductUnitDialog.Builder();
                builder.setOnSelect(new QuantityChangeHandler(component, action));
                builder.setTitle(String.valueOf(text));
                builder.setName(component.unitName != null ? component.unitName : "");
                Context context = component.getContext();
                // The component's context is cast to AppCompatActivity, so this mode needs the
                // component to sit in such an activity; any other context throws
                // ClassCastException here.
                FragmentManager supportFragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                builder.setFragmentManager(supportFragmentManager);
                // The builder's title goes into the arguments under EXTRA_STORE_ID and its name
                // under EXTRA_UNIT_NAME, so the dialog gets the values already normalised above.
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_STORE_ID", builder.getTitle());
                bundle.putString("EXTRA_UNIT_NAME", builder.getName());
                ProductUnitDialog unitDialog = new ProductUnitDialog();
                // SelectUnitAction is given the builder, which carries the onSelect handler set
                // above.
                unitDialog.unitCallback = new SelectUnitAction(builder);
                unitDialog.setArguments(bundle);
                FragmentManager fragmentManager = builder.getFragmentManager();
                Objects.requireNonNull(fragmentManager);
                unitDialog.showIfNotAdded(fragmentManager, ProductUnitDialog.Companion.getLOG_TAG());
            }
            break;
            case 1: {
                CategoryResponseItem categoryResponse = (CategoryResponseItem) this.data;
                CategoryAdapter adapter = (CategoryAdapter) this.target;
                Category category = (Category) this.extra;
                Number productCount = categoryResponse.getProductCount();
                // A null product count means the listener is never called and the tap does
                // nothing. Otherwise the count is cut to int, so a count of 12 opens the category
                // with 12.
                if (productCount != null) {
                    int intValue = productCount.intValue();
                    adapter.listener.onCategoryOpen(category, intValue);
                }
            }
            break;
            case 2: {
                AddOnOptionAdapter adapter = (AddOnOptionAdapter) this.data;
                AddOnOption option = (AddOnOption) this.target;
                AddOnOptionAdapter.OptionViewHolder holder = (AddOnOptionAdapter.OptionViewHolder) this.extra;
                // Multi-select groups only toggle the tapped option and mirror it in its check
                // box. The other options are left alone and no full refresh happens.
                if (adapter.getAddOn().getMultiSelect() != null) {
                    Boolean multiSelect = adapter.getAddOn().getMultiSelect();
                    Objects.requireNonNull(multiSelect);
                    if (multiSelect) {
                        option.setSelected(!option.getSelected());
                        holder.getCheck().setChecked(option.getSelected());
                        adapter.getListener().onOptionSelected(adapter.getAddOn(), option);
                        return;
                    }
                }
                // Single selection: a required group keeps its option selected.
                if (adapter.getAddOn().getOptional() != null) {
                    Boolean optional = adapter.getAddOn().getOptional();
                    Objects.requireNonNull(optional);
                    if (!optional) {
                        option.setSelected(true);
                    } else {
                        option.setSelected(!option.getSelected());
                    }
                } else {
                    // A group with no optional flag behaves as optional, so the tap toggles the
                    // option.
                    option.setSelected(!option.getSelected());
                }
                // Every other option is cleared so that at most one stays selected. The comparison
                // uses equals, so an option equal to the tapped one is also left as it is.
                Iterable options = adapter.getAddOn().getOptions();
                if (options != null) {
                    for (AddOnOption other : (Iterable<AddOnOption>) options) {
                        if (!Objects.equals(other, option)) {
                            other.setSelected(false);
                        }
                    }
                }
                // The whole list is rebound because other rows may have changed state, and the
                // listener is told only after that.
                adapter.notifyDataSetChanged();
                adapter.getListener().onOptionSelected(adapter.getAddOn(), option);
            }
            break;
            case 3: {
                OrdersModel order = (OrdersModel) this.data;
                OrderListPresenter presenter = (OrderListPresenter) this.target;
                OrderListPresenter.OrderViewHolder holder = (OrderListPresenter.OrderViewHolder) this.extra;
                OrderComplaint complain = order.getComplain();
                // Only complaints whose expected solution is return_exchange or refund show a hint
                // overlay, anchored at the row's title container. A missing complaint or any other
                // solution shows nothing.
                if (Objects.equals(complain != null ? complain.getExpectedSolution() : null, "return_exchange")) {
                    LinearLayout titleContainer = (LinearLayout) holder.binding.titleContainer;
                    presenter.showHintOverlay(R.layout.product_replacement_hint_overlay, titleContainer);
                } else {
                    OrderComplaint complain1 = order.getComplain();
                    if (Objects.equals(complain1 != null ? complain1.getExpectedSolution() : null, "refund")) {
                        LinearLayout titleContainer = (LinearLayout) holder.binding.titleContainer;
                        presenter.showHintOverlay(R.layout.product_refund_hint_overlay, titleContainer);
                    }
                }
            }
            break;
            case 4: {
                CreateInvoiceActivity activity = (CreateInvoiceActivity) this.data;
                ProductsItem data = (ProductsItem) this.target;
                Dialog dialog = (Dialog) this.extra;
                // The item is removed from the live list in place, and the same list is set again
                // so that observers are notified. When the list is null, null is set back.
                ArrayList<ProductsItem> list = activity.viewModel.getProducts().getValue();
                if (list != null) {
                    list.remove(data);
                }
                activity.viewModel.getProducts().setValue(list);
                // The dialog closes after the update whether or not a list existed.
                dialog.dismiss();
            }
            break;
            case 5: {
                StoreModel store = (StoreModel) this.data;
                Coupon coupon = (Coupon) this.target;
                ShareCouponFragment fragment = (ShareCouponFragment) this.extra;
                // Store and coupon are handed to the share sheet as parcelables under the keys
                // store and coupon. The sheet is shown in the fragment's child manager, which ties
                // it to that fragment.
                ShareBottomSheet sheet = new ShareBottomSheet();
                Bundle bundle = new Bundle();
                bundle.putParcelable("store", store);
                bundle.putParcelable("coupon", coupon);
                sheet.setArguments(bundle);
                sheet.show(fragment.getChildFragmentManager(), sheet.getTag());
            }
            break;
            case 6: {
                OrderBuyerDetailView view1 = (OrderBuyerDetailView) this.data;
                Context context = (Context) this.target;
                OrdersModel order = (OrdersModel) this.extra;
                // The address text is built from the order and passed to the view together with
                // the order itself.
                view1.copyBuyerAddress(context, OrderUtils.buildAddressText(order), order);
            }
            break;
            case 7: {
                OrdersModel order = (OrdersModel) this.data;
                OrderDetailScreen screen = (OrderDetailScreen) this.target;
                OrderComplaint complaint = (OrderComplaint) this.extra;
                // The total price is cut to int, so 15999.9 becomes 15999. That value is both
                // logged and passed to the accept action.
                int orderValue = (int) order.getTotal_price();
                String orderId = order.getOrderId();
                // An order without an id throws NullPointerException here, before any event is
                // logged or any dialog shown.
                Objects.requireNonNull(orderId);
                String productType = screen.productType;
                String expectedSolution = complaint.getExpectedSolution();
                String itemStatus = OrderUtils.toItemStatusLabel(complaint.getItemStatus());
                String issue = OrderUtils.toCancelReasonLabel(complaint.getType());
                AnalyticsTracker2.EventParams properties = new AnalyticsTracker2.EventParams();
                try {
                    if (false) {
                        throw (JSONException) null;
                    }
                    properties.put("order_value", orderValue);
                    properties.put("order_id", orderId);
                    // A null product type or complaint type is logged as an empty string.
                    properties.put("product_type", productType == null ? "" : productType);
                    properties.put("complain_type", expectedSolution == null ? "" : expectedSolution);
                    properties.put("order_status", itemStatus);
                    properties.put("issue", issue);
                } catch (JSONException e) {}
                AnalyticsTracker2.instance.logEvent("complaint_detail_tap_proceed", properties);
                // Refund complaints get refund wording and all others get replacement wording. The
                // replacement message differs for digital delivery (replace directly) and other
                // delivery (replace after the customer sends the product back).
                String title = Objects.equals(complaint.getExpectedSolution(), "refund")
                        ? "Lanjut berikan pengembalian uang ke pelanggan?"
                        : "Lanjut berikan penggantian produk ke pelanggan?";
                String message = Objects.equals(complaint.getExpectedSolution(), "refund")
                        ? "Uang pelanggan di Saldo Terkunci akan dikembalikan ke rekening pelanggan oleh Pasarindo.\n*hanya berlaku untuk bayar via transfer bank/e-Wallet"
                        : Objects.equals(order.getDeliveryType(), DeliveryTypes.DIGITAL.name())
                        ? "Kamu menyetujui untuk mengganti produk yang bermasalah dengan produk yang baru."
                        : "Kamu menyetujui untuk mengganti dengan produk yang baru setelah pelanggan mengembalikan produk ke tokomu.";
                String string = screen.getString(R.string.cancel);
                String string1 = screen.getString(R.string.ya_continue);
                // Cancel runs DialogDismisser, while confirming runs ComplaintAcceptAction with
                // the same order, truncated order value and complaint.
                ExtensionKt.showConfirmationDialog(screen, title, message, string, string1, DialogDismisser.INSTANCE, new ComplaintAcceptAction(screen, order, orderValue, complaint), false);
            }
            break;
            case 8: {
                OrdersModel order = (OrdersModel) this.target;
                OrderDetailScreen screen = (OrderDetailScreen) this.extra;
                String nextStatus = (String) this.data;
                String orderId = order.getOrderId();
                Objects.requireNonNull(orderId);
                int orderValue = (int) order.getTotal_price();
                String productType = screen.productType;
                // Unlike mode 7, the complaint may be missing here, so each complaint field falls
                // back to null before it is labelled and logged.
                OrderComplaint complain = order.getComplain();
                String expectedSolution;
                if (complain != null) {
                    expectedSolution = complain.getExpectedSolution();
                } else {
                    expectedSolution = null;
                }
                OrderComplaint complain1 = order.getComplain();
                String itemStatus = OrderUtils.toItemStatusLabel(complain1 != null ? complain1.getItemStatus() : null);
                OrderComplaint complain2 = order.getComplain();
                String issue = OrderUtils.toCancelReasonLabel(complain2 != null ? complain2.getType() : null);
                AnalyticsTracker2.EventParams properties = new AnalyticsTracker2.EventParams();
                try {
                    if (false) {
                        throw (JSONException) null;
                    }
                    properties.put("order_value", orderValue);
                    properties.put("order_id", orderId);
                    properties.put("product_type", productType == null ? "" : productType);
                    properties.put("complain_type", expectedSolution == null ? "" : expectedSolution);
                    properties.put("order_status", itemStatus);
                    properties.put("issue", issue);
                } catch (JSONException e) {}
                AnalyticsTracker2.instance.logEvent("complaint_return_exchange_confirmation", properties);
                String string = screen.getString(R.string.customer_returned_dialog_title);
                String string1 = screen.getString(R.string.customer_returned_dialog_message);
                String string2 = screen.getString(R.string.cancel);
                String string3 = screen.getString(R.string.ya_alright);
                // Cancel runs DismissDialog, while confirming hands the order, the screen and the
                // stored next status to OrderComplaintConfirmHandler.
                ExtensionKt.showConfirmationDialog(screen, string, string1, string2, string3, DismissDialog.INSTANCE, new OrderComplaintConfirmHandler(order, screen, nextStatus), false);
            }
            break;
            case 9: {
                Function1 callBack = (Function1) this.extra;
                PrinterData printer = (PrinterData) this.data;
                ScannedPrinterHolder holder = (ScannedPrinterHolder) this.target;
                // The callback receives the printer first. Then the row swaps its connect label,
                // binding.thirdView, for the spinner in binding.secondView.
                callBack.invoke(printer);
                AppCompatTextView tvConnect = (AppCompatTextView) holder.getBinding().thirdView;
                ExtensionKt.hide(tvConnect);
                ProgressBar progressBar = (ProgressBar) holder.getBinding().secondView;
                ExtensionKt.show(progressBar);
            }
            break;
            case 10: {
                ProductsAdapter adapter = (ProductsAdapter) this.data;
                Products product = (Products) this.target;
                ProductsAdapter.ProductViewHolder holder = (ProductsAdapter.ProductViewHolder) this.extra;
                AppCompatImageView productOptions = (AppCompatImageView) holder.binding.optionsButton;
                // The popup is anchored at the row's options button, and ProductMenuItemListener
                // handles the chosen item for this product. The tap event is logged before the
                // menu shows.
                PopupMenu menu = new PopupMenu(adapter.context, productOptions);
                menu.inflate(R.menu.product_options_menu);
                menu.setOnMenuItemClickListener(new ProductMenuItemListener(adapter, product));
                AnalyticsTracker2.instance.logSimpleEvent("product_tap_options");
                menu.show();
            }
            break;
            case 11: {
                UpdateProductStockScreen updateProductScreen = (UpdateProductStockScreen) this.data;
                ProductStockRequest productStockRequest = (ProductStockRequest) this.target;
                Dialog dialog = (Dialog) this.extra;
                // The binding's availabilitySwitch slot is cast to ProgressBar and shown as a
                // loading indicator before updateStock is called. The dialog is dismissed right
                // after that call.
                ProgressBar loading = (ProgressBar) updateProductScreen.binding.availabilitySwitch;
                ExtensionKt.show(loading);
                updateProductScreen.updateStock(productStockRequest);
                dialog.dismiss();
            }
            break;
            case 12: {
                String text = (String) this.data;
                Function1 action = (Function1) this.extra;
                ProductUnitDialog dialog = (ProductUnitDialog) this.target;
                if (text.length() > 0) {
                    action.invoke(dialog.getCurrentInput());
                } else {
                    action.invoke(dialog.getCurrentInput());
                }
                // The keyboard is hidden only when the dialog's context is not null.
                Context context = dialog.getContext();
                if (context != null) {
                    KeyboardUtilKt.hideKeyboard(dialog, context);
                }
            }
            break;
            case 13: {
                MessageViewHolder holder = (MessageViewHolder) this.target;
                String text = (String) this.data;
                String item = (String) this.extra;
                RequestListener listener = holder.chatActionListener;
                // With no listener the tap is ignored and the suggestions stay visible. Otherwise
                // the text is sent as a WidgetSuggestions request, used in both text positions
                // with the item, and the suggestion row is hidden.
                if (listener != null) {
                    listener.onRequestMade(text, Message.MessageType.WidgetSuggestions, text, item);
                    holder.suggestionFlowLayout.setVisibility(View.GONE);
                }
            }
            break;
            default: {
                LocationHolder locationHolder = (LocationHolder) this.data;
                Message message = (Message) this.target;
                Message.Meta.CardData.Value cardValue = (Message.Meta.CardData.Value) this.extra;
                // Opens the location in a maps app, if one is installed.
                StringBuilder builder = new StringBuilder();
                builder.append("https://maps.google.com/maps?");
                builder.append("q=");
                try {
                    // The message text is URL-encoded as the query. The Java platform must support
                    // UTF-8, so encoding by that name succeeds.
                    builder.append(URLEncoder.encode(message.getMessage(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    ThreadPoolExecutor executor = ChatUtils.executor;
                    boolean enabled = DebugFlags.enabled;
                }
                // The coordinates follow as @latitude,longitude, so a query might end in
                // q=Main+St@-6.2,106.8.
                StringBuilder uriBuilder = builder.append("@").append(cardValue.getLatitude()).append(",").append(cardValue.getLongitude());
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(uriBuilder.toString()));
                // Resolving the intent first avoids ActivityNotFoundException when no app handles
                // the VIEW intent; in that case the tap does nothing.
                if (intent.resolveActivity(locationHolder.itemView.getContext().getPackageManager()) != null) {
                    locationHolder.itemView.getContext().startActivity(intent);
                }
            }
            break;
        }
    }
}
