package com.seldeno.android.ui.product

import com.seldeno.android.models.CatalogueCategory

/** The catalogue's categories as the stored catalogue file holds them. */
data class CatalogueCategoryResponse(
    val categories: List<CatalogueCategory>? = null,
)
