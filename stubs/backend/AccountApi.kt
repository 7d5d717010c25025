package backend

import org.json.JSONObject

/**
 * Handlers of the backend stand-in for the entry and account screens: signup, login, the mobile
 * check, the app settings (support contacts, maintenance, version, limits; seed key "settings"),
 * wallet, profile and password.
 */
object AccountApi {
    fun register(b: Backend) {
        b.routes["app_setting.php"] = { _ -> b.result(b.seedList("settings")) }
        // Whether a mobile number has an account: success "1" goes to Login, anything else to Register.
        b.routes["check_mobile.php"] = { call ->
            if (call.param("phone_number") in b.users) b.ok("Registered number") else b.fail("New number")
        }
        b.routes["signup.php"] = { call ->
            val phone = call.param("user_phone")
            when {
                call.param("user_name").isBlank() -> b.fail("Enter name")
                !Regex("[0-9]{10}").matches(phone) -> b.fail("Enter a valid 10 digit mobile number")
                phone in b.users -> b.fail("Mobile number already registered")
                call.param("user_password").length < 6 -> b.fail("Password must have at least 6 characters")
                !Regex("[0-9]{4}").matches(call.param("user_mpin")) -> b.fail("Enter a 4 digit MPIN")
                else -> {
                    val id = (b.users.values.maxOfOrNull { it.optString("user_id").toIntOrNull() ?: 0 } ?: 0) + 1
                    val user = JSONObject().put("name", call.param("user_name")).put("email", "").put("mobile", phone)
                        .put("password", call.param("user_password")).put("mpin", call.param("user_mpin"))
                        .put("user_id", id.toString()).put("firebase_token", call.param("firebase_token"))
                    b.users[phone] = user
                    b.wallets[phone] = 0.0
                    b.ok("Registered successfully", account(b, user))
                }
            }
        }
        // Login takes the account's password or its MPIN.
        b.routes["login.php"] = { call ->
            val user = b.users[call.param("user_phone")]
            val secret = call.param("user_password")
            when {
                user == null -> b.fail("Mobile number not registered")
                secret.isEmpty() || (secret != user.getString("password") && secret != user.getString("mpin")) -> b.fail("Wrong password")
                else -> b.ok("Login successful", account(b, user))
            }
        }
        b.routes["get_wallet.php"] = { call ->
            val phone = call.param("phone_number")
            if (phone in b.users) b.ok("Wallet", JSONObject().put("wallet", points(b.wallet(phone)))) else b.fail("Unknown user")
        }
        b.routes["get_profile.php"] = { call ->
            val user = b.users[call.param("phone_number")]
            if (user == null) b.fail("Unknown user")
            else b.ok("Profile", JSONObject().put("phone_number", user.getString("mobile"))
                .put("name", user.getString("name")).put("email", user.optString("email")))
        }
        b.routes["change_password.php"] = { call ->
            val user = b.users[call.param("phone_number")]
            val newPassword = call.param("new_password")
            when {
                user == null -> b.fail("Unknown user")
                call.param("old_password") != user.getString("password") -> b.fail("Old password is incorrect")
                newPassword.length < 6 -> b.fail("New password must have at least 6 characters")
                else -> {
                    user.put("password", newPassword)
                    b.ok("Password changed successfully")
                }
            }
        }
    }

    /** What signup and login hand back; the app stores it in its prefs. */
    private fun account(b: Backend, user: JSONObject) = JSONObject().put("name", user.getString("name"))
        .put("email", user.optString("email")).put("user_id", user.getString("user_id"))
        .put("wallet", points(b.wallet(user.getString("mobile"))))

    /** Whole points as "1000" (the fund screens read the wallet with toInt), else "12.5". */
    private fun points(value: Double) = if (value % 1.0 == 0.0) value.toLong().toString() else value.toString()
}
