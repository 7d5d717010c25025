/*
 * Settings screen whose dark-mode switch and five buttons hand their work to listener classes. The
 * switch starts from the "isDarkMode" flag in the private "ThemePrefs" preferences, which defaults
 * to off. Each button gets a SettingsClickListener whose action is its position in the list: back
 * is 0 and logout is 4, so reordering the list changes what every button does.
 */
package mh.matka.screen

import android.content.Context
import android.os.Bundle
import app.databinding.ActivitySettiing2Binding
import app.wallet.BaseThemeActivity
import app.wallet.DarkModeSwitchListener
import app.wallet.SettingsClickListener

/** Settings: dark mode, profile, password, share and logout. */
class Settiing2Activity : BaseThemeActivity() {
    lateinit var binding: ActivitySettiing2Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettiing2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        // DarkModeSwitchListener receives this same SharedPreferences object, so the switch reads
        // and writes the same store.
        val themePrefs = getSharedPreferences("ThemePrefs", Context.MODE_PRIVATE)
        // The switch shows ThemePrefs; its layout turns off the saved-state restore, which would fire the listener.
        binding.darkMode.isChecked = themePrefs.getBoolean("isDarkMode", false)
        // The checked state is set before the listener is attached, so showing the saved value
        // does not call the listener.
        binding.darkMode.setOnCheckedChangeListener(DarkModeSwitchListener(themePrefs, this))
        // The position in this list is the listener's action.
        listOf(binding.back, binding.profile, binding.changePassword, binding.share, binding.logout)
            .forEachIndexed { action, view -> view.setOnClickListener(SettingsClickListener(this, action)) }
    }
}
