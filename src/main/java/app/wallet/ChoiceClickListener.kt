/*
 * Handles a tap on a dialog row for one of two screens, chosen by the index fixed when the
 * listener is built. For index 0 the target must be a MainActivity: the tapped row picks a code
 * from its languageCodes. That code is saved in two preference stores and made the default Locale,
 * and then the screen is rebuilt. Any other index treats the target as a PaymentWebViewActivity
 * and closes it, ignoring which row was tapped.
 */
package app.wallet

import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.preference.PreferenceManager

import java.util.Locale

import mh.matka.screen.MainActivity
import mh.matka.screen.PaymentWebViewActivity

// Dialog click handler: index 0 applies the chosen language, otherwise closes the payment screen.
class ChoiceClickListener(
    val target: BaseThemeActivity,
    val index:Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Each branch casts target, which throws ClassCastException if the activity does not match
        // the index.
        when(index){
            0->{
                with(target as MainActivity){
                    // which is the tapped row position, so the dialog's languageNames and
                    // languageCodes must be in the same order; e.g. row 1 maps to
                    // languageCodes[1].
                    val languageCode = languageCodes[which]
                    val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(
                        this
                    )
                    // The code is kept under two keys: this entry in the default preferences and
                    // the "language" key in the "settings" file below.
                    defaultSharedPreferences.edit().putString("Locale.Helper.Selected.Language", languageCode)
                        .apply()
                    val locale = Locale(languageCode)
                    Locale.setDefault(locale)
                    val config=Configuration(resources.configuration)
                    config.setLocale(locale)
                    config.setLayoutDirection(locale)
                    createConfigurationContext(config)
                    getSharedPreferences("settings", Context.MODE_PRIVATE)
                        .edit()
                        .putString("language", languageCode)
                        .apply()
                    // recreate rebuilds the activity so its views reload resources under the new
                    // default locale.
                    recreate()
                    recreate()
                }
            }
            else->{

                (target as PaymentWebViewActivity).finish()
            }
        }
    }
}
