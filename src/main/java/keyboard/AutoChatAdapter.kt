/*
 * Lists chat items as rows showing each label and description, followed by one footer row while
 * there are fewer than maxVisibleItems items. getItemCount and getItemViewType together decide
 * where that footer sits, and onCreateViewHolder inflates the matching layout for each type.
 * onBindViewHolder then attaches click handlers built with the adapter; for chat rows the handler
 * also gets the row's position.
 */
package keyboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.InvoiceListWithTopBinding
import app.ui.binding.PrinterSnackbarBinding
import com.tokoko.and.R
import app.contacts.ViewClickHandler
import app.imagepicker.ChatClickListener
import model.ChatItem

/**
 * items is read again on every count, type and bind call; assigning a new list does not refresh
 * the RecyclerView by itself.
 */
class AutoChatAdapter(
    var items: List<ChatItem>?,
    val listener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Only decides whether the footer appears; lists longer than this still show every item.
     */
    var maxVisibleItems = 10

    /**
     * onChatClicked receives an Int rather than the ChatItem itself.
     */
    interface Listener {
        fun onChatClicked(chat: Int)
        fun onAddChatClicked()
    }

    /**
     * A null or empty list shows nothing, not even the footer. 3 items give 4 rows with the footer
     * last, while 10 or 12 items give 10 or 12 rows and no footer.
     */
    override fun getItemCount(): Int {
        return if (items.isNullOrEmpty()) {
            0
        } else if (items?.size == 0) {
            0
        } else if (items?.size!! < maxVisibleItems) items?.size!! + 1
        else items?.size!!
    }

    override fun getItemViewType(position: Int): Int {
        // Type 1 marks the footer, the row just past the last item. For example, with 3 items
        // position 3 is type 1, and positions 0 to 2 fall to the default type 0.
        return if (position == items?.size && position != maxVisibleItems && items?.size != 0) 1 else super.getItemViewType(
            position
        )
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than 1 inflates a chat row.
        return if (viewType == 1) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_keyboard_footer, parent, false)
            val binding = PrinterSnackbarBinding(
                view as ConstraintLayout,
                findRequired<AppCompatImageView>(view, R.id.ivAddChat),
                findRequired<AppCompatTextView>(view, R.id.tvAddChat),
                0
            )
            FooterViewHolder(binding)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_keyboard_auto_chat, parent, false)
            val binding = InvoiceListWithTopBinding(
                view as ConstraintLayout,
                findRequired<AppCompatImageView>(view, R.id.ivArrowRight),
                findRequired<AppCompatTextView>(view, R.id.tvChatDetails),
                findRequired<AppCompatTextView>(view, R.id.tvChatTitle)
            )
            ChatViewHolder(binding)
        }
    }

    // Looks up a view the item layout must contain, failing when it is missing
    private fun <T : View> findRequired(view: View, id: Int): T =
        ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Uses the same type rule as onCreateViewHolder, so the casts below match the holder that
        // was created for this position.
        if (getItemViewType(position) == 1) {
            val footerHolder = holder as FooterViewHolder
            footerHolder.binding.rootLayout.setOnClickListener(ViewClickHandler(this))
        } else {
            val chatHolder = holder as ChatViewHolder
            // For chat rows the position is always below items.size, since the footer is the only
            // row past the list.
            val chat = items?.get(position)

            // The position is fixed when the row is bound, so a row that moves without being
            // rebound keeps its old position.
            chatHolder.binding.root.setOnClickListener(
                ChatClickListener(
                    this,
                    position
                )
            )

            (chatHolder.binding.progressView as AppCompatTextView).text = chat?.label
            (chatHolder.binding.footerView as AppCompatTextView).text = chat?.description

        }
    }


    class ChatViewHolder(
        val binding: InvoiceListWithTopBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val DEFAULT_VALUE = 0
        }
    }

    class FooterViewHolder(
        val binding: PrinterSnackbarBinding
    ) : RecyclerView.ViewHolder(binding.rootLayout) {
        companion object {
            const val DEFAULT_VALUE = 0
        }
    }
}
