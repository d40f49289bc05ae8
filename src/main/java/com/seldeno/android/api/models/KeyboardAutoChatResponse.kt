/*
 * Carries the chat items and user id sent for the keyboard, on top of the shared
 * ApiStandardResponse fields.
 */
package com.seldeno.android.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.seldeno.android.models.ApiStandardResponse
import model.ChatItem

/**
 * Every parameter has a default, so a no-argument constructor exists and Gson leaves maxLimit at
 * 10 when the key is absent.
 */
@Keep
data class KeyboardAutoChatResponse(
    @SerializedName("keyboardDataDtoList") val keyboardDataDtoList: List<ChatItem>? = null,
    @SerializedName("userId") val userId: String? = null,
    @SerializedName("maxLimit") val maxLimit: Int = 10,
) : ApiStandardResponse()
