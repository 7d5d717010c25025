/*
 * Robolectric tests that walk the account screens, from splash routing and the phone check through
 * sign-up, login, language, maintenance, settings, dark mode, profile and password change. Each
 * test opens an activity, drives it through its view binding, then checks the intent the shadow
 * activity recorded, the last toast, the session preferences or the records Backend keeps. Replies
 * arrive asynchronously, so checks that depend on them wait with await first.
 */
package mh.matka

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.text.InputType
import androidx.appcompat.app.AppCompatDelegate
import app.wallet.PhoneVerifyResponseHandler
import backend.Backend
import mh.matka.screen.ChangePasswordActivity
import mh.matka.screen.LanguageSelectionActivity
import mh.matka.screen.Login
import mh.matka.screen.MainActivity
import mh.matka.screen.MaintenanceUpdateActivity
import mh.matka.screen.NotificationPermissionActivity
import mh.matka.screen.PhoneVerifyActivity
import mh.matka.screen.Profile
import mh.matka.screen.Register
import mh.matka.screen.Settiing2Activity
import mh.matka.screen.Splash
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class AccountTest : ScreenTest() {
    /**
     * signIn registers this number, while 9123456789 below is one Backend does not know, which is
     * why it leads to Register.
     */
    private val mobile = "9876543210"

    /**
     * The app's session preferences; tests read the login, name, mobile and wallet keys from this
     * file.
     */
    private fun prefs() = context.getSharedPreferences("dhan555", Context.MODE_PRIVATE)
    /**
     * Removes and returns the next recorded start, so two calls in a row see two different
     * intents, and null once none is left.
     */
    private fun started(a: Activity) = shadowOf(a).nextStartedActivity
    /**
     * Polls with peek, which leaves the intent queued, and only then takes it; needed when the
     * start follows an asynchronous reply.
     */
    private fun awaitStarted(a: Activity): Intent { await { shadowOf(a).peekNextStartedActivity() != null }; return started(a) }
    private fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T = Robolectric.buildActivity(cls, intent).setup().get()
    private fun intentOf(cls: Class<*>, vararg extras: Pair<String, String>) =
        Intent(context, cls).apply { extras.forEach { putExtra(it.first, it.second) } }
    /**
     * The first seeded settings row; its support numbers are what the contact buttons are expected
     * to dial.
     */
    private fun settings() = Backend.seedList("settings")[0]

    /**
     * AppCompatDelegate keeps the default night mode in a static field, so a mode set by one test
     * would otherwise leak into the next.
     */
    @After
    fun resetNightMode() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)

    /**
     * Opens Splash, advances the main looper clock by three seconds so its delayed routing runs,
     * checks that Splash finished and returns the class it started.
     */
    private fun splashTarget(): String {
        val splash = open(Splash::class.java)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(splash.isFinishing)
        return started(splash).component!!.className
    }

    @Test
    fun splashRoutesAfterItsDelay() {
        // Without a session Splash opens the phone check; with notifications disabled it asks for
        // permission first; once signed in it goes to MainActivity even though notifications are
        // still off.
        assertEquals(PhoneVerifyActivity::class.java.name, splashTarget())
        shadowOf(context.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        assertEquals(NotificationPermissionActivity::class.java.name, splashTarget())
        signIn(mobile)
        assertEquals(MainActivity::class.java.name, splashTarget())
    }

    @Test
    fun notificationPermissionAsksThenProceeds() {
        val screen = open(NotificationPermissionActivity::class.java)
        screen.binding.allow.performClick()
        val asked = shadowOf(screen).lastRequestedPermission
        assertEquals(101, asked.requestCode)
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, asked.requestedPermissions[0])
        // Robolectric never answers a permission request, so the test delivers the granted result
        // itself; a grant moves on to the phone check.
        screen.onRequestPermissionsResult(101, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(PhoneVerifyActivity::class.java.name, started(screen).component!!.className)
        val skipped = open(NotificationPermissionActivity::class.java)
        skipped.binding.skip.performClick()
        assertEquals(PhoneVerifyActivity::class.java.name, started(skipped).component!!.className)
    }

    @Test
    fun phoneVerifyWiresContactsAndChecksTheNumber() {
        signIn(mobile)
        val screen = open(PhoneVerifyActivity::class.java)
        // The contact buttons are wired only once the settings reply arrives, so the test waits
        // for a listener on the call icon.
        await { screen.binding.callIcon.hasOnClickListeners() }
        screen.binding.whatsappIcon.performClick()
        // The WhatsApp number from settings is appended to the wa.me link as stored, while the
        // call button uses a tel: URI.
        assertEquals("https://wa.me/" + settings().getString("what_support"), started(screen).dataString)
        screen.binding.callIcon.performClick()
        assertEquals("tel:" + settings().getString("call_support"), started(screen).dataString)

        // A registered number leads to Login and an unknown one to Register; both carry the typed
        // number as the mobile extra.
        for ((number, next) in listOf(mobile to Login::class.java, "9123456789" to Register::class.java)) {
            screen.binding.mobileInput.setText(number)
            screen.binding.submit.performClick()
            val intent = awaitStarted(screen)
            assertEquals(next.name, intent.component!!.className)
            assertEquals(number, intent.getStringExtra("mobile"))
        }
    }

    @Test
    fun phoneVerifyRefusesShortNumbers() {
        val screen = open(PhoneVerifyActivity::class.java)
        // Both the empty text and a five-digit number fail the length check, and a null
        // loadingDialog shows no request was ever started.
        for (number in listOf("", "98765")) {
            screen.binding.mobileInput.setText(number)
            screen.binding.submit.performClick()
            assertEquals("Enter Valid Mobile Number", toast())
        }
        assertNull(screen.loadingDialog)
    }

    @Test
    fun phoneVerifySurvivesNoContactsAndALostConnection() {
        val screen = open(PhoneVerifyActivity::class.java)
        // Hands the screen a failed settings reply directly; the screen only has to stay usable
        // afterwards.
        PhoneVerifyResponseHandler(screen, 0).onResponse(Backend.fail("No settings"))
        // With Backend stopped the check request cannot connect, which must produce the connection
        // toast and hide the dialog it showed.
        Backend.stop()
        screen.binding.mobileInput.setText(mobile)
        screen.binding.submit.performClick()
        await { toast() == "Check your internet connection" }
        assertFalse(screen.loadingDialog!!.isShowing)
    }

    @Test
    fun registerSignsUpWithTheDeviceToken() {
        val screen = open(Register::class.java, intentOf(Register::class.java, "mobile" to mobile))
        // The device token arrives asynchronously; the test waits so it can compare it with the
        // firebase_token Backend stores for the new user.
        await { screen.token != null }
        val b = screen.binding
        assertEquals(mobile, b.mobileEdit.text.toString())
        b.passwordToggle.performClick()
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, b.userPassword.inputType)
        b.userName.setText("Asha"); b.userPassword.setText("secret1"); b.confirmPassword.setText("secret1"); b.userMpin.setText("1234")
        b.submit.performClick()
        assertEquals(LanguageSelectionActivity::class.java.name, awaitStarted(screen).component!!.className)
        assertEquals(screen.token, Backend.users[mobile]!!.getString("firebase_token"))
        assertEquals("true", prefs().getString("login", ""))
        assertEquals("Asha", prefs().getString("name", ""))
    }

    @Test
    fun registerChecksTheFormAndShowsARefusal() {
        // signIn leaves the number registered on Backend; clearing the preferences then removes
        // the local session, so the form submits as a new user.
        signIn(mobile)
        prefs().edit().clear().commit()
        val screen = open(Register::class.java, intentOf(Register::class.java, "mobile" to mobile))
        val b = screen.binding
        // Checks run in order and stop at the first failure: name, then a password of at least six
        // characters, then a matching confirmation.
        b.submit.performClick()
        assertEquals("Enter Name", toast())
        b.userName.setText("Asha"); b.userPassword.setText("abc")
        b.submit.performClick()
        assertEquals("Enter Valid Password (6 Char)", toast())
        b.userPassword.setText("secret1"); b.confirmPassword.setText("secret2"); b.userMpin.setText("1234")
        b.submit.performClick()
        assertEquals("Passwords do not match", toast())
        b.confirmPassword.setText("secret1")
        b.submit.performClick()
        // Only the server refusal is asynchronous; after it no screen is started and no session is
        // saved.
        await { toast() == "Mobile number already registered" }
        assertNull(shadowOf(screen).peekNextStartedActivity())
        assertEquals("", prefs().getString("login", ""))
    }

    @Test
    fun loginChecksThePasswordOrMpin() {
        // The balance given here is expected back in the wallet preference as 250, without a
        // decimal part.
        signIn(mobile, 250.0)
        prefs().edit().clear().commit()
        val screen = open(Login::class.java, intentOf(Login::class.java, "mobile" to mobile))
        // A wrong password is refused by the server reply, so the toast is awaited.
        screen.binding.password.setText("wrong1")
        screen.binding.login.performClick()
        await { toast() == "Wrong password" }
        screen.binding.password.setText("1234")
        screen.binding.login.performClick()
        assertEquals(MainActivity::class.java.name, awaitStarted(screen).component!!.className)
        assertEquals("true", prefs().getString("login", ""))
        assertEquals(mobile, prefs().getString("mobile", ""))
        assertEquals("250", prefs().getString("wallet", ""))
    }

    @Test
    fun languageIsSavedAndUsedByTheMainScreen() {
        signIn(mobile)
        val screen = open(LanguageSelectionActivity::class.java)
        val list = screen.binding.languages
        // Measuring and laying out the list makes RecyclerView bind its rows; without it
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        screen.binding.next.performClick()
        assertEquals("Select a language", toast())
        // The card at position 1 selects the language saved as hi in the settings preferences.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.card_).performClick()
        screen.binding.next.performClick()
        assertEquals("hi", context.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("language", ""))
        // MainActivity opens with the intent the language screen started and must apply the saved
        // locale to its resources and texts.
        val main = open(MainActivity::class.java, started(screen))
        assertEquals("hi", main.resources.configuration.locales[0].language)
        assertEquals("भाषा", main.binding.navLanguage.text.toString())
    }

    @Test
    fun maintenanceShowsItsNoticeAndContacts() {
        // In mant_status mode the screen shows the passed message and contacts and hides the
        // update button.
        val down = open(MaintenanceUpdateActivity::class.java, intentOf(MaintenanceUpdateActivity::class.java,
            "screenType" to "mant_status", "message" to "Back soon", "call" to "9000000001", "whatsapp" to "9000000002"))
        assertEquals("Back soon", down.binding.message.text.toString())
        assertFalse(down.binding.update.isShown)
        down.binding.call.performClick()
        assertEquals("tel:9000000001", started(down).dataString)
        down.binding.whatsapp.performClick()
        // The WhatsApp number gets a +91 prefix, 9000000002 becoming wa.me/+919000000002, while
        // the call number is dialled as passed.
        assertEquals("https://wa.me/+919000000002", started(down).dataString)
        // The other screenType shows the account_update_notice string, and its update button opens
        // an ACTION_VIEW intent.
        val old = open(MaintenanceUpdateActivity::class.java, intentOf(MaintenanceUpdateActivity::class.java, "screenType" to "appveriosn"))
        assertEquals(old.getString(R.string.account_update_notice), old.binding.message.text.toString())
        old.binding.update.performClick()
        assertEquals(Intent.ACTION_VIEW, started(old).action)
    }

    @Test
    fun settingsOpenScreensShareAndLogOut() {
        signIn(mobile)
        val screen = open(Settiing2Activity::class.java)
        val b = screen.binding
        b.profile.performClick()
        assertEquals(Profile::class.java.name, started(screen).component!!.className)
        b.changePassword.performClick()
        assertEquals(ChangePasswordActivity::class.java.name, started(screen).component!!.className)
        b.share.performClick()
        assertEquals(Intent.ACTION_SEND, started(screen).action)
        // Logout returns to Splash, finishes the settings screen and clears the login flag.
        b.logout.performClick()
        assertEquals(Splash::class.java.name, started(screen).component!!.className)
        assertTrue(screen.isFinishing)
        assertEquals("", prefs().getString("login", ""))
    }

    @Test
    fun darkModeIsSavedAndAppliedAtStart() {
        // Robolectric never destroys earlier tests' activities; AppCompat would recreate them all on a mode change.
        AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }
            .let { (it.get(null) as MutableCollection<*>).clear() }
        val screen = open(Settiing2Activity::class.java)
        // The toggle stores isDarkMode in ThemePrefs and switches the default mode to
        // MODE_NIGHT_YES.
        screen.binding.darkMode.performClick()
        assertTrue(context.getSharedPreferences("ThemePrefs", Context.MODE_PRIVATE).getBoolean("isDarkMode", false))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // Resetting the mode before opening Splash proves that Splash reapplies the stored choice
        // at start.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
        open(Splash::class.java)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun profileLoadsAndValidates() {
        signIn(mobile)
        val screen = open(Profile::class.java)
        val b = screen.binding
        // Profile fields fill from an asynchronous reply, so the test waits until the seeded name
        // appears.
        await { b.name.text.toString() == "Test User" }
        assertEquals("test@example.com", b.email.text.toString())
        assertEquals(mobile, b.phone.text.toString())
        b.validate.performClick()
        assertEquals("Validated Successfully", toast())
        b.phone.setText("123")
        b.validate.performClick()
        assertEquals("Enter Valid Mobile No", toast())
    }

    @Test
    fun changePasswordNeedsTheOldOneAndLoginThenTheNewOne() {
        signIn(mobile)
        val screen = open(ChangePasswordActivity::class.java)
        screen.etOldPassword.setText("nope12"); screen.etNewPassword.setText("fresh99")
        screen.binding.submit.performClick()
        await { toast() == "Old password is incorrect" }
        // secret1 is the password signIn registered, so the change succeeds and Backend stores the
        // new password, which Login then accepts.
        screen.etOldPassword.setText("secret1")
        screen.binding.submit.performClick()
        await { toast() == "Password changed successfully" }
        assertEquals("fresh99", Backend.users[mobile]!!.getString("password"))
        val login = open(Login::class.java, intentOf(Login::class.java, "mobile" to mobile))
        login.binding.password.setText("fresh99")
        login.binding.login.performClick()
        assertEquals(MainActivity::class.java.name, awaitStarted(login).component!!.className)
    }
}
