package app.categories.edit

import app.callbacks.StoreSession
import app.ui.listeners.UiState
import backend.OtpApiRoutes
import backend.StubServer
import com.google.gson.JsonObject
import com.seldeno.android.models.Category
import com.seldeno.android.models.StoreModel
import kotlinx.coroutines.runBlocking
import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The categories tab's view model against the stand-in: the list in the store's order, a new order saved, a delete. */
@RunWith(RobolectricTestRunner::class)
class CategoriesTabTest {
    private val server = StubServer()
    private val session get() = KoinJavaComponent.get<StoreSession>(StoreSession::class.java)

    @Before
    fun start() {
        server.start()
        server.db.table("stores")["s1"] = JsonObject().apply { addProperty("storeId", "s1"); addProperty("phone", "081234567890") }
        session.setIdToken(OtpApiRoutes.issueTokens(server.db, "s1").first)
        session.saveStore(StoreModel(storeId = "s1"))
        listOf("c1" to "Minuman", "c2" to "Makanan", "c3" to "Camilan").forEach { (id, name) ->
            server.db.table("categories")[id] = JsonObject().apply {
                addProperty("categoryId", id); addProperty("categoryName", name); addProperty("storeId", "s1")
            }
        }
        server.db.table("products")["p1"] = JsonObject().apply {
            addProperty("productId", "p1"); addProperty("storeId", "s1")
            add("category", JsonObject().apply { addProperty("categoryId", "c2") })
        }
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    private fun <T> waitFor(what: String, value: () -> T?): T {
        repeat(1500) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun aDraggedOrderIsSavedOnTheStoreAndTheListFollowsIt() {
        val viewModel = CategoriesViewModel()
        runBlocking { GetCategoriesContinuation(viewModel).invokeSuspend() }
        assertEquals(listOf("c1", "c2", "c3"), viewModel.categoryList.value!!.map { it.categoryId })
        assertEquals(1, viewModel.categoryList.value!![1].productCount)

        // A drag ends with the new order (CategoryItemTouchCallback), which the tab saves on the store.
        val moved = viewModel.categories.toMutableList().apply { add(0, removeAt(2)) }
        viewModel.updateIndexes(moved)
        waitFor("the saved order") { viewModel.uiState.value.takeIf { it == UiState.Idle } }
        assertEquals(listOf("c3", "c1", "c2"), session.getStoreModel()!!.categoryIdsIndexed)

        runBlocking { GetCategoriesContinuation(viewModel).invokeSuspend() }
        assertEquals(listOf("c3", "c1", "c2"), viewModel.categoryList.value!!.map { it.categoryId })
    }

    @Test
    fun aDeletedCategoryLeavesItsProductsWithoutOneAndAMissingOneIsReported() {
        val viewModel = CategoriesViewModel()
        var deleted = false
        runBlocking { DeleteCategoryContinuation(viewModel, Category(categoryId = "c2"), { deleted = true }).invokeSuspend() }
        assertTrue(deleted)
        assertEquals(UiState.Idle, viewModel.uiState.value)
        assertNull(server.db.table("categories")["c2"])
        assertNull(server.db.table("products")["p1"]!!.get("category"))

        deleted = false
        runBlocking { DeleteCategoryContinuation(viewModel, Category(categoryId = "c2"), { deleted = true }).invokeSuspend() }
        assertEquals(false, deleted)
        assertTrue(viewModel.uiState.value is UiState.Error)
    }
}
