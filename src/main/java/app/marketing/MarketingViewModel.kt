/*
 * Sets up the marketing poster screen's data as soon as the view model is created. It reads the
 * saved store model to publish the store link and name, then starts a download of the poster
 * template JSON from remote storage. TemplatesLoadedCallback handles a successful download and
 * TemplatesLoadFailure handles a failed one, and both write the resulting list into templatesData.
 * Observers read that list through templates.
 */
package app.marketing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callbacks.DownloadSuccessHandler
import app.callbacks.FailureForwarder
import app.callbacks.MarketingTemplateStorage
import app.callbacks.StoreSession
import com.seldeno.android.models.MarketingStoryTemplate
import com.seldeno.android.utils.GsonHandler
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MarketingViewModel : ViewModel(), KoinComponent {
    val storageProvider by inject<MarketingTemplateStorage>()
    val storeRepository by inject<StoreSession>()
    val gsonHandler by inject<GsonHandler>()
    /**
     * Public and mutable so the callback classes can push the list into it; UI code should observe
     * the read-only templates instead.
     */
    val templatesData = MutableLiveData<List<MarketingStoryTemplate>>()
    val templates: LiveData<List<MarketingStoryTemplate>> = templatesData
    /**
     * Declared as LiveData but created as MutableLiveData, so init can cast it and set the value.
     */
    @JvmField val storeLink: LiveData<String> = MutableLiveData<String>()
    @JvmField val storeName: LiveData<String> = MutableLiveData<String>()

    init {
        val storeData = storeRepository.getStoreModel()
        var currentStoreLink = storeData?.storeLink ?: ""
        val newStoreLink = storeData?.newStoreLink
        // A non-blank newStoreLink takes precedence: storeLink "abc" with newStoreLink "xyz"
        // publishes "xyz", while a blank newStoreLink of " " keeps "abc".
        if (newStoreLink != null && !newStoreLink.isBlank()) {
            currentStoreLink = storeData?.newStoreLink ?: ""
        }
        // With no saved store model, neither value is ever set, so observers of storeLink and
        // storeName receive nothing.
        if (storeData != null) {
            (storeLink as MutableLiveData<String>).setValue(currentStoreLink)
            (storeName as MutableLiveData<String>).setValue(storeData.storeName)
        }
        val provider = storageProvider
        // fetch the poster templates from remote storage (at most 1 MB)
        val task = provider.storageReference.child("marketing/social_share_template/market_poster.json")
            .getBytes(1048576L)
        // The callbacks call setValue, which must run on the main thread, so these listeners have
        // to be delivered there.
        task.addOnSuccessListener(DownloadSuccessHandler(TemplatesLoadedCallback(this), provider, 4))
        task.addOnFailureListener(FailureForwarder(TemplatesLoadFailure(this), 3))
    }

}
