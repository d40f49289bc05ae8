/*
 * Pairs each chat error constant with its numeric code, read through the public code field.
 */
package chat2;

public enum ChatErrorCode {
    INVALID_CONVERSATION_ID(6045),
    NO_ONLINE_USER_IN_DEPARTMENT(6000),
    CONVERSATION_ALREADY_ENDED(6001),
    CONNECT_CHAT_CANNOT_BE_MISSED(6095),
    CHAT_TRANSFER_ALREADY_IN_PROGRESS(6023);

    public int code;

    ChatErrorCode(int code) {
        this.code = code;
    }
}
