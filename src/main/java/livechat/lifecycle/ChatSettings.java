package livechat.lifecycle;

import android.app.Activity;

import app.core.AppContext;

public class ChatSettings extends AppContext {
    public static final int defaultValue = 0;

    public static class ChatTypeLookup {
        /**
         * Returns null for a null activity or for a class not in manager.chatTypes. Null means the
         * activity has no chat type.
         */
        public static String getChatType(Activity activity) {

            if (activity != null) {
                return manager.chatTypes.get(activity.getClass().getCanonicalName());
            }
            return null;
        }

    }

    public enum ChatTab {
        Conversations, FAQ
    }

}
