/*
 * Exposes a @Keep static check of whether a chat listener may handle a URI; it returns true for
 * every argument.
 */
package app.listeners;

import android.net.Uri;

import androidx.annotation.Keep;

import app.core.ChatDetails;

import com.zoho.livechat.android.listeners.SalesIQChatListener;

public final class ChatListenerHelper {
	@Keep
	public static boolean canHandleUri(SalesIQChatListener chatListener, Uri uri, ChatDetails chat) {
		return true;
	}
}
