/*
 * Abstract contract for logging options: a library name, a Firelog switch and an event type.
 */
package app.encoders;

public abstract class LoggingOptionsBase {
    public abstract String getLibraryName();

    public abstract boolean isEnableFirelog();

    public abstract int getFirelogEventType();
}
