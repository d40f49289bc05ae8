/*
 * Holds a kind code plus two untyped objects and, when run, switches on the kind to cast them back
 * and do one small action. The actions are delivering a font, finishing a scheduled job, passing a
 * Firebase event to its handler, recoloring the status bar, opening the camera through a web
 * bridge, setting up a chat screen, swapping a drawable, or opening a chat from a list. Kind is
 * assigned only in the constructors, and each one pairs it with the argument types the matching
 * case expects. Any throwable raised by a case, checked or not, leaves run() unwrapped.
 */
package app.tasks;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.graphics.Typeface;
import android.content.Intent;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.navigation.NavDestination;

import app.articles.ChatUtils;
import app.articles2.ConversationsFragment;
import app.chat.tasks.DispatchTask;
import app.conversation.ChatSession;
import app.livechat.LiveChatState;
import app.onboarding.WebViewBridge;
import app.ui.UiUtils;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.tokoko.and.R;
import com.seldeno.android.ui.HomeScreen;
import com.zoho.livechat.android.ui.activities.ChatActivity;

import drawables.InsetDrawableHolder;

import java.util.Map;


// Runs one of several small tasks, selected by kind, on the pair of objects it was created with.
public final class TaskRunnable implements Runnable {
    /**
     * Selects the switch case in run(); a value with no case of its own falls to the default
     * branch, which casts target and payload as the chat-list kind does.
     */
    public final int kind;
    /**
     * Object the action is performed on; its runtime type is fixed by kind.
     */
    public final Object target;
    /**
     * Argument for the action; for kind 25 it may be null and is checked before use.
     */
    public final Object payload;

    @Override
    public final void run() {
        try {
            switch (kind) {
                case 0:
                    ((ResourcesCompat.FontCallback) this.target).onFontRetrieved((Typeface) this.payload);
                    return;
                case 12:
                    {
                        JobService service = (JobInfoSchedulerService) this.target;
                        JobParameters params = (JobParameters) this.payload;
                        // Passing false reports the job as done without asking the scheduler to
                        // reschedule it.
                        service.jobFinished(params, false);
                        return;
                    }
                case 15:
                    {
                        Map.Entry entry = (Map.Entry) this.target;
                        Event event = (Event) this.payload;
                        ((EventHandler) entry.getKey()).handle(event);
                        return;
                    }
                case 23:
                    {
                        NavDestination destination = (NavDestination) this.target;
                        HomeScreen screen = (HomeScreen) this.payload;
                        // On the invoice-payable destination the bar takes the complaint color;
                        // any other destination restores the dark primary color, so navigating
                        // away undoes the change.
                        if (destination.getId() == R.id.navigation_invoice_payable) {
                            screen.setStatusBarColor(R.color.complaint_raised);
                        } else {
                            screen.setStatusBarColor(R.color.colorPrimaryDark);
                        }
                        return;
                    }
                case 24:
                    {
                        WebViewBridge bridge = (WebViewBridge) this.target;
                        String onboardingId = (String) this.payload;
                        WebViewBridge.WebCallback callback = bridge.callback;
                        // With no callback attached, the camera request is dropped without any
                        // notice.
                        if (callback != null) {
                            callback.onOpenCamera(onboardingId);
                        }
                        return;
                    }
                case 25:
                    {
                        ChatActivity activity = (ChatActivity) this.target;
                        Bundle extras = (Bundle) this.payload;
                        // With null extras, chatId, question and mode keep whatever values the
                        // activity already held, and only the lookup and dispatch below run.
                        if (extras != null) {
                            // A missing "chid" falls back to the placeholder id, which checkChat
                            // then receives.
                            activity.chatId = extras.getString("chid", "temp_chid");
                            String question = extras.getString("question", null);
                            activity.question = question;
                            activity.question = question == null ? null : question;
                            String mode = extras.getString("mode", null);
                            activity.mode = mode;
                            // Live chat is marked launched only for a case-insensitive SINGLETASK
                            // mode while the launch state is explicitly false; a null state does
                            // not match Boolean.FALSE, so nothing is set.
                            if (mode != null && mode.equalsIgnoreCase("SINGLETASK")
                                    && Boolean.FALSE.equals(LiveChatState.launchState.current())) {
                                LiveChatState.setLaunched(true);
                            }
                        }
                        activity.conversation = ChatUtils.checkChat(activity.chatId);
                        boolean chatEnabled = ChatUtils.isChatEnabled();
                        // The chat lookup and the enabled check run on the calling thread. Only
                        // DispatchTask is posted to the UI thread, and it is skipped once the
                        // activity is finishing, so a closing screen is not updated.
                        if (!activity.isFinishing()) {
                            activity.runOnUiThread(new DispatchTask(activity, chatEnabled, extras));
                        }
                        return;
                    }
                case 26:
                    ((InsetDrawableHolder) this.target).setDrawable((InsetDrawable) this.payload);
                    return;
                default:
                    {
                        ConversationsFragment.ItemClickListener listener = (ConversationsFragment.ItemClickListener) this.target;
                        ChatSession chat = (ChatSession) this.payload;
                        // The toast appears only when both checks fail. For example, canOpenChat
                        // true with no network still opens the chat, and canOpenChat false with a
                        // network also opens it.
                        if (!ChatUtils.canOpenChat(chat) && !UiUtils.isNetworkAvailable()) {
                            Toast.makeText(listener.fragment.getContext(), R.string.livechat_common_nointernet, Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(listener.fragment.getActivity(), ChatActivity.class);
                            // "chid" is the same key kind 25 reads from its extras to set the chat
                            // id.
                            intent.putExtra("chid", chat.chatId);
                            intent.putExtra("convID", chat.conversationId);
                            intent.putExtra("unreadCount", chat.unreadCount);
                            listener.fragment.startActivity(intent);
                        }
                        return;
                    }
            }
        } catch (Throwable thrown) {
            // sneakyThrow throws on every call, so this throw statement never runs; it only lets
            // the compiler see that run() cannot complete normally here.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Each constructor fixes kind, which decides how run() casts target and payload. Pairing an
     * object with the wrong kind would fail with a ClassCastException inside run(). The kinds of
     * library internals that no served library exposes (fragment strict mode, lifecycle, profile
     * installer, Room, Firebase components, messaging, storage, Crashlytics transport, barcode
     * capture, PostHog's queue, the printer's sender) are not kept.
     * Kind 27 is handled by the default branch.
     */
    public TaskRunnable(WebViewBridge bridge, String onboardingId) {
        kind = 24;
        this.target = bridge;
        this.payload = onboardingId;
    }

    public TaskRunnable(JobInfoSchedulerService service, JobParameters params) {
        kind = 12;
        this.target = service;
        this.payload = params;
    }

    public TaskRunnable(ChatActivity activity, Bundle extras) {
        kind = 25;
        this.target = activity;
        this.payload = extras;
    }

    public TaskRunnable(ConversationsFragment.ItemClickListener listener, ChatSession chat) {
        kind = 27;
        this.target = listener;
        this.payload = chat;
    }

    public TaskRunnable(InsetDrawableHolder holder, InsetDrawable drawable) {
        kind = 26;
        this.target = holder;
        this.payload = drawable;
    }

    public TaskRunnable(ResourcesCompat.FontCallback callback, Typeface typeface) {
        kind = 0;
        this.target = callback;
        this.payload = typeface;
    }

    public TaskRunnable(Map.Entry entry, Event event) {
        // The entry must have an EventHandler key, otherwise run() fails with a ClassCastException
        // when it handles the event.
        kind = 15;
        this.target = entry;
        this.payload = event;
    }

    public TaskRunnable(NavDestination destination, HomeScreen screen) {
        kind = 23;
        this.target = destination;
        this.payload = screen;
    }


    // Rethrows checked exceptions (such as from Future.get) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates as is,
        // whatever its declared type.
        throw (T) thrown;
    }
}
