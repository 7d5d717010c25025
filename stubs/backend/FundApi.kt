package backend

import org.json.JSONArray
import org.json.JSONObject
import java.time.LocalDate

/** Handlers of the backend stand-in for one group of screens (see Backend.kt). */
object FundApi {

    fun register(b: Backend) {
        // A deposit paid through UPI: credits the wallet and keeps a deposit entry.
        b.routes["add_amount.php"] = { call ->
            val phone = call.param("phone_number")
            val amount = call.param("amount").toIntOrNull()
            when {
                phone !in b.users -> b.fail("Unknown user")
                amount == null || amount <= 0 -> b.fail("Enter valid amount")
                else -> {
                    b.credit(phone, amount.toDouble(), "Points added by UPI (${call.param("trans_detail")})")
                    b.fundRequests.add(request(b, phone, amount, "Deposit", "1"))
                    b.ok("$amount points added to your wallet")
                }
            }
        }
        // First withdraw step: the payout number must be a 10-digit mobile number.
        b.routes["check_withdraw_number.php"] = { call ->
            if (Regex("[0-9]{10}").matches(call.param("paytm_number"))) b.ok("Number verified")
            else b.fail("Enter a valid 10 digit mobile number")
        }
        // A pending withdraw request; the amount is held (debited) until the request is settled.
        b.routes["withdraw_request.php"] = { call ->
            val phone = call.param("phone_number")
            val amount = call.param("amount").toIntOrNull()
            when {
                phone !in b.users -> b.fail("Unknown user")
                amount == null || amount <= 0 -> b.fail("Enter valid amount")
                amount > b.wallet(phone) -> b.fail("Insufficient wallet balance")
                else -> {
                    b.credit(phone, -amount.toDouble(), "Withdraw request")
                    b.fundRequests.add(request(b, phone, amount, "Withdraw request", "0"))
                    b.ok("Withdraw request submitted")
                }
            }
        }
        // The user's deposit and withdraw requests, within date1..date2 when those are given.
        b.routes["get_request_history.php"] = { call ->
            listed(b, call, b.fundRequests) { JSONObject().put("points", it.getString("points")).put("remark", it.getString("remark"))
                .put("status", it.getString("status")).put("date", it.getString("date")) }
        }
        // The user's wallet entries within date1..date2 (passbook and deposit history).
        b.routes["get_wallet_history.php"] = { call ->
            listed(b, call, b.walletHistory) { JSONObject().put("amount", it.getString("amount")).put("date", it.getString("date"))
                .put("time", it.getString("time")).put("remark", it.getString("remark")).put("updated_amount", it.getString("updated_amount")) }
        }
    }

    private fun request(b: Backend, phone: String, amount: Int, remark: String, status: String) = JSONObject()
        .put("phone", phone).put("points", amount.toString()).put("remark", remark).put("status", status).put("date", b.today())

    /** Newest first; a bad date answers the failure shape with an empty result, which the screens read. */
    private fun listed(b: Backend, call: Call, rows: List<JSONObject>, row: (JSONObject) -> JSONObject): String {
        val (from, to) = try {
            date(b, call.param("date1"), LocalDate.MIN) to date(b, call.param("date2"), LocalDate.MAX)
        } catch (e: Exception) {
            return JSONObject(b.fail("Invalid date")).put("result", JSONArray()).toString()
        }
        return b.result(rows.filter { it.getString("phone") == call.param("phone_number") }
            .filter { b.day(it.getString("date"))!! in from..to }.reversed().map(row))
    }

    private fun date(b: Backend, text: String, empty: LocalDate): LocalDate = if (text.isEmpty()) empty else b.day(text)!!
}
