package app.api.errors;

import app.articles.ChatRepository;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ModeKey implements Function0 {
    public final int kind;

    public static final ModeKey zeroMode = new ModeKey(0);
    public static final ModeKey oneMode = new ModeKey(1);

    public ModeKey(int i) {
        this.kind = i;
    }

    // Reads the static state of the class picked by kind and returns the unit value.
    @Override
    public final Object invoke() {
        // Kind 0 reads ConversationSyncThread; every other value, negatives included, falls to
        // ChatRepository.
        switch (this.kind) {
            case 0:
                int i = ConversationSyncThread.state;
                break;
            default:
                int i2 = ChatRepository.state;
                break;
        }
        return Unit.INSTANCE;
    }
}
