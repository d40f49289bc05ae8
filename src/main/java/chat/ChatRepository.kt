// Stand-in for the live-chat SDK's chat repository (the SDK is not served by any registry), as its
// one caller in the build, ConversationsViewModel, builds it: over the store of the chat's messages.
package chat

import app.messages.MessagesRepository

class ChatRepository(val messages: MessagesRepository)
