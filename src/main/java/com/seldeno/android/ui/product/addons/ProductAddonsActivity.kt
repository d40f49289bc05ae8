/*
 * Edits a product's add-on groups. The list passed to AddOnEditAdapter is this activity's own
 * addOns, so edits made in the rows, and groups added with the add button, all land in that one
 * list. Save checks every group and option first. Only when all are complete is the list written
 * back to the product and returned as the result.
 */
package com.seldeno.android.ui.product.addons

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.addon.AddOnEditAdapter
import app.ui.binding.ProductAddonsBinding
import com.seldeno.android.models.AddOn
import com.seldeno.android.models.AddOnOption
import com.seldeno.android.models.Products

/**
 * The product form's add-on editor: add-on groups with their options, edited in place by
 * AddOnEditAdapter. Save returns the product with its add-ons under the "product" extra, which the
 * form reads under addOnsRequestCode; a blank name or an option without a price keeps the screen
 * open with the rows marked.
 */
class ProductAddonsActivity : AppCompatActivity(), AddOnEditAdapter.AddOnEditListener {
    lateinit var binding: ProductAddonsBinding
    lateinit var product: Products
    lateinit var addOnAdapter: AddOnEditAdapter
    private val addOns = mutableListOf<AddOn>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProductAddonsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra gives a blank product, so the editor still opens.
        product = intent.getParcelableExtra("product") ?: Products()
        product.availableAddOns?.let { addOns.addAll(it) }
        // There is always at least one group, with one empty option, to type into.
        if (addOns.isEmpty()) addOns.add(newAddOn())
        addOnAdapter = AddOnEditAdapter(this, addOns, this, false)
        binding.addonsRv.layoutManager = LinearLayoutManager(this)
        binding.addonsRv.adapter = addOnAdapter
        binding.addAddonButton.setOnClickListener {
            addOns.add(newAddOn())
            // Only the new last row is inserted, so rows already bound keep their state.
            addOnAdapter.notifyItemInserted(addOns.size - 1)
        }
        binding.backButton.setOnClickListener { finish() }
        binding.saveButton.setOnClickListener { save() }
    }

    private fun newAddOn() = AddOn(options = mutableListOf(AddOnOption()))

    private fun save() {
        // A group fails if its name is blank, or if any option lacks a name or a price. A group
        // with null options counts as having none. For example, a group "Sauce" with option
        // "Chili" priced null fails, and the screen stays open.
        val incomplete = addOns.any { addOn ->
            addOn.name.isNullOrBlank() || addOn.options.orEmpty().any { it.name.isNullOrBlank() || it.price == null }
        }
        if (incomplete) {
            // The flag plus a full rebind makes every row show its missing fields.
            addOnAdapter.validateEmptyNames = true
            addOnAdapter.notifyDataSetChanged()
            return
        }
        // The product is changed only after validation passes; back or cancel returns no result.
        product.availableAddOns = addOns
        setResult(RESULT_OK, Intent().putExtra("product", product))
        finish()
    }

    override fun onAddOnsChanged() {}

    override fun onFirstItemBound(mandatoryContainer: View, multipleContainer: View) {}

    companion object {
        @JvmStatic
        fun newIntent(context: Context, product: Products): Intent =
            Intent(context, ProductAddonsActivity::class.java).putExtra("product", product)
    }
}
