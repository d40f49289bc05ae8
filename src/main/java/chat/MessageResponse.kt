/*
 * Holds one chat message parsed from JSON by Gson, where each @SerializedName maps a snake_case
 * key such as sequence_id or client_message_id onto a Kotlin property. Only id and time are
 * declared non-null. Every other top-level field is optional, including the sender and a nested
 * Message body. Message covers plain text and other payload fields, and uses one User shape for
 * operation_user, user_list and transfer_to. The meta and file values stay raw JsonElement trees
 * for callers to inspect further.
 */
package chat

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

internal data class MessageResponse(
    @SerializedName("id")
    val messageUID: String,
    @SerializedName("time")
    val serverTime: Long,
    @SerializedName("sender")
    val sender: Sender?,
    @SerializedName("sequence_id")
    val sequenceId: Long?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("client_message_id")
    val messageId: String?,
    @SerializedName("last_message_time")
    val lastMessageTime: Long?,
    @SerializedName("message")
    val message: Message?,
    @SerializedName("meta")
    val meta: JsonElement?,
    @SerializedName("is_read")
    val readStatus: Boolean?
) {
    /**
     * Only text lacks a default, so building a Message in Kotlin needs just that argument and
     * leaves every other field null.
     */
    data class Message(
        @SerializedName("text")
        val text: String?,
        @SerializedName("message")
        val message: String? = null,
        @SerializedName("dname")
        val displayName: String? = null,
        @SerializedName("file")
        val file: JsonElement? = null,
        @SerializedName("comment")
        val comment: String? = null,
        @SerializedName("mode")
        val mode: String? = null,
        @SerializedName("time")
        val time: Long? = null,
        @SerializedName("operation_user")
        val operationUser: User? = null,
        @SerializedName("user_list")
        val userList: User? = null,
        @SerializedName("transfer_to")
        val transferTo: User? = null,
        @SerializedName("form_type")
        val formType: String? = null
    ) {
        data class User(
            @SerializedName("name")
            val name: String?,
            @SerializedName("id")
            val id: String?,
            @SerializedName("image_file_key")
            val imageFileKey: String?
        )
    }

    data class Sender(
        @SerializedName("id")
        val id: String?,
        @SerializedName("name")
        val name: String?
    )
}
