package account;

import androidx.lifecycle.MutableLiveData;

public final class LiveDataUtils {

    /**
     * Returns a new MutableLiveData after passing value to its setValue.
     */
    public static <T> MutableLiveData<T> liveDataOf(T value) {
        MutableLiveData<T> liveData = new MutableLiveData<>();
        liveData.setValue(value);
        return liveData;
    }
}
