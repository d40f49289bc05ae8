package app.chat2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.tokoko.and.R

/**
 * The picture viewer's receiver of the "201" broadcast, registered while the viewer is resumed:
 * shows the viewer's toolbar when it is hidden and hides it when it is shown.
 */
internal class ToolbarVisibilityReceiver(private val fragment: ImageViewerFragment) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val toolbar = fragment.view?.findViewById<Toolbar>(R.id.siq_chatimagesview_toolbar) ?: return
        toolbar.visibility = if (toolbar.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }
}
