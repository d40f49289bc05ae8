package account;

import androidx.lifecycle.e0_2;

public final class LiveDataUtils {

    /**
     * Returns a new e0_2 after passing value to its l.
     */
    public static e0_2 liveDataOf(Object value) {
        e0_2 liveData = new e0_2();
        liveData.l(value);
        return liveData;
    }
}
