package account;

import androidx.lifecycle.MutableLiveData;

public final class LiveDataUtils {

    /**
     * Returns a new MutableLiveData after passing value to its setValue.
     */
    public static MutableLiveData liveDataOf(Object value) {
        MutableLiveData liveData = new MutableLiveData();
        liveData.setValue(value);
        return liveData;
    }
}
