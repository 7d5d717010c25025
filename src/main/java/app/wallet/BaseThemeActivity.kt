/*
 * Base activity that applies a saved language before resources load and draws content edge to edge
 * behind transparent system bars. attachBaseContext runs first and fixes the locale. Each
 * setContentView overload then lays out the view and calls applyEdgeToEdge. Only the layout-ID
 * overload also sets the app-wide night mode from saved preferences, and applyEdgeToEdge reads
 * that mode back to choose the shade of the bar icons.
 */
package app.wallet

import android.app.DatePickerDialog
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.components.ComponentDispatcher
import java.util.Calendar
import java.util.Locale
import mh.matka.R

abstract class BaseThemeActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun getVersionInfo(context: Context): VersionInfo {
            return try {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                val versionName = packageInfo.versionName ?: "Unknown"
                // longVersionCode exists only from API 28, so older devices fall back to the
                // deprecated int code widened to Long.
                val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    packageInfo.longVersionCode
                } else {
                    @Suppress("DEPRECATION")
                    packageInfo.versionCode.toLong()
                }
                VersionInfo(versionName, versionCode, context.packageName)
            } catch (e: PackageManager.NameNotFoundException) {
                VersionInfo("Unknown", 0, context.packageName)
            }
        }
    }

    public override fun attachBaseContext(newBase: Context) {
        // Reads the language code stored under "language" in the private "settings" file,
        // defaulting to "en", and copies it into the default preferences under a second key.
        val lang = newBase.getSharedPreferences("settings", Context.MODE_PRIVATE)?.getString("language", "en") ?: "en"
        PreferenceManager.getDefaultSharedPreferences(newBase).edit()
            .putString("Locale.Helper.Selected.Language", lang).apply()
            
        // Sets the language as the JVM default locale and in a copy of the configuration, with
        // layout direction following it so right-to-left languages mirror the layout, then wraps
        // the base context in that configuration.
        val locale = Locale(lang)
        Locale.setDefault(locale)
        val config = Configuration(newBase.resources.configuration)
        config.setLocale(locale)
        config.setLayoutDirection(locale)
        super.attachBaseContext(newBase.createConfigurationContext(config))
    }

    final override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        val preferences = getSharedPreferences("ThemePrefs", Context.MODE_PRIVATE)
        // Night mode is set after the layout is inflated and before applyEdgeToEdge, which reads
        // this default mode back.
        AppCompatDelegate.setDefaultNightMode(
            if (preferences.getBoolean("isDarkMode", false)) {
                AppCompatDelegate.MODE_NIGHT_YES
            } else {
                AppCompatDelegate.MODE_NIGHT_NO
            }
        )
        applyEdgeToEdge()
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        applyEdgeToEdge()
    }

    final override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        super.setContentView(view, params)
        applyEdgeToEdge()
    }

    fun applyEdgeToEdge() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        
        // Only the decor view's first child gets the background and the insets listener; without a
        // child, only the bar colors and icon shades change.
        val container = window.decorView as ViewGroup
        val rootChild = container.getChildAt(0)
        if (rootChild != null) {
            rootChild.background = ContextCompat.getDrawable(this, R.color.root_background)
            ViewCompat.setOnApplyWindowInsetsListener(rootChild, ComponentDispatcher(12))
        }

        val isDarkMode = AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES
        WindowInsetsControllerCompat(window, window.decorView).apply {
            isAppearanceLightStatusBars = !isDarkMode
            isAppearanceLightNavigationBars = !isDarkMode
        }
    }

    /** Shows a date picker on today's date and hands the chosen day on as yyyy-MM-dd. */
    fun pickDate(onDate: (String) -> Unit) {
        val today = Calendar.getInstance()
        // Calendar months start at 0, hence month + 1, so month index 0 with day 5 gives a string
        // ending in -01-05. Locale.US keeps ASCII digits whatever language is active.
        DatePickerDialog(this, { _, year, month, day -> onDate(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)) },
            today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show()
    }
}
