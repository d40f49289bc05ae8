package app.orders;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.tokoko.and.R;
import com.seldeno.android.models.OrdersModel;
import com.seldeno.android.models.UserModel;
import com.seldeno.android.ui.orders.CourierPickupInfoView;
import com.seldeno.android.ui.orders.OrderBuyerDetailView;
import com.seldeno.android.ui.orders.OrderDetailScreen;
import com.seldeno.android.utils.GeneralUtilsKt;

import kotlin.jvm.internal.Intrinsics;

/**
 * The order detail cases of OrderItemsList and ActionClickListener2, moved here: open the buyer's
 * location in a map (0), open the courier's tracking link (1), copy the buyer's own address (2)
 * and contact the courier's pickup (3, from app.click.ActionClickListener).
 */
public final class OrderLinkClickListener implements View.OnClickListener {
    public final int caseId;
    public final Object target;
    public final Object first;
    public final Object second;
    public final Object third;

    public OrderLinkClickListener(Context context, OrdersModel ordersModel) {
        this.caseId = 0;
        this.target = context;
        this.first = ordersModel;
        this.second = null;
        this.third = null;
    }

    public OrderLinkClickListener(OrderDetailScreen orderDetailScreen, String str) {
        this.caseId = 1;
        this.target = orderDetailScreen;
        this.first = str;
        this.second = null;
        this.third = null;
    }

    public OrderLinkClickListener(UserModel user, OrderBuyerDetailView detailView, Context context, OrdersModel order) {
        this.caseId = 2;
        this.target = user;
        this.first = detailView;
        this.second = context;
        this.third = order;
    }

    public OrderLinkClickListener(Context context, CourierPickupInfoView view) {
        this.caseId = 3;
        this.target = context;
        this.first = view;
        this.second = null;
        this.third = null;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                Context context = (Context) this.target;
                OrdersModel order = (OrdersModel) this.first;
                Intrinsics.checkNotNullParameter(context, "$context");
                Intrinsics.checkNotNullParameter(order, "$order");
                // Both coordinates must be non-null. The checks run outside the try, so a missing
                // coordinate throws instead of showing the toast.
                Float addrLatitude = order.getAddrLatitude();
                Intrinsics.checkNotNull(addrLatitude);
                float lat = addrLatitude.floatValue();
                Float addrLongitude = order.getAddrLongitude();
                Intrinsics.checkNotNull(addrLongitude);
                float lng = addrLongitude.floatValue();
                try {
                    // The coordinates are joined as "lat,lng". For example, -6.2 and 106.8 give
                    // query=-6.2,106.8.
                    Uri mapUri = Uri.parse("https://www.google.com/maps/search/?api=1&query=" + lat + ',' + lng);
                    context.startActivity(new Intent("android.intent.action.VIEW", mapUri));
                    return;
                } catch (ActivityNotFoundException e) {
                    // This runs when no installed app can handle the VIEW intent. 0 is
                    // Toast.LENGTH_SHORT.
                    Toast.makeText(context, R.string.gmaps_not_found, 0).show();
                    return;
                }
            case 1:
                OrderDetailScreen screen = (OrderDetailScreen) this.target;
                String trackingLink = (String) this.first;
                Intrinsics.checkNotNullParameter(screen, "this$0");
                Uri trackingUri = Uri.parse(trackingLink);
                Intrinsics.checkNotNullExpressionValue(trackingUri, "parse(trackingLink)");
                // mask 4 leaves the third argument at its default
                GeneralUtilsKt.openUrl(screen, trackingUri, false);
                return;
            case 2: {
                UserModel user = (UserModel) this.target;
                OrderBuyerDetailView detailView = (OrderBuyerDetailView) this.first;
                Context itemContext = (Context) this.second;
                OrdersModel itemOrder = (OrdersModel) this.third;
                Intrinsics.checkNotNullParameter(user, "$user");
                Intrinsics.checkNotNullParameter(detailView, "this$0");
                Intrinsics.checkNotNullParameter(itemContext, "$context");
                Intrinsics.checkNotNullParameter(itemOrder, "$order");
                // A buyer without an address makes this click do nothing; no copy and no message.
                String userAddress = user.getAddress();
                if (userAddress != null) {
                    detailView.copyBuyerAddress(itemContext, userAddress, itemOrder);
                }
                return;
            }
            default: {
                // The courier's pickup contact: read from the view at tap time, so it reflects
                // its latest values.
                Context pickupContext = (Context) target;
                CourierPickupInfoView pickupInfoView = (CourierPickupInfoView) first;
                String name = pickupInfoView.getPickupName();
                String phone = pickupInfoView.getPickupPhone();
                GeneralUtilsKt.openContactLink(pickupContext, "courier_info", name, phone);
            }
        }
    }
}
