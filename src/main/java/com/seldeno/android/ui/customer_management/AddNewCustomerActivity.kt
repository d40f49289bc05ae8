/*
 * Keeps the form's rows in the adapter's map, keyed by row position from 0 to size-1, and uses
 * currentPosition to name the row that the next number check or picked contact applies to. Typing
 * in a row starts a check through ValidateCustomerTask on the lifecycle scope, and the view
 * model's numberState and uiEvents are observed back into the screen. Adding a row, or the
 * OPEN_CONTACTS extra, leads to openContacts. openContacts either launches the contact picker or
 * first asks for READ_CONTACTS, and onRequestPermissionsResult opens the picker again once the
 * permission is granted.
 */
package com.seldeno.android.ui.customer_management

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.ContactsContract
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.StoreSession
import app.customer.AddCustomerAdapter
import app.customer.AddCustomerDataModel
import app.customer.AddCustomerViewModel
import app.customer.CustomerAddClickListener
import app.customer.CustomerAddObserver
import app.customer.PermissionDialogClickListener
import app.customer.ValidateCustomerTask
import binding.ItemLayoutBinding
import com.google.android.material.appbar.MaterialToolbar
import com.tokoko.and.R
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * The add-customer form: up to 20 rows of name and phone, typed or picked from the phone's
 * contacts, each number checked with the server as it is typed, all saved to the store at once.
 * The result tells the caller (CUSTOMER_ADDED) whether customers were saved.
 */
class AddNewCustomerActivity : AppCompatActivity(), AddCustomerAdapter.AddCustomerListener {

    /**
     * OPEN_CONTACTS is the extra key that newIntent writes and onCreate reads. CONTACTS_PERMISSION
     * is the only request code onRequestPermissionsResult handles; results for any other code pass
     * through to the base class alone.
     */
    companion object {
        private const val OPEN_CONTACTS = "open_contacts"
        private const val CONTACTS_PERMISSION = 2001

        /** [openContacts]: the form opens the contact picker for its first row at once. */
        @JvmStatic
        fun newIntent(context: Context, openContacts: Boolean): Intent =
            Intent(context, AddNewCustomerActivity::class.java).putExtra(OPEN_CONTACTS, openContacts)
    }

    /**
     * Both are set in onCreate, so any use before it throws.
     */
    lateinit var binding: ItemLayoutBinding
    lateinit var customerAdapter: AddCustomerAdapter

    /** The row that a number check or a picked contact is for. */
    @JvmField
    var currentPosition = 0

    /** One source (manual, phone_book) per saved row, for the save's analytics. */
    @JvmField
    val customerSources = ArrayList<String>()

    /**
     * Both are resolved from Koin on first access. storeSession supplies the store id, and without
     * it onCustomerChanged starts no check.
     */
    val storeSession: StoreSession by inject()
    val addCustomerViewModel: AddCustomerViewModel by inject()

    /**
     * Registered while the activity is being constructed, because registerForActivityResult must
     * be called before the activity is started. The picked contact comes back to
     * CustomerAddObserver in mode 0.
     */
    @Suppress("UNCHECKED_CAST")
    private val contactPicker = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        CustomerAddObserver(this, 0) as ActivityResultCallback<ActivityResult>
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_new_customer)
        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        val list = findViewById<RecyclerView>(R.id.rvCustomers)
        // The save button is the sixth argument and is read back as fifthView, which both
        // setSubmitEnabled and the save click listener use.
        binding = ItemLayoutBinding(
            findViewById<ConstraintLayout>(R.id.rootAddCustomer),
            findViewById<LinearLayout>(R.id.llCustomers),
            findViewById<ProgressBar>(R.id.progressBar),
            list,
            toolbar,
            findViewById<AppCompatButton>(R.id.btnSaveCustomer)
        )
        // The form starts with one empty row at key 0, so the first onAddMoreClicked finds row 0
        // as the last row.
        customerAdapter = AddCustomerAdapter(this, hashMapOf(0 to AddCustomerDataModel(null, "")), this)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = customerAdapter
        toolbar.setNavigationOnClickListener(CustomerAddClickListener(this, 0))
        (binding.fifthView as AppCompatButton).setOnClickListener(CustomerAddClickListener(this, 1))
        // numberState carries the results of the number checks started by onCustomerChanged.
        // uiEvents shares observer mode 0 with the contact picker.
        addCustomerViewModel.numberState.observe(this, CustomerAddObserver(this, 1))
        addCustomerViewModel.uiEvents.observe(this, CustomerAddObserver(this, 0))
        // Without READ_CONTACTS this shows the permission dialog instead of the picker.
        if (intent.getBooleanExtra(OPEN_CONTACTS, false)) openContacts()
    }

    /**
     * Rows are renumbered from 0, in the order the filtered map yields them, so the keys stay 0 to
     * size-1, which onAddMoreClicked depends on. For example, deleting row 1 of rows 0, 1 and 2
     * moves the old row 2 to key 1. The whole list is redrawn because every later row changes its
     * key.
     */
    override fun onDeleteClicked(position: Int) {
        val rest = customerAdapter.customers.filterKeys { it != position }.values.toList()
        customerAdapter.customers.clear()
        rest.forEachIndexed { index, customer -> customerAdapter.customers[index] = customer }
        customerAdapter.notifyDataSetChanged()
    }

    /** Adds a row at the end (the last row keeps its contact if it has none yet) and fills it from the contacts. */
    override fun onAddMoreClicked() {
        val customers = customerAdapter.customers
        val last = customers.getValue(customers.size - 1)
        // A new row is added only when the last row already has a number and there are fewer than
        // 20 rows. Otherwise the picker fills the existing last row: with 20 filled rows nothing
        // is added and row 19 becomes the target.
        if (!last.contactNumber.isNullOrBlank() && customers.size < 20) {
            customers[customers.size] = AddCustomerDataModel(null, "")
            customerAdapter.notifyItemInserted(customers.size - 1)
        }
        currentPosition = customers.size - 1
        openContacts()
    }

    override fun onCustomerChanged(customer: AddCustomerDataModel, pos: Int) {
        // Without a store model no check is started, and currentPosition keeps its old row.
        val storeId = storeSession.getStoreModel()?.storeId ?: return
        // Set before the check starts, so the result that comes back applies to this row.
        currentPosition = pos
        lifecycleScope.launch {
            // A missing number is checked as an empty string.
            ValidateCustomerTask(addCustomerViewModel, storeId, customer.contactNumber.orEmpty())()
        }
    }

    override fun setSubmitEnabled(status: Boolean) {
        (binding.fifthView as AppCompatButton).isEnabled = status
    }

    private fun openContacts() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            // ACTION_PICK over the contacts table returns the chosen contact to contactPicker.
            contactPicker.launch(Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI))
        } else {
            // Allow continues through PermissionDialogClickListener mode 0. Not now only closes
            // the dialog, and no picker opens.
            AlertDialog.Builder(this)
                .setTitle(R.string.contacts_permission_title)
                .setMessage(R.string.contacts_permission_desc)
                .setPositiveButton(R.string.allow, PermissionDialogClickListener(this, 0))
                .setNegativeButton(R.string.not_now, null)
                .show()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != CONTACTS_PERMISSION) return
        // Once granted, openContacts passes its permission check and launches the picker.
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            openContacts()
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
            AlertDialog.Builder(this)
                .setMessage(R.string.contacts_permission_settings)
                .setPositiveButton(R.string.open_settings, PermissionDialogClickListener(this, 1))
                .setNegativeButton(R.string.not_now, null)
                .show()
        }
    }
}
