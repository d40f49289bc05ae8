/*
 * Shows paged products as rows in which the user types a new stock value. Edited products live in
 * editedStock, keyed by adapter position. Rebinding a row restores its edited value and marks
 * values above 99999 with an error border. Each bind cancels the row's previous input job and
 * starts one that collects debounced text changes. It passes each change, with the field, adapter,
 * holder and product, to ProductStockInputJob.
 */
package app.product

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import logging.Logger
import com.tokoko.and.R
import databinding.ItemEditStockBinding
import com.seldeno.android.models.Products
import com.seldeno.android.utils.loadImageWithPlaceholder
import com.seldeno.android.utils.takeBeforeDot
import com.seldeno.android.utils.textChanges
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ProductStockAdapter(context: Context, val listener: Listener) :
    PagingDataAdapter<Products, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    /**
     * Keys are absolute adapter positions, not product ids, so an entry belongs to a row position
     * rather than to a product.
     */
    var editedStock = hashMapOf<Int, Products>()
    var products = ArrayList<Products>()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Null items, such as paging placeholders, leave the row unbound.
        val product = getItem(position) ?: return
        val viewHolder = (holder as EditStockViewHolder)
        val binding = viewHolder.binding
        // Only the first image is used. A null or empty image list yields null, which shows the
        // no_image placeholder.
        val productImage = product.productImage?.takeIf { it.isNotEmpty() }?.get(0)
        binding.productImage.loadImageWithPlaceholder(productImage, R.drawable.no_image)
        binding.productName.text = product.productName
        binding.tvProductSKU.text = product.sku ?: ""
        binding.tvCurrentStockValue.text = if (product.stock == null) "10" else product.stock.toString().takeBeforeDot()
        // The field is cleared first so that a recycled view does not keep another row's typed
        // value.
        binding.etLatestStockValue.setText("")
        if (editedStock.containsKey(viewHolder.absoluteAdapterPosition)) {
            Logger.log("containsKey productId---->${product.productId} absoluteAdapterPosition --->${viewHolder.absoluteAdapterPosition}")
            val stockText =
                editedStock.getValue(viewHolder.absoluteAdapterPosition).stock.toString().takeBeforeDot()
            binding.etLatestStockValue.setText(stockText)
            if (stockText.toInt() > 99999) {
                binding.etLatestStockValue.setBackgroundResource(R.drawable.rounded_border_error_4_radius)
            } else {
                binding.etLatestStockValue.setBackgroundResource(R.drawable.rounded_border_input)
            }
        } else {
            binding.etLatestStockValue.setText("")
        }
        // React to typed stock values once input has settled for 500 ms
        viewHolder.inputJob?.cancel()
        // Cancelling the old job first stops a recycled holder from feeding input against the
        // product it showed before.
        binding.etLatestStockValue.apply {
            // Each job runs in its own MainScope and lives until the next bind of this holder
            // cancels it. Text changes settle for 500 ms before being handled.
            viewHolder.inputJob = textChanges().debounce(500).onEach {
                ProductStockInputJob(
                    this@apply,
                    this@ProductStockAdapter,
                    viewHolder,
                    product,
                ).invoke(it)
            }.launchIn(MainScope())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return EditStockViewHolder(
            ItemEditStockBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_edit_stock, parent, false)),
        )
    }

    /**
     * inputJob holds the running input collector for whichever product this holder currently
     * shows.
     */
    inner class EditStockViewHolder(val binding: ItemEditStockBinding) :
        RecyclerView.ViewHolder(binding.root) {
        var inputJob: Job? = null
    }

    interface Listener {
        fun onStockLimitExceeded()
        fun onSelectionLimitReached(editedStock: HashMap<Int, Products>, position: Int)
        fun onStockChanged(products: ArrayList<Products>)
    }

    class DiffCallback : DiffUtil.ItemCallback<Products>() {
        /**
         * Items are matched by product id, while areContentsTheSame uses full equality to decide
         * whether a rebind is needed.
         */
        override fun areItemsTheSame(oldItem: Products, newItem: Products): Boolean {
            return oldItem.productId == newItem.productId
        }

        override fun areContentsTheSame(oldItem: Products, newItem: Products): Boolean {
            return oldItem == newItem
        }
    }

    companion object {
        val DIFF_CALLBACK = DiffCallback()
    }
}
