/*
 * Looks up the chat screen's views from one inflated root, keeps them in public fields for other
 * code to drive, and styles them while doing so: fonts come from static UiUtils fields and colors
 * from theme attributes resolved on each view's own context. After construction,
 * showConnectedOperator is the only member here that changes content, filling the connected banner
 * with a localized sentence that names the operator in bold. The audio input is the only view
 * whose visibility this class sets, and it starts gone.
 */
package app.chat3;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.tokoko.and.R;

import app.dispatch.TextColorUtils;

import app.ui.UiUtils;

import app.articles.ThemeUtils;

public class ChatViewHolder {

    /**
     * Each view field is assigned once in the constructor and never reassigned in this class; a
     * field whose id is missing from the layout stays null.
     */
    public RelativeLayout textFileInput;

    public LinearLayout bottomLayout;

    public LinearLayout timerLayout;

    public TextView timerClockText;

    public EditText messageInput;

    public RelativeLayout actionLayout;

    public ImageView actionButton;

    public RecyclerView messagesRecycler;

    public RelativeLayout sendLayout;

    public ImageView sendButton;

    public ProgressBar messagesProgress;

    public RelativeLayout messagesParent;

    public TextView offlineMessage;

    public LinearLayout transferOperatorLayout;

    public TextView transferContent;

    public LinearLayout transferYes;

    public TextView transferYesText;

    public LinearLayout noInternetLayout;

    public FrameLayout audioInput;

    public View recordingIcon;

    public TextView recordingTime;

    public TextView recordCancelText;

    public RelativeLayout recordButtonLayout;

    public ImageView recordButton;

    public LinearLayout slideCancelView;

    public RelativeLayout recordAudioAnimView;

    public TextView reopenButtonText;

    public Group reopenGroup;

    public LinearLayout advertiseBadgeParent;
    public LinearLayout advertiseBadgeLayout;
    public LinearLayout queueParent;
    public TextView queueTitle;
    public TextView queueSubtitle;
    public LinearLayout queuePositionParent;
    public TextView queuePosition;
    public TextView queuePositionSubtitle;
    public View bottomLayoutSeparator;
    public ConstraintLayout connectedBanner;
    public TextView connectedBannerText;

    /**
     * Views that are styled straight after lookup, such as timerClockText, messageInput,
     * messagesRecycler and the spinners, throw NullPointerException if their id is absent from
     * root; the rest are simply stored.
     */
    public ChatViewHolder(View root) {
        bottomLayout = root.findViewById(R.id.siq_bottom_layout);

        FrameLayout chatLayout = root.findViewById(R.id.siq_chat_layout);
        timerLayout = root.findViewById(R.id.siq_timer_layout);
        timerClockText = root.findViewById(R.id.siq_timerclocktext);
        // Fonts are read from UiUtils at construction, so a later change to those static fields
        // does not reach these views.
        timerClockText.setTypeface(UiUtils.regularFont);
        LinearLayout newMessage = root.findViewById(R.id.siq_newmessage);
        ((TextView) root.findViewById(R.id.siq_newmessagetext)).setTypeface(UiUtils.regularFont);

        messageInput = root.findViewById(R.id.siq_msg_input);
        messageInput.setTypeface(UiUtils.regularFont);

        actionLayout = root.findViewById(R.id.siq_action_layout);
        actionButton = root.findViewById(R.id.siq_action_button);

        messagesRecycler = root.findViewById(R.id.siq_chatmessagesrecylerview);
        // A null item animator makes adapter changes apply without the default add, remove and
        // change animations.
        messagesRecycler.setItemAnimator(null);

        sendLayout = root.findViewById(R.id.siq_send_layout);
        sendButton = root.findViewById(R.id.siq_send_button);

        messagesProgress = root.findViewById(R.id.siq_messages_progress);
        // SRC_ATOP keeps the spinner drawable's shape and alpha but paints it in the theme's
        // accent color.
        messagesProgress.getIndeterminateDrawable().setColorFilter(ThemeUtils.resolveAccentColor(messagesProgress.getContext()), PorterDuff.Mode.SRC_ATOP);

        messagesParent = root.findViewById(R.id.siq_chatmessages_parentview);
        offlineMessage = root.findViewById(R.id.siq_offline_message);
        offlineMessage.setTypeface(UiUtils.regularFont);

        textFileInput = root.findViewById(R.id.siq_text_file_input);

        transferOperatorLayout = root.findViewById(R.id.siq_transfer_operator_layout);
        transferContent = root.findViewById(R.id.siq_transfer_content);
        transferContent.setTypeface(UiUtils.regularFont);
        transferYes = root.findViewById(R.id.siq_transfer_yes);
        transferYesText = root.findViewById(R.id.siq_transfer_yes_text);
        transferYesText.setTypeface(UiUtils.mediumFont);

        noInternetLayout = root.findViewById(R.id.siq_noInternet_layout);
        ProgressBar noInternetProgress = root.findViewById(R.id.siq_noInternet_progressBar);
        // The no-internet spinner is tinted plain white instead of a theme color.
        noInternetProgress.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

        audioInput = root.findViewById(R.id.siq_audio_input);
        // Audio input starts gone, and nothing in this class shows it again.
        audioInput.setVisibility(View.GONE);
        recordingIcon = root.findViewById(R.id.siq_recording_icon);
        // The background drawable is tinted, not the view's content, using the record-timer
        // indicator color attribute.
        recordingIcon.getBackground().setColorFilter(ThemeUtils.resolveColor(recordingIcon.getContext(), R.attr.siq_chat_record_timer_indicatorcolor), PorterDuff.Mode.SRC_ATOP);

        recordingTime = root.findViewById(R.id.siq_recording_time);
        recordingTime.setTypeface(UiUtils.regularFont);
        recordingTime.setTextColor(ThemeUtils.resolveColor(recordingTime.getContext(), R.attr.siq_chat_record_timer_textcolor));

        recordCancelText = root.findViewById(R.id.siq_record_cancel_text);
        TextColorUtils.applyTextColor(recordCancelText, R.attr.siq_chat_recordslide_textcolor);
        recordCancelText.setTypeface(UiUtils.regularFont);
        ImageView recordCancelSwipeIcon = root.findViewById(R.id.siq_record_cancel_swipe_icon);
        // On an ImageView, setColorFilter tints the image itself, unlike the background tints used
        // for the other record views.
        recordCancelSwipeIcon.setColorFilter(ThemeUtils.resolveColor(recordCancelSwipeIcon.getContext(), R.attr.siq_chat_recordslide_iconcolor), PorterDuff.Mode.SRC_ATOP);
        recordButtonLayout = root.findViewById(R.id.siq_record_button_layout);
        recordButtonLayout.getBackground().setColorFilter(ThemeUtils.resolveColor(recordButtonLayout.getContext(), R.attr.siq_chat_recordbutton_backgroundcolor), PorterDuff.Mode.SRC_ATOP);
        recordButton = root.findViewById(R.id.siq_record_button);
        slideCancelView = root.findViewById(R.id.siq_slidecancel_view);
        recordAudioAnimView = root.findViewById(R.id.siq_record_audio_anim_view);
        // MULTIPLY combines the accent color, given 64 as its alpha argument, with the
        // background's own pixels, where the SRC_ATOP tints above replace them.
        recordAudioAnimView.getBackground().setColorFilter(ThemeUtils.withAlpha(ThemeUtils.resolveColor(recordAudioAnimView.getContext(), com.appsflyer.R.attr.colorAccent), 64), PorterDuff.Mode.MULTIPLY);

        reopenButtonText = root.findViewById(R.id.siq_reopen_button_text);
        // Because reopenGroup is a ConstraintLayout Group, changing its visibility changes every
        // view it references together.
        reopenGroup = root.findViewById(R.id.siq_reopen_group);
        // setBackground replaces whatever background the layout gave the reopen button with one
        // built from its themed color, with UiUtils.dp(4.0F) among the arguments.
        reopenButtonText.setBackground(ThemeUtils.roundedBackground(0, ThemeUtils.resolveColor(reopenButtonText.getContext(), R.attr.siq_chat_reopenbutton_backgroundcolor), UiUtils.dp(4.0F), 0, 0));
        reopenButtonText.setTypeface(UiUtils.mediumFont);

        advertiseBadgeParent = root.findViewById(R.id.siq_advertise_badge_parent);
        advertiseBadgeLayout = root.findViewById(R.id.siq_advertise_badge_layout);
        queueParent = root.findViewById(R.id.siq_queue_parent);

        queueTitle = root.findViewById(R.id.siq_queue_title);
        TextColorUtils.applyTextColor(queueTitle, R.attr.siq_chat_queuebanner_title_textcolor);
        // Passing Typeface.BOLD with the regular font makes Android synthesize bold if that font
        // has no bold style.
        queueTitle.setTypeface(UiUtils.regularFont, Typeface.BOLD);

        queueSubtitle = root.findViewById(R.id.siq_queue_subtitle);
        TextColorUtils.applyTextColor(queueSubtitle, R.attr.siq_chat_queuebanner_subtitle_textcolor);
        queueSubtitle.setTypeface(UiUtils.regularFont);

        queuePositionParent = root.findViewById(R.id.siq_queue_position_parent);
        // The queue position badge has its existing background tinted rather than replaced, so the
        // drawable's shape stays.
        queuePositionParent.getBackground().setColorFilter(ThemeUtils.resolveColor(queuePositionParent.getContext(), R.attr.siq_chat_queuebanner_position_backgroundcolor), PorterDuff.Mode.SRC_ATOP);

        queuePosition = root.findViewById(R.id.siq_queue_position);
        TextColorUtils.applyTextColor(queuePosition, R.attr.siq_chat_queuebanner_position_textcolor);
        queuePosition.setTypeface(UiUtils.regularFont, Typeface.BOLD);

        queuePositionSubtitle = root.findViewById(R.id.siq_queue_position_subtitle);
        TextColorUtils.applyTextColor(queuePositionSubtitle, R.attr.siq_chat_queuebanner_position_subtitle_textcolor);
        queuePositionSubtitle.setTypeface(UiUtils.regularFont);

        bottomLayoutSeparator = root.findViewById(R.id.siq_bottom_layout_separator);
        connectedBanner = root.findViewById(R.id.siq_connected_to_banner);
        connectedBannerText = root.findViewById(R.id.siq_connected_to_banner_text);
    }

    /**
     * If the formatted text does not contain operatorName, indexOf returns -1 and setSpan throws
     * IndexOutOfBoundsException; a null name makes indexOf throw NullPointerException.
     */
    public void showConnectedOperator(String operatorName) {
        String welcomeMessage = connectedBannerText.getContext().getString(R.string.mobilisten_chat_connected_to_operator_or_bot);

        // The name is substituted into the localized template; String.format throws if the
        // template's placeholders need more arguments than this one.
        String formattedHTML = String.format(welcomeMessage, operatorName);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(formattedHTML);

        // Bold the operator's name inside the banner text
        final StyleSpan BOLD_STYLE_SPAN = new StyleSpan(Typeface.BOLD);
        // indexOf finds the first occurrence, so with a template of "Connected to %s" and name
        // "Bot" the text is "Connected to Bot" and the span covers 13 to 16; a name that also
        // appears earlier in the template bolds that earlier copy instead.
        int boldSpannableBeginIndex = formattedHTML.indexOf(operatorName);
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either end of the name from becoming bold.
        spannableStringBuilder.setSpan(BOLD_STYLE_SPAN, boldSpannableBeginIndex, boldSpannableBeginIndex + operatorName.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

        connectedBannerText.setText(spannableStringBuilder);
    }
}
