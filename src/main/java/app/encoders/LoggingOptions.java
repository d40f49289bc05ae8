/*
 * An immutable value object holding a library name, a Firelog switch and an event type, exposed
 * through the LoggingOptionsBase getters. equals accepts any LoggingOptionsBase that matches on
 * all three values, and hashCode mixes the same three fields, so equal options hash alike.
 */
package app.encoders;

public final class LoggingOptions extends LoggingOptionsBase {
    public final String libraryName;
    public final boolean enableFirelog;
    public final int firelogEventType;

    public LoggingOptions(String str, boolean z, int i) {
        this.libraryName = str;
        this.enableFirelog = z;
        this.firelogEventType = i;
    }

    @Override
    public final String getLibraryName() {
        return this.libraryName;
    }

    @Override
    public final boolean isEnableFirelog() {
        return this.enableFirelog;
    }

    @Override
    public final int getFirelogEventType() {
        return this.firelogEventType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof LoggingOptionsBase) {
            LoggingOptionsBase other = (LoggingOptionsBase) obj;
            // libraryName must be non-null, because both equals and hashCode call methods on it.
            if (this.libraryName.equals(other.getLibraryName()) && this.enableFirelog == other.isEnableFirelog() && this.firelogEventType == other.getFirelogEventType()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each step XORs in a field and multiplies by 1000003. The boolean contributes 1231 for
        // true and 1237 for false, the same values Boolean.hashCode uses.
        return ((((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ (this.enableFirelog ? 1231 : 1237)) * 1000003) ^ this.firelogEventType;
    }

    @Override
    public final String toString() {
        String str = this.libraryName;
        boolean z = this.enableFirelog;
        return new StringBuilder((str.length() + 84)).append("MLKitLoggingOptions{libraryName=").append(str).append(", enableFirelog=").append(z).append(", firelogEventType=").append(this.firelogEventType).append("}").toString();
    }
}
