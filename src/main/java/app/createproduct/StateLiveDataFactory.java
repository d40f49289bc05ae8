package app.createproduct;

import androidx.lifecycle.e0_2;

public final class StateLiveDataFactory {
    /**
     * Returns a new e0_2 that already has l(bool) applied.
     */
    public static e0_2 create(Boolean bool) {
        e0_2 liveData = new e0_2();
        liveData.l(bool);
        return liveData;
    }
}
