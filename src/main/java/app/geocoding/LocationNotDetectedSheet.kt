/*
 * Shows a bottom sheet telling the user their location could not be used, with texts chosen by a
 * UseCase stored in the arguments Bundle. newInstance creates the sheet and saves the use case.
 * onViewCreated reads it back, hands it to the button's KycActionClickListener and replaces
 * strings for the physical-visit and out-of-range cases. The binding exists only between
 * onCreateView and onDestroyView, and the listener comes from the host context on attach.
 */
package app.geocoding

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.click.KycActionClickListener
import binding.BottomSheetLocationNotDetectedBinding
import com.tokoko.and.R
import sheet.BaseBottomSheet

class LocationNotDetectedSheet : BaseBottomSheet() {

    /**
     * Stays null when the attached context does not implement Listener.
     */
    var listener: Listener? = null
    private var binding: BottomSheetLocationNotDetectedBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? Listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BottomSheetLocationNotDetectedBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from holding the destroyed view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the arguments or key are missing, this falls back to LOCATION_NOT_DETECTED, which
        // leaves the layout's own texts unchanged.
        val useCase = arguments?.getSerializable("use_case") as UseCase? ?: UseCase.LOCATION_NOT_DETECTED

        binding!!.btnFindLocation.setOnClickListener(KycActionClickListener(this, useCase))

        // Set values based on use case
        when (useCase) {
            // Only the message and button label change here, while the title keeps its layout
            // text.
            UseCase.LOCATION_NOT_DETECTED_PHYSICAL_VISIT -> {
                binding!!.tvEnableLocationAccess.text = getString(R.string.aw_enable_location_access_pv)
                binding!!.btnFindLocation.text = getString(R.string.lib_back)
            }
            // Title, message and button label are all replaced for this case.
            UseCase.LOCATION_OUT_OF_RANGE -> {
                binding!!.tvLocationNotDetected.text = getString(R.string.aw_location_out_of_range_title)
                binding!!.tvEnableLocationAccess.text = getString(R.string.aw_location_out_of_range_message)
                binding!!.btnFindLocation.text = getString(R.string.lib_back)
            }
            else -> {}
        }
    }

    enum class UseCase {
        LOCATION_NOT_DETECTED,
        LOCATION_OUT_OF_RANGE,
        LOCATION_NOT_DETECTED_PHYSICAL_VISIT
    }

    interface Listener {
        fun onUseCaseSelected(useCase: UseCase)
    }

    companion object {
        fun newInstance(fullScreen: Boolean?, useCase: UseCase): LocationNotDetectedSheet {
            return LocationNotDetectedSheet().apply {
                // A null fullScreen is treated as false.
                setFullScreen(fullScreen == true)
                arguments = Bundle().apply {
                    putSerializable("use_case", useCase)
                }
            }
        }
    }
}
