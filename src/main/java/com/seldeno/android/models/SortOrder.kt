package com.seldeno.android.models

/** The direction of a sorted product list, sent as the constant's name. */
enum class SortOrder {
    ASC,
    DESC
}
