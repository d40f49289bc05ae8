/*
 * Fills a receipt layout from the InvoicePrintData and the product list parcelled into the
 * launching intent. It also wires the print, back and save-PDF buttons to
 * PrintInvoiceClickListener instances that are told apart by an index. newIntent writes the two
 * extras that onCreate reads, and show() takes the store name and phone from StoreSession. A
 * payable invoice shows the vendor's name and phone under the payable header. Any other invoice
 * shows the customer's name and phone under the receivable header.
 */
package com.seldeno.android.ui.invoice.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.callbacks.StoreSession
import app.invoice.callbacks.PrintInvoiceClickListener
import com.seldeno.android.ui.invoice.model.InvoicePrintData
import com.seldeno.android.ui.invoice.model.ProductsItem
import com.seldeno.android.ui.invoice.viewmodel.InvoiceStatus
import com.seldeno.android.utils.convertDateSafely
import com.seldeno.android.utils.formatRupiah
import com.seldeno.android.utils.gone
import com.tokoko.and.R
import databinding.ActivityInvoicePrintBinding
import org.koin.android.ext.android.inject

/**
 * The receipt of an invoice, laid out for a receipt printer: printed over Bluetooth through the
 * saved printer (or the printer setup when none is saved), or saved as a PDF that opens through the
 * app's FileProvider.
 */
class InvoicePrintActivity : AppCompatActivity() {

    companion object {
        fun newIntent(context: Context, printData: InvoicePrintData, products: ArrayList<ProductsItem>): Intent =
            Intent(context, InvoicePrintActivity::class.java)
                .putExtra("invoice_print_data", printData)
                .putParcelableArrayListExtra("invoice_products", products)
    }

    lateinit var binding: ActivityInvoicePrintBinding
    private val storeSession: StoreSession by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInvoicePrintBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Without print data the receipt stays as inflated, but the buttons are still wired. A
        // missing product list becomes an empty one.
        intent.getParcelableExtra<InvoicePrintData>("invoice_print_data")?.let { data ->
            show(data, intent.getParcelableArrayListExtra<ProductsItem>("invoice_products") ?: arrayListOf())
        }
        binding.btnPrint.setOnClickListener(PrintInvoiceClickListener(this, 0))
        binding.ivBack.setOnClickListener(PrintInvoiceClickListener(this, 1))
        binding.btnSavePdf.setOnClickListener(PrintInvoiceClickListener(this, 2))
    }

    private fun show(data: InvoicePrintData, products: List<ProductsItem>) = with(binding.layoutPrint) {
        val store = storeSession.getStoreModel()
        tvTitle.text = store?.storeName.orEmpty()
        tvSubtitle.text = store?.phone.orEmpty()
        tvHeaderInfo.text = getString(
            if (data.invoicePayable) R.string.invoice_payable_header else R.string.invoice_receivable_header
        )
        tvInvoiceNumber.text = data.invoiceRefNo
        tvCreatedDate.text = data.billingDate.convertDateSafely().orEmpty()
        tvDueDate.text = data.dueDate.convertDateSafely().orEmpty()
        tvCustomerName.text = if (data.invoicePayable) data.vendorName else data.customerName
        tvCustomerDetail.text = if (data.invoicePayable) data.vendorPhoneNumber else data.customerPhoneNumber
        // The container is cleared first so it holds only the product rows added below.
        productContainer.removeAllViews()
        products.forEach { product ->
            val row = LayoutInflater.from(this@InvoicePrintActivity)
                .inflate(R.layout.item_invoice_print_product, productContainer, false)
            row.findViewById<TextView>(R.id.tvProductName).text = product.name.orEmpty()
            // Uses the discounted price when it is set, then the list price, then 0.
            row.findViewById<TextView>(R.id.tvProductPrice).text =
                formatRupiah(product.priceDiscounted ?: product.price ?: 0L, true)
            // A null quantity shows " x0". A quantity of 3.0 shows " x3".
            row.findViewById<TextView>(R.id.tvProductQuantity).text = " x${product.quantity?.let { formatQuantity(it) } ?: "0"}"
            row.findViewById<TextView>(R.id.tvProductTotalPrice).text = formatRupiah(product.totalPrice ?: 0L, true)
            productContainer.addView(row)
        }
        tvSubtotal.text = formatRupiah(data.subTotalPrice, true)
        tvShippingCost.text = formatRupiah(data.shippingPrice, true)
        tvAdditionalDiscount.text = formatRupiah(data.additionalDiscount, true)
        tvTotal.text = formatRupiah(data.totalPrice, true)
        // A PAID status forces the remainder to 0, whatever amountPaid holds. Otherwise a total of
        // 150000 with 50000 paid leaves 100000.
        val remaining = if (data.invoiceStatus == InvoiceStatus.PAID.name) 0L else data.totalPrice - data.amountPaid
        tvPaidAmount.text = formatRupiah(data.amountPaid, true)
        tvRemainingAmount.text = formatRupiah(remaining, true)
        // When nothing is left to pay, the paid and remaining rows are hidden.
        if (remaining == 0L) paidRows.gone()
        // An empty note prints "-".
        tvNotes.text = data.paymentNote.ifEmpty { "-" }
        // When the date cannot be converted, the raw lastUpdated text is shown.
        tvLastUpdated.text = data.lastUpdated.convertDateSafely() ?: data.lastUpdated
    }

    /**
     * Whole numbers print without a decimal part, so 2.0 gives "2". Others print as
     * Double.toString, so 2.5 gives "2.5".
     */
    private fun formatQuantity(quantity: Double): String =
        if (quantity % 1.0 == 0.0) quantity.toLong().toString() else quantity.toString()
}
