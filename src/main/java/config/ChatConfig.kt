// Stand-in for the live-chat SDK's details of a bot chat that a trigger started (the SDK is not
// served by any registry), written from its callers: the chat screen keeps the bot it waits for
// and, once the chat has one, its conversation, whose date header the message rows show.
package config

class ChatConfig(
    @JvmField val botId: String?,
    @JvmField val name: String?,
    @JvmField val isIntelligent: Boolean
) {
    /** The triggered chat's conversation, once the server opened it. */
    @JvmField
    var id: String? = null

    /** What the trigger carried for the chat. */
    @JvmField
    var data: Any? = null
}
