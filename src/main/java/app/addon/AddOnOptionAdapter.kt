/*
 * Binds the editable options of one add-on, each row with a name field, a price field and a remove
 * button. Two watchers per row, created once in onCreateViewHolder, write edits into options at
 * the position set on each bind; the name watcher also reports through listener.onOptionsChanged.
 * With highlightInvalid on, a row's separator takes the complaint color when its name is blank or
 * its price missing, and any edit in that row resets it.
 */
package app.addon

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.tokoko.and.R
import com.seldeno.android.models.AddOnOption
import com.seldeno.android.utils.formatRupiah
import androidx.core.content.ContextCompat

class AddOnOptionAdapter(
    private val context: Context,
    @JvmField var options: MutableList<AddOnOption>,
    @JvmField val listener: OptionChangeListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var highlightInvalid = false
    override fun getItemCount() = options.size

    class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameInput: AppCompatEditText = view.findViewById(R.id.option_name_input)
        val priceInput: AppCompatEditText = view.findViewById(R.id.price_input)
        val removeButton: AppCompatImageView = view.findViewById(R.id.remove_addon_option)
        val separator: View = view.findViewById(R.id.separator)

        lateinit var priceWatcher: OptionPriceWatcher
        lateinit var nameChangeListener: OptionNameWatcher
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as OptionViewHolder
        val option = options[position]

        // Positions are updated before the setText calls, because those calls fire both watchers,
        // which write into options[position].
        h.priceWatcher.position = h.bindingAdapterPosition
        h.nameChangeListener.position = h.bindingAdapterPosition

        h.nameInput.setText(option.name)
        // A null price passes null to setText, leaving the field empty; the price watcher then
        // stores null again.
        h.priceInput.setText(option.price?.formatRupiah(false))

        // Example: with highlightInvalid on, an option named "Cheese" with a null price still gets
        // the complaint-colored separator.
        if (highlightInvalid) {
            if (option.name.isNullOrBlank() || option.price == null) {
                h.separator.setBackgroundColor(ContextCompat.getColor(context, R.color.complaint_raised))
            } else {
                h.separator.setBackgroundColor(
                    ContextCompat.getColor(
                        context, R.color.switch_off_color
                    )
                )
            }
        } else {
            h.separator.setBackgroundColor(ContextCompat.getColor(context, R.color.switch_off_color))
        }

        h.removeButton.setOnClickListener(ItemClickListener(h, this, option, position))
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_addon_option, parent, false)
        val h = OptionViewHolder(view)
        h.priceWatcher = OptionPriceWatcher(h.priceInput, h)
        h.nameChangeListener = OptionNameWatcher(h)

        h.priceInput.addTextChangedListener(h.priceWatcher)
        h.nameInput.addTextChangedListener(h.nameChangeListener)
        return h
    }

    inner class OptionNameWatcher(
        private val holder: OptionViewHolder
    ) : TextWatcher {
        var position = 0
        override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {}

        override fun onTextChanged(str: CharSequence, p1: Int, p2: Int, p3: Int) {
            // Writes into the option at the last bound position, resets the separator color and
            // notifies the listener.
            options[position].name = str.toString()
            holder.separator.setBackgroundColor(ContextCompat.getColor(context, R.color.switch_off_color))
            listener.onOptionsChanged()
        }

        override fun afterTextChanged(p0: Editable) {}
    }

    inner class OptionPriceWatcher(
        private val editText: AppCompatEditText,
        private val holder: OptionViewHolder
    ) : TextWatcher {

        var position = 0
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        /**
         * Parses the text, stores it as the price and rewrites the field in formatted form, all
         * while this watcher is detached.
         */
        override fun afterTextChanged(s: Editable?) {
            // Detached while reformatting so the new text does not re-enter this watcher
            editText.removeTextChangedListener(this)
            var priceNumber: Long? = null
            try {
                // Strip thousand separators and the currency prefix before parsing
                priceNumber = s.toString()
                    .replace(".", "")
                    .replace("Rp", "")
                    .toLong()
            } catch (e: NumberFormatException) {
                // ignored
            }
            // Any text that fails to parse, such as empty text or letters, stores null, so
            // clearing the field clears the price. Example: "12000" parses to 12000, which is
            // stored before the field is reformatted.
            options[position].price = priceNumber
            val newPrice = priceNumber?.formatRupiah(false)
            editText.setText(newPrice)
            holder.separator.setBackgroundColor(ContextCompat.getColor(context, R.color.switch_off_color))
            // Moves the cursor to the end of the reformatted text after setText; skipped when
            // parsing failed and the field was cleared.
            newPrice?.let {
                editText.setSelection(editText.text.toString().length)
            }
            // Reattached last so later user edits are watched again.
            editText.addTextChangedListener(this)
        }

    }


    /**
     * AddOnEditAdapter implements this and forwards each call to its own listener.
     */
    interface OptionChangeListener {
        fun onOptionsChanged()
    }
}
