/*
 * Shows add-ons read-only: each row has the add-on name, a line stating the selection rule and a
 * nested read-only option list. Every row builds its own AddOnOptionListAdapter sharing the one
 * callback, and bind just swaps in the current add-on's options.
 */
package app.addon

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tokoko.and.R
import com.seldeno.android.models.AddOn

class AddOnListAdapter(
    private val context: Context,
    var addOns: List<AddOn>,
    private val callback: AddOnOptionListAdapter.OptionClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = addOns.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as AddOnViewHolder
        val addOn = addOns[position]

        h.nameView.text = addOn.name
        // Only optional == false counts as mandatory, so null falls to the optional branch;
        // multiSelect counts only when true. Example: optional=false with multiSelect=null gives
        // the single-choice mandatory text, while optional=null with multiSelect=null gives empty
        // text.
        if (addOn.optional == false) {
            if (addOn.multiSelect == true) {
                h.infoView.text = "Wajib Pilih min. 1 atau lebih"
            } else {
                h.infoView.text = "Wajib Pilih 1"
            }
        } else {
            if (addOn.multiSelect == true) {
                h.infoView.text = "Bisa pilih lebih dari satu"
            } else {
                h.infoView.text = ""
            }
        }

        h.optionsRecycler.run {
            adapter = h.adapter
            layoutManager = LinearLayoutManager(context)
            // Null options show as an empty list instead of keeping the previous add-on's options
            // in the recycled row.
            if (addOn.options == null) {
                h.adapter.options = arrayListOf()
            } else {
                h.adapter.options = addOn.options!!
            }
            h.adapter.notifyDataSetChanged()
        }
    }


    class AddOnViewHolder(
        view: View,
        val adapter: AddOnOptionListAdapter
    ) : RecyclerView.ViewHolder(view) {
        val nameView: AppCompatTextView = view.findViewById(R.id.addon_name)
        val infoView: AppCompatTextView = view.findViewById(R.id.addon_info)
        val optionsRecycler: RecyclerView = view.findViewById(R.id.addon_options_view_rv)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AddOnViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_addon_view, parent, false),
            adapter = AddOnOptionListAdapter(context, arrayListOf(), callback)
        )
    }
}
