/*
 * Gson type token for reading a JSON document as CatalogueCategories.
 */
package app.callbacks

import app.seller.CatalogueCategories
import com.google.gson.reflect.TypeToken

class CatalogueCategoriesType : TypeToken<CatalogueCategories>()
