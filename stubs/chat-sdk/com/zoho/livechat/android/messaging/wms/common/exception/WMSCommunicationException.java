// Stand-in for the live-chat SDK's event channel failure (the SDK is not served by any
// registry): a request to the chat server's event channel that failed.
package com.zoho.livechat.android.messaging.wms.common.exception;

public class WMSCommunicationException extends Exception {
    public WMSCommunicationException(String message, Throwable cause) {
        super(message, cause);
    }
}
