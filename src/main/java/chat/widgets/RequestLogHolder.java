/*
 * Shows a request log entry: a fixed info string, the time, and a button that reports a cancel
 * through the image loader listener. The constructor sizes the layout to the suggestion width and
 * styles the button. Bind applies that width again as a maximum and shows the button only while
 * the session status is 2.
 */
package chat.widgets;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tokoko.and.R;

import app.conversation.ChatSession;
import app.listener.ImageLoaderListener;
import app.message.Message;
import app.ui.UiUtils;
import app.ui.util.ViewBackgroundHelper;
import app.articles.ThemeUtils;

public class RequestLogHolder extends MessageViewHolder {

    public ImageLoaderListener callback;
    public TextView infoText;
    public TextView button;

    public ConstraintLayout layout;
    public TextView timeView;

    public RequestLogHolder(View itemView, boolean isOperatorSide, ImageLoaderListener imageLoaderListener) {
        super(itemView, isOperatorSide);
        this.callback = imageLoaderListener;
        layout = itemView.findViewById(R.id.siq_msg_log);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.width = getMaxSuggestionWidth();
        layout.setLayoutParams(layoutParams);

        infoText = itemView.findViewById(R.id.siq_log_info);
        infoText.setTypeface(UiUtils.regularFont);
        button = itemView.findViewById(R.id.siq_log_button);
        // Same eight-radius ripple background as the prechat log: the first four radii are zero
        // and the last four are 12 dp.
        float[] cornerRadii = {0, 0, 0, 0, UiUtils.dpToPx(12f), UiUtils.dpToPx(12f), UiUtils.dpToPx(12f), UiUtils.dpToPx(12f)};
        ViewBackgroundHelper.setRippleBackground(button, ThemeUtils.getColorFromAttr(button.getContext(), R.attr.siq_chat_log_buttonlayout_background_color), cornerRadii);
        button.setTypeface(UiUtils.mediumFont);
        timeView = itemView.findViewById(R.id.siq_log_timetextview);
        timeView.setTypeface(UiUtils.regularFont);
    }

    @Override
    public void bind(ChatSession session, Message message) {
        super.bind(session, message);
        layout.setMaxWidth(getMaxSuggestionWidth());
        infoText.setText(R.string.livechat_requestlog_info);

        // A null session hides the button rather than failing, and any status other than 2 hides
        // it too.
        if (session != null && session.status == 2) {
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback may be null, in which case a tap does nothing.
                    if (callback != null) {
                        callback.onLoadCancelled();
                    }
                }
            });
        } else {
            button.setVisibility(View.GONE);
        }

        timeView.setText(message.getFormattedTime());
    }
}
