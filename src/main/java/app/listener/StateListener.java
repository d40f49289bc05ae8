/*
 * Three no-argument callbacks for open, close and reset. No call order is enforced here.
 */
package app.listener;

public interface StateListener {
    void onClose();
    void onOpen();
    void onReset();
}
