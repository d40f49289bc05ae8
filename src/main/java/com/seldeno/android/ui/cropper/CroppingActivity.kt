/*
 * Shows a horizontal strip of images to crop. The images come from the launching intent's bundle
 * or, when none are given, from a camera capture. onCreate reads the URIs and crop options, then
 * either asks for camera or read permission or starts the capture, and builds the adapter over
 * imageUris and cropResults. A capture result appends a URI, and a permission result either
 * refreshes the list or cancels. Tapping an image opens a CroppingBottomSheet whose crop comes
 * back through onCropResult. A denied permission, a cancelled capture or a back press ends through
 * cancelAndFinish with RESULT_CANCELED.
 */
package com.seldeno.android.ui.cropper

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import camera.PermissionHelper
import com.theartofdev.edmodo.cropper.CropImageOptions
import com.theartofdev.edmodo.cropper.CropImageView
import com.tokoko.and.R
import app.cropping.CroppedImagesAdapter
import app.cropping.CroppingBottomSheet
import app.cropping.CroppingClickListener

class CroppingActivity : BaseActivity(), CroppingBottomSheet.OnDoneCroppingListener {

  /**
   * The list of images shown by the adapter; a capture result appends to it.
   */
  @JvmField
  var imageUris: ArrayList<Uri>? = arrayListOf()
  /**
   * Finished crops keyed by the URI they were cropped from, so a second crop of the same image
   * replaces the first.
   */
  @JvmField
  var cropResults : HashMap<Uri, CropImageView.CropResult> = hashMapOf()
  lateinit var mOptions: CropImageOptions
  lateinit var imagesRV: RecyclerView
  lateinit var imageAdapter: CroppedImagesAdapter

  companion object {
    @JvmField val DEFAULT_INDEX  = 0

    /**
     * The only request code that onActivityResult handles; the two permission codes are told apart
     * in onRequestPermissionsResult.
     */
    private const val CAMERA_CAPTURE_REQUEST = 200
    private const val CROP_IMAGE_PERMISSIONS_REQUEST_CODE = 201
    private const val CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE = 2011

    private const val CROP_IMAGE_EXTRA_BUNDLE = "CROP_IMAGE_EXTRA_BUNDLE"
    private const val CROP_IMAGE_EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE"
    private const val CROP_IMAGE_EXTRA_OPTIONS = "CROP_IMAGE_EXTRA_OPTIONS"
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, result: Intent?) {
    super.onActivityResult(requestCode, resultCode, result)
    if (requestCode == CAMERA_CAPTURE_REQUEST) {
        if (resultCode == RESULT_CANCELED){
            cancelAndFinish()
        }
      if (resultCode == RESULT_OK) {
        // a missing result or a capture action means the image came from the camera
        val isCamera = if (result != null && result.data != null) {
          val action = result.action
          action != null && action == MediaStore.ACTION_IMAGE_CAPTURE
        } else {
          true
        }
        // For example, a result whose data is a content URI and whose action is null gives
        // isCamera false, so that URI is used as it is. Otherwise the URI comes from
        // PermissionHelper.createCaptureUri.
        val uri = if (!isCamera && result?.data != null) result.data else PermissionHelper.createCaptureUri(this)
        imageUris?.add(uri!!)
        imageAdapter.notifyDataSetChanged()
        // The permission result comes back under CROP_IMAGE_PERMISSIONS_REQUEST_CODE. API 33 and
        // above asks for READ_MEDIA_IMAGES, and older versions ask for READ_EXTERNAL_STORAGE.
        // Below API 23 nothing is requested.
        if (PermissionHelper.needsReadPermission(this, uri!!)) {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(
                    arrayOf(
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                              Manifest.permission.READ_MEDIA_IMAGES
                            } else {
                              Manifest.permission.READ_EXTERNAL_STORAGE
                            }),
                    CROP_IMAGE_PERMISSIONS_REQUEST_CODE)
          }
        }
      }
    }
  }

  /**
   * Every cancel path goes through here, so the caller always gets RESULT_CANCELED.
   */
  fun cancelAndFinish(){
    setResult(RESULT_CANCELED)
    finish()
  }

  override fun onBackPressed() {
    super.onBackPressed()
    cancelAndFinish()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_crop_image)

    val bundle = intent.getBundleExtra(CROP_IMAGE_EXTRA_BUNDLE)
    // A missing bundle or source list gives an empty list, which leads to the camera path below.
    imageUris = bundle?.getParcelableArrayList(CROP_IMAGE_EXTRA_SOURCE) ?: arrayListOf()

    // When no options are passed, defaults are built with WEBP as the output format.
    mOptions = (bundle?.getParcelable<CropImageOptions>(CROP_IMAGE_EXTRA_OPTIONS))?:
        CropImageOptions().apply {
          D = true
          outputCompressFormat = Bitmap.CompressFormat.WEBP
        }

    // Runs only on first creation, so recreating the activity does not relaunch the camera or
    // repeat permission prompts.
    if (savedInstanceState == null) {
      if (imageUris.isNullOrEmpty()) {
        if (PermissionHelper.needsCameraPermission(this)) {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE)
          }
        }else {
          PermissionHelper.startCameraCapture(this)
        }
      } else {
        // Only the first URI is checked for read permission.
        if (PermissionHelper.needsReadPermission(this, imageUris!![0])) {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(arrayOf(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { Manifest.permission.READ_MEDIA_IMAGES } else { Manifest.permission.READ_EXTERNAL_STORAGE }),
                    CROP_IMAGE_PERMISSIONS_REQUEST_CODE)
          }
        }
      }
    }

    imagesRV = findViewById(R.id.cropping_images_rv)

    // The adapter and list are built whenever the uri list is set.
    if (imageUris != null){
      // Tapping an image opens a CroppingBottomSheet with the image URI and crop options under
      // "image_uri" and "cropping_options". This activity is its OnDoneCroppingListener.
      imageAdapter = CroppedImagesAdapter(this,
              imageUris!!, cropResults){ imageUri ->
        val bottomSheet = CroppingBottomSheet()
        val args = Bundle()
        args.putParcelable("image_uri", imageUri)
        args.putParcelable("cropping_options", mOptions)
        bottomSheet.arguments = args
        bottomSheet.show(supportFragmentManager, bottomSheet.tag)
      }
      imagesRV.adapter = imageAdapter
      imagesRV.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
    }

    // Both buttons share CroppingClickListener and are told apart by the integer: 0 for back, 1
    // for done.
    findViewById<ImageView>(R.id.back).setOnClickListener(CroppingClickListener(this, 0))
    findViewById<AppCompatTextView>(R.id.image_editing_done).setOnClickListener(CroppingClickListener(this, 1))
  }

  override fun onRequestPermissionsResult(
          requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    if (requestCode == CROP_IMAGE_PERMISSIONS_REQUEST_CODE) {
      // Once permission is granted, the adapter is refreshed so the images can load. A denial
      // shows a toast and cancels.
      if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        // permission granted, continue flow as normal

        imageAdapter.notifyDataSetChanged()

      } else {
        Toast.makeText(
                this,
                R.string.crop_image_activity_no_permissions,
                Toast.LENGTH_LONG)
                .show()
        cancelAndFinish()
      }
    }

    // Once camera permission is granted, the deferred capture starts; a denial cancels the whole
    // activity.
    if (requestCode == CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE){
      if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        PermissionHelper.startCameraCapture(this)
      } else {
        cancelAndFinish()
      }
    }
  }

  override fun onCropResult(result: CropImageView.CropResult) {
    if (result != null){
      // Stores the crop under the URI it was cropped from and redraws the list.
      cropResults[result.originalUri] = result

      imageAdapter.notifyDataSetChanged()
    }
  }
}
