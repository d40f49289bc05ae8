/*
 * Holds picker state as LiveData streams plus plain paging and selection fields, and loads image
 * lists on the IO dispatcher into imagesLive. loadImages updates loadCount before the coroutine
 * launches, so the page counter is already set when getImages runs.
 */
package app.imagepicker2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.imagedata.ImageDataSource
import gallery.AlbumItem
import gallery.ImageItem
import gallery.ImageSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PickerViewModel(val savedStateHandle: SavedStateHandle) : ViewModel() {
    val isLoadingLive = MutableLiveData<Boolean>()
    val isEmptyLive = MutableLiveData<Boolean>()
    val hasPermissionLive = MutableLiveData<Boolean>()
    val countLive = MutableLiveData<Int>()
    val selectedCountLive = MutableLiveData<Int>()
    val albumsLive = MutableLiveData<ArrayList<AlbumItem>>()
    val imagesLive = MutableLiveData<ArrayList<ImageItem>>()
    var images= ArrayList<ImageItem>()
    var bucketId: String? = null
    var pageIndex: Int = 0
    var loadCount: Int = 0
    var selectedAlbum: AlbumItem? = null
    var totalImages: Int = 0
    var selectedCount: Int = 0

    var selectedImages = HashMap<String, ImageItem>()
    var imageSelection: ImageDataSource? = null
    var isFirstLoad = true

    /**
     * A false loadMore resets loadCount to zero. A true loadMore adds one, so loadCount counts
     * load-more requests since the last reset.
     */
    fun loadImages(loadMore: Boolean) {
        if (loadMore)
            loadCount++
        else
            loadCount = 0
        // viewModelScope runs on the main dispatcher, so imagesLive is assigned on the main thread
        // after getImages finishes on IO. The coroutine is cancelled when the view model is
        // cleared.
        viewModelScope.launch {
            val images = withContext(Dispatchers.IO) {
                getImages()
            }
            // Only on a fresh load after the first one is an ImageItem with ImageSource.CAMERA
            // inserted at index 0. isFirstLoad is never changed in this method.
            if(isFirstLoad.not() && loadMore.not()){
                images.add(0, ImageItem("", ImageSource.CAMERA, 0))
            }
            // Refresh
            imagesLive.value = images
        }
    }
}
