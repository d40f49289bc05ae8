/*
 * Routes the product form's activity results and LiveData updates through one class, where the
 * kind fixed at construction picks the branch. onActivityResult handles kind 0 (a permission
 * result that opens the image picker) and kind 1 (a confirmation that leaves the screen), and
 * treats any other kind as a barcode scan result. onChanged handles kinds 3 to 12 and sends any
 * other kind, including the kind-13 instance that kind 12 registers, to the catalogue-categories
 * branch. Every branch reads and writes state on the owning AddEditProductFragment: its binding,
 * view model, image list and flags. Most view access is null-guarded one field at a time.
 */
package app.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tokoko.and.R;
import com.seldeno.android.create_store.ui.product.ProductQuantityViewComponent;
import com.seldeno.android.create_store.ui.product.ProductUnitResultModel;
import com.seldeno.android.models.AddOn;
import com.seldeno.android.models.AddOnOption;
import com.seldeno.android.models.Category;
import com.seldeno.android.models.DiscountType;
import com.seldeno.android.models.ProductImageData;
import com.seldeno.android.models.ProductType;
import com.seldeno.android.models.Products;
import com.seldeno.android.models.WholesalePrice;
import com.seldeno.android.models.WholesalePrices;
import com.seldeno.android.ui.imageselection.ui.ImagePickerActivity;
import com.seldeno.android.ui.product.ProductCategoryViewComponent;
import com.seldeno.android.ui.product.ProductFormViewModel;
import com.seldeno.android.utils.ExtensionKt;

import app.addon.AddOnListAdapter;
import app.analytics.AnalyticsTracker2;
import app.createproduct.Toasts;
import app.ui.binding.ProductFormBinding;
import kotlin.text.StringsKt;
import logging.Logger;
import com.journeyapps.barcodescanner.ScanIntentResult;
import app.callbacks.StoreSession;
import app.ui.listeners.UiState;
import app.productunit.ProductUnitData;
import product.prices.listeners.WholesalePriceListAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;

// Result callback and LiveData observer of the product form; kind selects which event is handled.
public final class ProductObserver implements ActivityResultCallback, Observer {
	/**
	 * Branch selector read by both callbacks. onActivityResult uses 0, 1 and everything else, and
	 * onChanged uses 3 to 12 and everything else. The field is final, so an instance acts on one
	 * branch per callback for its whole lifetime.
	 */
	public final int kind;
	/**
	 * Fragment whose binding, view model, image list and flags every branch reads and changes.
	 */
	public final AddEditProductFragment owner;

	public ProductObserver(AddEditProductFragment owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public void onActivityResult(Object obj) {
		switch (kind) {
			case 0: {
				AddEditProductFragment owner = this.owner;
				Boolean granted = (Boolean) obj;
				// Only a granted result opens the picker; a denial returns without any feedback.
				if (granted) {
					Products productInstance = owner.getViewModel().product;
					List<String> list;
					int size;
					if (productInstance != null && (list = productInstance.getProductImage()) != null) {
						size = list.size();
					} else {
						size = 0;
					}
					// The picker limit is what remains of a ten-image cap. With 3 images already
					// on the product the picker allows 7, and with no product or no image list it
					// allows 10.
					int maxLength = 10 - size;
					int requestCode = owner.imagesRequestCode;
					Intent intent = new Intent();
					intent.putExtra("limit", maxLength);
					intent.putExtra("camera_direct", false);
					intent.putExtra("disable_camera", false);
					// The intent goes out through the fragment's startActivityForResult with
					// owner.imagesRequestCode. The picked images therefore return to the
					// fragment's own onActivityResult, not to this callback.
					intent.setClass(owner.requireContext(), ImagePickerActivity.class);
					owner.startActivityForResult(intent, requestCode);
				}
				return;
			}
			case 1: {
				Fragment owner = this.owner;
				Boolean result = (Boolean) obj;
				if (result) {
					// A true result leaves the screen through the activity's back handling, and
					// false keeps the form open.
					owner.requireActivity().onBackPressed();
				}
				return;
			}
			default: {
				AddEditProductFragment owner = this.owner;
				ScanIntentResult result = (ScanIntentResult) obj;
				// A scan with no contents counts as a cancellation. A null original intent gives a
				// plain cancel toast, and an intent carrying the missing-permission extra gives
				// the permission toast. Any other intent shows nothing.
				if (result.getContents() == null) {
					Intent intent = result.getOriginalIntent();
					if (intent == null) {
						Toast.makeText(owner.getActivity(), "Cancelled", Toast.LENGTH_LONG).show();
					} else if (intent.hasExtra("MISSING_CAMERA_PERMISSION")) {
						Toast.makeText(owner.getActivity(), "Cancelled due to missing camera permission", Toast.LENGTH_LONG).show();
					}
				} else {
					// Records on the fragment that the SKU came from a code, and does so before
					// the field text is changed below.
					owner.isSkuSetByCode = true;
					ProductFormViewModel.ProductSkuInputType inputType = ProductFormViewModel.ProductSkuInputType.SCAN;
					String string = inputType.toString();
					AnalyticsTracker2.EventParams params = new AnalyticsTracker2.EventParams();
					// A JSON failure while filling the parameter is only logged, and the event is
					// still sent, possibly without the input type.
					try {
						params.put("product_sku_input_type", string);
					} catch (JSONException exception) {
						Logger.INSTANCE.logException(exception);
					}
					AnalyticsTracker2.instance.logEvent("add_product_sku_input", params);
					// The view model receives the same SCAN input-type string that was sent to
					// analytics.
					owner.getViewModel().setInputType(inputType.toString());
					ProductFormBinding binding = owner.binding;
					if (binding != null) {
						AppCompatEditText weightEdit = binding.editTextSku;
						if (weightEdit != null) {
							// The scanned text goes into the SKU field; nothing is written if the
							// binding or the field is missing.
							weightEdit.setText(result.getContents());
						}
					}
				}
				return;
			}
		}
	}

	@Override
	public void onChanged(Object data) {
		switch (kind) {
			case 3: {
				AddEditProductFragment owner = this.owner;
				Boolean it = (Boolean) data;
				// Only an exact TRUE disables imageLabel; both false and null enable it.
				if (Objects.equals(it, Boolean.TRUE)) {
					ProductFormBinding binding = owner.binding;
					if (binding != null) {
						AppCompatTextView imageLabel = binding.imageLabel;
						if (imageLabel != null) {
							ExtensionKt.disable(imageLabel);
						}
					}
				} else {
					ProductFormBinding binding = owner.binding;
					if (binding != null) {
						AppCompatTextView imageLabel = binding.imageLabel;
						if (imageLabel != null) {
							ExtensionKt.enable(imageLabel);
						}
					}
				}
				return;
			}
			case 4: {
				AddEditProductFragment owner = this.owner;
				UiState state = (UiState) data;
				// Error shows a toast and re-enables imageLabel, which Loading disables, so the
				// control can be used again after a failed attempt.
				if (state instanceof UiState.Error) {
					UiState.Error error = (UiState.Error) state;
					String message = error.getMessage();
					// Empty-name and empty-price errors show the product_name_price_empty string instead of
					// the error text. Any other message is shown as it is.
					if (Objects.equals(message, ProductFormViewModel.ProductValidationError.EMPTY_NAME.toString())
							|| Objects.equals(message, ProductFormViewModel.ProductValidationError.EMPTY_PRICE.toString())) {
						Toast.makeText(owner.requireContext(), owner.getResources().getString(R.string.product_name_price_empty), Toast.LENGTH_SHORT).show();
					} else {
						Context context = owner.requireContext();
						Toasts.show2(error.getMessage(), context, 0);
					}

					ProductFormBinding binding = owner.binding;
					TextView imageLabel = null;
					if (binding != null) {
						imageLabel = binding.imageLabel;
					}

					if (imageLabel != null) {
						imageLabel.setEnabled(true);
					}
				} else if (Objects.equals(state, UiState.Idle.INSTANCE)) {
					String string = owner.productId;
					if (string != null && !StringsKt.isBlank(string)) {
						Toast.makeText(owner.getContext(), "Berhasil memperbarui 1 produk", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(owner.getContext(), owner.getViewModel().errorLiveData.getValue(), Toast.LENGTH_SHORT).show();
					}

					// RESULT_OK is set before onBackPressed so that the result is in place when
					// the activity leaves.
					owner.requireActivity().setResult(Activity.RESULT_OK);
					owner.requireActivity().onBackPressed();
				} else if (Objects.equals(state, UiState.Loading.INSTANCE)) {
					ProductFormBinding binding = owner.binding;
					TextView imageLabel = null;
					if (binding != null) {
						imageLabel = binding.imageLabel;
					}

					if (imageLabel != null) {
						imageLabel.setEnabled(false);
					}
				}
				return;
			}
			case 5: {
				AddEditProductFragment owner = this.owner;
				Products product = (Products) data;
				ProductFormBinding binding = owner.binding;
				if (binding != null) {
					AppCompatEditText weightEdit = binding.editTextSku;
					if (weightEdit != null) {
						// Fills the SKU field from the product, and the next block moves the
						// cursor to the end of the new text.
						weightEdit.setText(product != null ? product.getSku() : null);
					}
				}

				binding = owner.binding;
				if (binding != null) {
					AppCompatEditText weightEdit = binding.editTextSku;
					if (weightEdit != null) {
						Editable editable = weightEdit.getText();
						weightEdit.setSelection(editable != null ? editable.length() : 0);
					}
				}

				// Only the whole-number part of the stock is shown
				String stock = String.valueOf(product.getStock());
				// For example, a stock printed as "25.0" splits on the dot and shows "25". A text
				// with no dot is replaced by the literal "10".
				String stockText = StringsKt.contains(stock, ".", false)
						? StringsKt.split(stock, new String[] { "." }, false, 0).get(0)
						: "10";
				binding = owner.binding;
				if (binding != null) {
					AppCompatEditText dimensionEdit = binding.editTextSkuFirst;
					if (dimensionEdit != null) {
						// The stock text goes into editTextSkuFirst, and the next block puts its
						// cursor at the end.
						dimensionEdit.setText(stockText);
					}
				}

				binding = owner.binding;
				if (binding != null) {
					AppCompatEditText dimensionEdit = binding.editTextSkuFirst;
					if (dimensionEdit != null) {
						Editable editable = dimensionEdit.getText();
						dimensionEdit.setSelection(editable != null ? editable.length() : 0);
					}
				}

				// The category view changes only when the product has a category with a non-null
				// name; otherwise it keeps its current value.
				if (product.getCategory() != null) {
					Category category = product.getCategory();
					if (category != null) {
						String categoryName = category.getCategoryName();
						if (categoryName != null) {
							binding = owner.binding;
							if (binding != null) {
								ProductCategoryViewComponent categoryComponent = binding.categoryView;
								if (categoryComponent != null) {
									categoryComponent.setCategory(categoryName);
								}
							}
						}
					}
				}

				// The image list is rebuilt from scratch on every update. It gets one type-1 entry
				// per product path, then a single type-0 entry with a null path appended after the
				// loop, so that entry is always last.
				owner.productImages.clear();
				for (String path : product.getProductImage()) {
					// A path that contains either marker substring counts as already uploaded. Any
					// other path is treated as local and becomes a candidate for the Glide load
					// further down.
					boolean isLink = StringsKt.contains(path, "firebasestorage", false)
							|| StringsKt.contains(path, "tokoko-assets", false);
					owner.productImages.add(new ProductImageData(1, path, isLink));
					// Each pass walks the whole list and leaves showImageHint equal to the
					// uploaded flag of the last entry. After the loop it therefore reflects the
					// final product image, and with no images it keeps its earlier value.
					Iterator<ProductImageData> iterator = owner.productImages.iterator();
					while (iterator.hasNext()) {
						owner.showImageHint = iterator.next().getUploaded();
					}
				}
				owner.productImages.add(new ProductImageData(0, null, false));

				RecyclerView.Adapter imageAdapter = owner.imageAdapter;
				if (imageAdapter != null) {
					// The whole list was replaced, so the adapter is told that the full data set
					// changed.
					imageAdapter.notifyDataSetChanged();
				}

				// The wholesale section is processed only when the product has a WholesalePrices
				// object with a non-null price list; otherwise the container is hidden.
				if (product.getWholesalePrices() != null && product.getWholesalePrices().getPrices() != null) {
					Boolean enable = product.getWholesalePrices().getEnable();
					// Any non-null enable flag, whether true or false, hides the description text.
					if (enable != null) {
						binding = owner.binding;
						if (binding != null) {
							AppCompatTextView footerLabel = binding.wholesalePriceDescription;
							if (footerLabel != null) {
								ExtensionKt.gone(footerLabel);
							}
						}
					}
					List<WholesalePrice> currentPrices = product.getWholesalePrices().getPrices();
					// An empty tier list hides the container and shows the add button. A non-empty
					// list is re-based below and then shown.
					if (currentPrices != null && currentPrices.isEmpty()) {
						binding = owner.binding;
						if (binding != null) {
							ConstraintLayout footerLayout = binding.wholesalePricesContainer;
							if (footerLayout != null) {
								ExtensionKt.gone(footerLayout);
							}
						}

						binding = owner.binding;
						if (binding != null) {
							AppCompatImageView menuButton = binding.addWholesalePrice;
							if (menuButton != null) {
								ExtensionKt.show(menuButton);
							}
						}
					} else {
						// The product price is stored in lastStockUpdateTime, which is read back
						// later as basePrice for re-basing.
						owner.getViewModel().lastStockUpdateTime = product.getPrice();
						ArrayList<WholesalePriceWithOriginalPrice> prices = new ArrayList<>();
						// Starts as the freshly filled list and is replaced by the view model's
						// own list in the third case below.
						List<WholesalePriceWithOriginalPrice> pricesWithOriginalPrice = prices;

						// The tiers come from one of three sources. With the price field not
						// focused, the product's tiers are copied and each tier's percentage is
						// recorded in priceList. With a freshly prefilled product they are copied
						// without percentages. Otherwise the view model's current
						// wholesalePriceItems are reused.
						if (!owner.isPriceFieldFocused) {
							owner.getViewModel().priceList.clear();
							WholesalePrices wholesalePrices = product.getWholesalePrices();
							if (wholesalePrices != null) {
								List<WholesalePrice> priceItems = wholesalePrices.getPrices();
								if (priceItems != null) {
									for (WholesalePrice price : priceItems) {
										// Percentages are recorded only for a positive product
										// price, which avoids division by zero. For example, price
										// 10000 and tier 8000 give (10000 - 8000) * 100 / 10000 =
										// 20.0. A null tier price records null, so an entry still
										// exists for that index.
										if (product.getPrice() > 0L) {
											Number priceValue = price.getPrice();
											Double percentage;
											if (priceValue != null) {
												percentage = (product.getPrice() - priceValue.doubleValue()) * 100
														/ product.getPrice();
											} else {
												percentage = null;
											}
											owner.getViewModel().priceList.add(percentage);
										}
										// Each copied tier records lastPriceUpdateTime as its
										// originalPrice; the re-basing loop subtracts the tier
										// price from this value.
										prices.add(new WholesalePriceWithOriginalPrice(price.getMinQuantity(), price.getPrice(),
												owner.getViewModel().lastPriceUpdateTime));
									}
								}
							}
							owner.isPriceFieldFocused = false;
						} else if (owner.isProductPrefilled) {
							WholesalePrices wholesalePrices = product.getWholesalePrices();
							if (wholesalePrices != null) {
								List<WholesalePrice> priceItems = wholesalePrices.getPrices();
								if (priceItems != null) {
									for (WholesalePrice price : priceItems) {
										prices.add(new WholesalePriceWithOriginalPrice(price.getMinQuantity(), price.getPrice(),
												owner.getViewModel().lastPriceUpdateTime));
									}
								}
							}
							// Cleared so that the prefill copy runs only once; later focused
							// updates fall through to reusing the view model's list.
							owner.isProductPrefilled = false;
						} else {
							pricesWithOriginalPrice = owner.getViewModel().wholesalePriceItems;
						}

						// Re-basing runs only when the wholesale adapter exists. Without it,
						// wholesalePriceItems and the product's tiers are left as they were.
						WholesalePriceListAdapter wholesaleAdapter = owner.wholesaleAdapter;
						if (wholesaleAdapter != null) {
							ProductFormViewModel viewModel = owner.getViewModel();
							long basePrice = owner.getViewModel().lastStockUpdateTime;
							WholesalePrices wholesalePrices = product.getWholesalePrices();
							Boolean automaticFillUpAllowed;
							boolean isAutomaticFillUpAllowed;
							// Auto fill-up defaults to false and the discount type to FLAT when
							// the product's wholesale settings leave them null.
							if (wholesalePrices != null
									&& (automaticFillUpAllowed = wholesalePrices.isAutomaticFillUpAllowed()) != null) {
								isAutomaticFillUpAllowed = automaticFillUpAllowed;
							} else {
								isAutomaticFillUpAllowed = false;
							}
							WholesalePrices discountPrices = product.getWholesalePrices();
							DiscountType discountType;
							if (discountPrices == null || (discountType = discountPrices.getDiscountType()) == null) {
								discountType = DiscountType.FLAT;
							}

							// Re-bases each tier on the current price, keeping its flat or percentage discount when auto fill-up is allowed
							ArrayList<WholesalePriceWithOriginalPrice> updatedPricesWithOriginalPrice = new ArrayList<>();
							int index = 0;
							// Each tier's discount is difference = originalPrice - price. Tiers
							// missing either value are dropped from the result, and tiers with no
							// discount (difference <= 0) are kept unchanged. The index advances
							// for every tier so that it stays aligned with priceList.
							for (WholesalePriceWithOriginalPrice item : pricesWithOriginalPrice) {
								Double difference = null;
								Double itemPrice = item.price;
								if (itemPrice != null) {
									Long originalPrice = item.originalPrice;
									if (originalPrice != null) {
										difference = originalPrice - itemPrice;
									}
								}
								if (difference != null) {
									if (difference > 0.0) {
										if (isAutomaticFillUpAllowed) {
											// FLAT keeps the absolute discount. With originalPrice
											// 10000, price 8000 and basePrice 12000, the
											// difference is 2000, so the new price is 10000 and
											// the new originalPrice is 12000.
											if (discountType == DiscountType.FLAT) {
												double newPrice = basePrice - difference;
												if (newPrice > 0.0) {
													// hasInvalidWholesalePrice is overwritten for each
													// tier rather than accumulated, so the last tier
													// that reaches one of these assignments decides its
													// final value.
													viewModel.hasInvalidWholesalePrice = false;
													item.price = newPrice;
													item.originalPrice = basePrice;
												} else {
													viewModel.hasInvalidWholesalePrice = true;
												}
											} else if (basePrice > 10L) {
												Long originalPrice = item.originalPrice;
												Object discountPercent;
												if (originalPrice != null) {
													long originalValue = originalPrice;
													if (originalValue > 0L) {
														// For example, a difference of 2000 on an
														// originalPrice of 10000 gives 20.0; a zero or
														// negative originalPrice gives 0.
														discountPercent = difference * 100 / originalValue;
													} else {
														discountPercent = 0;
													}
												} else {
													discountPercent = null;
												}
												// Whenever priceList has any entries, its entry at
												// this tier's index replaces the percentage computed
												// just above.
												if (!viewModel.priceList.isEmpty()) {
													discountPercent = viewModel.priceList.get(index);
												}
												Long discountedPrice;
												if (discountPercent != null) {
													// longValue truncates the percentage before scaling,
													// and the arithmetic is in longs. A percentage of
													// 20.0 on basePrice 12000 gives 12000 - 20 * 12000 /
													// 100 = 9600, and 12.5 would be used as 12.
													discountedPrice = basePrice - ((Number) discountPercent).longValue() * basePrice / 100;
												} else {
													discountedPrice = null;
												}
												// A null or non-positive result keeps the old tier
												// price and originalPrice and marks the wholesale
												// prices as invalid.
												if (discountedPrice != null && discountedPrice > 0L) {
													viewModel.hasInvalidWholesalePrice = false;
													item.price = (double) discountedPrice.longValue();
													item.originalPrice = basePrice;
												} else {
													viewModel.hasInvalidWholesalePrice = true;
												}
											}
											updatedPricesWithOriginalPrice.add(item);
										} else {
											// Without auto fill-up the tier stays as entered. The
											// invalid flag then reports only whether its price now
											// exceeds basePrice.
											Double currentPrice = item.price;
											if (currentPrice != null) {
												viewModel.hasInvalidWholesalePrice = currentPrice > basePrice;
											}
											updatedPricesWithOriginalPrice.add(item);
										}
									} else {
										updatedPricesWithOriginalPrice.add(item);
									}
								}
								index++;
							}
							// The old list is cleared only after the loop has copied the kept
							// items into the new list. Nothing is lost even when
							// pricesWithOriginalPrice was the view model's own list.
							viewModel.wholesalePriceItems.clear();
							viewModel.wholesalePriceItems = updatedPricesWithOriginalPrice;
							ArrayList<WholesalePrice> updatedPrices = new ArrayList<>();
							for (WholesalePriceWithOriginalPrice updatedPrice : updatedPricesWithOriginalPrice) {
								// Tiers are reduced to minimum quantity and price for the product
								// model and the adapter.
								updatedPrices.add(new WholesalePrice(updatedPrice.minQuantity, updatedPrice.price));
							}
							// Writes through viewModel.product, which is read again here, not
							// through the product object passed to onChanged.
							WholesalePrices productWholesalePrices = viewModel.product.getWholesalePrices();
							if (productWholesalePrices != null) {
								productWholesalePrices.setPrices(updatedPrices);
							}
							wholesaleAdapter.prices = updatedPrices;
							wholesaleAdapter.notifyDataSetChanged();
						}

						binding = owner.binding;
						if (binding != null) {
							ConstraintLayout footerLayout = binding.wholesalePricesContainer;
							if (footerLayout != null) {
								// A non-empty tier list shows the container, hides the add button
								// and wires the change link below.
								ExtensionKt.show(footerLayout);
							}
						}

						binding = owner.binding;
						if (binding != null) {
							AppCompatImageView menuButton = binding.addWholesalePrice;
							if (menuButton != null) {
								ExtensionKt.gone(menuButton);
							}
						}

						binding = owner.binding;
						if (binding != null) {
							TextView stockLabel = binding.changeWholesalePrices;
							if (stockLabel != null) {
								// The change link gets a kind-0 ProductItemEditClickListener that
								// holds this product.
								stockLabel.setOnClickListener(new ProductItemEditClickListener(owner, product, 0));
							}
						}
					}
				} else {
					binding = owner.binding;
					if (binding != null) {
						ConstraintLayout footerLayout = binding.wholesalePricesContainer;
						if (footerLayout != null) {
							ExtensionKt.gone(footerLayout);
						}
					}
				}

				// A non-empty add-on list shows the list and the change link, hides the add button
				// and both hints, and sets one title. Otherwise the reverse visibility applies
				// with the other title.
				if (product.getAvailableAddOns() != null && product.getAvailableAddOns().size() > 0) {
					binding = owner.binding;
					if (binding != null) {
						RecyclerView categoryList = binding.addonsRv;
						if (categoryList != null) {
							ExtensionKt.show(categoryList);
						}
					}

					ArrayList<AddOn> addOns = new ArrayList<>();
					// Only add-ons with at least one option reach the adapter. The list can
					// therefore be shown with zero rows when no add-on has options.
					for (AddOn add : product.getAvailableAddOns()) {
						boolean hasOptions;
						if (add.getOptions() != null) {
							List<AddOnOption> options = add.getOptions();
							hasOptions = options.size() > 0;
						} else {
							hasOptions = false;
						}

						if (hasOptions) {
							addOns.add(add);
						}
					}

					AddOnListAdapter addOnAdapter = owner.addOnAdapter;
					if (addOnAdapter != null) {
						addOnAdapter.setAddOns(addOns);
						addOnAdapter.notifyDataSetChanged();
					}

					binding = owner.binding;
					if (binding != null) {
						TextView priceLabel = binding.changeAddons;
						if (priceLabel != null) {
							// The add-ons change link uses kind 1 of the same listener class.
							priceLabel.setOnClickListener(new ProductItemEditClickListener(owner, product, 1));
						}
					}

					binding = owner.binding;
					if (binding != null) {
						AppCompatImageView backButton = binding.addAddons;
						if (backButton != null) {
							ExtensionKt.gone(backButton);
						}
					}

					binding = owner.binding;
					if (binding != null) {
						AppCompatTextView titleText = binding.addonsHint;
						if (titleText != null) {
							ExtensionKt.gone(titleText);
						}
					}

					binding = owner.binding;
					if (binding != null) {
						AppCompatImageView searchIcon = binding.addonsHintDialog;
						if (searchIcon != null) {
							ExtensionKt.gone(searchIcon);
						}
					}

					binding = owner.binding;
					if (binding != null) {
						AppCompatTextView priceLabel = binding.changeAddons;
						if (priceLabel != null) {
							ExtensionKt.show(priceLabel);
						}
					}

					binding = owner.binding;
					TextView categoryLabel = null;
					if (binding != null) {
						categoryLabel = binding.addonsTitle;
					}

					if (categoryLabel != null) {
						categoryLabel.setText("Pilihan Item");
					}
				} else {
					binding = owner.binding;
					if (binding != null) {
						RecyclerView categoryList = binding.addonsRv;
						if (categoryList != null) {
							ExtensionKt.gone(categoryList);
						}
					}

					binding = owner.binding;
					if (binding != null) {
						AppCompatTextView priceLabel = binding.changeAddons;
						if (priceLabel != null) {
							ExtensionKt.gone(priceLabel);
						}
					}

					binding = owner.binding;
					if (binding != null) {
						AppCompatImageView backButton = binding.addAddons;
						if (backButton != null) {
							ExtensionKt.show(backButton);
						}
					}

					binding = owner.binding;
					if (binding != null) {
						AppCompatTextView titleText = binding.addonsHint;
						if (titleText != null) {
							ExtensionKt.show(titleText);
						}
					}

					binding = owner.binding;
					if (binding != null) {
						AppCompatImageView searchIcon = binding.addonsHintDialog;
						if (searchIcon != null) {
							ExtensionKt.show(searchIcon);
						}
					}

					binding = owner.binding;
					TextView categoryLabel = null;
					if (binding != null) {
						categoryLabel = binding.addonsTitle;
					}

					if (categoryLabel != null) {
						categoryLabel.setText("Tambah Item");
					}
				}

				// Loads the first local image that has not been uploaded yet
				ProductImageData pendingImage = null;
				// productImages was rebuilt above, so this finds the first product path that
				// matched neither marker substring. The trailing type-0 entry is skipped because
				// its path is null.
				for (ProductImageData image : owner.productImages) {
					if (image.getImagePath() != null && !image.getUploaded()) {
						pendingImage = image;
						break;
					}
				}
				if (pendingImage != null) {
					Uri uri = Uri.parse(pendingImage.getImagePath());
					// The bitmap is requested at 1000 by 1000 and handed to a BitmapImageTarget
					// with the same Uri. Only one pending image is loaded per update.
					Glide.with(owner).asBitmap().load(uri).override(1000, 1000).into(new BitmapImageTarget(owner, uri));
				}

				// The invalid flag left by the re-basing loop, or its earlier value, sets the
				// container background colour and toggles tvDiscountError.
				if (owner.getViewModel().hasInvalidWholesalePrice) {
					binding = owner.binding;
					ViewGroup footerLayout = null;
					if (binding != null) {
						footerLayout = binding.wholesalePricesContainer;
					}
					if (footerLayout != null) {
						Context context = owner.requireContext();
						footerLayout.setBackground(ContextCompat.getDrawable(context, R.color.order_rejected_bg));
					}

					binding = owner.binding;
					if (binding != null) {
						TextView wholesaleErrorText = binding.tvDiscountError;
						if (wholesaleErrorText != null) {
							ExtensionKt.show(wholesaleErrorText);
						}
					}
				} else {
					binding = owner.binding;
					ViewGroup footerLayout = null;
					if (binding != null) {
						footerLayout = binding.wholesalePricesContainer;
					}
					if (footerLayout != null) {
						Context context = owner.requireContext();
						footerLayout.setBackground(ContextCompat.getDrawable(context, R.color.soft_primary_blue));
					}

					binding = owner.binding;
					if (binding != null) {
						TextView wholesaleErrorText = binding.tvDiscountError;
						if (wholesaleErrorText != null) {
							ExtensionKt.gone(wholesaleErrorText);
						}
					}
				}

				// Physical products with stock tracking also need a stock value before saving
				if (owner.getViewModel().isStockEnabled()
						&& !Objects.equals(product.getType(), ProductType.DIGITAL.toString())
						&& !Objects.equals(product.getType(), ProductType.SERVICE.toString())) {
					// For stocked physical products, imageLabel is enabled only with all of these:
					// a non-empty name, a non-zero product price, non-empty etProductWeight text,
					// no save in progress, showImageHint set, a valid discount and no invalid
					// wholesale tier.
					binding = owner.binding;
					TextView imageLabel = null;
					if (binding != null) {
						imageLabel = binding.imageLabel;
					}
					if (imageLabel != null) {
						Editable nameText = null;
						if (binding != null) {
							AppCompatEditText productNameInput = binding.productName;
							if (productNameInput != null) {
								nameText = productNameInput.getText();
							}
						}
						boolean enabled;
						// String.valueOf turns a null Editable into the four-character text
						// "null", so a missing name field still passes this length test.
						if (String.valueOf(nameText).length() > 0 && product.getPrice() != 0L) {
							Editable stockInputText = null;
							ProductFormBinding stockBinding = owner.binding;
							if (stockBinding != null) {
								AppCompatEditText stockInput = stockBinding.etProductWeight;
								if (stockInput != null) {
									stockInputText = stockInput.getText();
								}
							}
							if (String.valueOf(stockInputText).length() > 0) {
								// Unboxing isSaving throws NullPointerException while the LiveData
								// has no value. The other branch compares against Boolean.FALSE
								// instead.
								Boolean saving = owner.getViewModel().isSaving.getValue();
								enabled = !saving && owner.showImageHint && owner.isDiscountValid()
										&& !owner.getViewModel().hasInvalidWholesalePrice;
							} else {
								enabled = false;
							}
						} else {
							enabled = false;
						}
						imageLabel.setEnabled(enabled);
					}
				} else {
					binding = owner.binding;
					TextView imageLabel = null;
					if (binding != null) {
						imageLabel = binding.imageLabel;
					}
					if (imageLabel != null) {
						Editable nameText = null;
						if (binding != null) {
							AppCompatEditText productNameInput = binding.productName;
							if (productNameInput != null) {
								nameText = productNameInput.getText();
							}
						}
						// Other products skip the stock-input check. A null isSaving value keeps
						// the label disabled here.
						imageLabel.setEnabled(String.valueOf(nameText).length() > 0
								&& product.getPrice() != 0L
								&& Objects.equals(owner.getViewModel().isSaving.getValue(), Boolean.FALSE)
								&& owner.showImageHint
								&& owner.isDiscountValid()
								&& !owner.getViewModel().hasInvalidWholesalePrice);
					}
				}
				return;
			}
			case 6: {
				AddEditProductFragment owner = this.owner;
				// Applies a unit selection in three steps: the quantity as text, then a
				// ProductUnitData built from the unit id and name, then the displayed unit name.
				ProductUnitResultModel productUnitResultModel = (ProductUnitResultModel) data;
				ProductFormBinding binding = owner.binding;
				if (binding != null) {
					ProductQuantityViewComponent quantityComponent = binding.quantityComponent;
					if (quantityComponent != null) {
						quantityComponent.setQuantity(String.valueOf(productUnitResultModel.getQuantity()));
					}
				}

				binding = owner.binding;
				if (binding != null) {
					ProductQuantityViewComponent quantityComponent = binding.quantityComponent;
					if (quantityComponent != null) {
						String unitId = productUnitResultModel.getUnitId();
						String unitName = productUnitResultModel.getUnitName();
						// Only the unit name and unit id are filled; the remaining fields are null
						// or false.
						quantityComponent.setUnit(new ProductUnitData(null, unitName, null, unitId, false, false));
					}
				}

				binding = owner.binding;
				if (binding != null) {
					ProductQuantityViewComponent quantityComponent = binding.quantityComponent;
					if (quantityComponent != null) {
						quantityComponent.setSelectedUnitName(productUnitResultModel.getUnitName());
					}
				}
				return;
			}
			case 7: {
				AddEditProductFragment owner = this.owner;
				String price = (String) data;
				ProductFormBinding binding = owner.binding;
				if (binding != null) {
					AppCompatEditText nameEdit = binding.editTextPrice;
					if (nameEdit != null) {
						// Writes the price into its field. The action label is then updated, and
						// the cursor moves to the end so that further typing appends.
						nameEdit.setText(price);
					}
				}

				// The plain price label is only shown while no discount text is set
				boolean showPrice = false;
				// A blank price, or any non-blank discountText, clears the action label. For
				// example, price "15000" with no discount shows the label's fixed prefix followed
				// by 15000.
				if (!StringsKt.isBlank(price)) {
					CharSequence discount = owner.getViewModel().discountText.getValue();
					showPrice = discount == null || StringsKt.isBlank(discount);
				}

				if (showPrice) {
					binding = owner.binding;
					TextView actionLabel = null;
					if (binding != null) {
						actionLabel = binding.actionLabel;
					}

					if (actionLabel != null) {
						actionLabel.setText("Harga Rp" + price);
					}
				} else {
					binding = owner.binding;
					TextView actionLabel = null;
					if (binding != null) {
						actionLabel = binding.actionLabel;
					}

					if (actionLabel != null) {
						actionLabel.setText(null);
					}
				}

				// The cursor position stays 0 when the field or its text is missing.
				int cursorPosition = 0;
				binding = owner.binding;
				if (binding != null) {
					AppCompatEditText nameEdit = binding.editTextPrice;
					if (nameEdit != null) {
						Editable editable = nameEdit.getText();
						if (editable != null) {
							cursorPosition = editable.length();
						}
					}
				}

				binding = owner.binding;
				if (binding != null) {
					AppCompatEditText nameEdit = binding.editTextPrice;
					if (nameEdit != null) {
						nameEdit.setSelection(cursorPosition);
					}
				}
				return;
			}
			case 8: {
				AddEditProductFragment owner = this.owner;
				String price = (String) data;
				ProductFormBinding binding = owner.binding;
				if (binding != null) {
					AppCompatEditText descriptionEdit = binding.editTextPriceDiscounted;
					if (descriptionEdit != null) {
						// Mirrors kind 7 for editTextPriceDiscounted. The difference is that any
						// non-blank value sets the action label, whether or not a discount text
						// exists, and overwrites whatever text the label had.
						descriptionEdit.setText(price);
					}
				}

				if (!StringsKt.isBlank(price)) {
					binding = owner.binding;
					TextView actionLabel = null;
					if (binding != null) {
						actionLabel = binding.actionLabel;
					}
					if (actionLabel != null) {
						actionLabel.setText("Harga Rp" + price);
					}
				} else {
					binding = owner.binding;
					TextView actionLabel = null;
					if (binding != null) {
						actionLabel = binding.actionLabel;
					}
					if (actionLabel != null) {
						actionLabel.setText(null);
					}
				}

				int cursorPosition = 0;
				binding = owner.binding;
				if (binding != null) {
					AppCompatEditText descriptionEdit = binding.editTextPriceDiscounted;
					if (descriptionEdit != null) {
						Editable editable = descriptionEdit.getText();
						if (editable != null) {
							cursorPosition = editable.length();
						}
					}
				}

				binding = owner.binding;
				if (binding != null) {
					AppCompatEditText descriptionEdit = binding.editTextPriceDiscounted;
					if (descriptionEdit != null) {
						descriptionEdit.setSelection(cursorPosition);
					}
				}
				return;
			}
			case 9: {
				AddEditProductFragment owner = this.owner;
				String price = (String) data;
				SpannableString priceWithStrikeThrough = new SpannableString(price);
				// Strikes through the whole string, from index 0 to its length, before it is shown
				// in tvDiscountedStrike.
				priceWithStrikeThrough.setSpan(new StrikethroughSpan(), 0, price.length(), 0);
				TextView saveLabel = null;
				ProductFormBinding binding = owner.binding;
				if (binding != null) {
					saveLabel = binding.tvDiscountedStrike;
				}

				if (saveLabel != null) {
					saveLabel.setText(priceWithStrikeThrough);
				}
				return;
			}
			case 10: {
				AddEditProductFragment owner = this.owner;
				String discount = (String) data;
				ProductFormBinding binding = owner.binding;
				TextView discountLabel = null;
				if (binding != null) {
					discountLabel = binding.discountLabel;
				}

				if (discountLabel != null) {
					// The label is first made invisible, which keeps its space in the layout. It
					// becomes visible with the new text only for a non-blank discount, so a blank
					// value leaves the old text hidden.
					discountLabel.setVisibility(View.INVISIBLE);
				}

				if (!StringsKt.isBlank(discount)) {
					binding = owner.binding;
					discountLabel = null;
					if (binding != null) {
						discountLabel = binding.discountLabel;
					}

					if (discountLabel != null) {
						discountLabel.setVisibility(View.VISIBLE);
					}

					binding = owner.binding;
					discountLabel = null;
					if (binding != null) {
						discountLabel = binding.discountLabel;
					}

					if (discountLabel != null) {
						discountLabel.setText(discount);
					}
				}
				return;
			}
			case 11: {
				AddEditProductFragment owner = this.owner;
				Boolean it = (Boolean) data;
				ProductFormBinding binding;
				// True shows the inventory layout and, when price discount is enabled, also hides
				// groupStockCount. False hides the whole layout and leaves the group as it was.
				if (it) {
					binding = owner.binding;
					if (binding != null) {
						ConstraintLayout inventoryLayout = binding.inventoryLayout;
						if (inventoryLayout != null) {
							ExtensionKt.show(inventoryLayout);
						}
					}

					if (owner.getViewModel().isPriceDiscountEnabled) {
						binding = owner.binding;
						if (binding != null) {
							Group variantGroup = binding.groupStockCount;
							if (variantGroup != null) {
								ExtensionKt.gone(variantGroup);
							}
						}
					}
				} else {
					binding = owner.binding;
					if (binding != null) {
						ConstraintLayout inventoryLayout = binding.inventoryLayout;
						if (inventoryLayout != null) {
							ExtensionKt.gone(inventoryLayout);
						}
					}
				}
				return;
			}
			case 12: {
				AddEditProductFragment owner = this.owner;
				Boolean it = (Boolean) data;
				// False subscribes a new kind-13 instance to catalogueCategories, whose updates
				// land in the default branch here; true hides discountLayout.
				if (!it) {
					owner.getViewModel().catalogueCategories.observe(owner.getViewLifecycleOwner(), new ProductObserver(owner, 13));
				} else {
					ProductFormBinding binding = owner.binding;
					if (binding != null) {
						ConstraintLayout discountLayout = binding.discountLayout;
						if (discountLayout != null) {
							ExtensionKt.gone(discountLayout);
						}
					}
				}
				return;
			}
			default: {
				AddEditProductFragment owner = this.owner;
				ProductFormBinding binding;
				// Reached by the kind-13 observer and by any unlisted kind. Both cases need
				// isLoading to hold exactly FALSE, so a null or true loading state changes
				// nothing. With discount enabled the layout is hidden; otherwise it is shown once
				// the categories have a value.
				if (owner.getViewModel().isPriceDiscountEnabled
						&& Objects.equals(owner.getViewModel().isLoading.getValue(), Boolean.FALSE)) {
					binding = owner.binding;
					if (binding != null) {
						ConstraintLayout discountLayout = binding.discountLayout;
						if (discountLayout != null) {
							ExtensionKt.gone(discountLayout);
						}
					}
				} else if (owner.getViewModel().catalogueCategories != null
						&& owner.getViewModel().catalogueCategories.getValue() != null
						&& Objects.equals(owner.getViewModel().isLoading.getValue(), Boolean.FALSE)) {
					binding = owner.binding;
					if (binding != null) {
						ConstraintLayout discountLayout = binding.discountLayout;
						if (discountLayout != null) {
							ExtensionKt.show(discountLayout);
						}
					}

					// New products show the intro layouts until the stored flag is set
					String productId = owner.productId;
					if (productId == null || StringsKt.isBlank(productId)) {
						StoreSession storeSession = owner.getViewModel().getStoreSession();
						// getBoolean defaults to false, so an unset flag shows both intro layouts.
						// The return then skips the catalogue auto-open below.
						if (!storeSession.getBoolean(storeSession.introShownKey, false)) {
							binding = owner.binding;
							if (binding != null) {
								ConstraintLayout categoryLayout = binding.categoryLayout;
								if (categoryLayout != null) {
									ExtensionKt.show(categoryLayout);
								}
							}

							binding = owner.binding;
							if (binding != null) {
								ConstraintLayout taxLayout = binding.taxLayout;
								if (taxLayout != null) {
									ExtensionKt.show(taxLayout);
								}
							}
							return;
						}
					}

					// openCatalogue is a one-shot flag. It is cleared before performClick so that
					// a later categories update does not open the catalogue again.
					if (owner.openCatalogue) {
						owner.openCatalogue = false;
						binding = owner.binding;
						if (binding != null) {
							ViewGroup discountLayout = binding.discountLayout;
							if (discountLayout != null) {
								discountLayout.performClick();
							}
						}
					}
				}
				return;
			}
		}
	}
}
