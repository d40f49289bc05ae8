/*
 * Holds one @Keep static entry point that receives a SalesIQListener.
 */
package app.listeners;

import androidx.annotation.Keep;

import com.zoho.livechat.android.listeners.SalesIQListener;

public final class ListenerHelper {
	@Keep
	public static void attachListener(SalesIQListener listener) {

	}
}
