/*
 * Fans each logged event out to every EventTransport in its list. The constructor adds a
 * TransportFactory only when the options enable Firelog, so with Firelog disabled the list starts
 * empty.
 */
package app.encoders;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class CompositeLogger implements EventTransport {
    public final List loggers = new ArrayList();

    public CompositeLogger(Context context, LoggingOptionsBase loggingOptionsBase) {
        if (loggingOptionsBase.isEnableFirelog()) {
            this.loggers.add(new TransportFactory(context, loggingOptionsBase));
        }
    }

    @Override
    public final void log(LogEventWrapper logEventWrapper) {
        for (EventTransport log : (List<EventTransport>) this.loggers) {
            log.log(logEventWrapper);
        }
    }
}
