/*
 * Makes a ConstraintLayout that the user can drag inside its parent and that acts as a click when
 * the touch barely moves. It listens to its own touches. On ACTION_DOWN it stores the raw touch
 * point and the offset from that point to the view's top-left corner. ACTION_MOVE adds the stored
 * offset to the new raw point and clamps the result inside the parent, minus the view's margins.
 * ACTION_UP compares the lift point with the stored down point to choose between a click and the
 * end of a drag.
 */
package com.seldeno.android.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class MovableFloatingActionButton(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs),
    View.OnTouchListener {
    private var touchDownX = 0f
    private var touchDownY = 0f
    private var dragOffsetX = 0f
    private var dragOffsetY = 0f

    init {
        setOnTouchListener(this)
    }

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams

        val action = motionEvent.action
        return if (action == MotionEvent.ACTION_DOWN) {
            // Record touch points
            touchDownX = motionEvent.rawX
            touchDownY = motionEvent.rawY

            // Record offsets
            dragOffsetX = view.x - touchDownX
            // Keeping this offset stops the view from jumping: with view.x 100 and a touch at rawX
            // 150 the offset is -50, so a move to rawX 300 puts the view at 250.
            dragOffsetY = view.y - touchDownY
            true
        } else if (action == MotionEvent.ACTION_UP) {
            // Calculate the difference between down and up
            val diffX = motionEvent.rawX - touchDownX
            val diffY = motionEvent.rawY - touchDownY

            // A lift less than 10 pixels from the down point on both axes counts as a click, and
            // the method returns performClick's result; a longer drag is consumed without a click.
            val isXClick = (abs(diffX) < 10f) && (abs(diffY) < 10f)
            // Click event has occurred
            if (isXClick) {
                this.performClick()
            } else {
                true
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Get the layout limitations (width/height)
            val viewWidth = view.width
            val viewHeight = view.height

            val parent = view.parent as View
            val maxX = parent.width
            val maxY = parent.height

            val newPosX = motionEvent.rawX + dragOffsetX
            // Example: with a parent 1080 wide, a view 150 wide and both side margins 16, x stays
            // within 16..914.
            val minX = max(layoutParams.leftMargin.toFloat(), newPosX)
            val finalX =
                min((maxX - viewWidth - layoutParams.rightMargin).toFloat(), minX) // Constrain to right

            val newPosY = motionEvent.rawY + dragOffsetY
            val minY = max(layoutParams.topMargin.toFloat(), newPosY)
            val finalY =
                min((maxY - viewHeight - layoutParams.bottomMargin).toFloat(), minY) // Constrain to bottom

            // A zero-duration animation sets x and y at once on each move event.
            view.animate()
                .x(finalX)
                .y(finalY)
                .setDuration(0)
                .start()
            true
        } else {
            // Other actions, such as ACTION_CANCEL, go to the view's normal touch handling.
            this.onTouchEvent(motionEvent)
        }
    }

    companion object
}
