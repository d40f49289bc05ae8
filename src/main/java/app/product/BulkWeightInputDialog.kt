/*
 * Shows a bottom sheet that opens fully expanded and reports back to a host that must implement
 * Callback. The binding lives only from onCreateView to onDestroyView. Both click listeners are
 * wired once the view exists. The close button and the unit title share one listener class and are
 * told apart by a code.
 */
package app.product

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tokoko.and.R
import com.tokoko.and.databinding.FragmentApplyBulkWeightBinding

class BulkWeightInputDialog : BottomSheetDialogFragment() {
    @JvmField var binding: FragmentApplyBulkWeightBinding? = null
    @JvmField var callback: Callback? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The cast relies on BottomSheetDialogFragment creating a BottomSheetDialog; skipCollapsed
        // together with STATE_EXPANDED opens the sheet at full height and skips the collapsed
        // state when it hides.
        val behaviour = (dialog as BottomSheetDialog).behavior
        behaviour?.skipCollapsed = true
        behaviour.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement Callback fails here with a message naming the
            // context, so the mismatch shows up as soon as the dialog attaches.
            callback = context as Callback
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement BulkWeightInputDialog.Callback")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentApplyBulkWeightBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy; the binding!! calls are only valid
        // between onCreateView and this point.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Same listener class with this fragment and codes 0 for closeButton and 1 for
        // tvProductWeightUnitTitle.
        binding!!.closeButton.setOnClickListener(PriceInputClickListener(this, 0))
        binding!!.tvProductWeightUnitTitle.setOnClickListener(PriceInputClickListener(this, 1))
    }

    interface Callback {
        fun onWeightApplied(weight: Float)
    }
}
