/*
 * Declares an empty class with no members or state.
 */
package com.seldeno.android.utils

class AnalyticsConstantKt
