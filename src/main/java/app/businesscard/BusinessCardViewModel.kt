/*
 * Prepares what a business card screen shows: two fixed card designs, and the current store's
 * name, owner, phone and link read from the session, each published through a LiveData. On
 * creation it also requests a card templates file from storage and hands the bytes to a success
 * handler built around this view model. Saving goes through launchUpdateStoreValues.
 */
package app.businesscard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.callbacks.DownloadSuccessHandler
import app.callbacks.MarketingTemplateStorage
import app.callbacks.OtpFailureLogger
import app.callbacks.StoreSession
import app.repository.StoreRepository
import com.google.android.gms.tasks.TaskExecutors
import com.tokoko.and.R
import com.seldeno.android.models.StoreModel
import com.seldeno.android.ui.marketing.business_card.BusinessCard
import account.LiveDataUtils.liveDataOf
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class BusinessCardViewModel : ViewModel(), KoinComponent {
    val storeSession: StoreSession by lazy { get() }
    private val cardStorage: MarketingTemplateStorage by lazy { get() }
    val apiService: StoreRepository by lazy { get() }

    var storeModel: StoreModel? = StoreModel()

    /**
     * The truncate methods read both limits during init, so these must stay declared above the
     * init block. If they were declared below it, they would still be 0 at that point and every
     * non-empty name would be cut to an empty string.
     */
    val storeNameMaxLength = 30
    val ownerNameMaxLength = 30

    /**
     * Stays all empty strings when the session has no store.
     */
    var storeData: StoreData = StoreData("", "", "", "")
    val mutableStoreData: MutableLiveData<StoreData> = liveDataOf(null)
    val storeDataLiveData: LiveData<StoreData> = mutableStoreData

    val businessCards: ArrayList<BusinessCard>
    val mutableBusinessCards: MutableLiveData<List<BusinessCard>> = MutableLiveData()
    val businessCardsLiveData: LiveData<List<BusinessCard>> = mutableBusinessCards

    fun truncateOwnerName(ownerName: String?): String? {
        // A name longer than the limit is cut to it, so a 35-character name keeps its first 30. A
        // null name, or one of 30 characters or fewer, comes back unchanged.
        return ownerName?.takeIf { it.length > ownerNameMaxLength }?.let { return it.substring(0, ownerNameMaxLength) }
            ?: ownerName
    }

    fun truncateStoreName(storeName: String?): String? {
        return storeName?.takeIf { it.length > storeNameMaxLength }?.let { return it.substring(0, storeNameMaxLength) }
            ?: storeName
    }

    init {
        businessCards =
            arrayListOf(
                BusinessCard(
                    R.drawable.business_card_background_1,
                    "#FFFFFF",
                    "#FFFFFF",
                    "#FAAD17",
                    "#FFFFFF",
                    "bizcard_1",
                ),
                BusinessCard(
                    R.drawable.business_card_background_2,
                    "#009688",
                    "#009688",
                    "#FAAD17",
                    "#FFFFFF",
                    "bizcard_2",
                ),
            )
        mutableBusinessCards.value = businessCards
        storeModel = storeSession.getStoreModel()
        storeModel?.let {
            // A blank or null newStoreLink falls back to storeLink, and to an empty string if that
            // is null too.
            val link =
                if (it.newStoreLink.isNullOrBlank()) it.storeLink ?: "" else it.newStoreLink ?: ""
            storeData = StoreData(truncateStoreName(it.storeName), truncateOwnerName(it.fullName), it.phone, link)
            mutableStoreData.value = storeData
        }
        // Downloads the card templates file, at most 1 MiB
        cardStorage.storageReference
            .child("marketing/business_cards/business_cards.json")
            .getBytes(1048576L)
            .addOnSuccessListener(
                TaskExecutors.MAIN_THREAD,
                DownloadSuccessHandler(BusinessCardsLoadedHandler(this), cardStorage, 0),
            )
            .addOnFailureListener(TaskExecutors.MAIN_THREAD, OtpFailureLogger.FIRST_INSTANCE)
    }

    /** Saves the store with the owner name of the card (updateStoreValues). */
    fun launchUpdateStoreValues(storeModel: StoreModel) {
        // Runs in viewModelScope, so the update is cancelled once the view model is cleared.
        viewModelScope.launch { updateStoreValues(this@BusinessCardViewModel, storeModel) }
    }
}
