// Stand-in for the live-chat SDK's conversation record (the SDK is not served by any registry),
// written from its callers: one visitor conversation as kept in the SIQ_CONVERSATIONS table.
// The copied code names some fields in two ways; the second names are accessors of the first.
package app.conversation;

import android.database.Cursor;

public class ChatSession {
    /** The local id of the conversation (a UUID). */
    public String conversationId;
    /** The chat server's id of the chat, "temp_chid" until the chat server has one. */
    public String chatId;
    public String visitorId;
    /** The chat server's session id of the chat. */
    public String sessionId;
    /** 1 waiting, 2 open with an operator, 3 missed, 4 ended, 5 with a bot, 7 proactive. */
    public int status;
    public int unreadCount;
    /** Operators in the chat. */
    public int participantCount;
    public String question;
    public String departmentId;
    public String departmentName;
    public String attenderId;
    public String attenderName;
    public String attenderEmail;
    public String attenderImageKey;
    public String photoUrl;
    public String fallbackPhotoUrl;
    public boolean isBot;
    public boolean botAttender;
    /** The last message: a Message, or its text. */
    public Object lastMessage;
    public long lastActivityTime;
    public long createdTime;
    public long waitStartTime;
    public String subject;
    public boolean inQueue;
    public int queuePosition;
    public long queueStartTime;
    public long avgResponseSeconds;
    public long lastSyncTime;
    public int messageCount;
    public long updatedAt;
    public boolean syncRequested;
    public String draftText;
    /** The chat server's event channel id of the chat, and the visit it belongs to. */
    public String rChatId;
    public String visitId;
    /** 2 for a chat that the operator started; such rows keep their ids. */
    public int type;

    public ChatSession(String conversationId, String chatId, String visitorId, long createdTime, int status) {
        this.conversationId = conversationId;
        this.chatId = chatId;
        this.visitorId = visitorId;
        this.createdTime = createdTime;
        this.lastActivityTime = createdTime;
        this.status = status;
    }

    /** A conversation that the chat server started, under a new local id. */
    public ChatSession(String chatId, String visitorId, long createdTime, int status) {
        this(java.util.UUID.randomUUID().toString(), chatId, visitorId, createdTime, status);
    }

    /** Takes the queue position and average wait of a queue event (current_position, average_response_time). */
    public void putFrom(java.util.Hashtable data) {
        queuePosition = app.ui.util.NullChecks.toInt(data.get("current_position"));
        inQueue = queuePosition > 0;
        long average = app.ui.util.NullChecks.toLongOrDefault(data.get("average_response_time"), 0L);
        if (average > 0) {
            avgResponseSeconds = average / 1000L;
        }
    }

    /** Set when the chat has ended (the push handler's end event). */
    public boolean isClosed;
    public boolean ended;
    /** The push handler resets these when a chat message arrives by push. */
    public long lastTime;
    public int lastCount;

    /** The chat's title in a notification: its operator's name. */
    public String getName() {
        return attenderName;
    }

    /** The chat id, as the chat screen names it. */
    public String getChid() {
        return chatId;
    }

    public void setDraftText(String draftText) {
        this.draftText = draftText;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    /** Reads a row of SIQ_CONVERSATIONS. */
    public ChatSession(Cursor cursor) {
        conversationId = cursor.getString(cursor.getColumnIndexOrThrow("CONVID"));
        chatId = cursor.getString(cursor.getColumnIndexOrThrow("CHATID"));
        visitorId = cursor.getString(cursor.getColumnIndexOrThrow("VISITORID"));
        sessionId = cursor.getString(cursor.getColumnIndexOrThrow("SESSIONID"));
        status = cursor.getInt(cursor.getColumnIndexOrThrow("STATUS"));
        unreadCount = cursor.getInt(cursor.getColumnIndexOrThrow("UNREAD_COUNT"));
        question = cursor.getString(cursor.getColumnIndexOrThrow("QUESTION"));
        departmentId = cursor.getString(cursor.getColumnIndexOrThrow("DEPTID"));
        departmentName = cursor.getString(cursor.getColumnIndexOrThrow("DEPTNAME"));
        attenderId = cursor.getString(cursor.getColumnIndexOrThrow("ATTENDER_ID"));
        attenderName = cursor.getString(cursor.getColumnIndexOrThrow("ATTENDER_NAME"));
        attenderEmail = cursor.getString(cursor.getColumnIndexOrThrow("ATTENDER_EMAIL"));
        attenderImageKey = cursor.getString(cursor.getColumnIndexOrThrow("ATTENDER_IMGKEY"));
        isBot = cursor.getInt(cursor.getColumnIndexOrThrow("IS_BOT")) == 1;
        lastMessage = cursor.getString(cursor.getColumnIndexOrThrow("LASTMSG"));
        lastActivityTime = cursor.getLong(cursor.getColumnIndexOrThrow("LMTIME"));
        createdTime = cursor.getLong(cursor.getColumnIndexOrThrow("CTIME"));
        waitStartTime = cursor.getLong(cursor.getColumnIndexOrThrow("WAIT_START_TIME"));
        inQueue = cursor.getInt(cursor.getColumnIndexOrThrow("IN_QUEUE")) == 1;
        queuePosition = cursor.getInt(cursor.getColumnIndexOrThrow("QUEUE_POSITION"));
        lastSyncTime = cursor.getLong(cursor.getColumnIndexOrThrow("LAST_SYNC_TIME"));
        draftText = cursor.getString(cursor.getColumnIndexOrThrow("DRAFT"));
        rChatId = cursor.getString(cursor.getColumnIndexOrThrow("RCHATID"));
        visitId = cursor.getString(cursor.getColumnIndexOrThrow("VISITID"));
        type = cursor.getInt(cursor.getColumnIndexOrThrow("TYPE"));
    }
}
