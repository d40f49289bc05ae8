/*
 * Hosts the ImagePickerFragment dialog and returns the chosen files to the caller as file Uris.
 * Picker state lives in a PickerViewModel built with a SavedStateHandle. onCreate either restores
 * that state from the handle or reads the launch extras. It then attaches the LiveData observers,
 * shows the fragment if none is attached, and requests storage permission. The fragment's
 * callbacks change the selection in the view model. onSaveInstanceState writes the fields back
 * under the same keys that onCreate reads, so both sides must use matching key strings.
 */
package com.seldeno.android.ui.imageselection.ui

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import com.tokoko.and.R
import app.dispatch.NoOpCallbacks
import gallery.AlbumItem
import gallery.ImageItem
import app.imagedata.ImageDataSource
import app.imagepicker2.ImageIdComparator
import app.imagepicker2.ImagePickerFragment
import app.imagepicker2.ImagePickerObserver
import app.imagepicker2.PickerViewModel
import java.io.File

class ImagePickerActivity : AppCompatActivity(),
    ImagePickerFragment.DoneSelectionListener {

    companion object {
        const val DEFAULT_CODE = 0
    }

    @JvmField
    var pickerFragment: ImagePickerFragment? = null
    lateinit var mainViewModel: PickerViewModel

    init {
        // Lets vector drawables load from resources in AppCompat widgets
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    /**
     * The launchers are registered as property initializers, which is before onCreate, as
     * registerForActivityResult requires. Each launcher and observer gets its own
     * ImagePickerObserver with a distinct integer, from 0 to 8 across this class.
     */
    private val cameraPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(), ImagePickerObserver(this, 0) as ActivityResultCallback<Boolean>
    )

    private val storagePermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(), ImagePickerObserver(this, 1) as ActivityResultCallback<Boolean>
    )

    /**
     * This uses the TakePicture contract, so launch takes the Uri to write to, and the callback
     * gets a Boolean for whether the picture was saved.
     */
    @JvmField
    val galleryLauncher = registerForActivityResult(
        ActivityResultContracts.TakePicture(), ImagePickerObserver(this, 2) as ActivityResultCallback<Boolean>
    )

    override fun onAllImagesSelected() {
        // The result goes to the ImagePickerObserver built with 0.
        cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
    }

    override fun onDoneSelecting() {
        mainViewModel.loadImages(true)
    }

    /**
     * selected holds a 1-based selection order, where 0 means not selected, and each call toggles
     * the item at position. Example with limit 3 and two items picked: a new pick raises
     * totalImages to 3 and the item gets 3. Another pick then fails the 3 < 3 check, sets
     * hasPermissionLive, and changes nothing. An empty list is ignored, but position must be
     * inside items.
     */
    override fun onImagesSelected(position: Int, items: ArrayList<ImageItem>) {
        if (items.isNotEmpty()) {
            val imageItem = items[position]
            if (imageItem.selected == 0) {
                val totalImages = mainViewModel.totalImages
                if (totalImages < mainViewModel.selectedCount) {
                    mainViewModel.totalImages = totalImages+1
                    imageItem.selected = mainViewModel.totalImages
                    mainViewModel.selectedImages[imageItem.imagePath] = imageItem
                } else {
                    mainViewModel.hasPermissionLive.value = true
                    return
                }
            } else {
                // Deselecting closes the gap in the order. If the items are numbered 1, 2, 3 and
                // item 2 is removed, item 3 becomes 2 and totalImages drops from 3 to 2.
                var index = 0
                for (imageItem2: ImageItem in items) {
                    if (imageItem2.selected > imageItem.selected) {
                        imageItem2.selected = (imageItem2.selected - 1)
                        // Each renumbered position is pushed to countLive in turn, so its observer
                        // sees every changed row.
                        mainViewModel.countLive.value = index
                    }
                    index++
                }
                imageItem.selected = 0
                mainViewModel.totalImages = mainViewModel.totalImages-1
                mainViewModel.selectedImages.remove(imageItem.imagePath)
            }
            mainViewModel.countLive.value = position
            // This becomes true whenever at least one image is selected.
            mainViewModel.isLoadingLive.value = mainViewModel.totalImages > 0
        }
    }

    /**
     * Returns RESULT_OK with the selection sorted by ImageIdComparator, as file Uris under the
     * "images" extra. An empty selection still returns RESULT_OK with an empty list.
     */
    override fun onCancelSelecting() {
        val selectedImages = Intent()
        val arrayList = ArrayList<Uri>()

        for (imageItem in mainViewModel.selectedImages.values.sortedWith(
            ImageIdComparator()
        )) {
            arrayList.add(Uri.fromFile(File(imageItem.imagePath)))
        }
        selectedImages.putParcelableArrayListExtra("images", arrayList)
        setResult(RESULT_OK, selectedImages)
        finish()
    }

    override fun dismiss() {
        // No result is set, so the caller receives the default RESULT_CANCELED.
        finish()
    }

    /**
     * Switching albums drops the whole selection and resets the count before the new album's
     * images load.
     */
    override fun onAlbumSelected(item: AlbumItem?, position: Int) {
        mainViewModel.selectedAlbum = item
        mainViewModel.selectedImages.clear()
        mainViewModel.totalImages = 0
        mainViewModel.pageIndex = position
        mainViewModel.loadImages(false)
        mainViewModel.isLoadingLive.value = mainViewModel.totalImages > 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_picker)
        // A fixed portrait orientation is requested on every API level except exactly API 26,
        // which is left unspecified.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        findViewById<View>(R.id._v_rootView)
        // The factory supplies savedStateHandle to the view model. The view model outlives
        // configuration changes, and the handle's contents survive process recreation.
        mainViewModel = ViewModelProvider(this, SavedStateViewModelFactory(
            application, this, null)).get(PickerViewModel::class.java)
        mainViewModel.imageSelection = ImageDataSource(contentResolver)
        // Restore path: each value falls back to a default when its key is missing. The keys,
        // including "curren_selection", must match the ones written in onSaveInstanceState.
        if (savedInstanceState != null) {
            val list: ArrayList<ImageItem>? = mainViewModel.savedStateHandle.get<ArrayList<ImageItem>>("images")
            mainViewModel.images = list ?: ArrayList()
            mainViewModel.bucketId = mainViewModel.savedStateHandle.get<String?>("photo_path")
            mainViewModel.pageIndex = mainViewModel.savedStateHandle.get<Int?>("album_pos") ?: 0
            mainViewModel.loadCount = mainViewModel.savedStateHandle.get<Int?>("page") ?: 0
            mainViewModel.selectedAlbum = mainViewModel.savedStateHandle.get<AlbumItem?>("selected_album")
            mainViewModel.selectedImages = mainViewModel.savedStateHandle.get<HashMap<String, ImageItem>>("selected_images") ?: HashMap()
            mainViewModel.totalImages = mainViewModel.savedStateHandle.get<Int?>("curren_selection") ?: 0
            mainViewModel.selectedCount = mainViewModel.savedStateHandle.get<Int?>("limit") ?: 0
            mainViewModel.isFirstLoad = mainViewModel.savedStateHandle.get<Boolean?>("disable_camera") ?: false
        } else {
            val intent = intent
            // First launch: without extras, the view model's own defaults stay. A "limit" of 0
            // blocks every pick, because the check in onImagesSelected becomes 0 < 0.
            if (intent.extras != null) {
                mainViewModel.selectedCount = intent.getIntExtra("limit", 0)
                mainViewModel.isFirstLoad = intent.getBooleanExtra("disable_camera", false)
                mainViewModel.isEmptyLive.value = intent.getBooleanExtra("camera_direct", false)
            }
        }
        // The observers are bound to this activity's lifecycle, so they only receive values while
        // it is started.
        mainViewModel.isEmptyLive.observe(this, ImagePickerObserver(this, 3))
        mainViewModel.albumsLive.observe(this, ImagePickerObserver(this, 4))
        mainViewModel.imagesLive.observe(this, ImagePickerObserver(this, 5))
        mainViewModel.countLive.observe(this, ImagePickerObserver(this, 6))
        mainViewModel.selectedCountLive.observe(this, ImagePickerObserver(this, 7))
        mainViewModel.isLoadingLive.observe(this, ImagePickerObserver(this, 8))
        mainViewModel.hasPermissionLive.observe(this, NoOpCallbacks.instance)
        val selectedCount = mainViewModel.selectedCount

        // After recreation the FragmentManager has already restored the dialog fragment, so it is
        // reused instead of a second one being shown.
        pickerFragment = supportFragmentManager.fragments
            .filterIsInstance<ImagePickerFragment>().firstOrNull()
        if (pickerFragment == null) {
            pickerFragment = ImagePickerFragment().apply {
                // The fragment receives the selection limit under "key-limit".
                arguments = bundleOf("key-limit" to selectedCount)
            }
            pickerFragment?.show(supportFragmentManager, pickerFragment?.tag)
        }
        // API 33 and above need READ_MEDIA_IMAGES. Older versions use READ_EXTERNAL_STORAGE.
        val requestAndroid13Permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
        // This runs on every onCreate, including after recreation, and the result goes to the
        // observer built with 1.
        storagePermissionLauncher.launch(requestAndroid13Permission)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // This skips saving if onCreate never got as far as assigning mainViewModel.
        if (::mainViewModel.isInitialized) {
            // The current image list is taken from the fragment's adapter. If there is no fragment
            // or adapter, an empty list is saved.
            mainViewModel.images = pickerFragment?.imageAdapter?.items ?: ArrayList()
            mainViewModel.savedStateHandle["images"] = mainViewModel.images
            mainViewModel.savedStateHandle["photo_path"] = mainViewModel.bucketId
            mainViewModel.savedStateHandle["album_pos"] = mainViewModel.pageIndex
            mainViewModel.savedStateHandle["page"] = mainViewModel.loadCount
            mainViewModel.savedStateHandle["selected_album"] = mainViewModel.selectedAlbum
            mainViewModel.savedStateHandle["selected_images"] = mainViewModel.selectedImages
            mainViewModel.savedStateHandle["curren_selection"] = mainViewModel.totalImages
            mainViewModel.savedStateHandle["limit"] = mainViewModel.selectedCount
            mainViewModel.savedStateHandle["disable_camera"] = mainViewModel.isFirstLoad
        }
        super.onSaveInstanceState(outState)
    }
}
