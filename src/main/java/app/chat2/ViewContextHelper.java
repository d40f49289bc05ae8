// Stand-in for the live-chat SDK's view helper (the SDK is not served by any registry), written
// from its callers in chat/widgets: the context that a row's text is styled in.
package app.chat2;

import android.content.Context;
import android.view.View;

public final class ViewContextHelper {
    private ViewContextHelper() {
    }

    /** The view's context (flags 0: as the view holds it). */
    public static Context getContext(View view, int flags) {
        return view.getContext();
    }
}
