/*
 * Two sort keys; any lookup by name must match the capitalized spellings.
 */
package com.seldeno.android.models

enum class SortField {
    Name,
    Price
}
