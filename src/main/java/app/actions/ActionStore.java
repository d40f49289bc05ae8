// Stand-in for the live-chat SDK's store of client actions (the SDK is not served by any
// registry), written from its callers in chat/widgets: tables from a message id to the state of
// one of its card's actions.
package app.actions;

import java.util.ArrayList;
import java.util.Hashtable;

public final class ActionStore {
    private ActionStore() {
    }

    public static ArrayList<Hashtable> storedActions = new ArrayList<>();
}
