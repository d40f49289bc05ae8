/*
 * Adapts one list of customer or vendor entries into rows of a single layout that show a name and
 * a phone number. The type given at construction picks the branch: 0 reads each entry as a
 * customer and its phone, and any other value reads it as a vendor and its phoneNumber. Count,
 * item and view all index the same items list, and both branches inflate the same layout.
 */
package app.invoice.adapters

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatTextView
import com.tokoko.and.R
import com.seldeno.android.ui.invoice.model.InvoiceCustomers
import com.seldeno.android.ui.invoice.model.InvoiceVendor

class CustomerVendorAdapter(
    private val context: Context,
    val items: ArrayList<InvoiceCustomers>,
    private val type: Int,
) : ArrayAdapter<Any>(context, R.layout.element_customer_phone_number, items) {

    /**
     * Either type yields items.size.
     */
    override fun getCount(): Int {
        return when (type) {
            0 -> items.size
            else -> items.size
        }
    }

    override fun getItem(position: Int): Any? {
        return when (type) {
            0 -> items[position] as InvoiceCustomers?
            else -> items[position] as InvoiceVendor?
        }
    }

    /**
     * Each branch recycles convertView and inflates only when it is null, which needs context to
     * be an Activity.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        when (type) {
            0 -> {
                var view = convertView
                if (view == null) {
                    val inflater =
                        (context as Activity).layoutInflater
                    view =
                        inflater.inflate(R.layout.element_customer_phone_number, parent, false)
                }
                view?.run {
                    val customers = items[position]
                    val tvName = findViewById<AppCompatTextView>(R.id.tvName)
                    val tvPhone = findViewById<AppCompatTextView>(R.id.tvPhone)
                    tvName.text = customers?.name
                    tvPhone.text = customers?.phone
                }
                return view!!
            }

            else -> {
                var view = convertView
                if (view == null) {
                    val inflater =
                        (context as Activity).layoutInflater
                    view =
                        inflater.inflate(R.layout.element_customer_phone_number, parent, false)
                }
                // Fills the same tvName and tvPhone views as the customer branch, but from the
                // vendor's name and phoneNumber fields.
                view?.run {
                    val customers =
                        items[position] as InvoiceVendor?
                    val tvName = findViewById<AppCompatTextView>(R.id.tvName)
                    val tvPhone = findViewById<AppCompatTextView>(R.id.tvPhone)
                    tvName.text = customers?.name
                    tvPhone.text = customers?.phoneNumber
                }
                return view!!
            }
        }
    }

}
