/*
 * Robolectric tests of the fund screens: the funds menu, UPI and online deposit, withdrawal with
 * its request list, maintenance gating and the three transaction history modes. Deposits go
 * through a chooser started for a result, and the test delivers the UPI app's answer itself;
 * withdrawals and history are checked against what Backend records. Transactions picks its history
 * from the static Transactions.mode, which is set before each screen is created.
 */
package mh.matka

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.wallet.AppSettingsCallback
import app.wallet.FundCallback
import backend.Backend
import mh.matka.screen.DepositeFund
import mh.matka.screen.Funds
import mh.matka.screen.MaintenanceUpdateActivity
import mh.matka.screen.PaymentWebViewActivity
import mh.matka.screen.Transactions
import mh.matka.screen.WithdrawFund
import mh.matka.screen.WithdrawRequests
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class FundsTest : ScreenTest() {
    private val mobile = "9876543210"

    /**
     * Runs queued main-looper work without moving the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Mode 0 is MODE_PRIVATE; this is the same session file AccountTest reads.
     */
    private fun prefs() = context.getSharedPreferences("dhan555", 0)

    /** The settings row that app_setting.php answers with. */
    private fun settings() = Backend.seedList("settings")[0]

    @Test
    fun fundsOpensEachScreen() {
        val funds = Robolectric.setupActivity(Funds::class.java)
        val b = funds.binding
        // Each menu button must start its own screen; nextStartedActivity consumes the intents one
        // by one.
        val expected = listOf(b.depositButton to DepositeFund::class.java, b.withdrawButton to WithdrawFund::class.java,
            b.depositHistoryButton to Transactions::class.java, b.withdrawRequestsButton to WithdrawRequests::class.java)
        for ((button, screen) in expected) {
            button.performClick()
            assertEquals(screen.name, shadowOf(funds).nextStartedActivity.component!!.className)
        }
        // After the four clicks the static history mode holds depositehistory.
        assertEquals("depositehistory", Transactions.mode)
        b.back.performClick()
        assertTrue(funds.isFinishing)
    }

    @Test
    fun depositPaysThroughUpiAndCreditsOnSuccess() {
        signIn(mobile, 1000.0)
        val fund = Robolectric.setupActivity(DepositeFund::class.java)
        // The call button is wired once the settings reply arrives.
        await { fund.binding.callButton.hasOnClickListeners() }
        fund.binding.callButton.performClick()
        assertEquals("tel:" + settings().getString("call_support"), shadowOf(fund).nextStartedActivity.dataString)
        fund.binding.amount500.performClick()
        assertEquals("500", fund.binding.amountInput.text.toString())
        fund.binding.payButton.performClick()
        val chooser = shadowOf(fund).nextStartedActivityForResult
        // The UPI intent rides inside the chooser as EXTRA_INTENT; its amount is written with two
        // decimals, 500 as 500.00.
        val upi = chooser.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("upi", upi.data!!.scheme)
        assertEquals("500.00", upi.data!!.getQueryParameter("am"))
        // No UPI app answers here: the test hands in the app's answer.
        shadowOf(fund).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().putExtra("response", "txnId=1&Status=SUCCESS"))
        // A SUCCESS status credits the deposit, 1000 plus 500, then clears the field and records a
        // points-added history line.
        await { Backend.wallet(mobile) == 1500.0 }
        await { fund.binding.amountInput.text.isEmpty() }
        assertTrue(Backend.walletHistory.last().getString("remark").lowercase().contains("points added"))
    }

    @Test
    fun depositChecksAmountAndUpiStatus() {
        signIn(mobile, 1000.0)
        val fund = Robolectric.setupActivity(DepositeFund::class.java)
        val pay = fund.binding.payButton
        // Amount checks in order: empty, below 10, above 10000; an eleven-digit amount is reported
        // as invalid rather than over the maximum.
        pay.performClick()
        assertEquals("Enter valid amount", toast())
        fund.binding.amountInput.setText("5")
        pay.performClick()
        assertEquals("Minimum deposit is 10", toast())
        fund.binding.amountInput.setText("20000")
        pay.performClick()
        assertEquals("Maximum deposit is 10000", toast())
        fund.binding.amountInput.setText("99999999999")
        pay.performClick()
        assertEquals("Enter valid amount", toast())
        fund.binding.amountInput.setText("500")
        pay.performClick()
        val chooser = shadowOf(fund).nextStartedActivityForResult
        // A FAILURE status and a cancelled result with no data each give their own toast and send
        // nothing.
        shadowOf(fund).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().putExtra("response", "Status=FAILURE"))
        assertEquals("Transaction failed", toast())
        pay.performClick()
        shadowOf(fund).receiveResult(shadowOf(fund).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertEquals("Transaction canceled", toast())
        // Idling lets any queued work finish before the wallet and fund requests are checked as
        // untouched.
        idle()
        assertEquals(1000.0, Backend.wallet(mobile), 0.0)
        assertTrue(Backend.fundRequests.isEmpty())
    }

    @Test
    fun paymentPageClosesThroughItsDialog() {
        signIn(mobile)
        val fund = Robolectric.setupActivity(DepositeFund::class.java)
        fund.binding.amountInput.setText("300")
        // Online payment opens the web page with the typed amount at the end of its URL.
        fund.binding.payOnlineButton.performClick()
        val intent = shadowOf(fund).nextStartedActivity
        val page = Robolectric.buildActivity(PaymentWebViewActivity::class.java, intent).setup().get()
        assertTrue(shadowOf(page.binding.webView).lastLoadedUrl.endsWith("amount=300"))
        // Back asks for confirmation in an AlertDialog; its positive button closes the page once
        // the looper idles.
        page.onBackPressedDispatcher.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(page.isFinishing)
    }

    @Test
    fun withdrawStoresAPendingRequestShownInTheList() {
        signIn(mobile, 1000.0)
        // The wallet preference is seeded to 1000, matching Backend, before the screen opens.
        prefs().edit().putString("wallet", "1000").apply()
        val fund = Robolectric.setupActivity(WithdrawFund::class.java)
        await { fund.binding.callButton.hasOnClickListeners() }
        fund.binding.amountInput.setText("200")
        fund.binding.mobileInput.setText("9123456789")
        fund.binding.submitButton.performClick()
        // A cleared amount field marks the request as handled; 200 is debited at once, leaving
        // 800, and the payout number is saved as paytm_number.
        await { fund.binding.amountInput.text.isEmpty() }
        assertEquals(800.0, Backend.wallet(mobile), 0.0)
        assertEquals("9123456789", prefs().getString("paytm_number", ""))
        val requests = Robolectric.setupActivity(WithdrawRequests::class.java)
        await { requests.items.isNotEmpty() }
        // Measure and layout make the list create its first row view.
        val row = requests.binding.recyclerView.also { it.measure(0, 0); it.layout(0, 0, 500, 1000) }.getChildAt(0)
        assertEquals("Pending", row.findViewById<TextView>(R.id.status).text.toString())
        // A fresh request shows as Pending with the amount after a rupee sign.
        assertEquals("₹200", row.findViewById<TextView>(R.id.amountText).text.toString())
        assertEquals(View.GONE, requests.binding.emptyView.visibility)
    }

    @Test
    fun withdrawChecksTheFormAndTheNumber() {
        signIn(mobile, 1000.0)
        prefs().edit().putString("wallet", "1000").apply()
        val fund = Robolectric.setupActivity(WithdrawFund::class.java)
        val b = fund.binding
        b.mobileInput.setText("9123456789")
        // Empty, above the 1000 wallet, and below the minimum each give an immediate toast.
        for ((amount, message) in listOf("" to "Enter Valid Amount", "5000" to "wallet ineffective",
                "5" to "Minimum Withdraw Amount should be greater than 10")) {
            b.amountInput.setText(amount)
            b.submitButton.performClick()
            assertEquals(message, toast())
        }
        b.amountInput.setText("200")
        // A three-digit payout number is refused, and neither a request nor a debit follows.
        b.mobileInput.setText("123")
        b.submitButton.performClick()
        await { toast() == "Enter a valid 10 digit mobile number" }
        assertTrue(Backend.fundRequests.isEmpty())
        assertEquals(1000.0, Backend.wallet(mobile), 0.0)
        // The empty request list shows its empty view.
        val requests = Robolectric.setupActivity(WithdrawRequests::class.java)
        await { requests.binding.emptyView.visibility == View.VISIBLE }
    }

    @Test
    fun settingsReplyWithoutResultKeepsTheFundScreensOpen() {
        val error = Backend.fail("Try again later")
        // Failed settings replies are fed straight to each screen's callback; the test passes if
        // neither throws.
        FundCallback(Robolectric.setupActivity(DepositeFund::class.java)).onResponse(error)
        AppSettingsCallback(Robolectric.setupActivity(WithdrawFund::class.java)).onResponse(error)
    }

    @Test
    fun maintenanceGateOpensTheMaintenanceScreen() {
        signIn(mobile)
        // Setting mant_status to 1 in the seeded settings makes the withdraw screen hand over to
        // the maintenance screen.
        settings().put("mant_status", "1")
        val fund = Robolectric.setupActivity(WithdrawFund::class.java)
        await { shadowOf(fund).peekNextStartedActivity() != null }
        val intent = shadowOf(fund).nextStartedActivity
        assertEquals(MaintenanceUpdateActivity::class.java.name, intent.component!!.className)
        assertEquals("mant_status", intent.getStringExtra("screenType"))
    }

    @Test
    fun transactionsListEachHistoryMode() {
        signIn(mobile, 1000.0)
        // Two history lines, plus 500 and minus 100, and one pending request; the balance right
        // after the deposit is 1500.
        Backend.credit(mobile, 500.0, "Points added by admin")
        Backend.credit(mobile, -100.0, "Bid placed")
        Backend.fundRequests.add(org.json.JSONObject().put("phone", mobile).put("points", "300")
            .put("remark", "Withdraw request").put("status", "0").put("date", Backend.today()))
        val today = java.time.LocalDate.now()
        val start = today.minusDays(30)
        // passbook lists both lines, depositehistory only the credit, requests the one fund
        // request.
        for ((mode, count) in listOf("passbook" to 2, "depositehistory" to 1, "requests" to 1)) {
            // Set before the screen is created, since each pass opens a new Transactions.
            Transactions.mode = mode
            val screen = Robolectric.setupActivity(Transactions::class.java)
            screen.binding.submitButton.performClick()
            assertEquals("Please select From & To Date", toast())
            pickDate(screen.binding.fromDateText, start)
            pickDate(screen.binding.toDateText, today)
            // The picked date is shown in ISO form, as LocalDate.toString() prints it.
            assertEquals(today.toString(), screen.binding.toDateText.text.toString())
            screen.binding.submitButton.performClick()
            await { screen.transactionList.size == count }
            // The deposit's currentBalance is the balance right after it, 1000 plus 500.
            if (mode == "depositehistory") assertEquals("1500", screen.transactionList[0].currentBalance)
        }
    }
}
