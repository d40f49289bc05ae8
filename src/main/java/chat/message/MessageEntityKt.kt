package chat.message

// Falls back to the server time when no client time has been recorded.
fun MessageEntity.resetUnsetTime(): MessageEntity {
    // Both 0 and -1 count as unset. If serverTime is also -1, clientTime stays -1.
    return if (time.clientTime < 1)
        copy(time = time.copy(clientTime = time.serverTime))
    else
        this
}
