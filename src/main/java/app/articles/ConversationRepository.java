// Stand-in for the live-chat SDK's conversation and department lookups (the SDK is not served by
// any registry), written from their callers.
package app.articles;

import java.util.ArrayList;
import java.util.Hashtable;

import app.conversation.AgentStatus;
import app.conversation.ChatSession;

public final class ConversationRepository {
    private ConversationRepository() {
    }

    /**
     * The waiting conversations: those with a bot (bot true) or waiting for an operator, whose
     * question contains query when one is given.
     */
    public static ArrayList<ChatSession> getSessions(boolean bot, String query) {
        ArrayList<ChatSession> sessions = new ArrayList<>();
        for (ChatSession session : ChatUtils.getChatSessions(null)) {
            boolean waiting = bot ? session.status == 5 : session.status == 1;
            if (waiting && (query == null || (session.question != null && session.question.contains(query)))) {
                sessions.add(session);
            }
        }
        return sessions;
    }

    /**
     * The portal's departments from its configuration: all of them, or (onlineOnly) those that
     * can take a chat now; with a query, those whose name contains it.
     */
    public static ArrayList<AgentStatus> getDepartments(boolean onlineOnly, String query) {
        ArrayList<AgentStatus> departments = new ArrayList<>();
        Hashtable config = ChatUtils.getConfig();
        ArrayList list = config != null ? (ArrayList) config.get("departments") : null;
        for (int i = 0; list != null && i < list.size(); i++) {
            AgentStatus department = new AgentStatus((Hashtable) list.get(i));
            if ((!onlineOnly || department.canAcceptChat()) && (query == null || department.name.contains(query))) {
                departments.add(department);
            }
        }
        return departments;
    }
}
