/*
 * Declares the chat backend contract: registration, logout and token lookup; creating, opening,
 * joining, searching and archiving chats; sending, reading and deleting messages; and setting
 * state, status, priority, rating and mute. Every call returns ApiResult, wrapping a value or
 * Unit, so callers handle success and failure the same way. Most calls are suspend functions.
 * observeMessages, getTags and updateSettings are plain functions callable outside a coroutine.
 */
package app.chat.remote

import app.message.ChatTag
import app.message.Message
import app.message.Message.MessageCategory
import app.message.Message.MessagePriority
import app.message.Message.MessageRating
import app.message.Message.MessageState
import app.message.Message.MessageStatus
import app.message.Message.MessageType
import app.message.RegisterResult
import app.api.model.ApiResult
import java.io.File

interface ChatApi {
    suspend fun blockUser(chatId: String, targetUserId: String): ApiResult<Unit>
    /**
     * zldt and visitTime are nullable and may be omitted, while all four Boolean switches must be
     * passed.
     */
    suspend fun register(
        serType: String,
        name: String,
        email: String,
        contact: String,
        zldt: Long?,
        visitTime: Long?,
        skillBased: Boolean,
        enableChat: Boolean,
        initialQuestion: Boolean
    ): ApiResult<RegisterResult>
    suspend fun logout(): ApiResult<Unit>

    /**
     * Takes the same sid and mbr as getMessages, but mbr is required here and the list comes
     * wrapped in hq.f_2.
     */
    fun observeMessages(sid: String,
                        mbr: String): ApiResult<hq.f_2<List<Message>>>

    suspend fun loadSummaries(): ApiResult<hq.f_2<List<Message>>>
    suspend fun openChat(sid: String,
                         mbr: String,
                         convParam: Boolean?): ApiResult<Message>
    fun getTags(sid: String): ApiResult<hq.f_2<List<ChatTag>>>
    suspend fun sendMessage2(
        session: Message,
        boundaryId: Long?,
        preferFile: Boolean
    ): ApiResult<Unit>
    fun updateSettings(
        sid: String,
        mbr: String,
        value: Int?
    ): ApiResult<Unit>
    /**
     * The Boolean sits inside ApiResult, so callers must tell a failed call apart from a false
     * answer.
     */
    suspend fun isAvailable(sid: String, message: String?): ApiResult<Boolean>
    suspend fun updateStatus(
        sid: String,
        eventId: String,
        status: MessageStatus
    ): ApiResult<Unit>
    suspend fun changeState(
        sid: String,
        state: MessageState
    ): ApiResult<Unit>

    suspend fun archiveChat(storeId: String): ApiResult<Unit>
    suspend fun deleteMessage(id: String): ApiResult<Unit>
    suspend fun createChat(chatId: String, title: String, type: MessageType): ApiResult<Message>
    suspend fun assignAgent(chatId: String, state: MessageState, status: MessageStatus): ApiResult<Unit>
    suspend fun removeMember(sessionId: String, userId: String): ApiResult<Unit>
    suspend fun rateChat(sid: String, senderUserId: String, rating: MessageRating): ApiResult<Unit>
    suspend fun reportIssue(chatId: String, reason: String, location: String): ApiResult<Unit>
    suspend fun setMuted(chatId: String, userId: String, muted: Boolean?): ApiResult<Unit>
    suspend fun searchChats(term: String, type: String, state: MessageState): ApiResult<hq.f_2<List<Message>>>
    /**
     * Acts on a batch of Message values. forceRefresh is nullable, so null is a third option
     * besides true and false.
     */
    suspend fun markRead(chats: List<Message>, forceRefresh: Boolean?): ApiResult<Unit>
    suspend fun updatePriority(
        sid: String,
        field: String,
        newValue: MessagePriority
    ): ApiResult<Unit>
    suspend fun joinChat(sid: String, userId: String): ApiResult<Unit>
    suspend fun checkAccess(sessionId: String, mcName: MessageState): ApiResult<Boolean>
    /**
     * Only date, matterNumber, taskId, serviceId and files are nullable. state, category, rating,
     * priority and silent must always be given.
     */
    suspend fun submitTicket(
        sessionId: String,
        date: String?,
        matterNumber: String?,
        taskId: String?,
        serviceId: String?,
        state: MessageState,
        category: MessageCategory,
        rating: MessageRating,
        priority: MessagePriority,
        files: List<File>?,
        silent: Boolean
    ): ApiResult<Unit>
    suspend fun getToken(loginId: String): ApiResult<String>

    suspend fun getMessages(sid: String, mbr: String?): ApiResult<List<Message>>

    suspend fun getChats(): ApiResult<List<Message>>

}
