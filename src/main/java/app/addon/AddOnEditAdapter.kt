/*
 * Binds an editable list of add-ons, each row with a name field, mandatory and multiple-choice
 * switches and a nested editable option list. Edits go straight back into the bound AddOn objects:
 * the name watcher writes names and each row's option adapter writes option fields. Both paths end
 * in listener.onAddOnsChanged, option edits arriving through onOptionsChanged. validateEmptyNames
 * is read only during bind, so rows must be rebound after changing it for error marks to show or
 * clear.
 */
package app.addon

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.contacts.ViewClickHandler
import app.orders.OrderItemsList
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputLayout
import com.tokoko.and.R
import com.seldeno.android.models.AddOn
import androidx.core.content.ContextCompat

class AddOnEditAdapter(
    private val activity: Activity,
    @JvmField var addOns: List<AddOn>,
    @JvmField val listener: AddOnEditListener,
    private val focusFirst: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), AddOnOptionAdapter.OptionChangeListener {

    /**
     * When true, bind marks blank add-on names and passes the flag on to each option adapter as
     * highlightInvalid.
     */
    var validateEmptyNames = false
    override fun getItemCount() = addOns.size

    class AddOnEditViewHolder(
        view: View,
        @JvmField val optionAdapter: AddOnOptionAdapter
    ) : RecyclerView.ViewHolder(view) {

        val nameLayout: TextInputLayout = view.findViewById(R.id.addons_name_input)

        val mandatoryContainer: LinearLayout = view.findViewById(R.id.mandatory_addon_container)
        val mandatorySwitch: SwitchMaterial = view.findViewById(R.id.addon_mandatory_switch)

        val multipleContainer: LinearLayout = view.findViewById(R.id.multiple_addons_container)
        val multipleSwitch: SwitchMaterial = view.findViewById(R.id.addon_multiple_switch)

        val optionsRecycler: RecyclerView = view.findViewById(R.id.addon_options_rv)
        val addOptionButton: AppCompatTextView = view.findViewById(R.id.add_addon_option)
        @JvmField val focusView: View = view.findViewById(R.id.focus_view)

        lateinit var nameChangeListener: AddOnNameWatcher
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as AddOnEditViewHolder
        val addOn = addOns[position]

        // Set before setText below, because setText fires the watcher, which writes into
        // addOns[position]; a stale position from the row's earlier binding would copy this name
        // into another add-on.
        h.nameChangeListener.position = h.bindingAdapterPosition
        h.nameLayout.editText?.setText(addOn.name)

        h.optionsRecycler.run {
            adapter = h.optionAdapter
            layoutManager = LinearLayoutManager(context)

            // A null options list becomes a fresh empty list, so the recycled option adapter shows
            // nothing from the previous add-on.
            if (addOn.options == null) {
                h.optionAdapter.apply {
                    options = arrayListOf()
                    highlightInvalid = validateEmptyNames
                }.notifyDataSetChanged()
            } else {
                h.optionAdapter.apply {
                    options = addOn.options!!
                    highlightInvalid = validateEmptyNames
                }.notifyDataSetChanged()
            }
        }

        // Cleared first so that restoring this add-on's state does not fire listeners still bound
        // to the add-on this recycled row showed before.
        h.mandatorySwitch.setOnCheckedChangeListener(null)
        h.multipleSwitch.setOnCheckedChangeListener(null)
        // Mandatory is the inverse of optional: false checks the switch, while true or null leaves
        // it off; multiSelect checks its switch only when exactly true.
        if (addOn.optional != null) {
            h.mandatorySwitch.isChecked = !addOn.optional!!
        } else {
            h.mandatorySwitch.isChecked = false
        }
        h.multipleSwitch.isChecked = addOn.multiSelect == true

        h.mandatorySwitch.setOnCheckedChangeListener(AddOnCheckListener(addOn, this, 0))
        h.multipleSwitch.setOnCheckedChangeListener(AddOnCheckListener(addOn, this, 1))

        h.nameLayout.setEndIconOnClickListener(OrderItemsList(this, addOn))
        h.addOptionButton.setOnClickListener(ViewClickHandler(h))

        // Example: with validation on and name " ", isNullOrBlank holds, so the error shows and
        // the start icon takes the complaint_raised tint; all other cases clear both, undoing
        // marks from an earlier binding of this row.
        if (validateEmptyNames) {
            if (addOn.name.isNullOrBlank()) {
                h.nameLayout.error = "Tulis nama Item atau hapus untuk menyimpan."
                h.nameLayout.setStartIconTintList(ContextCompat.getColorStateList(activity, R.color.complaint_raised))
            } else {
                h.nameLayout.error = null
                h.nameLayout.setStartIconTintList(ContextCompat.getColorStateList(activity, R.color.textGrey))
            }
        } else {
            h.nameLayout.error = null
            h.nameLayout.setStartIconTintList(ContextCompat.getColorStateList(activity, R.color.textGrey))
        }

        // Called on every bind of position 0, so it can fire again each time the first row is
        // rebound.
        if (!focusFirst && position == 0) {
            listener.onFirstItemBound(h.mandatoryContainer, h.multipleContainer)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.list_item_addon, parent, false)
        val h = AddOnEditViewHolder(
            view = v,
            optionAdapter = AddOnOptionAdapter(
                activity,
                arrayListOf(),
                this
            )
        )

        // Attached once per holder rather than per bind, so recycled rows never stack watchers;
        // bind only updates its position.
        h.nameChangeListener = AddOnNameWatcher(h)
        h.nameLayout.editText?.addTextChangedListener(h.nameChangeListener)

        return h
    }

    interface AddOnEditListener {
        fun onAddOnsChanged()
        fun onFirstItemBound(mandatoryContainer: View, multipleContainer: View)
    }

    override fun onOptionsChanged() {
        listener.onAddOnsChanged()
    }

    inner class AddOnNameWatcher(private val holder: AddOnEditViewHolder) : TextWatcher {
        var position = 0
        override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {}

        override fun onTextChanged(name: CharSequence, p1: Int, p2: Int, p3: Int) {
            // Writes into the add-on at the last bound position and clears any empty-name error
            // left by validation.
            addOns[position].name = name.toString()
            holder.nameLayout.error = null
            holder.nameLayout.setStartIconTintList(ContextCompat.getColorStateList(activity, R.color.textGrey))
            listener.onAddOnsChanged()
        }

        override fun afterTextChanged(p0: Editable) {}

    }
}
