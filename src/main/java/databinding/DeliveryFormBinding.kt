/*
 * Holds the store address form's views, looked up once from the inflated activity_delivery_form
 * root when the binding is built. The text fields, the location text and the next button are then
 * reached as plain fields.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import com.tokoko.and.R

/**
 * The views of activity_delivery_form, the store address form: name, street, the chosen area, the
 * pinned location and the next (save) button.
 */
class DeliveryFormBinding private constructor(private val rootView: View) : ViewBinding {
    @JvmField val backButton: ImageView = rootView.findViewById(R.id.backButton)
    @JvmField val addressNameEt: EditText = rootView.findViewById(R.id.addressNameEt)
    @JvmField val addressCompleteEt: EditText = rootView.findViewById(R.id.addressCompleteEt)
    @JvmField val addressLocationTv: AppCompatTextView = rootView.findViewById(R.id.addressLocationTv)
    @JvmField val addressCoordinateButton: AppCompatTextView = rootView.findViewById(R.id.addressCoordinateButton)
    @JvmField val addressCoordinateLayout: LinearLayout = rootView.findViewById(R.id.addressCoordinateLayout)
    @JvmField val subtitleText: TextView = rootView.findViewById(R.id.subtitleText)
    @JvmField val addressNextBtn: AppCompatTextView = rootView.findViewById(R.id.addressNextBtn)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Inflates with a null parent and without attaching, so nothing is added to a view tree
         * here and the root gets no parent layout params. Each property is non-null, so any
         * missing id makes construction throw.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            DeliveryFormBinding(inflater.inflate(R.layout.activity_delivery_form, null, false))
    }
}
