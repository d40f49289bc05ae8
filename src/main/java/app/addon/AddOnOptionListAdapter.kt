/*
 * Shows one add-on's options read-only, each row with a name, a price line and a remove button.
 * AddOnListAdapter creates one per add-on row and passes in its callback. Bind only sets text and
 * wires the remove button.
 */
package app.addon

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.items.ItemActionClickListener
import com.tokoko.and.R
import com.seldeno.android.models.AddOnOption
import com.seldeno.android.utils.formatRupiah

class AddOnOptionListAdapter(
    context: Context,
    @JvmField var options: List<AddOnOption>,
    @JvmField var callback: OptionClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class ReadOnlyOptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val removeButton: AppCompatImageView = view.findViewById(R.id.remove_addon_option)
        val nameView: AppCompatTextView = view.findViewById(R.id.name)
        val priceView: AppCompatTextView = view.findViewById(R.id.price)
        val separator: View = view.findViewById(R.id.separator)
    }

    override fun getItemCount() = options.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as ReadOnlyOptionViewHolder
        val option = options[position]

        h.nameView.text = option.name
        // Only a price of exactly 0 shows the free label; any other price goes through
        // formatRupiah(true) behind a leading plus, so 5000 shows as "+" followed by its formatted
        // form.
        if (option.price == 0L) {
            h.priceView.text = "Gratis"
        } else {
            h.priceView.text = "+${option.price?.formatRupiah(true)}"
        }

        // The click handler is given this adapter, the option and the bound position.
        h.removeButton.setOnClickListener(ItemActionClickListener(this, option, position))
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ReadOnlyOptionViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_addon_option_view, parent, false)
        )
    }

    interface OptionClickListener {
        fun onOptionClick()
    }
}
