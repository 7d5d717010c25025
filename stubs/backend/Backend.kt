/*
 * Stand-in for the app's backend (https://<host>.example/admin/application_api/<name>.php), which
 * can't be had here: a small HTTP server on the JDK's HttpServer, on a loopback port. It keeps what
 * the app sends (users, wallets, bids, fund requests, wallet history) in memory and answers from
 * it; markets, rates, results, contacts and settings come from seed.json beside it. Each *Api file
 * here adds the handlers of one group of screens.
 */
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** One request: the form fields (or the raw body, for the JSON posts). */
class Call(val params: Map<String, String>, val body: String) {
    fun param(name: String): String = params[name] ?: ""
}

object Backend {
    private var server: HttpServer? = null
    val routes = HashMap<String, (Call) -> String>()

    /** Seeded data: settings, markets, rates, results, notifications. */
    lateinit var seed: JSONObject
    /** Users by mobile number: name, email, password, mpin, user_id. */
    val users = LinkedHashMap<String, JSONObject>()
    val wallets = HashMap<String, Double>()
    /** Every bid placed, with its `kind` (main, starline, galidisawar) and `phone_number`. */
    val bids = ArrayList<JSONObject>()
    /** Deposit and withdraw requests with their status. */
    val fundRequests = ArrayList<JSONObject>()
    /** Wallet entries: phone, amount, updated_amount, remark, date, time. */
    val walletHistory = ArrayList<JSONObject>()

    /** Starts a fresh server with the seeded state and returns its base URL, e.g. http://127.0.0.1:41234. */
    fun start(): String {
        stop()
        routes.clear(); users.clear(); wallets.clear(); bids.clear(); fundRequests.clear(); walletHistory.clear()
        seed = JSONObject(File("stubs/backend/seed.json").readText())
        AccountApi.register(this)
        MainApi.register(this)
        BetApi.register(this)
        FundApi.register(this)
        StarlineApi.register(this)
        GalidisawarApi.register(this)
        GameApi.register(this)
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.createContext("/") { exchange -> answer(exchange) }
        http.start()
        server = http
        return "http://127.0.0.1:${http.address.port}"
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun answer(exchange: HttpExchange) {
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val query = listOfNotNull(exchange.requestURI.rawQuery, body.takeIf { !it.trimStart().startsWith("[") && !it.trimStart().startsWith("{") })
        val params = query.flatMap { it.split("&") }.filter { it.contains("=") }.associate {
            val (k, v) = it.split("=", limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
        val route = routes[exchange.requestURI.path.substringAfterLast('/')]
        val text = try {
            route?.invoke(Call(params, body))
        } catch (e: Exception) {
            fail(e.toString())
        }
        val bytes = (text ?: "Not found").toByteArray()
        exchange.sendResponseHeaders(if (text == null) 404 else 200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    fun ok(msg: String, data: JSONObject = JSONObject()): String =
        JSONObject().put("success", "1").put("msg", msg).put("data", data.put("msg", msg)).toString()

    fun fail(msg: String): String =
        JSONObject().put("success", "0").put("msg", msg).put("data", JSONObject().put("msg", msg)).toString()

    fun result(items: List<JSONObject>): String = JSONObject().put("result", JSONArray(items)).toString()

    fun seedList(name: String): List<JSONObject> = seed.getJSONArray(name).let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    fun wallet(mobile: String): Double = wallets[mobile] ?: 0.0

    /** Changes a wallet by amount and writes the wallet history entry. */
    fun credit(mobile: String, amount: Double, remark: String) {
        val balance = wallet(mobile) + amount
        wallets[mobile] = balance
        walletHistory.add(JSONObject().put("phone", mobile).put("amount", amount.toInt().toString())
            .put("updated_amount", balance.toInt().toString()).put("remark", remark)
            .put("date", today()).put("time", java.time.LocalTime.now().format(DateTimeFormatter.ofPattern("hh:mm a"))))
    }

    /** A day written as yyyy-MM-dd (the app's date pickers, results) or dd-MM-yyyy (stored entries). */
    fun day(text: String): LocalDate? = listOf("yyyy-MM-dd", "dd-MM-yyyy").firstNotNullOfOrNull {
        runCatching { LocalDate.parse(text, DateTimeFormatter.ofPattern(it)) }.getOrNull()
    }

    /** The caller's bids of this kind placed from from_date to to_date, or null when a date is missing. */
    fun userBids(call: Call, kind: String): List<JSONObject>? {
        val from = day(call.param("from_date")) ?: return null
        val to = day(call.param("to_date")) ?: return null
        return bids.filter {
            it.optString("kind") == kind && it.optString("phone_number") == call.param("phone_number") && day(it.optString("date"))!! in from..to
        }
    }

    fun today(): String = LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy"))
}
