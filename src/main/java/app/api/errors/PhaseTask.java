package app.api.errors;

import app.articles.ChatRepository;
import app.articles.ChatUtils;
import app.articles.DebugFlags;
import dn.m_2;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Three shared instances. The phase value chooses what b() does.
 */
public final class PhaseTask implements pn.a_2 {
    public static final PhaseTask INSTANCE = new PhaseTask(0);
    public static final PhaseTask INSTANCE_2 = new PhaseTask(1);
    public static final PhaseTask INSTANCE_3 = new PhaseTask(2);
    public final int phase;

    public PhaseTask(int phase) {
        this.phase = phase;
    }

    @Override
    public final Object b() {
        switch (this.phase) {
            case 0:
                return m_2.a;
            case 1:
                return m_2.a;
            // Only phases other than 0 and 1 call ChatRepository.phase1(). Every phase returns
            // m_2.a.
            default:
                ThreadPoolExecutor executor = ChatUtils.executor;
                boolean enabled = DebugFlags.enabled;
                ChatRepository.phase1();
                return m_2.a;
        }
    }
}
