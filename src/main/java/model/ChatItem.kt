package model

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One keyboard auto-reply (KeyboardLabelApi): its label, the text it types, and its id. An edit
 * sends only the fields that changed, with the label id.
 */
@Keep
@Parcelize
data class ChatItem(
    @SerializedName("userId") val userId: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("label") val label: String? = null,
    @SerializedName("labelId") val labelId: String? = null,
    @SerializedName("createdAt") val createdAt: String? = null,
) : Parcelable

/** A new auto-reply as the add sheet hands it on: its text and its label. */
@Keep
data class ChatDraft(
    @SerializedName("description") val description: String?,
    @SerializedName("label") val label: String?,
)

/** The body that adds auto-replies for a user (KeyboardLabelApi.addKeyboardLabel). */
@Keep
data class ChatRequest(
    @SerializedName("userId") val userId: String?,
    @SerializedName("keyboardDataDtoList") val keyboardDataDtoList: List<ChatDraft?>?,
)
