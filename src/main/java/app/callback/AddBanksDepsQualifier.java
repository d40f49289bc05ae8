package app.callback;

/**
 * The event store's metadata reader that the shrinker merged into CallbackDispatcher (its apply):
 * a function over a cursor, and one key and value of an event's metadata.
 */
final class AddBanksDepsQualifier {
    interface Mapper {
        Object apply(Object input);
    }

    static final class BankRecord {
        final String key;
        final String value;

        BankRecord(String key, String value, Object unused) {
            this.key = key;
            this.value = value;
        }
    }
}
