// Stand-in for the live-chat SDK's event channel error (the SDK is not served by any registry).
package app.wms;

public class WmsException extends Exception {
    public WmsException(String message) {
        super(message);
    }
}
