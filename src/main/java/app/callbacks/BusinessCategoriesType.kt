/*
 * Gson type token for reading a JSON document as BusinessCategories.
 */
package app.callbacks

import app.seller.BusinessCategories
import com.google.gson.reflect.TypeToken

class BusinessCategoriesType : TypeToken<BusinessCategories>()
