/*
 * Feeds address suggestions to a list widget, showing each suggestion's name in the text1 view of
 * the given layout. Data lives in mList rather than in the base adapter's own storage, so
 * setAddresses is the way to change what is shown.
 */
package app.invoice.adapters

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckedTextView
import com.seldeno.android.models.AddressSuggestion

class AddressSuggestionAdapter(private val mContext: Context, val resourceId: Int) :
    ArrayAdapter<AddressSuggestion>(mContext, resourceId) {

    var mList : ArrayList<AddressSuggestion> = arrayListOf()

    override fun getCount(): Int {
        return mList.size
    }

    override fun getItem(position: Int): AddressSuggestion? {
        return mList[position]
    }

    /**
     * Reuses convertView when present; inflating a new row needs mContext to be an Activity, or
     * the cast throws.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        if (view == null) {
            val inflater =
                (mContext as Activity).layoutInflater
            view = inflater.inflate(resourceId, parent, false)
        }

        view?.run {

            val suggestion =
                mList[position]
            findViewById<CheckedTextView>(android.R.id.text1).text =
                suggestion.name
        }

        return view!!
    }

    /**
     * Keeps the caller's list itself as mList, then redraws.
     */
    fun setAddresses(addresses: ArrayList<AddressSuggestion>) {
        mList = addresses
        notifyDataSetChanged()
    }
}
