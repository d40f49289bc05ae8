package app.conversation;

import app.articles.ChatUtils;

import app.chat.messaging.HashtableIntUtils;

import java.util.Hashtable;

public class AgentStatus {
    public final int queueSize;
    public final int currentQueueSize;
    public String name, id;
    public boolean engaged, online;

    public AgentStatus(Hashtable agentTable) {
        id = ChatUtils.asString(agentTable.get("id"));
        name = ChatUtils.asString(agentTable.get("name"));
        // The agent counts as online when status equals "available" or "true", ignoring case.
        online = ChatUtils.asString(agentTable.get("status")).equalsIgnoreCase("available") || ChatUtils.asString(agentTable.get("status")).equalsIgnoreCase("true");
        engaged = ChatUtils.asBoolean(agentTable.get("is_engaged"));

        queueSize = HashtableIntUtils.getInt(agentTable, "queue_size");
        currentQueueSize = HashtableIntUtils.getInt(agentTable, "current_queue_size");
    }

    public boolean canAcceptChat() {
        // A chat can go to an idle, online agent. With queueing enabled, it can also go to any
        // online agent whose current queue is still below queue_size.
        return (!engaged && online) || (ChatUtils.isQueueingEnabled() && online && currentQueueSize < queueSize);
    }
}
