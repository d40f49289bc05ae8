/*
 * Shows a non-cancellable bottom sheet about a size limit. onCreateView checks that each required
 * view exists and throws with the first missing id. Otherwise it builds the binding and attaches a
 * click handler to the action button. onViewCreated then fills the description from either a
 * supplied error message or the size limit in megabytes, both read from arguments set by
 * newInstance.
 */
package sheet

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.click.KycClickHandler
import binding.SizeLimitBottomSheetBinding
import com.google.android.material.button.MaterialButton
import com.tokoko.and.R

class SizeLimitBottomSheet : BaseBottomSheet() {

    var listener: Listener? = null

    private lateinit var binding: SizeLimitBottomSheetBinding

    init {
        // Set in init, so every instance is non-cancellable whatever its arguments.
        isCancelable = false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null when the host context does not implement Listener.
        listener = context as? Listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.size_limit_bottom_sheet, container,
            false
        )
        // Id reported when a required view is missing from the layout
        var missingId = R.id.btn_size_limit_action
        // missingId moves ahead of each lookup, so the exception names the first absent view.
        val button = view.findViewById<MaterialButton>(R.id.btn_size_limit_action)
        if (button != null) {
            missingId = R.id.iv_size_limit
            val ivSizeLimit = view.findViewById<AppCompatImageView>(R.id.iv_size_limit)
            if (ivSizeLimit != null) {
                missingId = R.id.tv_size_limit_description
                val tvDescription = view.findViewById<TextView>(R.id.tv_size_limit_description)
                if (tvDescription != null) {
                    missingId = R.id.tv_size_limit_title
                    val tvTitle = view.findViewById<TextView>(R.id.tv_size_limit_title)
                    if (tvTitle != null) {
                        binding = SizeLimitBottomSheetBinding(
                            view as ConstraintLayout, button, ivSizeLimit, tvDescription, tvTitle, 1
                        )
                        binding.btnSizeLimitAction.setOnClickListener(KycClickHandler(this))
                        return binding.root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null only when there is no arguments bundle; a bundle lacking the key gives 0 from
        // getLong.
        val sizeLimit = arguments?.getLong(PARAM_SIZE_LIMIT_KEY)
        val errorMessage = arguments?.getString(PARAM_ERROR_MESSAGE_KEY)

        // Any non-null error message takes priority over the computed size text.
        if (errorMessage != null) {
            binding.tvSizeLimitDescription.setText(errorMessage)
        } else {
            // Converts bytes to whole megabytes by truncation: 2097152 gives 2, and 1572864 gives
            // 1.5, which becomes 1. The fallback of 2 is used only when sizeLimit is null.
            val sizeLimitInMb = sizeLimit?.div(1024f)?.div(1024f)?.toInt() ?: 2
            binding.tvSizeLimitDescription.setText(
                getString(R.string.lib_size_limit_description, sizeLimitInMb)
            )
        }
    }

    companion object {
        private const val PARAM_SIZE_LIMIT_KEY = "size_limit"
        private const val PARAM_ERROR_MESSAGE_KEY = "error_message"

        /**
         * size is in bytes, since the description divides it by 1024 twice.
         */
        fun newInstance(size: Long, errorMessage: String?) = SizeLimitBottomSheet().also {
            it.arguments = Bundle().apply {
                putLong(PARAM_SIZE_LIMIT_KEY, size)
                putString(PARAM_ERROR_MESSAGE_KEY, errorMessage)
            }
        }
    }

    interface Listener {
        fun onSizeLimitAction()
    }
}
