/*
 * Exposes MediaStore's external images content URI as a top-level constant.
 */
package com.seldeno.android.utils

import android.net.Uri
import android.provider.MediaStore

val externalImagesUri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
