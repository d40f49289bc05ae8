package com.seldeno.android.ui.account

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.fragment.NavHostFragment
import backend.StubServer
import com.google.gson.JsonParser
import com.seldeno.android.models.StoreModel
import com.seldeno.android.ui.HomeScreen
import com.seldeno.android.ui.SplashScreen
import com.tokoko.and.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pinlock.SignedIn

@RunWith(RobolectricTestRunner::class)
class AccountTabTest {
    private val server = StubServer()

    @Before
    fun start() {
        server.start()
        SignedIn.tokoLima(server)
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    /**
     * Kept so the inventory and bank tests can pause and resume the home to bring the tab back.
     */
    private lateinit var controller: org.robolectric.android.controller.ActivityController<HomeScreen>

    /** The account tab as HomeScreen opens it (its account link), the home's own start (the notification permission) done. */
    private fun openAccountTab(): HomeScreen {
        controller = Robolectric.buildActivity(HomeScreen::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("tokoko://account"))).setup()
        val home = controller.get()
        SignedIn.waitUntil("the account tab") { home.findViewById<AppCompatTextView?>(R.id.storeName)?.text == "Toko Lima" }
        // Drains every activity the home started while opening, so a later nextStartedActivity
        // returns only what a tap starts.
        while (shadowOf(home).nextStartedActivity != null) Unit
        return home
    }

    /**
     * The single AccountsFragment inside the NavHostFragment's child manager, read for its view
     * model.
     */
    private fun accounts(home: HomeScreen) = (home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        .childFragmentManager.fragments.filterIsInstance<AccountsFragment>().single()

    @Test
    fun webVersionOpensTheWebStoreAndLogoutReturnsToTheLauncher() {
        val home = openAccountTab()
        assertEquals("+6281200000501", home.findViewById<AppCompatTextView>(R.id.storeOwnerInfo).text.toString())

        home.findViewById<View>(R.id.webOption).performClick()
        val web = ShadowDialog.getLatestDialog()
        web.findViewById<View>(R.id.tokoko_web_link).performClick()
        val browser = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        // The web link in the dialog opens this address with ACTION_VIEW, and the close button
        // dismisses the dialog.
        assertEquals("https://web.shop.example/", browser.dataString)
        web.findViewById<View>(R.id.close_button).performClick()
        assertFalse(web.isShowing)

        home.findViewById<View>(R.id.logout).performClick()
        val confirm = ShadowDialog.getLatestDialog() as Dialog
        confirm.findViewById<View>(R.id.positiveButton).performClick()
        // Checked as logout leaves the session: a request of the tab still on its way may sign in
        // again with its refresh token afterwards.
        assertNull(SignedIn.session.getAccessToken())
        assertNull(SignedIn.session.getStoreModel())
        // peekNextStartedActivity leaves the start in place, so the wait can poll until the
        // launcher start is recorded.
        SignedIn.waitUntil("the launcher") { shadowOf(home).peekNextStartedActivity()?.component?.className == SplashScreen::class.java.name }
    }

    @Test
    fun deliveryOrdersAndKeyboardOptionsOpenTheirScreens() {
        val home = openAccountTab()
        // The entries are tapped only after the view model has a store id.
        SignedIn.waitUntil("the store id") { !accounts(home).viewModel.storeId.isNullOrBlank() }
        home.findViewById<View>(R.id.deliveryOption).performClick()
        assertEquals(com.seldeno.android.ui.account.delivery.DeliveryDetailsScreen::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
        home.findViewById<View>(R.id.orders).performClick()
        assertEquals(com.seldeno.android.ui.orders.OrdersActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
        home.findViewById<View>(R.id.keyboardOption).performClick()
        assertEquals(com.seldeno.android.ui.keyboard.KeyBoardAutoTextActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
    }

    /**
     * The inventory on/off row, found by its tag inside the footer option; it is null until the
     * tab has added it.
     */
    private fun inventorySwitch(home: HomeScreen) =
        home.findViewById<AccountOptionView>(R.id.footerOption).findViewWithTag<account.AccountSubMenuView>("store_inventory_on_off_option")

    private fun touch(view: View) {
        // Sends a single ACTION_DOWN at 0,0 to the view rather than a click.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0f, 0f, 0))
    }

    @Test
    fun inventoryTurnsOnWithAnInitialStockAfterDigitalProductsTurnPhysicalThenOff() {
        // One digital and one physical product of store 501; enabling inventory has to turn the
        // digital one physical.
        server.db.table("products")["p1"] = JsonParser.parseString("""{"productId":"p1","storeId":"501","productName":"Voucher","type":"DIGITAL"}""").asJsonObject
        server.db.table("products")["p2"] = JsonParser.parseString("""{"productId":"p2","storeId":"501","productName":"Kopi","type":"PHYSICAL"}""").asJsonObject
        val home = openAccountTab()
        SignedIn.waitUntil("the inventory option") { inventorySwitch(home) != null }
        assertEquals(false, inventorySwitch(home).toggle.isChecked)

        // Turning it on: digital products first become physical, then the initial stock is asked.
        touch(inventorySwitch(home).toggle)
        SignedIn.waitUntil("the digital products dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnRemoveDigitalProductContinue) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnRemoveDigitalProductContinue).performClick()
        // The stock sheet opens in the activity's fragment manager, not the tab's.
        SignedIn.waitUntil("the initial stock sheet") { home.supportFragmentManager.fragments.any { it is account.UpdateStockBottomSheet } }
        val sheet = home.supportFragmentManager.fragments.first { it is account.UpdateStockBottomSheet }
        sheet.requireView().findViewById<android.widget.EditText>(R.id.etProductStock).setText("25")
        sheet.requireView().findViewById<View>(R.id.btnSaveInventoryStock).performClick()
        SignedIn.waitUntil("inventory on") { SignedIn.session.isInventoryEnabled() }
        // Store 501 now has inventory on, and p1 has turned physical with the stock 25 typed into
        // the sheet.
        assertEquals(true, server.db.table("stores").getValue("501").get("inventory")?.asBoolean)
        assertEquals("PHYSICAL", server.db.table("products").getValue("p1").get("type").asString)
        assertEquals(25L, server.db.table("products").getValue("p1").get("stock").asLong)
        SignedIn.waitUntil("the switch on") { inventorySwitch(home).toggle.isChecked }

        // While the stock is being set the switch waits; back on the tab it can be turned off, after asking.
        controller.pause().resume()
        SignedIn.waitUntil("the stock update done") { inventorySwitch(home).toggle.isEnabled }
        touch(inventorySwitch(home).toggle)
        // The confirm dialog's button turns inventory off.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnDisableInventory).performClick()
        SignedIn.waitUntil("the inventory-off note") { home.findViewById<View>(R.id.detailsContainer).visibility == View.VISIBLE }
        // Turning it off shows the details note and sets inventory to false both on the server and
        // in the session.
        assertEquals(false, server.db.table("stores").getValue("501").get("inventory")?.asBoolean)
        assertEquals(false, SignedIn.session.isInventoryEnabled())
    }

    @Test
    fun aBlockedBankAccountIsFoundOnResumeAndShownOnce() {
        // The session's store and the server's record both hold BCA 1234567, and the same pair is
        // in blocked_bank_accounts, so the tab's check finds the account blocked.
        SignedIn.session.saveStore(StoreModel(storeId = "501", storeName = "Toko Lima", phone = "+6281200000501",
            banks = listOf(com.seldeno.android.models.BankItem(bankCode = "BCA", bankAccountNumber = "1234567"))))
        // The server's record has the account too, so that a reload of the store keeps it.
        server.db.table("stores")["501"]!!.add("banks", JsonParser.parseString("""[{"bankCode":"BCA","bankAccountNumber":"1234567"}]"""))
        server.db.table("blocked_bank_accounts")["1"] = JsonParser.parseString("""{"bank_code":"BCA","account_number":"1234567"}""").asJsonObject
        val home = openAccountTab()
        // Other loads of the tab may show their dialogs too, so the blocked one is looked for among all.
        fun blockedDialogs() = ShadowDialog.getShownDialogs().filter { it.findViewById<View>(R.id.tvBankAccountBlockUnderstood) != null }
        SignedIn.waitUntil("the blocked dialog") { blockedDialogs().isNotEmpty() }
        val dialog = blockedDialogs().first()
        dialog.findViewById<View>(R.id.tvBankAccountBlockUnderstood).performClick()
        assertEquals(false, dialog.isShowing)
        // Dismissing the dialog leaves the warning icon visible and the blocked flag set in the
        // session.
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.ivBankAccountWarning).visibility)
        assertEquals(true, SignedIn.session.isBankAccountBlocked())

        // Back on the tab the check runs again, but the dialog is not shown again; the warning icon still opens it.
        // Each answer that finds the account blocked sets refreshing to true (the KYC check sets it back to false).
        var blockedAnswers = 0
        // Counts every true value posted to refreshing from here on, so the wait below can tell
        // when the resumed check has answered.
        accounts(home).viewModel.refreshing.observeForever { if (it == true) blockedAnswers++ }
        val answersBefore = blockedAnswers
        val shownBefore = blockedDialogs()
        controller.pause().resume()
        SignedIn.waitUntil("the check on resume") { blockedAnswers > answersBefore }
        // The shown blocked dialogs are the same as before the resume, so the resumed check added
        // none.
        assertEquals(shownBefore, blockedDialogs())
        home.findViewById<View>(R.id.ivBankAccountWarning).performClick()
        // The warning icon opens the dialog again on request.
        assertEquals(true, ShadowDialog.getLatestDialog().isShowing)
    }
}
