/*
 * Exercises CouponsViewModel and the coupon coroutines against a StubServer, with store s1 saved
 * in the session before each test. The save helper clears updateResponse, launches
 * CreateCouponCoroutine in the view model's scope, then waits for a new answer. That way each
 * save's result is read only after that save. The tests cover the fields sent on save, listing,
 * switching a voucher off and deleting it, and a code refused when it differs only in case. They
 * also cover the form's validity flags for flat and percentage vouchers.
 */
package coupons

import androidx.lifecycle.viewModelScope
import app.callbacks.StoreSession
import backend.StubServer
import com.seldeno.android.models.Coupon
import com.seldeno.android.models.CouponType
import com.seldeno.android.models.ResponseType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import com.seldeno.android.models.StoreModel
import kotlinx.coroutines.launch
import pinlock.SignedIn

/** The voucher rules and calls that the voucher list and form rest on, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class CouponsViewModelTest {
    private val server = StubServer()

    @Before
    fun start() {
        server.start()
        // The store id saved here, s1, is the one the saved coupon is expected to carry.
        KoinJavaComponent.get<StoreSession>(StoreSession::class.java).saveStore(StoreModel(storeId = "s1"))
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    /**
     * A complete FLAT voucher whose percentage and maximum amounts are also filled, so the test
     * can show they are left out of what is stored.
     */
    private fun flat(code: String) = Coupon(
        active = true, couponName = "Promo $code", couponType = CouponType.FLAT.name, discountCode = code,
        flatDiscount = 10_000, percentageDiscount = 5, maximumDiscount = 20_000, minimumPurchase = 50_000, numberOfCoupons = 10,
    )

    private fun save(viewModel: CouponsViewModel, coupon: Coupon) {
        // Clearing the value first makes the wait below see only this save's answer, not one left
        // from an earlier save.
        viewModel.updateResponse.value = null
        // CreateCouponCoroutine is passed as the launch block itself, so it runs as the coroutine
        // body in the view model's scope.
        viewModel.viewModelScope.launch(block = CreateCouponCoroutine(coupon, viewModel))
        SignedIn.waitFor("the save's answer") { viewModel.updateResponse.value }
    }

    @Test
    fun aFlatVoucherIsSavedListedSwitchedOffAndDeleted() {
        val viewModel = CouponsViewModel()
        save(viewModel, flat("HEMAT10"))
        assertEquals(ResponseType.SUCCESS.name, viewModel.updateResponse.value!!.responseType)
        // single() also asserts that exactly one coupon was stored.
        val kept = server.db.table("coupons").values.single()
        assertEquals("s1", kept.get("storeId").asString)
        assertEquals(10_000, kept.get("flatDiscount").asLong)
        // Only the amounts of the voucher's own type are sent.
        assertFalse(kept.has("percentageDiscount") || kept.has("maximumDiscount"))

        viewModel.loadCoupons()
        val listed = SignedIn.waitFor("the list") { viewModel.couponsLiveData.value?.takeIf { it.isNotEmpty() } }.single()
        assertEquals("HEMAT10", listed.discountCode)
        // A freshly saved voucher is listed with a used count of 0.
        assertEquals(0, listed.usedCount)

        viewModel.viewModelScope.launch { changeActiveStateCoroutine(listed, viewModel) }
        // The switch is seen on the server: the wait ends once the stored coupon's active flag is
        // false.
        SignedIn.waitFor("the switched voucher") { server.db.table("coupons").values.single().takeIf { !it.get("active").asBoolean } }

        viewModel.viewModelScope.launch { deleteCouponCoroutine(viewModel, listed) }
        val deleted = SignedIn.waitFor("the delete's answer") { viewModel.apiResponseLiveData.value }
        assertEquals(ResponseType.SUCCESS.name, deleted.responseType)
        // Deleting keeps the record and sets deleted to true, so the table still holds one row.
        assertTrue(server.db.table("coupons").values.single().get("deleted").asBoolean)
    }

    @Test
    fun aCodeTakenInTheStoreComesBackAsAnError() {
        val viewModel = CouponsViewModel()
        save(viewModel, flat("HEMAT10"))
        // The second code differs only in case, yet it is refused with the Indonesian message, and
        // the table keeps its single coupon.
        save(viewModel, flat("hemat10"))
        val refused = viewModel.updateResponse.value!!
        assertEquals(ResponseType.ERROR.name, refused.responseType)
        assertEquals("Kode voucher sudah dipakai", refused.responseMessages!!.indonesia)
        assertEquals(1, server.db.table("coupons").size)
    }

    @Test
    fun aVoucherCanBeSavedOnlyWhenComplete() {
        val viewModel = CouponsViewModel()
        // A new view model starts with an empty FLAT voucher selected, and the test edits that
        // same object in place.
        val coupon = viewModel.selectedCoupon.value!!
        assertEquals(CouponType.FLAT.name, coupon.couponType)
        viewModel.validateCoupon()
        assertFalse(viewModel.couponValidLiveData.value!!)

        coupon.couponName = "Promo"
        coupon.discountCode = "PROMO"
        coupon.minimumPurchase = 50_000
        coupon.flatDiscount = 50_000
        viewModel.updateNumberOfCoupons(5)
        // A flat discount must stay below the minimum purchase.
        assertFalse(viewModel.couponValidLiveData.value!!)
        // With flatDiscount equal to minimumPurchase, both 50,000, the voucher stays invalid and
        // flatDiscountValidLiveData reads true, so here true marks the error.
        viewModel.updateFlatDiscountValidity()
        assertTrue(viewModel.flatDiscountValidLiveData.value!!)
        // At 40,000, below the 50,000 minimum, the voucher validates and the flat flag drops to
        // false.
        coupon.flatDiscount = 40_000
        viewModel.validateCoupon()
        viewModel.updateFlatDiscountValidity()
        assertTrue(viewModel.couponValidLiveData.value!!)
        assertFalse(viewModel.flatDiscountValidLiveData.value!!)

        // A percentage voucher needs a percentage above 0 and a maximum discount.
        viewModel.updateCouponType(CouponType.PERCENTAGE.name)
        // Switching to PERCENTAGE makes the same voucher invalid again until its own amounts are
        // set.
        assertFalse(viewModel.couponValidLiveData.value!!)
        coupon.percentageDiscount = 0
        coupon.maximumDiscount = 10_000
        viewModel.validateCoupon()
        // A percentage of 0 fails even with a maximum of 10,000; at 15 the voucher passes.
        assertFalse(viewModel.couponValidLiveData.value!!)
        coupon.percentageDiscount = 15
        viewModel.validateCoupon()
        assertTrue(viewModel.couponValidLiveData.value!!)
        // Validating alone sends nothing, so no update response appears.
        assertNull(viewModel.updateResponseLiveData.value)
    }
}
