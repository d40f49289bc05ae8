/*
 * Handles completion of a Firebase Remote Config task for the order detail screen by running one
 * of two bodies, chosen by kind, which the constructor used fixes. Kind 0 finds the complaint's
 * first RAISED status update and reads a resolution window in hours from config, using 72 hours
 * when the task failed. It then shows or hides a countdown label built from the formatted
 * remaining time. Kind 1 parses the complaint_flows JSON and picks the exchange or refund step
 * list from the complaint's REJECTED or ACCEPTED updates and the order's delivery type. It binds
 * that list to the updates RecyclerView and sets up an action button for exchange complaints. Both
 * kinds throw if the screen's binding is still uninitialised when they reach the views.
 */
package app.orders;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.complaints.ComplaintStatusAdapter;
import app.createproduct.ActionClickListener;
import app.order.helpers.OrderUtils;
import databinding.OrderDetailBinding;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.tokoko.and.R;
import com.seldeno.android.models.ComplaintFlowStep;
import com.seldeno.android.models.ComplaintFlows;
import com.seldeno.android.models.ComplaintStatus;
import com.seldeno.android.models.ComplaintStatusUpdates;
import com.seldeno.android.models.DeliveryTypes;
import com.seldeno.android.models.OrderComplaint;
import com.seldeno.android.models.OrdersModel;
import com.seldeno.android.models.PaymentMethod;
import com.seldeno.android.ui.orders.OrderDetailScreen;
import com.seldeno.android.utils.ExtensionKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * One listener class serves two callbacks, so the fields are typed Object to be shared by both
 * kinds, and each case casts them back to the types it needs.
 */
public final class OrderComplaintCallback implements OnCompleteListener {
   // Selects which callback body onComplete runs.
   public final int kind;
   /**
    * Remote Config instance that both kinds read values from.
    */
   public final Object provider;
   /**
    * Order detail screen whose binding views are updated.
    */
   public final Object receiver;
   /**
    * Order whose complaint and status updates drive both callbacks.
    */
   public final Object item;

   /**
    * Parameter order (config, screen, order) selects kind 1, the complaint flow steps list; the
    * other constructor takes the same values and differs only in their order.
    */
   public OrderComplaintCallback(FirebaseRemoteConfig provider, OrderDetailScreen receiver, OrdersModel item) {
      super();
      this.kind = 1;
      this.provider = provider;
      this.receiver = receiver;
      this.item = item;
   }

   /**
    * Parameter order (order, config, screen) selects kind 0, the resolution countdown.
    */
   public OrderComplaintCallback(OrdersModel item, FirebaseRemoteConfig provider, OrderDetailScreen receiver) {
      super();
      this.kind = 0;
      this.item = item;
      this.provider = provider;
      this.receiver = receiver;
   }

   @Override
   public void onComplete(Task task) {
      // Scratch slots shared by both cases to hold search results; each search sets its slot to
      // null when nothing matches.
      Object candidate = null;
      Object match = null;
      Object acceptedUpdate = null;
      Object rejectedUpdate = null;
      switch(this.kind) {
         case 0: {
            OrdersModel order = (OrdersModel)this.item;
            FirebaseRemoteConfig remoteConfig = (FirebaseRemoteConfig) this.provider;
            OrderDetailScreen screen = (OrderDetailScreen) this.receiver;
            // The captured values and the task are checked for null first, so a null argument
            // throws before any view is touched.
            Intrinsics.checkNotNullParameter(order, "$order");
            Intrinsics.checkNotNullParameter(remoteConfig, "$firebaseRemoteConfig");
            Intrinsics.checkNotNullParameter(screen, "this$0");
            Intrinsics.checkNotNullParameter(task, "task");
            // BNPL orders that have BNPL details read complaint_resolution_time_hr_bnpl, and every
            // other order reads complaint_resolution_time_hr. A failed fetch falls back to 72
            // hours, which becomes 72*60*60*1000 = 259,200,000 ms below.
            long hours = task.isSuccessful() ? remoteConfig.getLong((Intrinsics.areEqual(order.getPaymentMethod(), PaymentMethod.BNPL.name()) && order.getBnplDetails() != null) ? "complaint_resolution_time_hr_bnpl" : "complaint_resolution_time_hr") : 72L;
            OrderComplaint complaint = order.getComplain();
            // A missing complaint or update list leaves match null, and the method returns without
            // touching any view.
            if(complaint != null) {
                Iterable updates = complaint.getComplainStatusUpdates();
                if(updates != null) {
                    Iterator iterator = updates.iterator();
                    // Linear search for the first update whose status is RAISED; once the iterator
                    // is exhausted, control drops through the empty branch to the lines that set
                    // candidate to null and stop.
                    while(true) {
                        if(!iterator.hasNext()) {
                        } else {
                            candidate = iterator.next();
                            if(!Intrinsics.areEqual(((ComplaintStatusUpdates)candidate).getStatus(), "RAISED")) {
                                continue;
                            }
                            break;
                        }
                        candidate = null;
                        break;
                    }
                    match = (ComplaintStatusUpdates)candidate;
                }
            }
            if(match != null) {
                Long createdAt = ((ComplaintStatusUpdates)match).getCreatedAt();
                // A RAISED update without a creation time throws here instead of producing a
                // countdown.
                Intrinsics.checkNotNull(createdAt);
                // Resolution window is configured in hours; convert to milliseconds.
                String s = OrderUtils.formatRemainingTime(createdAt, hours * ((long)60) * ((long)60) * 1000L);
                OrderDetailBinding binding = screen.binding;
                // A null binding skips both branches and reaches the uninitialised-property
                // exception after them.
                if(binding != null) {
                    binding.complaintStatusTime.setText(s);
                    // When StringsKt.isBlank(s) holds, the whole status layout is hidden and the red clock
                    // icon is never applied.
                    if(kotlin.text.StringsKt.isBlank(s)) {
                        LinearLayout statusLayout = screen.binding.complaintStatusLayout;
                        Intrinsics.checkNotNullExpressionValue(statusLayout, "binding.complaintStatusLayout");
                        ExtensionKt.gone(statusLayout);
                        return;
                    }
                    OrderDetailBinding statusBinding = screen.binding;
                    if(statusBinding != null) {
                        // Puts the red clock icon on the left of the label, then shows both the
                        // layout and the label itself, so the text is visible even if either one
                        // was gone.
                        statusBinding.complaintStatusTime.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_time_red, 0, 0, 0);
                        LinearLayout statusLayout = screen.binding.complaintStatusLayout;
                        Intrinsics.checkNotNullExpressionValue(statusLayout, "binding.complaintStatusLayout");
                        ExtensionKt.show(statusLayout);
                        AppCompatTextView statusTime = screen.binding.complaintStatusTime;
                        Intrinsics.checkNotNullExpressionValue(statusTime, "binding.complaintStatusTime");
                        ExtensionKt.show(statusTime);
                        return;
                    }
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            return;
        }
        case 1: {
            FirebaseRemoteConfig remoteConfig = (FirebaseRemoteConfig) this.provider;
            OrderDetailScreen screen = (OrderDetailScreen)this.receiver;
            OrdersModel order = (OrdersModel)this.item;
            Intrinsics.checkNotNullParameter(remoteConfig, "$firebaseRemoteConfig");
            Intrinsics.checkNotNullParameter(screen, "this$0");
            Intrinsics.checkNotNullParameter(order, "$order");
            // The task's outcome is never read in this case; the flows come from whatever
            // complaint_flows string the config currently holds.
            Intrinsics.checkNotNullParameter(task, "<anonymous parameter 0>");
            String value = remoteConfig.getString("complaint_flows");
            // Gson maps the JSON onto ComplaintFlows, and the check after it throws when the parse
            // yields null. The variable result is then reused to hold the selected step list.
            Object result = new Gson().fromJson(value, ComplaintFlows.class);
            Intrinsics.checkNotNullExpressionValue(result, "Gson().fromJson(dataStri\u2026mplaintFlows::class.java)");
            ComplaintFlows flows = (ComplaintFlows)result;
            OrderComplaint complaint = order.getComplain();
            // This case requires a complaint on the order and throws without one.
            Intrinsics.checkNotNull(complaint);
            // Only the expected solution return_exchange takes the exchange flows; any other
            // value, null included, takes the refund flows.
            if(Intrinsics.areEqual(complaint.getExpectedSolution(), "return_exchange")) {
                OrderComplaint exchangeComplaint = order.getComplain();
                Intrinsics.checkNotNull(exchangeComplaint);
                Iterable exchangeUpdates = exchangeComplaint.getComplainStatusUpdates();
                Intrinsics.checkNotNull(exchangeUpdates);
                Iterator rejectedIterator = exchangeUpdates.iterator();
                // Finds the first REJECTED update, or null when there is none.
                while(true) {
                    if(!rejectedIterator.hasNext()) {
                        rejectedUpdate = null;
                        break;
                    }
                    rejectedUpdate = rejectedIterator.next();
                    if(Intrinsics.areEqual(((ComplaintStatusUpdates)rejectedUpdate).getStatus(), ComplaintStatus.REJECTED.name())) {
                        break;
                    }
                }
                // Rejection takes priority: if any update is REJECTED, the rejected flow is used
                // even when an ACCEPTED update also exists.
                if(((ComplaintStatusUpdates)rejectedUpdate) == null) {
                    OrderComplaint acceptedComplaint = order.getComplain();
                    Intrinsics.checkNotNull(acceptedComplaint);
                    Iterable acceptedUpdates = acceptedComplaint.getComplainStatusUpdates();
                    Intrinsics.checkNotNull(acceptedUpdates);
                    Iterator acceptedIterator = acceptedUpdates.iterator();
                    while(true) {
                        if(!acceptedIterator.hasNext()) {
                            acceptedUpdate = null;
                            break;
                        }
                        acceptedUpdate = acceptedIterator.next();
                        if(Intrinsics.areEqual(((ComplaintStatusUpdates)acceptedUpdate).getStatus(), ComplaintStatus.ACCEPTED.name())) {
                            break;
                        }
                    }
                    // Example: updates RAISED then ACCEPTED on a DIGITAL order give
                    // exchange.accepted.digital, while any other delivery type, null included,
                    // gets the physical list. With no ACCEPTED update, result is null and nothing
                    // is shown.
                    if(((ComplaintStatusUpdates)acceptedUpdate) != null) {
                        if(Intrinsics.areEqual(order.getDeliveryType(), DeliveryTypes.DIGITAL.name())) {
                            result = flows.getExchange().getAccepted().getDigital();
                        }
                        else {
                            result = flows.getExchange().getAccepted().getPhysical();
                        }
                    }
                    else {
                        result = null;
                    }
                }
                else {
                    result = flows.getExchange().getRejected();
                }
            }
            else {
                // The refund branch mirrors the exchange one: REJECTED is checked first, then
                // ACCEPTED is split by delivery type, and otherwise the result is null.
                OrderComplaint refundComplaint = order.getComplain();
                Intrinsics.checkNotNull(refundComplaint);
                Iterable refundUpdates = refundComplaint.getComplainStatusUpdates();
                Intrinsics.checkNotNull(refundUpdates);
                Iterator rejectedIterator = refundUpdates.iterator();
                while(true) {
                    if(!rejectedIterator.hasNext()) {
                        match = null;
                        break;
                    }
                    match = rejectedIterator.next();
                    if(Intrinsics.areEqual(((ComplaintStatusUpdates)match).getStatus(), ComplaintStatus.REJECTED.name())) {
                        break;
                    }
                }
                if(((ComplaintStatusUpdates)match) == null) {
                    OrderComplaint acceptedComplaint = order.getComplain();
                    Intrinsics.checkNotNull(acceptedComplaint);
                    Iterable acceptedUpdates = acceptedComplaint.getComplainStatusUpdates();
                    Intrinsics.checkNotNull(acceptedUpdates);
                    Iterator acceptedIterator = acceptedUpdates.iterator();
                    while(true) {
                        if(!acceptedIterator.hasNext()) {
                            candidate = null;
                            break;
                        }
                        candidate = acceptedIterator.next();
                        if(Intrinsics.areEqual(((ComplaintStatusUpdates)candidate).getStatus(), ComplaintStatus.ACCEPTED.name())) {
                            break;
                        }
                    }
                    if(((ComplaintStatusUpdates)candidate) != null) {
                        if(Intrinsics.areEqual(order.getDeliveryType(), DeliveryTypes.DIGITAL.name())) {
                            result = flows.getRefund().getAccepted().getDigital();
                        }
                        else {
                            result = flows.getRefund().getAccepted().getPhysical();
                        }
                    }
                    else {
                        result = null;
                    }
                }
                else {
                    result = flows.getRefund().getRejected();
                }
            }
            // A null step list returns without showing the updates section or changing it.
            if(((ArrayList)result) != null) {
                if(screen.binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ConstraintLayout updatesRoot = screen.binding.complaintUpdatesLayout.getRoot();
                Intrinsics.checkNotNullExpressionValue(updatesRoot, "binding.complaintUpdatesLayout.root");
                ExtensionKt.show(updatesRoot);
                RecyclerView updatesList = screen.binding.complaintUpdatesLayout.complaintUpdatesList;
                // The adapter receives the order and the chosen steps, and a vertical (orientation
                // 1), non-reversed LinearLayoutManager lays them out.
                updatesList.setAdapter(new ComplaintStatusAdapter(screen, order, screen, ((ArrayList<ComplaintFlowStep>)result)));
                updatesList.setLayoutManager(new LinearLayoutManager(screen, 1, false));
                OrderComplaint solutionComplaint = order.getComplain();
                Intrinsics.checkNotNull(solutionComplaint);
                // The action button appears only for exchange complaints; refund complaints reach
                // the last branch, which always hides it.
                if(Intrinsics.areEqual(solutionComplaint.getExpectedSolution(), "return_exchange")) {
                    OrderComplaint statusComplaint = order.getComplain();
                    Intrinsics.checkNotNull(statusComplaint);
                    // With RETURNED status, the button is labelled to send the product replacement
                    // and is wired to OrderActionListener with code 7.
                    if(Intrinsics.areEqual(statusComplaint.getComplainStatus(), ComplaintStatus.RETURNED.name())) {
                        screen.binding.complaintUpdatesLayout.complaintUpdateButton.setOnClickListener(new OrderActionListener(order, screen, 7));
                        screen.binding.complaintUpdatesLayout.complaintUpdateButton.setText(screen.getString(R.string.send_product_replacement));
                        AppCompatTextView updateButton = screen.binding.complaintUpdatesLayout.complaintUpdateButton;
                        Intrinsics.checkNotNullExpressionValue(updateButton, "binding.complaintUpdates\u2026out.complaintUpdateButton");
                        ExtensionKt.show(updateButton);
                        return;
                    }
                    OrderComplaint acceptedComplaint = order.getComplain();
                    Intrinsics.checkNotNull(acceptedComplaint);
                    // With ACCEPTED status, the label and the status handed to ActionClickListener
                    // depend on delivery type. DIGITAL orders go straight to REPLACED, and all
                    // others go to RETURNED, the status the branch above handles.
                    if(Intrinsics.areEqual(acceptedComplaint.getComplainStatus(), ComplaintStatus.ACCEPTED.name())) {
                        if(Intrinsics.areEqual(order.getDeliveryType(), DeliveryTypes.DIGITAL.name())) {
                            screen.binding.complaintUpdatesLayout.complaintUpdateButton.setText(screen.getString(R.string.send_product_replacement));
                            // value no longer holds the JSON text, which is already parsed; it now
                            // carries the target status.
                            value = ComplaintStatus.REPLACED.name();
                        }
                        else {
                            screen.binding.complaintUpdatesLayout.complaintUpdateButton.setText(screen.getString(R.string.customer_returned_product_confirm));
                            value = ComplaintStatus.RETURNED.name();
                        }
                        AppCompatTextView updateButton = screen.binding.complaintUpdatesLayout.complaintUpdateButton;
                        Intrinsics.checkNotNullExpressionValue(updateButton, "binding.complaintUpdates\u2026out.complaintUpdateButton");
                        ExtensionKt.show(updateButton);
                        screen.binding.complaintUpdatesLayout.complaintUpdateButton.setOnClickListener(new ActionClickListener(order, screen, value));
                        return;
                    }
                    // Any other exchange status hides the button.
                    AppCompatTextView hiddenButton = screen.binding.complaintUpdatesLayout.complaintUpdateButton;
                    Intrinsics.checkNotNullExpressionValue(hiddenButton, "binding.complaintUpdates\u2026out.complaintUpdateButton");
                    ExtensionKt.gone(hiddenButton);
                    return;
                }
                // Refund complaints always hide the button.
                AppCompatTextView hiddenButton = screen.binding.complaintUpdatesLayout.complaintUpdateButton;
                Intrinsics.checkNotNullExpressionValue(hiddenButton, "binding.complaintUpdates\u2026out.complaintUpdateButton");
                ExtensionKt.gone(hiddenButton);
                return;
            }
            return;
        }
      }
   }
}
