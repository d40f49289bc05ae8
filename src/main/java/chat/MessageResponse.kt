package chat

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Only messageUID and serverTime are non-null. Every other field may be absent, so readers must
 * null-check before use, including sender and message.
 */
internal data class MessageResponse(
    @JsonName("id")
    val messageUID: String,
    @JsonName("time")
    val serverTime: Long,
    @JsonName("sender")
    val sender: Sender?,
    @JsonName("sequence_id")
    val sequenceId: Long?,
    @JsonName("type")
    val type: String?,
    @JsonName("client_message_id")
    val messageId: String?,
    @JsonName("last_message_time")
    val lastMessageTime: Long?,
    @JsonName("message")
    val message: Message?,
    @JsonName("meta")
    val meta: JsonElement?,
    @JsonName("is_read")
    val readStatus: Boolean?
) {
    /**
     * Only text lacks a default and must be passed when constructing in Kotlin. Every other field
     * defaults to null.
     */
    data class Message(
        @JsonName("text")
        val text: String?,
        @JsonName("message")
        val message: String? = null,
        @JsonName("dname")
        val displayName: String? = null,
        @JsonName("file")
        val file: JsonElement? = null,
        @JsonName("comment")
        val comment: String? = null,
        @JsonName("mode")
        val mode: String? = null,
        @JsonName("time")
        val time: Long? = null,
        @JsonName("operation_user")
        val operationUser: User? = null,
        @JsonName("user_list")
        val userList: User? = null,
        @JsonName("transfer_to")
        val transferTo: User? = null,
        @JsonName("form_type")
        val formType: String? = null
    ) {
        /**
         * All three fields are nullable, so a partially filled user is valid.
         */
        data class User(
            @JsonName("name")
            val name: String?,
            @JsonName("id")
            val id: String?,
            @JsonName("image_file_key")
            val imageFileKey: String?
        )
    }

    /**
     * Both fields are nullable, so a sender may carry neither an id nor a name.
     */
    data class Sender(
        @JsonName("id")
        val id: String?,
        @JsonName("name")
        val name: String?
    )
}
