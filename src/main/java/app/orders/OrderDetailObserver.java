/*
 * Turns observed values into updates on the order detail screen, with one branch per selector
 * fixed at construction. Each branch casts the incoming value to the type it expects: an order, a
 * complaint, a UI state or a boolean. Branches read and write state owned by the screen and its
 * view model, including the view binding, the order detail value and the flags statusUpdated,
 * complaintPending and deliveryType. The two UI-state branches ask the view model to load the
 * order again by its current id once an action finishes.
 */
package app.orders;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.listeners.UiState;

import com.tokoko.and.R;
import com.seldeno.android.models.DeliveryTypes;
import com.seldeno.android.models.OrderComplaint;
import com.seldeno.android.models.OrderProducts;
import com.seldeno.android.models.OrdersModel;
import com.seldeno.android.ui.SplashScreen;
import com.seldeno.android.ui.orders.OrderDetailScreen;
import com.seldeno.android.utils.ExtensionKt;


import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

/**
 * Observer shared by the order detail screen; {@code selector} decides which
 * observed value this instance handles.
 */
public final class OrderDetailObserver implements androidx.lifecycle.Observer {
    /**
     * Screen whose binding, view models and flags every branch reads or mutates.
     */
    public final OrderDetailScreen screen;
    /**
     * Only 0 to 3 have their own branch; every other value falls through to the boolean logout
     * branch.
     */
    public final int selector;

    public OrderDetailObserver(OrderDetailScreen orderDetailScreen, int selector) {
        this.selector = selector;
        this.screen = orderDetailScreen;
    }

    @Override
    public final void onChanged(Object obj) {
        // 1 when the complaint carries no images
        int noImages = 0;
        // The value is read once per call, so a single instance always runs the same branch.
        int kind = this.selector;
        OrderItemsAdapter orderItemsAdapter = null;
        switch (kind) {
            case 0: {
                OrderDetailScreen screen = this.screen;
                OrdersModel ordersModel = (OrdersModel) obj;
                // An order without an id is ignored entirely, which leaves the item list and the
                // bound fields as they were.
                if (ordersModel == null || ordersModel.getOrderId() == null) {
                    return;
                }
                OrderDetailViewModel orderDetailViewModel = screen.orderDetailViewModel;
                ArrayList<OrderProducts> products = orderDetailViewModel.products;
                // The 1 passed to LinearLayoutManager is the vertical orientation constant, and
                // false means the list is not reversed.
                screen.binding.itemsRecyclerView.setLayoutManager(new LinearLayoutManager(screen, 1, false));
                RecyclerView recyclerView = screen.binding.itemsRecyclerView;
                if (products != null) {
                    orderItemsAdapter = new OrderItemsAdapter(products);
                }
                // When the view model has no product list, the adapter is set to null, which
                // leaves the item list empty.
                recyclerView.setAdapter(orderItemsAdapter);
                screen.bindOrder(ordersModel);
                String deliveryType = ordersModel.getDeliveryType();
                // Only an exact match with the DIGITAL enum name gives "DIGITAL". Any other value,
                // including null, is stored as "PHYSICAL".
                screen.deliveryType = Objects.equals(deliveryType, DeliveryTypes.DIGITAL.name()) ? "DIGITAL" : "PHYSICAL";
                return;
            }
            case 1: {
                OrderDetailScreen screen = this.screen;
                OrderComplaint orderComplaint = (OrderComplaint) obj;
                Collection images = orderComplaint.getImages();
                if (images == null || images.isEmpty()) {
                    noImages = 1;
                }
                // Images present: they are shown in a five-column grid. The divider is added only
                // when the drawable resource resolves; otherwise the grid has no decoration.
                if (noImages == 0) {
                    RecyclerView recyclerView = screen.binding.complaintDetailLayout.problemImagesRv;
                    List<String> imageUrls = orderComplaint.getImages();
                    Objects.requireNonNull(imageUrls);
                    recyclerView.setAdapter(new ImagePreviewAdapter(screen, imageUrls, screen));
                    recyclerView.setLayoutManager(new GridLayoutManager(screen, 5));
                    // Here the 1 is the vertical orientation constant of DividerItemDecoration.
                    DividerItemDecoration decoration = new DividerItemDecoration(screen, 1);
                    Drawable divider = androidx.core.content.ContextCompat.getDrawable(screen, R.drawable.item_divider);
                    if (divider != null) {
                        decoration.setDrawable(divider);
                        screen.binding.complaintDetailLayout.problemImagesRv.addItemDecoration(decoration);
                        return;
                    }
                    return;
                }
                // No images: the title, the hint and the list are all hidden, so no empty image
                // section is shown.
                AppCompatTextView titleView = screen.binding.complaintDetailLayout.problemImagesTitle;
                ExtensionKt.gone(titleView);
                AppCompatTextView hintView = screen.binding.complaintDetailLayout.problemImagesHint;
                ExtensionKt.gone(hintView);
                RecyclerView imagesView = screen.binding.complaintDetailLayout.problemImagesRv;
                ExtensionKt.gone(imagesView);
                return;
            }
            case 2: {
                OrderDetailScreen screen = this.screen;
                UiState uiState = (UiState) obj;
                // While loading, both text controls are disabled, which blocks a second status
                // change until a success or an error arrives.
                if (Objects.equals(uiState, UiState.Loading.INSTANCE)) {
                    screen.binding.cancelReasonText.setEnabled(false);
                    screen.binding.resolutionLabelText.setEnabled(false);
                    ProgressBar progressBar = screen.binding.loadingProgress;
                    ExtensionKt.show(progressBar);
                    return;
                }
                if (uiState instanceof UiState.SUCCESSMSG) {
                    // The flag is set before the reload so that other screen code can tell the
                    // status changed during this visit.
                    screen.statusUpdated = true;
                    // The id comes from the order already loaded; if none is loaded yet, no reload
                    // is requested.
                    OrdersModel value = screen.orderDetailViewModel.orderDetail.getValue();
                    String orderId = value != null ? value.getOrderId() : null;
                    if (orderId != null) {
                        screen.orderDetailViewModel.getOrderDetail(orderId);
                    }
                    screen.binding.cancelReasonText.setEnabled(true);
                    screen.binding.resolutionLabelText.setEnabled(true);
                    ProgressBar progressBar = screen.binding.loadingProgress;
                    ExtensionKt.gone(progressBar);
                    Toast.makeText(screen, "Status pesanan berhasil diperbarui", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (uiState instanceof UiState.Error) {
                    screen.binding.cancelReasonText.setEnabled(true);
                    screen.binding.resolutionLabelText.setEnabled(true);
                    ProgressBar progressBar = screen.binding.loadingProgress;
                    ExtensionKt.gone(progressBar);
                    // String.valueOf turns a null message into the text "null" instead of
                    // throwing.
                    Toast.makeText(screen, String.valueOf(((UiState.Error) uiState).getMessage()), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Any other UI state is ignored, which leaves the controls as they were.
                return;
            }
            case 3: {
                OrderDetailScreen screen = this.screen;
                UiState uiState = (UiState) obj;
                if (Objects.equals(uiState, UiState.Loading.INSTANCE)) {
                    ProgressBar progressBar = screen.binding.loadingProgress;
                    ExtensionKt.show(progressBar);
                    return;
                }
                // In this branch Idle marks the end of an action, so the progress bar is hidden,
                // the action control is enabled again and the order is reloaded.
                if (Objects.equals(uiState, UiState.Idle.INSTANCE)) {
                    ProgressBar progressBar = screen.binding.loadingProgress;
                    ExtensionKt.gone(progressBar);
                    screen.binding.actionsView.actionText.setEnabled(true);
                    OrdersModel value = screen.orderDetailViewModel.orderDetail.getValue();
                    String orderId = value != null ? value.getOrderId() : null;
                    if (orderId != null) {
                        screen.orderDetailViewModel.getOrderDetail(orderId);
                    }
                    // The pending flag is cleared before the toast, so each pending complaint
                    // produces the message once even if Idle is observed again.
                    if (screen.complaintPending) {
                        screen.complaintPending = false;
                        Toast.makeText(screen, "Penanganan komplain selesai", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    return;
                }
                // On error no reload happens; only the controls are restored and the message is
                // shown.
                if (uiState instanceof UiState.Error) {
                    ProgressBar progressBar = screen.binding.loadingProgress;
                    ExtensionKt.gone(progressBar);
                    screen.binding.actionsView.actionText.setEnabled(true);
                    Toast.makeText(screen, String.valueOf(((UiState.Error) uiState).getMessage()), Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            }
            default: {
                OrderDetailScreen screen = this.screen;
                Boolean bool = (Boolean) obj;
                // Only TRUE acts: the stored preferences are cleared, the splash screen is started
                // and this screen is finished. False or null changes nothing.
                if (Objects.equals(bool, Boolean.TRUE)) {
                    screen.accountsViewModel.getValue().preferences.clear();
                    screen.startActivity(new Intent(screen, SplashScreen.class));
                    screen.finish();
                    return;
                }
                return;
            }
        }
    }
}
