/*
 * Saves the dark-mode switch state under "isDarkMode" and applies the matching app-wide night
 * mode.
 */
package app.wallet

import android.content.SharedPreferences
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.edit
import mh.matka.screen.Settiing2Activity

class DarkModeSwitchListener(private val prefs: SharedPreferences, private val activity: Settiing2Activity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        prefs.edit {
            putBoolean("isDarkMode", isChecked)
        }
        val mode = if (isChecked) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        // The activity is recreated only when the night mode actually changes, so setting the same
        // state again does not restart the screen.
        if (mode != AppCompatDelegate.getDefaultNightMode()) {
            AppCompatDelegate.setDefaultNightMode(mode)
            activity.recreate()
        }
    }
}
