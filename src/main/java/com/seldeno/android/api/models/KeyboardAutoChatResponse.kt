package com.seldeno.android.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName
import com.seldeno.android.models.ApiStandardResponse
import model.ChatItem

/**
 * Defaults apply only when a value is not supplied: maxLimit becomes 10, the others null.
 */
@Keep
data class KeyboardAutoChatResponse(
    @JsonName("keyboardDataDtoList") val keyboardDataDtoList: List<ChatItem>? = null,
    @JsonName("userId") val userId: String? = null,
    @JsonName("maxLimit") val maxLimit: Int = 10,
) : ApiStandardResponse()
