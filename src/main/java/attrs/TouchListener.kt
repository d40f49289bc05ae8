/*
 * Callback interface whose one method receives the view, the raw motion event and a point.
 */
package attrs

import android.graphics.PointF
import android.view.MotionEvent
import android.view.View

interface TouchListener {
    fun onTouch(view: View, event: MotionEvent, point: PointF)
}
