/*
 * Receives playback progress from AudioPlayerCache and mirrors it on an audio message holder: seek
 * bar position, elapsed or total duration text, and the play or pause icon. An update is skipped
 * when the holder's context is null, its activity is destroyed, or the holder reports no adapter
 * position (-1).
 */
package chat.widgets;

import android.app.Activity;

import app.articles.AudioPlayerCache;
import app.articles.ChatUtils;
import app.message.Message;

import com.zoho.livechat.android.ui.activities.ChatActivity;

import java.util.concurrent.ThreadPoolExecutor;

public final class AudioProgressListener implements AudioPlayerCache.ProgressCallback {
    public final AudioMessageViewHolder holder;
    public final Message message;

    @Override
    public final void onProgress(int progress, boolean isPaused) {
        AudioMessageViewHolder viewHolder = this.holder;
        Message message = this.message;
        // The cast assumes the holder's view sits in a ChatActivity; any other context throws
        // ClassCastException.
        Activity context = (ChatActivity) viewHolder.itemView.getContext();
        if (context != null) {
            ThreadPoolExecutor executor = ChatUtils.executor;
            boolean destroyed = context.isDestroyed();
            if (!destroyed && viewHolder.getAdapterPosition() != -1) {
                viewHolder.seekBar.setProgress(progress);
                // At progress 0 the message's stored duration text is shown instead of a formatted
                // zero.
                if (progress != 0) {
                    viewHolder.durationView.setText(AudioMessageViewHolder.formatDuration("" + progress));
                } else {
                    viewHolder.durationView.setText(message.getExtras().getMediaDurationText());
                }
                // A paused player shows the play icon and a running one shows the pause icon;
                // whether the message has a comment picks the drawable variant.
                if (isPaused) {
                    viewHolder.actionIcon.setImageDrawable(viewHolder.getPlayDrawable(viewHolder.isOperatorSide, message.getComment() != null));
                } else {
                    viewHolder.actionIcon.setImageDrawable(viewHolder.getPauseDrawable(viewHolder.isOperatorSide, message.getComment() != null));
                }
            }
        }
    }

    public AudioProgressListener(AudioMessageViewHolder holder, Message message) {
        this.holder = holder;
        this.message = message;
    }
}
