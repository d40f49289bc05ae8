package complaints

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.complaints.ComplaintFilterStatusObserver
import app.complaints.ComplaintsViewModel
import app.complaints.OrderFilterClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.seldeno.android.models.ComplaintStatus
import com.tokoko.and.R
import databinding.ComplaintFilterBinding

/**
 * The complaints screen's status filter sheet: one status (or all), applied on save
 * (OrderFilterClickListener: close, reset, save).
 */
class ComplaintFilterDialog : BottomSheetDialogFragment() {

    lateinit var binding: ComplaintFilterBinding
    lateinit var viewModel: ComplaintsViewModel
    /** The status picked in the sheet, applied on save. */
    @JvmField var selectedFilter: String? = null
    /** The status the list is filtered by. */
    @JvmField var selectedStatus: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ComplaintFilterBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The screen's view model: the sheet filters the screen's list.
        viewModel = ViewModelProvider(requireActivity())[ComplaintsViewModel::class.java]
        binding.statusGroup.setOnCheckedChangeListener { _, checkedId ->
            selectedFilter = when (checkedId) {
                R.id.radio_complaints_new -> ComplaintStatus.RAISED.name
                R.id.radio_complaints_processed -> ComplaintStatus.ACCEPTED.name
                R.id.radio_complaints_done -> ComplaintStatus.REPLACED.name
                R.id.radio_complaints_rejected -> ComplaintStatus.REJECTED.name
                else -> null
            }
        }
        viewModel.selectedStatus.observe(viewLifecycleOwner, ComplaintFilterStatusObserver(this))
        binding.closeButton.setOnClickListener(OrderFilterClickListener(this, 0))
        binding.resetButton.setOnClickListener(OrderFilterClickListener(this, 1))
        binding.saveButton.setOnClickListener(OrderFilterClickListener(this, 2))
    }
}
