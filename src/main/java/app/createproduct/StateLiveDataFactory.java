package app.createproduct;

import androidx.lifecycle.MutableLiveData;

public final class StateLiveDataFactory {
    /**
     * Returns a new MutableLiveData that already has setValue(bool) applied.
     */
    public static <T> MutableLiveData<T> create(T bool) {
        MutableLiveData<T> liveData = new MutableLiveData<>();
        liveData.setValue(bool);
        return liveData;
    }
}
