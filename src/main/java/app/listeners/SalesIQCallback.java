/*
 * Reports an operation's outcome: success, or failure with a numeric code and message.
 */
package app.listeners;

public interface SalesIQCallback {
	void onSuccess();
	void onFailure(int code, String message);
}
