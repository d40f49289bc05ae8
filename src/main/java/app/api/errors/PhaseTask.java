/*
 * Implements Kotlin's no-argument function type, so each of the three shared instances can be
 * passed wherever a Function0 is expected, and invoke() runs synchronously on the caller's thread.
 */
package app.api.errors;

import app.articles.ChatRepository;
import app.articles.ChatUtils;
import app.articles.DebugFlags;
import kotlin.Unit;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Three shared instances. The phase value chooses what invoke() does.
 */
public final class PhaseTask implements kotlin.jvm.functions.Function0 {
    public static final PhaseTask INSTANCE = new PhaseTask(0);
    public static final PhaseTask INSTANCE_2 = new PhaseTask(1);
    public static final PhaseTask INSTANCE_3 = new PhaseTask(2);
    /**
     * Fixed at construction; among the shared instances only INSTANCE_3, with phase 2, reaches the
     * default branch.
     */
    public final int phase;

    public PhaseTask(int phase) {
        this.phase = phase;
    }

    @Override
    public final Object invoke() {
        switch (this.phase) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return Unit.INSTANCE;
            // Only phases other than 0 and 1 call ChatRepository.phase1(). Every phase returns
            // Unit.INSTANCE.
            default:
                ThreadPoolExecutor executor = ChatUtils.executor;
                boolean enabled = DebugFlags.enabled;
                ChatRepository.phase1();
                return Unit.INSTANCE;
        }
    }
}
