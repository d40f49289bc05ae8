/*
 * Analytics calls for the category screen and store categories.
 */
package app.productcategory

internal interface CategoryAnalytics {

    fun trackScreen(categoryType: String)
    fun stopTracking()
    fun trackStoreCategories(storeId: String, success: Boolean)
}
