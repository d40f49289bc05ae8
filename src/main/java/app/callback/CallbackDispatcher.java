/*
 * Routes callbacks from Firebase, the Play review API, Google Play services tasks, AndroidX
 * LiveData, activity-result, tab and toolbar APIs, and app listener interfaces to one screen or
 * helper object per instance. Each constructor fixes a numeric kind together with the object it
 * acts on. Each interface method switches on kind, casts target to the matching type and runs that
 * case's body. The state that changes lives in the target, such as its view binding, adapter, view
 * model or fields, and nothing is shared between instances. A dispatcher must be built with the
 * constructor whose kind matches the interface method that will call it, because the casts assume
 * that pairing.
 */
package app.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.articles.ChatUtils;
import app.analytics.AnalyticsTracker2;
import app.articles2.ConversationsFragment;
import app.articles2.TimeZoneFragment;
import app.chat2.ImageViewerFragment;
import app.chat2.ImageViewerViewModel;
import app.chat2.InputStateHolder;
import app.conversation.ChatSession;
import app.conversation.Upload;
import app.conversations.ConversationsViewModel;
import app.imageloader.FileSaveTask;
import app.imageloader.ImageLoader;
import app.listener.MapCallback;
import app.listener.RequestListener;
import app.listener.ResultListener;
import app.listener.TaskCallback;
import app.message.Message;
import app.onboarding.OpenFaqLambda;
import app.product.FilterBottomSheetFragment;
import app.product.InventoryState;
import app.product.ProductViewModel;
import app.productcategory.ProductCategoryDialog;
import app.orders.CancelReasonAdapter;
import app.orders.CancelReasonClickListener;
import app.share.BitmapShareSheet;
import app.ui.binding.SelectBankFragmentBinding;
import app.ui.binding.AddVendorsBinding;
import binding.ActivitySupplierOnboardBinding;
import app.ui.binding.ProductCategoriesBinding;
import app.ui.binding.ProductStockBinding;
import app.ui.binding.ScreenBinding;
import app.ui.listeners.UiState;
import app.adapters.ConversationAdapter;
import app.welcome.WelcomeAdapter;
import app.welcome.WelcomeFragment;
import addbank.BankListAdapter;
import addbank.SelectBankFragment;
import ellavel.TermsCustomerAdapter;
import ellavel.TermsSecondStepFragment;
import chat.widgets.AddOnAdapter;
import chat.widgets.CalendarCard;
import chat.widgets.LocationCardViewHolder;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.play.core.review.ReviewInfo;
import com.google.firebase.messaging.FirebaseMessaging;
import com.tokoko.and.R;
import com.seldeno.android.create_store.CreateStoreV2Activity;
import com.seldeno.android.models.ApprovalStatus;
import com.seldeno.android.models.CancellationReason;
import com.seldeno.android.models.SupplierOnBoardingResponse;
import com.seldeno.android.ui.product.ProductsCategoriesFragment;
import com.seldeno.android.ui.product.UpdateProductStockScreen;
import com.seldeno.android.ui.supplierOnbaord.SupplierOnboardActivity;
import com.seldeno.android.ui.term_payment.TermOfPaymentActivity;
import com.seldeno.android.ui.term_payment.TermsOfPaymentLandingActivity;
import com.seldeno.android.utils.ExtensionKt;
import com.seldeno.android.utils.InAppReview;
import com.seldeno.android.utils.Utility;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;

import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import kotlin.collections.CollectionsKt;
import androidx.core.content.ContextCompat;
import logging.Logger;
import crashlytics.NativeComponentHolder;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

/**
 * Shared implementation of many callback interfaces; {@link #kind} picks the body that runs
 * and {@link #target} holds the object it acts on.
 */
public final class CallbackDispatcher implements AddBanksDepsQualifier.Mapper, Deferred.DeferredHandler, Continuation,
        SuccessContinuation, ActivityResultCallback, Observer, TabLayoutMediator.TabConfigurationStrategy,
        com.google.android.play.core.tasks.OnCompleteListener, Toolbar.OnMenuItemClickListener,
        TaskCallback, MapCallback {
    /**
     * Fixed at construction and read by every switching callback. The constructors use values from
     * 1 to 30 with gaps. A kind with no case in a method goes to that method's default branch, or
     * does nothing in onActivityResult.
     */
    public final int kind;
    /**
     * Held as Object so that one field serves every constructor. Each method casts it to its own
     * type, so a method reached by a dispatcher built for another type throws ClassCastException.
     */
    public final Object target;

    /**
     * Kind 9: onChanged receives bank lists and switches the bank screen between its loading,
     * offline and list views.
     */
    public CallbackDispatcher(SelectBankFragment selectBankFragment) {
        this.kind = 9;
        this.target = selectBankFragment;
    }

    /**
     * Kind 19: onChanged receives the category list and binds it to a fresh adapter.
     */
    public CallbackDispatcher(TermsSecondStepFragment termsSecondStepFragment) {
        this.kind = 19;
        this.target = termsSecondStepFragment;
    }

    /**
     * Kind 4: then(Task) goes to its default branch, which reads a registration token from a
     * result Bundle.
     */
    public CallbackDispatcher(FirebaseMessaging firebaseMessaging) {
        this.kind = 4;
        this.target = firebaseMessaging;
    }

    /**
     * Kind 7: onActivityResult receives the picked business categories.
     */
    public CallbackDispatcher(CreateStoreV2Activity createStoreV2Activity) {
        this.kind = 7;
        this.target = createStoreV2Activity;
    }

    /**
     * Kind 15: onConfigureTab titles the first two tabs.
     */
    public CallbackDispatcher(ProductsCategoriesFragment productsCategoriesFragment) {
        this.kind = 15;
        this.target = productsCategoriesFragment;
    }

    /**
     * Kind 16: onChanged receives the stock update state and closes the screen on Idle.
     */
    public CallbackDispatcher(UpdateProductStockScreen updateProductStockScreen) {
        this.kind = 16;
        this.target = updateProductStockScreen;
    }

    /**
     * Kind 17: onChanged receives the onboarding response and styles the status steps.
     */
    public CallbackDispatcher(SupplierOnboardActivity supplierOnboardActivity) {
        this.kind = 17;
        this.target = supplierOnboardActivity;
    }

    /**
     * Kind 18: onChanged receives the activation state, logs it, and then either navigates or
     * shows a message.
     */
    public CallbackDispatcher(TermOfPaymentActivity termOfPaymentActivity) {
        this.kind = 18;
        this.target = termOfPaymentActivity;
    }

    /**
     * Kind 22: onComplete stores the fetched ReviewInfo, or null on failure.
     */
    public CallbackDispatcher(InAppReview inAppReview) {
        this.kind = 22;
        this.target = inAppReview;
    }

    /**
     * Kind 3: then(Task) counts this latch down without looking at the task.
     */
    public CallbackDispatcher(CountDownLatch countDownLatch) {
        this.kind = 3;
        this.target = countDownLatch;
    }

    /**
     * Kind 20: onChanged replaces the welcome cards.
     */
    public CallbackDispatcher(WelcomeFragment welcomeFragment) {
        this.kind = 20;
        this.target = welcomeFragment;
    }

    /**
     * Kind 1: handle stores the native component once its provider is delivered.
     */
    public CallbackDispatcher(crashlytics.NativeComponentHolder nativeComponentHolder) {
        this.kind = 1;
        this.target = nativeComponentHolder;
    }

    /**
     * Kind 8: onActivityResult receives a new category name.
     */
    public CallbackDispatcher(ProductCategoryDialog productCategoryDialog) {
        this.kind = 8;
        this.target = productCategoryDialog;
    }

    /**
     * Kind 11: onActivityResult receives a Boolean grant flag.
     */
    public CallbackDispatcher(BitmapShareSheet bitmapShareSheet) {
        this.kind = 11;
        this.target = bitmapShareSheet;
    }

    /**
     * Kind 23: onComplete goes to its default branch and stores the finished task in this
     * reference.
     */
    public CallbackDispatcher(Ref.ObjectRef taskRef) {
        this.kind = 23;
        this.target = taskRef;
    }

    /**
     * Kind 2: then(Task) deletes the sent report's file and returns whether enqueueing succeeded.
     */
    public CallbackDispatcher(SessionReportingCoordinator filterObserver) {
        this.kind = 2;
        this.target = filterObserver;
    }

    /**
     * Kind 24: onMenuItemClick handles the share and download menu items.
     */
    public CallbackDispatcher(ImageViewerFragment imageViewerFragment) {
        this.kind = 24;
        this.target = imageViewerFragment;
    }

    public CallbackDispatcher(InputStateHolder inputStateHolder) {
        this.kind = 25;
        this.target = inputStateHolder;
    }

    /**
     * Kind 14: onChanged shows or hides the digital product filter.
     */
    public CallbackDispatcher(FilterBottomSheetFragment filterBottomSheetFragment) {
        this.kind = 14;
        this.target = filterBottomSheetFragment;
    }

    public CallbackDispatcher(LocationCardViewHolder locationCardViewHolder) {
        this.kind = 27;
        this.target = locationCardViewHolder;
    }

    /**
     * Kind 26: onResult takes its non-calendar path and forwards through the adapter's request
     * listener.
     */
    public CallbackDispatcher(AddOnAdapter.ItemListener itemListener) {
        this.kind = 26;
        this.target = itemListener;
    }

    /**
     * Kind 28: onChanged goes to its default branch and lists the conversations, filtered by the
     * search query.
     */
    public CallbackDispatcher(ConversationsFragment conversationsFragment) {
        this.kind = 28;
        this.target = conversationsFragment;
    }

    /**
     * Kind 29: onParamsUpdated receives the chosen time zone map.
     */
    public CallbackDispatcher(TimeZoneFragment.Listener listener) {
        this.kind = 29;
        this.target = listener;
    }

    /**
     * Kind 30: onResult forwards through the card's own request listener.
     */
    public CallbackDispatcher(CalendarCard calendarCard) {
        this.kind = 30;
        this.target = calendarCard;
    }

    @Override
    public final void onComplete(com.google.android.play.core.tasks.Task inAppReviewResult) {
        // Kind 22 records the review info. Every other kind treats target as a Ref.ObjectRef and
        // stores the task itself in it.
        switch (this.kind) {
            case 22:
                InAppReview inAppReview = (InAppReview) this.target;
                // On failure, reviewInfo is set back to null, so a value left from an earlier
                // request does not stay in place.
                if (inAppReviewResult.isSuccessful()) {
                    Logger.log("Received ReviewInfo object");
                    inAppReview.reviewInfo = (ReviewInfo) inAppReviewResult.getResult();
                    return;
                } else {
                    Logger.log("Problem in receiving object");
                    inAppReview.reviewInfo = null;
                    return;
                }
            default:
                Ref.ObjectRef taskRef = (Ref.ObjectRef) this.target;
                // The task is stored whether or not it succeeded, so whoever reads element can
                // check its outcome.
                taskRef.element = inAppReviewResult;
                Logger.log("Launch review flow completed");
                return;
        }
    }

    @Override
    public final Object apply(Object obj) {
        // This method does not switch on kind. Target must be a map from a Long row id to a set of
        // bank records, and the map is filled in place. The return value is always null.
        Map map = (Map) this.target;
        Cursor cursor = (Cursor) obj;
        // Iterates from the cursor's current position to its end. Column 0 is the grouping id, and
        // columns 1 and 2 become the first two record arguments, with null as the third.
        while (cursor.moveToNext()) {
            long id = cursor.getLong(0);
            Set<AddBanksDepsQualifier.BankRecord> set = (Set) map.get(Long.valueOf(id));
            // Rows that share an id go into one set. For example, rows with ids 5, 5 and 8 give
            // two map entries, and the entry for 5 holds both records unless the set treats them
            // as equal.
            if (set == null) {
                set = new HashSet();
                map.put(Long.valueOf(id), set);
            }
            set.add(new AddBanksDepsQualifier.BankRecord(cursor.getString(1), cursor.getString(2), null));
        }
        return null;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // Only kinds 7, 8 and 11 have a body. Any other kind leaves the switch and returns with no
        // effect.
        switch (this.kind) {
            case 7:
                CreateStoreV2Activity createStoreV2Activity = (CreateStoreV2Activity) this.target;
                ArrayList arrayList = (ArrayList) obj;
                // A null list is ignored. The categories handed to the picker and those it
                // returned are the same list until the picker is opened again.
                if (arrayList != null) {
                    createStoreV2Activity.categories = arrayList;
                    createStoreV2Activity.selectedBusinessCategories = arrayList;
                    // Runs only after both fields hold the returned list.
                    createStoreV2Activity.refreshStores();
                    return;
                }
                return;
            case 8:
                ProductCategoryDialog productCategoryDialog = (ProductCategoryDialog) this.target;
                String newCategoryName = (String) obj;
                // Null and empty names are both ignored. A non-empty name is stored and reported
                // to analytics with the store id and true.
                if (!(newCategoryName == null || newCategoryName.length() == 0)) {
                    productCategoryDialog.categoryName = newCategoryName;
                    productCategoryDialog.getAnalytics().trackStoreCategories(productCategoryDialog.storeId, true);
                    return;
                }
                return;
            case 11:
                BitmapShareSheet bitmapShareSheet = (BitmapShareSheet) this.target;
                Boolean success = (Boolean) obj;
                // The flag is unboxed, so it must be non-null. True saves the bitmap only while
                // the sheet still has a context; false shows the storage permission warning
                // instead.
                if (success.booleanValue()) {
                    Context context = bitmapShareSheet.getContext();
                    if (context != null) {
                        bitmapShareSheet.saveBitmap(context);
                        return;
                    }
                    return;
                }
                Toast.makeText(bitmapShareSheet.getContext(), bitmapShareSheet.getResources().getString(R.string.storage_permission_warning), Toast.LENGTH_SHORT).show();
                return;
        }
    }

    @Override
    public final void onResult(String str, Message.MessageType messageType, String str2, String str3) {
        // Kind 30: the calendar card's schedule, sent on through the card's request listener.
        if (this.kind == 30) {
            RequestListener cardListener = ((CalendarCard) this.target).requestListener;
            if (cardListener != null) {
                cardListener.onRequestMadeWithData(str, messageType, str2, null);
            }
            return;
        }
        // Every kind other than 30 reads the listener through the item listener's adapter, and a
        // null listener drops the result. In both paths str3 is not passed on, and null goes in
        // its place.
        RequestListener requestListener = ((AddOnAdapter.ItemListener) this.target).adapter.requestListener;
        if (requestListener != null) {
            requestListener.onRequestMadeWithData(str, messageType, str2, null);
        }
    }

    @Override
    public final void onParamsUpdated(Map map) {
        // This method does not switch on kind. It stores the whole map as the fragment's
        // selection, then shows the "gmt" and "name" entries joined by one space. For example,
        // "GMT+07:00" and "Asia/Jakarta" give "GMT+07:00 Asia/Jakarta".
        TimeZoneFragment.Listener listener = (TimeZoneFragment.Listener) this.target;
        listener.fragment.selectedTimeZone = map;
        String text = ChatUtils.toStringValue(map.get("gmt")) + " " + ChatUtils.toStringValue(map.get("name"));
        listener.fragment.timeZoneText.setText(text);
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        ProductsCategoriesFragment productsCategoriesFragment = (ProductsCategoriesFragment) this.target;
        // Position 0 gets the product title and position 1 the category title. Any later position
        // is left without text.
        if (position != 0) {
            if (position == 1) {
                tab.setText(productsCategoriesFragment.getResources().getString(R.string.category));
                return;
            }
            return;
        }
        tab.setText(productsCategoriesFragment.getResources().getString(R.string.product));
    }

    @Override
    public final void handle(Provider result) {
        crashlytics.NativeComponentHolder nativeComponentHolder = (crashlytics.NativeComponentHolder) this.target;
        // Level 3 is Log.DEBUG, so the message is written only when debug logging is enabled for
        // the tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        // The provider's value is fetched at the moment this runs and placed in the holder's
        // componentRef.
        nativeComponentHolder.componentRef.set((CrashlyticsNativeComponent) result.get());
    }

    @Override
    public final void onChanged(Object obj) {
        // Kinds 9, 14 and 16 to 20 have their own case. Every other kind is handled as kind 28's
        // conversation list.
        switch (this.kind) {
            case 9:
                SelectBankFragment selectBankFragment = (SelectBankFragment) this.target;
                List banks = (List) obj;
                // For a non-empty list, the progress, shimmer and offline views are hidden and the
                // list is shown. The binding is read and null-checked again before each view, and
                // that view's step is skipped when the binding is null.
                if (!banks.isEmpty()) {
                    SelectBankFragmentBinding screenBinding = selectBankFragment.binding;
                    ProgressBar progressBar = screenBinding != null ? screenBinding.progressBar : null;
                    if (progressBar != null) {
                        ExtensionKt.gone(progressBar);
                    }
                    SelectBankFragmentBinding screenBinding2 = selectBankFragment.binding;
                    ShimmerFrameLayout shimmerFrameLayout = screenBinding2 != null ? screenBinding2.thirdView : null;
                    if (shimmerFrameLayout != null) {
                        ExtensionKt.gone(shimmerFrameLayout);
                    }
                    SelectBankFragmentBinding screenBinding3 = selectBankFragment.binding;
                    View linearLayoutCompat = screenBinding3 != null ? screenBinding3.noInternetView : null;
                    if (linearLayoutCompat != null) {
                        ExtensionKt.gone(linearLayoutCompat);
                    }
                    SelectBankFragmentBinding screenBinding4 = selectBankFragment.binding;
                    RecyclerView recyclerView = screenBinding4 != null ? screenBinding4.listView : null;
                    if (recyclerView != null) {
                        ExtensionKt.show(recyclerView);
                    }
                    // toList copies the emitted list. The copy becomes the full bank list, the
                    // filtered bank list and the adapter's data, so all three start as one shared
                    // list.
                    List bankList = CollectionsKt.toList(banks);
                    selectBankFragment.allBanks = bankList;
                    selectBankFragment.filteredBanks = bankList;
                    BankListAdapter bankListAdapter = selectBankFragment.banksAdapter;
                    bankListAdapter.banks = bankList;
                    bankListAdapter.notifyDataSetChanged();
                    return;
                }
                // For an empty list, the list view is hidden and what appears in its place depends
                // on connectivity.
                SelectBankFragmentBinding screenBinding5 = selectBankFragment.binding;
                RecyclerView recyclerView2 = screenBinding5 != null ? screenBinding5.listView : null;
                if (recyclerView2 != null) {
                    ExtensionKt.gone(recyclerView2);
                }
                // When connected, the empty-state layout is hidden and the shimmer is shown and
                // then started. When offline, the empty-state layout is shown.
                if (new Utility().isNetworkConnected()) {
                    SelectBankFragmentBinding screenBinding6 = selectBankFragment.binding;
                    View linearLayoutCompat2 = screenBinding6 != null ? screenBinding6.noInternetView : null;
                    if (linearLayoutCompat2 != null) {
                        ExtensionKt.gone(linearLayoutCompat2);
                    }
                    SelectBankFragmentBinding screenBinding7 = selectBankFragment.binding;
                    ShimmerFrameLayout shimmerFrameLayout2 = screenBinding7 != null ? screenBinding7.thirdView : null;
                    if (shimmerFrameLayout2 != null) {
                        ExtensionKt.show(shimmerFrameLayout2);
                    }
                    SelectBankFragmentBinding screenBinding8 = selectBankFragment.binding;
                    ShimmerFrameLayout shimmerFrameLayout3 = screenBinding8 != null ? screenBinding8.thirdView : null;
                    if (shimmerFrameLayout3 != null) {
                        // Each shimmer call has its own null check on the binding, and the method
                        // returns early if the binding is gone before startShimmer.
                        shimmerFrameLayout3.showShimmer(true);
                    }
                    SelectBankFragmentBinding screenBinding9 = selectBankFragment.binding;
                    ShimmerFrameLayout shimmerFrameLayout4 = screenBinding9 != null ? screenBinding9.thirdView : null;
                    if (shimmerFrameLayout4 == null) {
                        return;
                    }
                    shimmerFrameLayout4.startShimmer();
                    return;
                }
                SelectBankFragmentBinding screenBinding10 = selectBankFragment.binding;
                View linearLayoutCompat3 = screenBinding10 != null ? screenBinding10.noInternetView : null;
                if (linearLayoutCompat3 == null) {
                    return;
                }
                ExtensionKt.show(linearLayoutCompat3);
                return;
            case 14:
                FilterBottomSheetFragment filterBottomSheetFragment = (FilterBottomSheetFragment) this.target;
                InventoryState inventoryState = (InventoryState) obj;
                // When inventory is true, the digital product checkbox and its divider line are
                // hidden; otherwise both are shown.
                if (inventoryState.inventory) {
                    AddVendorsBinding fragmentFilterBottomSheetBinding = filterBottomSheetFragment.binding;
                    MaterialCheckBox checkBox = fragmentFilterBottomSheetBinding.digitalProductCheckbox;
                    ExtensionKt.gone(checkBox);
                    AddVendorsBinding fragmentFilterBottomSheetBinding2 = filterBottomSheetFragment.binding;
                    View view = fragmentFilterBottomSheetBinding2.lineDigital;
                    ExtensionKt.gone(view);
                    return;
                }
                AddVendorsBinding fragmentFilterBottomSheetBinding3 = filterBottomSheetFragment.binding;
                MaterialCheckBox checkBox2 = fragmentFilterBottomSheetBinding3.digitalProductCheckbox;
                ExtensionKt.show(checkBox2);
                AddVendorsBinding fragmentFilterBottomSheetBinding4 = filterBottomSheetFragment.binding;
                View view2 = fragmentFilterBottomSheetBinding4.lineDigital;
                ExtensionKt.show(view2);
                return;
            case 16:
                UpdateProductStockScreen updateProductStockScreen = (UpdateProductStockScreen) this.target;
                UiState uiState = (UiState) obj;
                // Idle closes the screen. The result carries the size of updatedProducts under
                // "product_stock_update", for example 3 after three products changed, and the
                // screen finishes with RESULT_OK.
                if (uiState instanceof UiState.Idle) {
                    ProductStockBinding productStockBinding = updateProductStockScreen.binding;
                    ProgressBar progressBar6 = (ProgressBar) productStockBinding.availabilitySwitch;
                    ExtensionKt.gone(progressBar6);
                    Intent intent = new Intent();
                    intent.putExtra("product_stock_update", updateProductStockScreen.updatedProducts.size());
                    ProductViewModel productViewModel = updateProductStockScreen.productViewModel;
                    // The state is reset to Empty before finishing, so Idle is no longer the
                    // current value that a later observer of this view model would receive.
                    productViewModel.getStockStateMutable().setValue(UiState.Empty.INSTANCE);
                    updateProductStockScreen.setResult(Activity.RESULT_OK, intent);
                    updateProductStockScreen.finish();
                    return;
                } else if (!(uiState instanceof UiState.Loading) && uiState instanceof UiState.Error) {
                    ProductStockBinding productStockBinding2 = updateProductStockScreen.binding;
                    ProgressBar progressBar7 = (ProgressBar) productStockBinding2.availabilitySwitch;
                    ExtensionKt.gone(progressBar7);
                    Toast.makeText(updateProductStockScreen, String.valueOf(((UiState.Error) uiState).getMessage()), Toast.LENGTH_SHORT).show();
                    ProductViewModel productViewModel2 = updateProductStockScreen.productViewModel;
                    productViewModel2.getStockStateMutable().setValue(UiState.Empty.INSTANCE);
                    return;
                }
                return;
            case 17:
                SupplierOnboardActivity supplierOnboardActivity = (SupplierOnboardActivity) this.target;
                SupplierOnBoardingResponse supplierOnBoardingResponse = (SupplierOnBoardingResponse) obj;
                // A null response leaves the screen unchanged. A null or empty status turns all
                // three step icons and both connecting lines grey.
                if (supplierOnBoardingResponse != null) {
                    String onboardStatus = supplierOnBoardingResponse.getOnboardStatus();
                    if (onboardStatus == null || onboardStatus.length() == 0) {
                        ActivitySupplierOnboardBinding supplierOnboardingBinding = supplierOnboardActivity.binding;
                        ActivitySupplierOnboardBinding.Status statusBinding = supplierOnboardingBinding.status;
                        statusBinding.stepOneIcon.setImageResource(R.drawable.ic_check_circle_grey);
                        statusBinding.stepThreeIcon.setImageResource(R.drawable.ic_check_circle_grey);
                        statusBinding.stepTwoIcon.setImageResource(R.drawable.ic_check_circle_grey);
                        View view5 = statusBinding.stepOneLine;
                        view5.setBackgroundColor(ContextCompat.getColor(view5.getContext(), R.color.grey));
                        statusBinding.stepTwoLine.setBackgroundColor(ContextCompat.getColor(statusBinding.stepOneLine.getContext(), R.color.grey));
                    } else {
                        String onboardStatus1 = supplierOnBoardingResponse.getOnboardStatus();
                        // The status is compared with the constant names, so it must match
                        // exactly, as in "PENDING". A status matching none of the four leaves the
                        // views as they were.
                        if (Objects.equals(onboardStatus1, ApprovalStatus.APPROVED.name())) {
                            // Approved shows the success text and style and hides both the step
                            // row and the start button.
                            supplierOnboardActivity.showStatus(R.string.submission_successful, R.string.submission_successful_desc);
                            supplierOnboardActivity.setStatusStyle(R.color.order_completed_bg, R.drawable.ic_onboarding_status_success);
                            ActivitySupplierOnboardBinding supplierOnboardingBinding2 = supplierOnboardActivity.binding;
                            LinearLayout linearLayout = supplierOnboardingBinding2.status.llStatus;
                            ExtensionKt.gone(linearLayout);
                            ActivitySupplierOnboardBinding supplierOnboardingBinding3 = supplierOnboardActivity.binding;
                            AppCompatTextView appCompatTextView = supplierOnboardingBinding3.tvStart;
                            ExtensionKt.gone(appCompatTextView);
                        } else if (Objects.equals(onboardStatus1, ApprovalStatus.DRAFT.name())) {
                            // Draft shows the draft text with the pending style and leaves the
                            // start button enabled.
                            supplierOnboardActivity.showStatus(R.string.submission_draft, R.string.submission_draft_desc);
                            supplierOnboardActivity.setStatusStyle(R.color.white, R.drawable.ic_onboarding_status_pending);
                            ActivitySupplierOnboardBinding supplierOnboardingBinding4 = supplierOnboardActivity.binding;
                            supplierOnboardingBinding4.tvStart.setEnabled(true);
                        } else if (Objects.equals(onboardStatus1, ApprovalStatus.PENDING.name())) {
                            // Pending disables the start button, greys it and relabels it as in
                            // progress. Steps one and two show checked icons, step three stays
                            // grey, and only the first connecting line turns green.
                            supplierOnboardActivity.showStatus(R.string.submission_pending, R.string.submission_pending_desc);
                            supplierOnboardActivity.setStatusStyle(R.color.white, R.drawable.ic_onboarding_status_pending_1);
                            ActivitySupplierOnboardBinding supplierOnboardingBinding5 = supplierOnboardActivity.binding;
                            supplierOnboardingBinding5.tvStart.setEnabled(false);
                            ActivitySupplierOnboardBinding supplierOnboardingBinding6 = supplierOnboardActivity.binding;
                            supplierOnboardingBinding6.tvStart.setTextColor(ContextCompat.getColor(supplierOnboardActivity, R.color.black60));
                            ActivitySupplierOnboardBinding supplierOnboardingBinding7 = supplierOnboardActivity.binding;
                            supplierOnboardingBinding7.tvStart.setText(supplierOnboardActivity.getString(R.string.submission_in_progress));
                            ActivitySupplierOnboardBinding supplierOnboardingBinding8 = supplierOnboardActivity.binding;
                            ActivitySupplierOnboardBinding.Status statusBinding2 = supplierOnboardingBinding8.status;
                            statusBinding2.stepOneIcon.setImageResource(R.drawable.ic_check_circle);
                            statusBinding2.stepThreeIcon.setImageResource(R.drawable.ic_check_circle_grey);
                            statusBinding2.stepTwoIcon.setImageResource(R.drawable.ic_check_circle);
                            View view3 = statusBinding2.stepOneLine;
                            view3.setBackgroundColor(ContextCompat.getColor(view3.getContext(), R.color.green));
                            statusBinding2.stepTwoLine.setBackgroundColor(ContextCompat.getColor(statusBinding2.stepOneLine.getContext(), R.color.grey));
                        } else if (Objects.equals(onboardStatus1, ApprovalStatus.REJECTED.name())) {
                            // Rejected turns the bantuan_tokoko string inside the current status
                            // text into a link that opens the FAQ. It then applies the failed
                            // style, hides the step row and enables the start button.
                            supplierOnboardActivity.showStatus(R.string.submission_rejected, R.string.submission_rejected_desc);
                            String string = supplierOnboardActivity.getString(R.string.bantuan_tokoko);
                            ActivitySupplierOnboardBinding supplierOnboardingBinding9 = supplierOnboardActivity.binding;
                            CharSequence statusText = supplierOnboardingBinding9.status.statusText.getText();
                            SpannableString spannableString = new SpannableString(statusText);
                            ExtensionKt.addClickableSpan(spannableString, string, false, false, new OpenFaqLambda(supplierOnboardActivity));
                            ActivitySupplierOnboardBinding supplierOnboardingBinding10 = supplierOnboardActivity.binding;
                            ExtensionKt.setLinkText(supplierOnboardingBinding10.status.statusText, spannableString, R.color.keyboard_status_blue);
                            supplierOnboardActivity.setStatusStyle(R.color.FFEEEE, R.drawable.ic_onboarding_status__failed);
                            ActivitySupplierOnboardBinding supplierOnboardingBinding11 = supplierOnboardActivity.binding;
                            LinearLayout linearLayout2 = supplierOnboardingBinding11.status.llStatus;
                            ExtensionKt.gone(linearLayout2);
                            ActivitySupplierOnboardBinding supplierOnboardingBinding12 = supplierOnboardActivity.binding;
                            supplierOnboardingBinding12.tvStart.setEnabled(true);
                        }
                    }
                }
                return;
            case 18:
                TermOfPaymentActivity termOfPaymentActivity = (TermOfPaymentActivity) this.target;
                UiState uiState2 = (UiState) obj;
                // Idle logs top_activation_completed with is_success true and a null error_reason,
                // then opens the landing screen with both extras null and finishes. A
                // JSONException while building the params is logged and the event is still sent.
                if (uiState2 instanceof UiState.Idle) {
                    AnalyticsTracker2.EventParams eventParams = new AnalyticsTracker2.EventParams();
                    try {
                        eventParams.put("is_success", Boolean.TRUE);
                        eventParams.put("error_reason", (Object) null);
                    } catch (JSONException exception) {
                        Logger.INSTANCE.logException(exception);
                    }
                    AnalyticsTracker2.instance.logEvent("top_activation_completed", eventParams);
                    Intent intent2 = new Intent(termOfPaymentActivity, (Class<?>) TermsOfPaymentLandingActivity.class);
                    intent2.putExtra("entry_point", (String) null);
                    intent2.putExtra("is_first_time_activation", (String) null);
                    termOfPaymentActivity.startActivity(intent2);
                    termOfPaymentActivity.finish();
                    return;
                } else if (uiState2 instanceof UiState.Error) {
                    UiState.Error error = (UiState.Error) uiState2;
                    String errorReason = error.getMessage();
                    // A null message becomes an empty string, both for the analytics reason and
                    // before the toast. An empty message shows the fixed fallback text instead;
                    // states other than Idle and Error do nothing.
                    if (errorReason == null) {
                        errorReason = "";
                    }
                    AnalyticsTracker2.EventParams eventParams2 = new AnalyticsTracker2.EventParams();
                    try {
                        eventParams2.put("is_success", Boolean.FALSE);
                        eventParams2.put("error_reason", errorReason);
                    } catch (JSONException exception2) {
                        Logger.INSTANCE.logException(exception2);
                    }
                    AnalyticsTracker2.instance.logEvent("top_activation_completed", eventParams2);
                    String toastMessage = error.getMessage();
                    if (toastMessage == null) {
                        toastMessage = "";
                    }
                    if (toastMessage.length() > 0) {
                        Toast.makeText(termOfPaymentActivity, toastMessage, Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        Toast.makeText(termOfPaymentActivity, "Some Unknown Error Occurred", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    return;
                }
            case 19:
                TermsSecondStepFragment termsSecondStepFragment = (TermsSecondStepFragment) this.target;
                ArrayList categoriesList = (ArrayList) obj;
                // An empty list returns at once and nothing on screen changes.
                if (!categoriesList.isEmpty()) {
                    ProductCategoriesBinding selectTermsFragmentBinding = termsSecondStepFragment.binding;
                    if (selectTermsFragmentBinding != null) {
                        RecyclerView termsList = (RecyclerView) selectTermsFragmentBinding.fragmentContainer;
                        if (termsList != null) {
                            ExtensionKt.show(termsList);
                        }
                    }
                    ProductCategoriesBinding selectTermsFragmentBinding2 = termsSecondStepFragment.binding;
                    if (selectTermsFragmentBinding2 != null) {
                        RecyclerView termsList2 = (RecyclerView) selectTermsFragmentBinding2.fragmentContainer;
                        if (termsList2 != null) {
                            // When the list view exists, each non-empty emission builds a new
                            // adapter and a vertical layout manager (1 is
                            // LinearLayoutManager.VERTICAL, not reversed). As a result, submitList
                            // diffs against an empty list rather than the last emission.
                            TermsCustomerAdapter termsCustomerAdapter = new TermsCustomerAdapter(termsSecondStepFragment, false);
                            termsSecondStepFragment.adapter = termsCustomerAdapter;
                            termsList2.setAdapter(termsCustomerAdapter);
                            termsList2.setLayoutManager(new LinearLayoutManager(termsSecondStepFragment.getActivity(), 1, false));
                        }
                    }
                    // If the binding or list view was null, no adapter is built here. The list
                    // then goes to whatever adapter an earlier emission left, or nowhere when
                    // there is none.
                    ListAdapter listAdapter = termsSecondStepFragment.adapter;
                    if (listAdapter != null) {
                        listAdapter.submitList(categoriesList);
                        return;
                    }
                    return;
                }
                return;
            case 20:
                WelcomeFragment welcomeFragment = (WelcomeFragment) this.target;
                List list = (List) obj;
                // Clearing and then adding all replaces the cards in place, and the full refresh
                // redraws every card.
                WelcomeAdapter welcomeAdapter = welcomeFragment.adapter;
                welcomeAdapter.welcomeCards.clear();
                welcomeAdapter.welcomeCards.addAll(list);
                welcomeAdapter.notifyDataSetChanged();
                return;
            default:
                ConversationsFragment conversationsFragment = (ConversationsFragment) this.target;
                List chats = (List) obj;
                ConversationAdapter conversationAdapter = conversationsFragment.adapter;
                ConversationsViewModel viewModel = conversationsFragment.viewModel;
                String searchQuery = conversationsFragment.searchQuery;
                // Filters only when a search query is set.
                if ((searchQuery == null || searchQuery.length() == 0 ? null : viewModel) != null) {
                    ArrayList filteredChats = new ArrayList();
                    for (Object chat : chats) {
                        String question = ((ChatSession) chat).question;
                        if (StringsKt.contains(question, searchQuery, true)) {
                            filteredChats.add(chat);
                        }
                    }
                    chats = filteredChats;
                }
                // Without filtering, the emitted list goes to the adapter as is, and
                // notifyDataSetChanged redraws every row.
                conversationAdapter.items = chats;
                conversationAdapter.notifyDataSetChanged();
                return;
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // This method does not switch on kind. The file comes from the upload at the pager's
        // current page, so the images flow must hold at least that many entries when an item is
        // tapped.
        ImageViewerFragment imageViewerFragment = (ImageViewerFragment) this.target;
        ImageViewerViewModel imageViewerViewModel = imageViewerFragment.viewModel;
        List<Upload> uploads = (List) imageViewerViewModel.getImagesFlow().getValue();
        ViewPager viewPager = imageViewerFragment.imagePager;
        File imageFile = uploads.get(viewPager.getCurrentItem()).file;
        String fileName = imageViewerFragment.currentFileName;
        // Keeps the suffix from the first dot onward; for example, "photo.final.jpg" becomes
        // ".final.jpg". A name without a dot is kept whole. Only the share path uses this value.
        if (StringsKt.contains(fileName, ".", false)) {
            String mainFileName = imageViewerFragment.currentFileName;
            fileName = mainFileName.substring(StringsKt.indexOf(mainFileName, ".", 0, false));
        }
        // Share runs FileSaveTask on a new thread, passing the file, a null second argument, the
        // suffix and the context.
        if (menuItem.getItemId() == R.id.share_image) {
            Context requireContext = imageViewerFragment.requireContext();
            new Thread(new FileSaveTask(imageFile, null, fileName, requireContext)).start();
        } else if (menuItem.getItemId() == R.id.download_image) {
            // Above API 22 without write permission, the fragment is marked paused and requests
            // the permission with code 401, and nothing is saved now. Otherwise the file is saved
            // under the full current name only if the permission check reports it granted.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && ContextCompat.checkSelfPermission(imageViewerFragment.requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                imageViewerFragment.isPaused = true;
                imageViewerFragment.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 401);
            } else if (ContextCompat.checkSelfPermission(imageViewerFragment.requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                Context requireContext2 = imageViewerFragment.requireContext();
                ImageLoader.saveFileAsync(requireContext2, null, imageViewerFragment.currentFileName, imageFile);
            }
        }
        // Returns false for every item, share and download included, so the click is not reported
        // as handled.
        return false;
    }

    @Override
    public final Object then(Task task) throws Exception {
        switch (this.kind) {
            // Kind 2 returns a Boolean. It is true after a successful enqueue, whether or not the
            // report file could be deleted, and false, with a warning logged, when the task
            // failed.
            case 2:
                boolean success;
                if (task.isSuccessful()) {
                    CrashlyticsReportWithSessionId report = (CrashlyticsReportWithSessionId) task.getResult();
                    Logger crashLogger = Logger.INSTANCE;
                    crashLogger.log("Crashlytics report successfully enqueued to DataTransport: " + report.getSessionId());
                    File reportFile = report.getReportFile();
                    if (reportFile.delete()) {
                        crashLogger.log("Deleted report file: " + reportFile.getPath());
                    } else {
                        crashLogger.error("Crashlytics could not delete report file: " + reportFile.getPath());
                    }
                    success = true;
                } else {
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
                    success = false;
                }
                return success;
            case 3:
                // Kind 3 ignores the task and counts the latch down once, which releases waiting
                // threads when the count reaches zero. It returns null.
                CountDownLatch doneSignal = (CountDownLatch) this.target;
                doneSignal.countDown();
                return null;
            default:
                // getResult(IOException.class) rethrows a failed task's IOException unchanged. The
                // bundle is then read in order: a registration_id is returned, otherwise an
                // unregistered value is returned. Failing both, an error of RST becomes
                // INSTANCE_ID_RESET, any other error text becomes the exception message, and no
                // error at all is logged and reported as SERVICE_NOT_AVAILABLE.
                Bundle bundle = (Bundle) ((Task<?>) task).getResult(IOException.class);
                // A null bundle is reported the same way as the service being unavailable.
                if (bundle == null) {
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                }
                String string2 = bundle.getString("registration_id");
                if (string2 == null) {
                    string2 = bundle.getString("unregistered");
                    if (string2 == null) {
                        String throwable = bundle.getString("error");
                        if ("RST".equals(throwable)) {
                            throw new IOException("INSTANCE_ID_RESET");
                        }
                        if (throwable != null) {
                            throw new IOException(throwable);
                        }
                        Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                        throw new IOException("SERVICE_NOT_AVAILABLE");
                    }
                }
                return string2;
        }
    }

    @Override
    public final Task then(Object obj) {
        // Ignores the incoming result and kind, and returns an already completed task whose result
        // is target, so the chain continues with that object.
        return Tasks.forResult(this.target);
    }
}
