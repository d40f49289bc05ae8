// Stand-in for the live-chat SDK's message list adapter (the SDK is not served by any registry;
// the copy names it InputStateHolder but holds only its callers): the merged listeners read the
// rows' click listener, the list and the selected row from it.
package app.chat2;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.listener.ImageLoaderListener;

public abstract class InputStateHolder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ImageLoaderListener listener;
    public List<?> items;
    public int selectedPosition = -1;
}
