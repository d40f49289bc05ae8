/*
 * Holds state for the keyboard auto-chat screen: add, list, edit and delete requests go through a
 * Koin-resolved KeyboardUseCase, and results are published through LiveData fields. Add and list
 * set uiState to Loading first, and every operation ends with Idle or an Error carrying the
 * Indonesian response message. After an add, whether it succeeded or failed, the list is refreshed
 * for the session's user. Listing also raises a store-session flag once four or more chats exist.
 */
package keyboard

import app.analytics.AnalyticsTracker2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldeno.android.api.models.KeyboardAutoChatResponse
import com.seldeno.android.models.ResponseType
import model.ChatRequest
import kotlinx.coroutines.launch
import logging.Logger
import org.json.JSONException
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import app.callbacks.StoreSession
import app.ui.listeners.UiState

class KeyboardViewModel : ViewModel(), KoinComponent {

    /**
     * Resolved on first access, from the Koin scope if this object is a KoinScopeComponent and
     * otherwise from the global container, with synchronized initialization.
     */
    val storeSession: Lazy<StoreSession> = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        if (this is KoinScopeComponent) scope.get() else this.getKoin().get()
    }
    private val repository: Lazy<KeyboardUseCase> = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        if (this is KoinScopeComponent) scope.get() else this.getKoin().get()
    }

    /**
     * These LiveData are written with setValue, so writes must happen on the main thread;
     * viewModelScope launches on the main dispatcher, which keeps that true.
     */
    val uiState: MutableLiveData<UiState> = MutableLiveData()
    private val keyboardChatListData = MutableLiveData<KeyboardAutoChatResponse>()
    val keyboardChatList: LiveData<KeyboardAutoChatResponse> get() = keyboardChatListData
    /**
     * Kept public and mutable so the edit and delete extensions can write it; the UI should
     * observe the read-only Live views.
     */
    val saveSuccess = MutableLiveData<Boolean>()
    val saveSuccessLive: LiveData<Boolean> get() = saveSuccess
    val deleteSuccess = MutableLiveData<Boolean>()
    val deleteSuccessLive: LiveData<Boolean> get() = deleteSuccess

    /**
     * Gives the package's extension functions access to the use case; the first call triggers Koin
     * resolution.
     */
    internal fun getRepository() = repository.value

    fun addKeyboardChat(chat: ChatRequest) {
        uiState.value = UiState.Loading
        viewModelScope.launch {
            getRepository().addKeyboardChat(chat).let {
                if (it.responseType == ResponseType.SUCCESS.name) {
                    // Analytics fire only when the request carried exactly one item with a
                    // non-null label, so a two-item request logs nothing.
                    if (chat.keyboardDataDtoList != null && chat.keyboardDataDtoList.size == 1) {
                        val data = chat.keyboardDataDtoList[0]
                        val label = data?.label
                        if (label != null) {
                            val params = AnalyticsTracker2.EventParams()
                            try {
                                params.put("label", label)
                            } catch (e: JSONException) {
                                Logger.logException(e)
                            }
                            AnalyticsTracker2.instance.logEvent("keyboard_auto_text_new_save", params)
                        }
                    }
                    uiState.value = UiState.Idle
                    it.keyboardDataDtoList?.let {
                        // saveSuccess becomes true only when the response returns exactly one
                        // item; any other successful response leaves its earlier value in place.
                        if (it.size == 1) {
                            saveSuccess.value = true
                        }
                    }
                } else {
                    uiState.value = UiState.Error(it.responseMessages?.indonesia)
                    saveSuccess.value = false
                }
                // Runs after both success and failure and is skipped if no user id is stored; the
                // refresh sets uiState back to Loading, replacing the Idle or Error just set.
                storeSession.value.getStoreModel()?.userId?.let {
                    getKeyboardChatList(it)
                }
            }
        }
    }

    fun getKeyboardChatList(userId: String) {
        uiState.value = UiState.Loading
        viewModelScope.launch {
            getRepository().getKeyboardChatList(userId).let {
                // Tandai flag jika jumlah keyboard chat sudah 4 atau lebih
                if ((it.keyboardDataDtoList?.size ?: 0) >= 4) {
                    // Set even when the response is not a success, and never cleared here; a null
                    // list counts as zero.
                    storeSession.value.put(storeSession.value.flagKey, true)
                }
                if (it.responseType == ResponseType.SUCCESS.name) {
                    keyboardChatListData.value = it
                    uiState.value = UiState.Idle
                } else {
                    uiState.value = UiState.Error(it.responseMessages?.indonesia)
                }
            }
        }
    }
}
