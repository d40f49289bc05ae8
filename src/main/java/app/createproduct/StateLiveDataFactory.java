package app.createproduct;

import androidx.lifecycle.MutableLiveData;

public final class StateLiveDataFactory {
    /**
     * Returns a new MutableLiveData that already has setValue(bool) applied.
     */
    public static MutableLiveData create(Boolean bool) {
        MutableLiveData liveData = new MutableLiveData();
        liveData.setValue(bool);
        return liveData;
    }
}
