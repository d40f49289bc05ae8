/*
 * At construction the view model reads the store session once to publish the store link and name,
 * then starts an asynchronous download of a JSON template file from storage. Success and failure
 * go, on the main thread, to handler objects that are each built around a callback holding this
 * view model. templateList is the writable backing of the read-only templates.
 */
package app.marketing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callbacks.DownloadSuccessHandler
import app.callbacks.FailureForwarder
import app.callbacks.MarketingTemplateStorage
import app.callbacks.StoreSession
import com.google.android.gms.tasks.TaskExecutors
import com.seldeno.android.models.MarketingStoryTemplate
import com.seldeno.android.utils.GsonHandler
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class MarketingStoryViewModel : ViewModel(), KoinComponent {

    /**
     * Koin resolves each dependency on first access; init touches storeRepository and storage, so
     * both resolve during construction.
     */
    val storage by lazy { get<MarketingTemplateStorage>() }
    val storeRepository by lazy { get<StoreSession>() }
    val gsonHandler by lazy { get<GsonHandler>() }

    val templateList = MutableLiveData<List<MarketingStoryTemplate>>()
    val templates: LiveData<List<MarketingStoryTemplate>> = templateList

    @JvmField val storeLink: LiveData<String> = MutableLiveData<String>()
    @JvmField val storeName: LiveData<String> = MutableLiveData<String>()

    init {
        val storeModel = storeRepository.getStoreModel()
        // newStoreLink wins when it is not blank, else storeLink, else "": storeLink "a" with
        // newStoreLink " " gives "a".
        var newStoreLink = storeModel?.storeLink ?: ""
        val liveStoreUrl = storeModel?.newStoreLink
        if (!liveStoreUrl.isNullOrBlank()) {
            newStoreLink = storeModel?.newStoreLink ?: ""
        }

        // With no store model, storeLink and storeName keep no value at all, so observers receive
        // nothing rather than "".
        if (storeModel != null) {
            (storeLink as MutableLiveData<String>).value = newStoreLink
            (storeName as MutableLiveData<String>).value = storeModel.storeName
        }

        val templateStorage = storage
        val successCallback = StatusLoadedCallback(this)
        val failureCallback = StatusLoadFailure(this)

        // Downloads the status file, at most 1 MB
        templateStorage.storageReference.child("marketing/social_share_template/market_status.json")
            .getBytes(1048576L)
            .addOnSuccessListener(TaskExecutors.MAIN_THREAD, DownloadSuccessHandler(successCallback, templateStorage, 3))
            .addOnFailureListener(TaskExecutors.MAIN_THREAD, FailureForwarder(failureCallback, 2))
    }
}
