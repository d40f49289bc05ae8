// Stand-in for the live-chat SDK's layout inflation helper (the SDK is not served by any
// registry), written from its callers; the helper stands under several packages in the copied
// code and its callers point here.
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ViewInflater {
    private ViewInflater() {
    }

    /** Inflates layoutId with the parent's context. */
    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }
}
