package com.seldeno.android.ui.invoice

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import app.invoice3.InvoiceMenuClickListener
import app.invoice3.InvoiceObserver
import app.orders.OrderInvoiceViewModel
import app.printer.PrinterProgressDialog
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import databinding.ActivityOrderInvoiceBinding

/**
 * An order as a receipt (the OrderInvoice view), opened with "order_id" after a POS order is placed
 * ("show_success" true); prints it on the saved Bluetooth printers.
 */
class OrderInvoiceActivity : AppCompatActivity() {

    companion object {
        const val CLASS_INIT = 0
    }

    lateinit var binding: ActivityOrderInvoiceBinding
    val viewModel: OrderInvoiceViewModel by viewModels()
    /** Opened right after a POS order: back leaves through handlePosBack. */
    @JvmField var isPosFlow: Boolean? = null
    @JvmField var isFromPos: Boolean? = null
    /** The print progress of the last print, kept so that it is closed with the screen. */
    @JvmField var loadingDialog: PrinterProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOrderInvoiceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val showSuccess = intent.getBooleanExtra("show_success", false)
        isPosFlow = showSuccess
        isFromPos = showSuccess
        if (showSuccess) binding.successHeader.show() else binding.successHeader.gone()

        viewModel.storeModel.observe(this, InvoiceObserver(this, 0))
        viewModel.order.observe(this, InvoiceObserver(this, 1))
        intent.getStringExtra("order_id")?.let { viewModel.init(it) }

        binding.ivBack.setOnClickListener(InvoiceMenuClickListener(this, 0))
        binding.doneButton.setOnClickListener(InvoiceMenuClickListener(this, 1))
        binding.printButton.setOnClickListener(InvoiceMenuClickListener(this, 2))
        binding.shareButton.setOnClickListener(InvoiceMenuClickListener(this, 3))
    }

    /** After a POS order the order form is already closed: leaving the receipt ends the flow. */
    fun handlePosBack() {
        finish()
    }

    override fun onDestroy() {
        loadingDialog?.dismiss()
        super.onDestroy()
    }
}
