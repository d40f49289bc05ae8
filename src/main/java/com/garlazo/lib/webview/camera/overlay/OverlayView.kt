/*
 * Draws a camera guide: a frame image plus a full-display colour fill with a transparent hole
 * shaped by a mask image. setCameraType picks the frame and mask pair from a type string, sets the
 * shared leftImage and topImage from the mask size and display size, then invalidates. onDraw
 * reads those same positions, so frame and hole stay aligned at one top-left corner. Until
 * setCameraType runs, both bitmaps are null and onDraw draws only what the base View draws.
 */
package com.garlazo.lib.webview.camera.overlay

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View

import com.tokoko.and.R

import androidx.core.content.ContextCompat

class OverlayView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    private var maskBitmap: Bitmap? = null
    private var frameBitmap: Bitmap? = null

    /**
     * Top-left position and size of the mask in display pixels, written by setCameraType; because
     * they come from the display metrics rather than the view's own size, they line up only when
     * the view covers the display from its top-left corner.
     */
    var topImage: Int = 0
    var leftImage: Int = 0
    var widthImage: Int = 0
    var heightImage: Int = 0

    /**
     * Fallback top margin, used when the theme does not resolve actionBarSize.
     */
    val defaultTopMarginDp = 60
    /**
     * Height kept free at the bottom of the display when centring the 16:9 types.
     */
    val bottomReservedDp = 165

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    /**
     * Truncates toward zero: at density 2.75, 165 dp gives 453.75 and becomes 453 px.
     */
    fun dpToPx(value: Int): Int = (value * context.resources.displayMetrics.density).toInt()

    /**
     * The fill is drawn after the frame, so any frame pixels outside the mask's opaque area sit
     * under the fill colour.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // draw frame overlay (aligned top-left at computed positions)
        frameBitmap?.let { frame ->
            canvas.drawBitmap(frame, leftImage.toFloat(), topImage.toFloat(), paint)
        }

        // mask draw using SRC_OUT on full-screen offscreen bitmap so the area behind the hole becomes transparent
        maskBitmap?.let { mask ->
            val metrics = context.resources.displayMetrics
            val screenW = metrics.widthPixels
            val screenH = metrics.heightPixels

            // A new display-sized bitmap is allocated on every draw, in the mask's own config.
            val offscreen = Bitmap.createBitmap(screenW, screenH, mask.config)
            val off = Canvas(offscreen)

            // draw mask onto offscreen at same top-left as frame so SRC_OUT cuts exact hole from overlay
            off.drawBitmap(mask, leftImage.toFloat(), topImage.toFloat(), paint)

            // draw the color fill and erase under the mask via SRC_OUT
            val overlayColor = ContextCompat.getColor(context, R.color.black_overlay)
            // SRC_OUT keeps the colour only where the mask pixels are transparent and clears it
            // where the mask is opaque, so the opaque mask shape becomes the hole.
            off.drawColor(overlayColor, PorterDuff.Mode.SRC_OUT)

            // draw the punched overlay to main canvas
            canvas.drawBitmap(offscreen, 0f, 0f, paint)
        }
    }

    /**
     * Card types share one pair, the 16:9 types share another, and any other string,
     * SELFIE_WITH_KTP included, falls to the selfie pair.
     */
    fun setCameraType(type: String) {
        when (type) {
            "KTP" -> {
                frameBitmap = BitmapFactory.decodeResource(resources, R.drawable.card_overlay)
                maskBitmap  = BitmapFactory.decodeResource(resources, R.drawable.card_overlay_full)
            }
            "BPJS" -> {
                frameBitmap = BitmapFactory.decodeResource(resources, R.drawable.card_overlay)
                maskBitmap  = BitmapFactory.decodeResource(resources, R.drawable.card_overlay_full)
            }
            "NPWP" -> {
                frameBitmap = BitmapFactory.decodeResource(resources, R.drawable.card_overlay)
                maskBitmap  = BitmapFactory.decodeResource(resources, R.drawable.card_overlay_full)
            }
            "KYB_STORE" -> {
                frameBitmap = BitmapFactory.decodeResource(resources, R.drawable.photo_16_9)
                maskBitmap  = BitmapFactory.decodeResource(resources, R.drawable.photo_16_9_full)
            }
            "KYB_INVENTORY" -> {
                frameBitmap = BitmapFactory.decodeResource(resources, R.drawable.photo_16_9)
                maskBitmap  = BitmapFactory.decodeResource(resources, R.drawable.photo_16_9_full)
            }
            "BANK" -> {
                frameBitmap = BitmapFactory.decodeResource(resources, R.drawable.photo_16_9)
                maskBitmap  = BitmapFactory.decodeResource(resources, R.drawable.photo_16_9_full)
            }
            "FAMILY_PHOTO" -> {
                frameBitmap = BitmapFactory.decodeResource(resources, R.drawable.photo_16_9)
                maskBitmap  = BitmapFactory.decodeResource(resources, R.drawable.photo_16_9_full)
            }
            "PHYSICAL_VISIT_STORE" -> {
                frameBitmap = BitmapFactory.decodeResource(resources, R.drawable.photo_16_9)
                maskBitmap  = BitmapFactory.decodeResource(resources, R.drawable.photo_16_9_full)
            }
            else -> {
                frameBitmap = BitmapFactory.decodeResource(resources, R.drawable.selfie_area)
                maskBitmap  = BitmapFactory.decodeResource(resources, R.drawable.selfie_area_full)
            }
        }

        val displayMetrics: DisplayMetrics = context.resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels

        // If decoding gave no mask, the previous positions are kept and only the redraw happens.
        if (maskBitmap != null) {
            val maskWidth = maskBitmap!!.width
            val maskHeight = maskBitmap!!.height
            widthImage = maskWidth
            heightImage = maskHeight
            // Centres horizontally: display 1080 px and mask 900 px give 540 - 450 = 90.
            leftImage = (screenWidth / 2) - (maskWidth / 2)

            when (type) {
                "FAMILY_PHOTO",
                "KYB_INVENTORY",
                "KYB_STORE",
                "PHYSICAL_VISIT_STORE" -> {
                    // Top of the usable band is the theme's action bar height, or 60 dp when it
                    // cannot be resolved.
                    val actionBarHeightPx = run {
                        val tv = TypedValue()
                        if (context.theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                            TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
                        } else {
                            dpToPx(defaultTopMarginDp)
                        }
                    }
                    val bottomReservedPx = dpToPx(bottomReservedDp)

                    val availableStart = actionBarHeightPx
                    val availableEnd = screenHeight - bottomReservedPx
                    val availableHeight = availableEnd - availableStart

                    // Centres the mask in the band between the action bar and the reserved bottom.
                    // For example, height 2340, bar 154 and reserved 453 give a band of 1733, so a
                    // 600 px mask lands at 154 + 866 - 300 = 720. A taller mask is pinned to the
                    // band's top and may reach into the reserved area.
                    topImage = if (maskHeight <= availableHeight) {
                        availableStart + ((availableHeight / 2) - (maskHeight / 2))
                    } else {
                        availableStart
                    }
                }
                "SELFIE_WITH_KTP" -> topImage = (screenHeight * 3 / 8) - (maskHeight / 2)
                else -> topImage = (screenHeight / 3) - (maskHeight / 2)
            }
        }

        // Schedules onDraw so the new bitmaps and positions are shown.
        invalidate()
    }
}
