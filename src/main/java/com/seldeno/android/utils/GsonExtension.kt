/*
 * Builds one lazily created Gson shared by the package, keeping field names as JSON keys and
 * handling Date through DateTypeAdapter.
 */
package com.seldeno.android.utils

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.internal.bind.DateTypeAdapter
import java.util.Date

val gson: Gson by lazy {
    GsonBuilder().apply {
        setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
        registerTypeAdapter(Date::class.java, DateTypeAdapter())
    }.create()
}
