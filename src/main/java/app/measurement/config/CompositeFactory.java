/*
 * Picks a delegate for a message type by asking the first two stored factories, in array order,
 * whether they support it. The first factory that does answers messageInfoFor, and isSupported is
 * true when either one does.
 */
package app.measurement.config;

public final class CompositeFactory implements MessageFactory {
    public final MessageFactory[] factories;

    public CompositeFactory(MessageFactory... factories) {
        this.factories = factories;
    }

    // Only the first two factories are consulted.
    @Override
    public final MessageInfo messageInfoFor(Class<?> messageType) {
        for (int i = 0; i < 2; i++) {
            MessageFactory messageFactory = this.factories[i];
            if (messageFactory.isSupported(messageType)) {
                return messageFactory.messageInfoFor(messageType);
            }
        }
        // With factories [A, B, C] where only C supports the type, both loops miss it, so
        // isSupported returns false and this throws UnsupportedOperationException naming the
        // class.
        throw new UnsupportedOperationException("No factory is available for message type: ".concat(messageType.getName()));
    }

    @Override
    public final boolean isSupported(Class<?> cls) {
        for (int i = 0; i < 2; i++) {
            if (this.factories[i].isSupported(cls)) {
                return true;
            }
        }
        return false;
    }
}
