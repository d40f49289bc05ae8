/*
 * A bottom sheet that warns before KYC verification. onCreateView inflates
 * bottom_sheet_kyc_verify_warning and binds its views. Then onViewCreated, which the fragment
 * lifecycle runs afterwards, attaches a DismissClickListener to each of the two bound buttons.
 */
package app.kyc2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import binding.ItemLayoutBinding
import com.google.android.material.button.MaterialButton
import com.tokoko.and.R
import sheet.BaseBottomSheet

class KycVerifyWarningSheet : BaseBottomSheet() {


    /**
     * The host implements this to react when the user chooses to continue; onAttach picks it up
     * automatically when the host context implements it.
     */
    interface KycVerifyWarningListener {
        fun onContinueClicked()

    }


    /**
     * The continue button passes DEFAULT_CODE (0) and the cancel button passes 1, so
     * DismissClickListener can tell them apart.
     */
    companion object {
        const val DEFAULT_CODE = 0
    }
    var listener: KycVerifyWarningListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host context is kept only if it implements the interface; otherwise listener stays
        // null unless a caller assigns it directly.
        if (context is KycVerifyWarningListener) {
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment adds the returned root view to its container
        // itself.
        val view =
            inflater.inflate(R.layout.bottom_sheet_kyc_verify_warning, container, false)
        fun <T : View> findRequiredView(id: Int): T =
            view.findViewById<T>(id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )
        // binding has to be assigned here, before onViewCreated reads firstView and secondView;
        // any read before this point throws UninitializedPropertyAccessException.
        binding = ItemLayoutBinding(
            view as ConstraintLayout,
            findRequiredView<MaterialButton>(R.id.cancel_btn),
            findRequiredView<MaterialButton>(R.id.continue_btn),
            findRequiredView<AppCompatImageView>(R.id.dialog_img),
            findRequiredView<TextView>(R.id.subtitle_txt),
            findRequiredView<TextView>(R.id.title_txt)
        )
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.firstView as View).setOnClickListener(DismissClickListener(this, 1))
        (binding.secondView as View).setOnClickListener(DismissClickListener(this, DEFAULT_CODE))
    }

    lateinit var binding: ItemLayoutBinding
}
