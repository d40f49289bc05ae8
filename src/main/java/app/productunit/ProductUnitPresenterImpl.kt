/*
 * Loads, adds and updates a store's product units through an injected UnitRepository, and pushes
 * results and errors to a ProductUnitView. Each operation launches a coroutine under one shared
 * SupervisorJob, and writes run on the IO dispatcher, reloading the list on success. The name of a
 * just-added unit is kept so that the next load can move that unit to the end. onDestroy cancels
 * the job, which ends all work still running.
 */
package app.productunit

import io.reactivex.disposables.CompositeDisposable
import app.repository.UnitRepository
import com.seldeno.android.api.exceptions.StandardError
import com.seldeno.android.api.exceptions.TokokoApiException
import com.seldeno.android.models.ProductUnitsModel
import com.seldeno.android.utils.ErrorUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.UUID

class ProductUnitPresenterImpl(
    private val view: ProductUnitView
) : ProductUnitPresenter, KoinComponent {

    private val disposables by lazy { CompositeDisposable() }
    /**
     * Parent of every coroutine launched here. As a supervisor, one child's failure does not
     * cancel the others.
     */
    private val job: Job = SupervisorJob()
    /**
     * Empty means there is no unit to move; it is set after a successful add and cleared once a
     * load finds that name.
     */
    private var selectedUnitName = ""
    private val repository by inject<UnitRepository>()
    override fun getListProductUnit(storeId: String) {
        view.showLoading(true)
        CoroutineScope(job + Dispatchers.Main).launch {
            val result = repository.getListProductUnit(storeId)
            // Sorts by unitName with compareValues, so null units or names come first. The
            // just-added unit is then moved to the end: adding box to kg and pcs sorts to box, kg,
            // pcs and shows kg, pcs, box.
            result.result?.let { units ->
                var sortedUnits = units.sortedWith { unit1, unit2 ->
                    compareValues(unit1?.unitName, unit2?.unitName)
                }

                // Move the unit that was just added to the end of the list
                if (selectedUnitName.isNotBlank()) {
                    val selectedUnitIndex = sortedUnits.indexOfFirst { it?.unitName == selectedUnitName }
                    if (selectedUnitIndex != -1) {
                        val selectedUnit = sortedUnits[selectedUnitIndex]
                        val mutableUnits = sortedUnits.toMutableList()
                        mutableUnits.removeAt(selectedUnitIndex)
                        mutableUnits.add(selectedUnit)
                        sortedUnits = mutableUnits.toList()
                        selectedUnitName = ""
                    }
                }

                // Units whose storeId is default_store are marked default, and none is marked
                // selected.
                view.showUnits(sortedUnits.map {
                    ProductUnitData(
                        createdAt = it?.createdAt,
                        unitName = it?.unitName ?: "",
                        storeId = it?.storeId,
                        unitId = it?.unitId,
                        isSelected = false,
                        isDefault = it?.storeId.equals("default_store")
                    )
                })
                view.showLoading(false)
            }
        }
    }

    override fun onDestroy() {
        disposables.clear()
        job.cancel()
    }

    /**
     * Shows the inputs first, then does nothing more when storeId is null. The new unit gets the
     * current time and a random UUID as its ID.
     */
    override fun addProductUnit(unit: ProductUnitData) {
        view.showInputs()
        unit.storeId?.let { storeId ->
            CoroutineScope(job + Dispatchers.IO).launch {
                try {
                    val productUnit = ProductUnitsModel(
                        createdAt = System.currentTimeMillis(),
                        unitName = unit.unitName,
                        storeId = storeId,
                        unitId = UUID.randomUUID().toString(),
                    )
                    repository.addUnit(productUnit)
                    // Set only after addUnit returns without throwing, so a failed add never moves
                    // a unit on the next load.
                    selectedUnitName = unit.unitName
                    getListProductUnit(storeId)
                } catch (error: Exception) {
                    withContext(Dispatchers.Main) {
                        view.hideInputs()
                        showError(error)
                    }
                }
            }
        }
    }


    /**
     * Keeps the unit's createdAt, stamps updatedAt with the current time and sends a null unitId
     * as an empty string. On failure it shows the inputs again along with the error.
     */
    override fun updateProductUnit(unit: ProductUnitData) {
        unit.storeId?.let {
            CoroutineScope(job + Dispatchers.IO).launch {
                try {
                    val productUnit = ProductUnitsModel(
                        createdAt = unit.createdAt,
                        updatedAt = System.currentTimeMillis(),
                        unitId = unit.unitId ?: "",
                        unitName = unit.unitName,
                        storeId = unit.storeId ?: "",
                    )
                    repository.updateUnit(productUnit)
                    getListProductUnit(it)
                } catch (error: Exception) {
                    withContext(Dispatchers.Main) {
                        view.showInputs()
                        showError(error)
                    }
                }
            }
        }
    }

    /**
     * TokokoApiException text goes through ErrorUtils and StandardError's message is shown as is.
     * Any other exception is shown only when its message is not null.
     */
    private fun showError(error: Exception){
        when (error) {
            is TokokoApiException -> view.showMessage(ErrorUtils.formatMessage(error))
            is StandardError -> view.showMessage(error.message)
            else -> error.message?.let {
                view.showMessage(it)
            }
        }
    }
}
