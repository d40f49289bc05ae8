/*
 * Shows a prechat log entry: the message text, a fixed inline button label and the time. The
 * constructor fixes the layout width to the suggestion width and styles the button with a ripple
 * background. Bind decides, per message, whether the button is shown, and hands its clicks to a
 * ViewClickHandler built on this holder.
 */
package chat.widgets;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tokoko.and.R;

import app.conversation.ChatSession;
import app.contacts.ViewClickHandler;
import app.listener.ImageLoaderListener;
import app.message.Message;
import app.ui.UiUtils;
import app.ui.util.ViewBackgroundHelper;
import app.articles.ThemeUtils;

public class PrechatLogHolder extends MessageViewHolder {

    public ImageLoaderListener callback;
    public TextView infoText;
    public TextView button;

    public ConstraintLayout layout;
    public TextView timeView;

    public PrechatLogHolder(View itemView, boolean isOperatorSide, ImageLoaderListener imageLoaderListener) {
        super(itemView, isOperatorSide);
        this.callback = imageLoaderListener;
        layout = itemView.findViewById(R.id.siq_msg_log);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.width = getMaxSuggestionWidth();
        layout.setLayoutParams(layoutParams);

        infoText = itemView.findViewById(R.id.siq_log_info);
        infoText.setTypeface(UiUtils.regularFont);
        button = itemView.findViewById(R.id.siq_log_button);
        button.setTypeface(UiUtils.mediumFont);
        // Eight corner radii go to the ripple helper: the first four are zero and the last four
        // are 12 dp converted to pixels.
        float[] cornerRadii = {0, 0, 0, 0, UiUtils.dpToPx(12f), UiUtils.dpToPx(12f), UiUtils.dpToPx(12f), UiUtils.dpToPx(12f)};
        ViewBackgroundHelper.setRippleBackground(button, ThemeUtils.getColorFromAttr(button.getContext(), R.attr.siq_chat_log_buttonlayout_background_color), cornerRadii);
        timeView = itemView.findViewById(R.id.siq_log_timetextview);
        timeView.setTypeface(UiUtils.regularFont);
    }

    @Override
    public void bind(ChatSession session, Message message) {
        super.bind(session, message);
        infoText.setText(message.getMessage());
        button.setText(R.string.livechat_messages_prechatform_inline_button);
        // The button appears only on the last message whose meta sets hideInput to TRUE (null
        // counts as false), while the session status is 1, 5, 6 or 7. The session is read only
        // after the earlier checks pass.
        if (message.isLastMessage && message.getMeta() != null && Boolean.TRUE.equals(message.getMeta().getHideInput()) && (session.status == 1 || session.status == 7 || session.status == 6 || session.status == 5)) {
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new ViewClickHandler(this));
        } else {
            // Hidden otherwise, which also hides a button left visible by an earlier message on
            // this recycled holder.
            button.setVisibility(View.GONE);
        }
        timeView.setText(message.getFormattedTime());
    }
}
