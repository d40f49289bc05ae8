/*
 * Routes the create-buyer-order screen's activity results and LiveData emissions to one handler
 * each, chosen by the integer type fixed when the instance is built. Activity results carry either
 * a picked contact, which fills the buyer name and phone, or an address map, which fills the
 * selected customer's address, updates the view model and submits delivery. LiveData emissions
 * drive the customer search adapter, the shipping rate list, name and phone syncing and errors,
 * and the product list and its per-row quantities. Every handler works on the fragment's shared
 * state: its binding, view model, selected customer and adapters. Each handler reads the binding
 * again before every view access and skips that view when the binding is null.
 */
package app.addons;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.tokoko.and.R;
import com.seldeno.android.models.Customer;
import com.seldeno.android.models.Products;
import com.seldeno.android.ui.create_buyer_order.ui.BuyerSourceType;
import com.seldeno.android.utils.ExtensionKt;

import app.ui.binding.ContentBinding2;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity result and LiveData handler of the create buyer order screen; the type picks the handler.
 */
public final class BuyerOrderObserver implements ActivityResultCallback, Observer {
   /**
    * Picks the branch in both callbacks. In onActivityResult only 0 has its own branch and every
    * other value takes the address branch. In onChanged 2 through 8 have their own branches and
    * every other value, including 0 and 1, takes the quantities branch.
    */
   public final int type;
   /**
    * Holds the binding, view model, selectedCustomer, adapters and flags that every branch reads
    * and writes.
    */
   public final CreateBuyerOrderPayDigitalPaymentFragment fragment;

   /**
    * The instance must be registered for the value kind its type expects, since each branch casts
    * the value to one fixed class and a mismatch throws ClassCastException.
    */
   public BuyerOrderObserver(CreateBuyerOrderPayDigitalPaymentFragment fragment, int type) {
      this.type = type;
      this.fragment = fragment;
   }

   @Override
   public void onActivityResult(Object result) {
      switch (type) {
         case 0: {
            // A contact picked from the phone book fills in the buyer's name and phone number.
            CreateBuyerOrderPayDigitalPaymentFragment fragment = this.fragment;
            // The launcher for this branch must return an ActivityResult whose data Uri points at
            // a contact row.
            ActivityResult activityResult = (ActivityResult) result;
            int defaultPosition = CreateBuyerOrderPayDigitalPaymentFragment.DEFAULT_POSITION;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            // Any result code other than RESULT_OK, such as a cancelled pick, leaves the form
            // unchanged.
            if (activityResult.getResultCode() == Activity.RESULT_OK) {
               Intent intent = activityResult.getData();
               if (intent != null) {
                  Uri contactUri = intent.getData();
                  if (contactUri != null) {
                     // A null projection returns every column of the picked contact, and only the
                     // first row is read.
                     Cursor cursor = fragment.requireActivity().getContentResolver()
                           .query(contactUri, null, null, null, null);
                     try {
                     if (cursor != null && cursor.moveToFirst()) {
                        // getColumnIndexOrThrow throws IllegalArgumentException when a column is
                        // absent; the exception leaves the method after the finally block runs.
                        String contactId = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
                        String displayName = cursor.getString(cursor.getColumnIndexOrThrow("display_name"));
                        String hasPhoneNumber = cursor.getString(cursor.getColumnIndexOrThrow("has_phone_number"));
                        // The name is written before the phone lookup, so it appears even when the
                        // contact has no number.
                        ContentBinding2 binding = fragment.binding;
                        if (binding != null) {
                           AutoCompleteTextView nameInput = binding.customerNameInput;
                           if (nameInput != null) {
                              nameInput.setText(displayName);
                           }
                        }

                        // The source and the prefilled flag are set as soon as a contact row is
                        // read, whether or not a phone number is found later.
                        fragment.getViewModel().setSource(BuyerSourceType.phone_book);
                        fragment.isPhonePrefilled = true;
                        // has_phone_number is read as a string, and only the exact value "1"
                        // starts the lookup; "0" or null skips it.
                        if ("1".equals(hasPhoneNumber)) {
                           // Phone rows are filtered by binding the contact id read from the first
                           // cursor to the contact_id placeholder.
                           Cursor phoneCursor = fragment.requireActivity().getContentResolver()
                                 .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                       "contact_id=?", new String[]{String.valueOf(contactId)}, null);
                           if (phoneCursor != null) {
                              // Each row overwrites the phone field, so for a contact with rows A
                              // then B the field ends up showing B after normalisation.
                              while (phoneCursor.moveToNext()) {
                                 String contactNumber = phoneCursor.getString(phoneCursor.getColumnIndexOrThrow("data1"));
                                 ContentBinding2 phoneBinding = fragment.binding;
                                 if (phoneBinding != null) {
                                    EditText phoneInput = phoneBinding.phoneInput;
                                    if (phoneInput != null) {
                                       Intrinsics.checkNotNullExpressionValue(contactNumber, "contactNumber");
                                       // Only the value returned by normalizePhoneNumber is shown;
                                       // the raw column value is not stored here.
                                       phoneInput.setText(ExtensionKt.normalizePhoneNumber(contactNumber));
                                    }
                                 }
                              }
                           }

                           if (phoneCursor != null) {
                              phoneCursor.close();
                           }
                        }

                        cursor.close();
                     }
                     } finally {
                        // Closes the outer cursor on every way out of the try, including when
                        // moveToFirst returns false or a column lookup throws.
                        if (cursor != null) {
                           cursor.close();
                        }
                     }
                  }
               }
            }
            return;
         }
         default: {
            // A picked address fills in the customer's address and coordinates.
            CreateBuyerOrderPayDigitalPaymentFragment fragment = this.fragment;
            // The map is keyed by names such as addrStreet, addrString, addrArea, addrLat,
            // addrLong, addrCity, addrProvince and addrSuburb, and each value is cast to String or
            // CharSequence as it is read.
            Map address = (Map) result;
            int defaultPosition = CreateBuyerOrderPayDigitalPaymentFragment.DEFAULT_POSITION;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            // A null or empty map changes nothing, and no delivery is submitted.
            if (address != null && !address.isEmpty()) {
               // The view model receives the whole map before the individual fields are copied to
               // the customer below.
               fragment.getViewModel().setAddressFields(address);
               // A blank customer is created when none is selected so the setters below have a
               // target. An existing customer keeps its other fields, and only its address fields
               // are overwritten.
               if (fragment.selectedCustomer == null) {
                  fragment.selectedCustomer = new Customer("", "", "", null, null, null, null, null, null, null, null, null, null,
                        null, null, null, null);
               }

               ContentBinding2 binding = fragment.binding;
               if (binding != null) {
                  TextView addressText = binding.addressText;
                  if (addressText != null) {
                     // The address text gets a fixed dark colour once an address has been chosen.
                     addressText.setTextColor(Color.parseColor("#222222"));
                  }
               }

               CharSequence street = (CharSequence) address.get("addrStreet");
               TextView addressView = null;
               // Without a street the full address string is used instead.
               if (street != null && !StringsKt.isBlank(street)) {
                  Customer customer = fragment.selectedCustomer;
                  if (customer != null) {
                     customer.setAddrStreet((String) address.get("addrStreet"));
                  }

                  ContentBinding2 streetBinding = fragment.binding;
                  if (streetBinding != null) {
                     addressView = streetBinding.addressText;
                  }

                  if (addressView != null) {
                     addressView.setText((CharSequence) address.get("addrStreet"));
                  }
               } else {
                  Customer customer = fragment.selectedCustomer;
                  if (customer != null) {
                     customer.setAddrStreet((String) address.get("addrString"));
                  }

                  ContentBinding2 streetBinding = fragment.binding;
                  if (streetBinding != null) {
                     addressView = streetBinding.addressText;
                  }

                  if (addressView != null) {
                     addressView.setText((CharSequence) address.get("addrString"));
                  }
               }

               // The view model always gets addrStreet, even when the display fell back to
               // addrString, so it can receive a blank or null street.
               fragment.getViewModel().setAddrStreet((String) address.get("addrStreet"));
               ContentBinding2 progressBinding = fragment.binding;
               if (progressBinding != null) {
                  ProgressBar progressBar = (ProgressBar) progressBinding.progressBar;
                  if (progressBar != null) {
                     // The progress bar is shown and then focused. The rates observer (type 3)
                     // hides it again on both of its branches.
                     ExtensionKt.show(progressBar);
                  }
               }

               ContentBinding2 focusBinding = fragment.binding;
               if (focusBinding != null) {
                  ProgressBar progressBar = (ProgressBar) focusBinding.progressBar;
                  if (progressBar != null) {
                     progressBar.requestFocus();
                  }
               }

               String area = (String) address.get("addrArea");
               // Only the text before the first "-" is kept, then trimmed. "Riverside - Central"
               // becomes "Riverside", a value without "-" is only trimmed, and a null area becomes
               // "".
               String areaName = StringsKt.trim((String) StringsKt.split(area == null ? "" : area, new String[]{"-"}, false, 0)
                     .get(0)).toString();
               Customer customer = fragment.selectedCustomer;
               if (customer != null) {
                  customer.setAddrArea(areaName);
               }

               // The coordinates stay as the raw strings from the map; the customer stores them as
               // they are, including null.
               String longitude = (String) address.get("addrLong");
               String latitude = (String) address.get("addrLat");
               try {
                  Customer longitudeCustomer = fragment.selectedCustomer;
                  if (longitudeCustomer != null) {
                     longitudeCustomer.setAddrLongitude(longitude);
                  }

                  Customer latitudeCustomer = fragment.selectedCustomer;
                  if (latitudeCustomer != null) {
                     latitudeCustomer.setAddrLatitude(latitude);
                  }

                  // The view model gets coordinates only when both are present, and it takes
                  // latitude first.
                  if (latitude != null && longitude != null) {
                     fragment.getViewModel().setAddressCoordinates(latitude, longitude);
                  }
               } catch (NumberFormatException e) {
                  // Coordinates that cannot be parsed are skipped.
               }

               Customer cityCustomer = fragment.selectedCustomer;
               if (cityCustomer != null) {
                  // City, province and suburb are copied as they are, so a missing key overwrites
                  // the customer's value with null.
                  cityCustomer.setAddrCity((String) address.get("addrCity"));
               }

               Customer provinceCustomer = fragment.selectedCustomer;
               if (provinceCustomer != null) {
                  provinceCustomer.setAddrProvince((String) address.get("addrProvince"));
               }

               Customer suburbCustomer = fragment.selectedCustomer;
               if (suburbCustomer != null) {
                  suburbCustomer.setAddrSuburb((String) address.get("addrSuburb"));
               }

               // Delivery is submitted last, after every customer field is filled. The argument
               // order is longitude, latitude, then the trimmed area name.
               fragment.submitDelivery(longitude, latitude, areaName);
            }
            return;
         }
      }
   }

   @Override
   public void onChanged(Object value) {
      switch (type) {
         case 2: {
            CreateBuyerOrderPayDigitalPaymentFragment fragment = this.fragment;
            // When the fragment has no context the emission is ignored. Otherwise each emission
            // builds a fresh search adapter from the list and stores it on the fragment in place
            // of the previous one.
            List customers = (List) value;
            int defaultPosition = CreateBuyerOrderPayDigitalPaymentFragment.DEFAULT_POSITION;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            Context context = fragment.getContext();
            if (context != null) {
               // A null list throws here before any adapter is built.
               Intrinsics.checkNotNullExpressionValue(customers, "listData");
               CustomerSearchAdapter adapter = fragment.customerPhoneAdapter =
                     new CustomerSearchAdapter(context, R.layout.element_customer_phone_number, customers);
               ContentBinding2 binding = fragment.binding;
               if (binding != null) {
                  MaterialAutoCompleteTextView nameInput = binding.customerNameInput;
                  if (nameInput != null) {
                     nameInput.setAdapter(adapter);
                  }
               }

               ContentBinding2 clickBinding = fragment.binding;
               if (clickBinding != null) {
                  AutoCompleteTextView nameInput = clickBinding.customerNameInput;
                  if (nameInput != null) {
                     // The click listener is reattached together with each new adapter.
                     nameInput.setOnItemClickListener(new ItemClickRouter(fragment));
                  }
               }
            }
            return;
         }
         case 3: {
            CreateBuyerOrderPayDigitalPaymentFragment fragment = this.fragment;
            ArrayList rates = (TypedDomesticRatesList) value;
            int defaultPosition = CreateBuyerOrderPayDigitalPaymentFragment.DEFAULT_POSITION;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            // domesticRateAdapter must be assigned before the first rates emission, or this throws
            // UninitializedPropertyAccessException even for an empty list.
            if (fragment.domesticRateAdapter == null) {
               Intrinsics.throwUninitializedPropertyAccessException("domesticRateAdapter");
               throw null;
            }

            // A non-empty list shows the list and title, hides the progress bar, redraws the
            // adapter and moves focus. A null or empty list hides the progress bar and the list
            // and leaves the title as it is.
            if (rates != null && !rates.isEmpty()) {
               ContentBinding2 binding = fragment.binding;
               if (binding != null) {
                  RecyclerView rateList = binding.rateList;
                  if (rateList != null) {
                     ExtensionKt.show(rateList);
                  }
               }

               ContentBinding2 progressBinding = fragment.binding;
               if (progressBinding != null) {
                  ProgressBar progressBar = (ProgressBar) progressBinding.progressBar;
                  if (progressBar != null) {
                     ExtensionKt.gone(progressBar);
                  }
               }

               ContentBinding2 titleBinding = fragment.binding;
               if (titleBinding != null) {
                  AppCompatTextView rateTitle = titleBinding.rateTitle;
                  if (rateTitle != null) {
                     ExtensionKt.show(rateTitle);
                  }
               }

               DomesticRateAdapter rateAdapter = fragment.domesticRateAdapter;
               if (rateAdapter == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("domesticRateAdapter");
                  throw null;
               }

               Intrinsics.checkNotNullExpressionValue(rates, "it");
               // The adapter gets a reference to the emitted list with no copy, and
               // notifyDataSetChanged redraws every row.
               rateAdapter.rates = rates;
               rateAdapter.notifyDataSetChanged();
               ContentBinding2 focusBinding = fragment.binding;
               if (focusBinding != null) {
                  View rateFocusView = focusBinding.rateFocusView;
                  if (rateFocusView != null) {
                     rateFocusView.requestFocus();
                  }
               }
            } else {
               ContentBinding2 binding = fragment.binding;
               if (binding != null) {
                  ProgressBar progressBar = (ProgressBar) binding.progressBar;
                  if (progressBar != null) {
                     ExtensionKt.gone(progressBar);
                  }
               }

               ContentBinding2 listBinding = fragment.binding;
               if (listBinding != null) {
                  RecyclerView rateList = listBinding.rateList;
                  if (rateList != null) {
                     ExtensionKt.gone(rateList);
                  }
               }
            }
            return;
         }
         case 4: {
            CreateBuyerOrderPayDigitalPaymentFragment fragment = this.fragment;
            // Name changes coming from the view model are written to the field.
            String name = (String) value;
            int defaultPosition = CreateBuyerOrderPayDigitalPaymentFragment.DEFAULT_POSITION;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            Object current = null;
            ContentBinding2 binding = fragment.binding;
            if (binding != null) {
               AutoCompleteTextView nameInput = binding.customerNameInput;
               if (nameInput != null) {
                  current = nameInput.getText();
               }
            }

            // The write is skipped when the text already matches, so an echo of the user's own
            // typing does not reset the cursor or notify text listeners again. With a null
            // binding, current stays null and compares as "null".
            if (!Intrinsics.areEqual(String.valueOf(current), name)) {
               ContentBinding2 textBinding = fragment.binding;
               if (textBinding != null) {
                  AutoCompleteTextView nameInput = textBinding.customerNameInput;
                  if (nameInput != null) {
                     nameInput.setText(name);
                  }
               }
            }
            return;
         }
         case 5: {
            CreateBuyerOrderPayDigitalPaymentFragment fragment = this.fragment;
            // Phone changes coming from the view model are written to the phone field.
            String phone = (String) value;
            int defaultPosition = CreateBuyerOrderPayDigitalPaymentFragment.DEFAULT_POSITION;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            Object current = null;
            ContentBinding2 binding = fragment.binding;
            if (binding != null) {
               AppCompatEditText phoneInput = binding.phoneInput;
               if (phoneInput != null) {
                  current = phoneInput.getText();
               }
            }

            // As with the name, the phone field is written only when its text differs.
            if (!Intrinsics.areEqual(String.valueOf(current), phone)) {
               ContentBinding2 textBinding = fragment.binding;
               if (textBinding != null) {
                  EditText phoneInput = textBinding.phoneInput;
                  if (phoneInput != null) {
                     phoneInput.setText(phone);
                  }
               }
            }
            return;
         }
         case 6: {
            CreateBuyerOrderPayDigitalPaymentFragment fragment = this.fragment;
            // A true value shows the phone-empty error, and false clears it; a null Boolean throws
            // at the check below.
            Boolean isEmpty = (Boolean) value;
            int defaultPosition = CreateBuyerOrderPayDigitalPaymentFragment.DEFAULT_POSITION;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            Intrinsics.checkNotNullExpressionValue(isEmpty, "it");
            if (isEmpty) {
               AppCompatEditText phoneInput = null;
               ContentBinding2 binding = fragment.binding;
               if (binding != null) {
                  phoneInput = binding.phoneInput;
               }

               if (phoneInput != null) {
                  phoneInput.setError(fragment.getString(R.string.phone_empty_error));
               }
            } else {
               ContentBinding2 binding = fragment.binding;
               EditText phoneInput;
               if (binding != null) {
                  phoneInput = binding.phoneInput;
               } else {
                  phoneInput = null;
               }

               if (phoneInput != null) {
                  phoneInput.setError(null);
               }
            }
            return;
         }
         case 7: {
            CreateBuyerOrderPayDigitalPaymentFragment fragment = this.fragment;
            // Works the same as the phone branch, but for the name field with the required-field
            // message.
            Boolean isEmpty = (Boolean) value;
            int defaultPosition = CreateBuyerOrderPayDigitalPaymentFragment.DEFAULT_POSITION;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            Intrinsics.checkNotNullExpressionValue(isEmpty, "it");
            if (isEmpty) {
               MaterialAutoCompleteTextView nameInput = null;
               ContentBinding2 binding = fragment.binding;
               if (binding != null) {
                  nameInput = binding.customerNameInput;
               }

               if (nameInput != null) {
                  nameInput.setError(fragment.getString(R.string.required));
               }
            } else {
               ContentBinding2 binding = fragment.binding;
               AutoCompleteTextView nameInput;
               if (binding != null) {
                  nameInput = binding.customerNameInput;
               } else {
                  nameInput = null;
               }

               if (nameInput != null) {
                  nameInput.setError(null);
               }
            }
            return;
         }
         case 8: {
            CreateBuyerOrderPayDigitalPaymentFragment fragment = this.fragment;
            // A null product list throws at the check below.
            List products = (List) value;
            int defaultPosition = CreateBuyerOrderPayDigitalPaymentFragment.DEFAULT_POSITION;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            Intrinsics.checkNotNullExpressionValue(products, "products");
            // Only products that have a quantity in the cart are listed.
            ArrayList selected = new ArrayList<>();
            for (Object item : products) {
               Products product = (Products) item;
               // The quantities map is read for every product. Only key presence is tested, so an
               // entry of zero still counts, and a null map lets no product through.
               HashMap<String, Integer> quantities = fragment.getViewModel().getQuantities().getValue();
               if (quantities != null ? quantities.containsKey(product.getProductId()) : false) {
                  selected.add(item);
               }
            }

            // The filtered copy is the list the cart adapter receives, so the fragment's later row
            // refreshes index into it.
            List filtered = CollectionsKt.toMutableList((java.util.Collection) selected);
            ContentBinding2 binding = fragment.binding;
            if (binding != null) {
               RecyclerView productList = binding.productList;
               if (productList != null) {
                  // Each emission installs a new vertical, non-reversed layout manager and a new
                  // cart adapter stored on the fragment. The default branch later updates that
                  // same adapter.
                  productList.setLayoutManager(new LinearLayoutManager(productList.getContext(), 1, false));
                  Context context = fragment.requireContext();
                  HashMap<String, Integer> quantities = fragment.getViewModel().getQuantities().getValue();
                  // Whether the cart rows can be edited follows the cart view model's inventory
                  // setting.
                  boolean editable = fragment.getCartViewModel().isInventoryEnabled();
                  productList.setAdapter(fragment.productListAdapter = new CartAdapter(context, filtered, quantities, fragment, editable));
               }
            }

            // The "more" text and icon show only for more than one product: two products show
            // them, while one or none hides them.
            if (filtered.size() > 1) {
               ContentBinding2 textBinding = fragment.binding;
               if (textBinding != null) {
                  AppCompatTextView productMoreText = textBinding.productMoreText;
                  if (productMoreText != null) {
                     ExtensionKt.show(productMoreText);
                  }
               }

               ContentBinding2 iconBinding = fragment.binding;
               if (iconBinding != null) {
                  AppCompatImageView productMoreIcon = iconBinding.productMoreIcon;
                  if (productMoreIcon != null) {
                     ExtensionKt.show(productMoreIcon);
                  }
               }
            } else {
               ContentBinding2 textBinding = fragment.binding;
               if (textBinding != null) {
                  AppCompatTextView productMoreText = textBinding.productMoreText;
                  if (productMoreText != null) {
                     ExtensionKt.gone(productMoreText);
                  }
               }

               ContentBinding2 iconBinding = fragment.binding;
               if (iconBinding != null) {
                  AppCompatImageView productMoreIcon = iconBinding.productMoreIcon;
                  if (productMoreIcon != null) {
                     ExtensionKt.gone(productMoreIcon);
                  }
               }
            }
            return;
         }
         default: {
            CreateBuyerOrderPayDigitalPaymentFragment fragment = this.fragment;
            // Only the row at selectedItemPosition is refreshed with the new map.
            HashMap quantities = (HashMap) value;
            int defaultPosition = CreateBuyerOrderPayDigitalPaymentFragment.DEFAULT_POSITION;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            // The selected item is refreshed only while the list is neither laying out nor scrolling.
            ContentBinding2 binding = fragment.binding;
            RecyclerView productList = binding != null ? binding.productList : null;
            // notifyItemChanged during a layout pass throws IllegalStateException in RecyclerView,
            // so the refresh is skipped while layout is being computed.
            if (productList != null && !productList.isComputingLayout()) {
               boolean idle = false;
               ContentBinding2 scrollBinding = fragment.binding;
               if (scrollBinding != null) {
                  RecyclerView scrollList = scrollBinding.productList;
                  // Scroll state 0 is SCROLL_STATE_IDLE. While the list scrolls the emission is
                  // dropped, and the adapter keeps its previous map until a later emission arrives
                  // while the list is idle.
                  if (scrollList != null && scrollList.getScrollState() == 0) {
                     idle = true;
                  }
               }

               if (idle) {
                  CartAdapter adapter = fragment.productListAdapter;
                  if (adapter != null) {
                     // The position is read at emission time, so it must already point at the
                     // changed row in the filtered list.
                     int position = fragment.selectedItemPosition;
                     adapter.quantities = quantities;
                     adapter.notifyItemChanged(position);
                  }
               }
            }
            return;
         }
      }
   }
}
