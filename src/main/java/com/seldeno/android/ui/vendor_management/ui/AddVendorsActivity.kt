/*
 * Keeps the vendors being added in the view model's list, shows them in a RecyclerView and edits
 * them through a bottom-sheet form. Row taps reach openAddVendor through the VendorListener
 * overrides; the form's callback writes the vendor into the list and assigns it back, and the
 * VendorsObserver instances registered in onCreate watch that list and the save result.
 * showResultMessage puts the outcome in a banner and posts the next action to the main thread two
 * seconds later.
 */
package com.seldeno.android.ui.vendor_management.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.StoreSession
import app.contacts.AddVendorDetailsBottomSheet
import app.invoice.callbacks.ActionRunnable
import app.ui.binding.AddVendorsBinding
import app.vendor.VendorAdapter
import app.vendor.VendorsClickListener
import app.vendor.VendorsObserver
import app.vendors.AddVendorsViewModel
import com.google.android.material.appbar.MaterialToolbar
import com.seldeno.android.ui.invoice.model.InvoiceVendor
import com.seldeno.android.utils.show
import com.tokoko.and.R
import org.koin.java.KoinJavaComponent

/**
 * The store's vendors added in one go: each added or edited on the vendor form (its phone number
 * checked with the server), then all saved at once; RESULT_OK tells the caller they were saved.
 */
class AddVendorsActivity : AppCompatActivity(), VendorAdapter.VendorListener {

    companion object {
        const val REQUEST_CODE = 3001
        const val DEFAULT_CODE = 0

        @JvmStatic
        fun newIntent(context: Context): Intent = Intent(context, AddVendorsActivity::class.java)
    }

    lateinit var binding: AddVendorsBinding
    lateinit var vendorAdapter: VendorAdapter
    /**
     * by viewModels scopes the view model to this activity, so the list survives a rotation while
     * the screen stays open.
     */
    val viewModel: AddVendorsViewModel by viewModels()
    /**
     * Resolved from Koin only when value is first read.
     */
    @JvmField val storeSessionLazy: Lazy<StoreSession> = KoinJavaComponent.inject(StoreSession::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set first, because the binding's lookups below search the content
        // view and find nothing before it exists.
        setContentView(R.layout.activity_add_vendors)
        binding = AddVendorsBinding(
            findViewById<ConstraintLayout>(R.id.rootAddVendors),
            findViewById<MaterialToolbar>(R.id.toolbar),
            findViewById<ConstraintLayout>(R.id.clEmptyView),
            findViewById<AppCompatButton>(R.id.btnAddVendor),
            findViewById<RecyclerView>(R.id.rvCustomerList),
            findViewById<ProgressBar>(R.id.progressBar),
            findViewById<AppCompatButton>(R.id.tvSaveVendors),
            findViewById<LinearLayout>(R.id.llError),
            findViewById<AppCompatTextView>(R.id.tvErrorMessage),
            findViewById<LinearLayout>(R.id.llSave),
            findViewById<AppCompatTextView>(R.id.tvSaveMessage),
        )
        // This activity implements VendorAdapter.VendorListener and is handed to the adapter; the
        // two overrides at the end send both the add action and a vendor tap to openAddVendor.
        vendorAdapter = VendorAdapter(this)
        binding.rvCustomerList.layoutManager = LinearLayoutManager(this)
        binding.rvCustomerList.adapter = vendorAdapter
        // One click listener class serves all three buttons, told apart by the number passed with
        // the activity.
        binding.toolbar.setNavigationOnClickListener(VendorsClickListener(this, 0))
        binding.tvSaveVendors.setOnClickListener(VendorsClickListener(this, 1))
        binding.btnAddVendor.setOnClickListener(VendorsClickListener(this, 2))
        viewModel.vendors.observe(this, VendorsObserver(this, 0))
        viewModel.result.observe(this, VendorsObserver(this, 1))
    }

    /** Opens the vendor form, empty or with [vendor]; what it returns is put at [position], or added. */
    fun openAddVendor(vendor: InvoiceVendor?, position: Int?) {
        AddVendorDetailsBottomSheet.newInstance(vendor, false, false, true) { added ->
            val vendors = viewModel.vendors.value ?: ArrayList()
            // A position inside the list replaces that vendor; null or out of range appends. With
            // three vendors, position 1 replaces the second and position 5 adds a fourth.
            if (position != null && position in vendors.indices) vendors[position] = added else vendors.add(added)
            // The list is assigned back even when it was edited in place, so the change is
            // published again.
            viewModel.mutableVendors.value = vendors
        }.show(supportFragmentManager, "ADD_VENDOR_BOTTOMSHEET_FRAGMENT")
    }

    /** Shows the save's outcome in its banner, then runs [then] (closing the screen) a moment later. */
    fun showResultMessage(message: String?, isError: Boolean, then: () -> Unit) {
        if (isError) {
            binding.tvErrorMessage.text = message
            binding.llError.show()
        } else {
            binding.tvSaveMessage.text = message
            binding.llSave.show()
        }
        // The delay is 2000 ms on the main looper; the banner stays as it is, since nothing here
        // hides it.
        Handler(Looper.getMainLooper()).postDelayed(ActionRunnable(then, 1), 2000L)
    }

    override fun onAddVendorClicked() = openAddVendor(null, null)

    override fun onVendorClicked(vendor: InvoiceVendor, position: Int) = openAddVendor(vendor, position)
}
