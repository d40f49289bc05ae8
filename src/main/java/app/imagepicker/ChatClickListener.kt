package app.imagepicker

import android.view.View
import app.cropping.CroppedImagesAdapter
import keyboard.AutoChatAdapter

/** Click on a list row, reported to the adapter that owns it with the row's position. */
class ChatClickListener(private val owner: Any, private val position: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (owner) {
            // Opens the crop sheet for the image of this row.
            is CroppedImagesAdapter -> owner.onItemClick(owner.uris[position])
            // Opens the keyboard auto-reply of this row to edit or delete it.
            is AutoChatAdapter -> owner.listener.onChatClicked(position)
        }
    }
}
