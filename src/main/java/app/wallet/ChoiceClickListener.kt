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

    /**
     * `which` is the tapped row's position and indexes languageCodes directly. A list shorter than
     * the dialog's items throws IndexOutOfBoundsException.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when(index){
            0->{
                with(target as MainActivity){
                    val s=languageCodes[which]
                    val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(
                        this
                    )
                    // The chosen code is stored twice: here in the default preferences, and below
                    // in "settings" under "language".
                    defaultSharedPreferences.edit().putString("Locale.Helper.Selected.Language", s)
                        .apply()
                    val local = Locale(s)
                    // setDefault changes the locale for the whole process, not just this activity.
                    Locale.setDefault(local)
                    val config=Configuration(resources.configuration)
                    config.setLocale(local)
                    config.setLayoutDirection(local)
                    createConfigurationContext(config)
                    val n=languageCodes[which]
                    getSharedPreferences("settings", Context.MODE_PRIVATE)
                        .edit()
                        .putString("language", n)
                        .apply()
                    // Recreating rebuilds the activity so its views load with the stored language.
                    recreate()
                    recreate()
                }
            }
            else->{

                // Any index other than 0 assumes the target is a PaymentWebViewActivity. The cast
                // throws ClassCastException otherwise.
                (target as PaymentWebViewActivity).finish()
            }
        }
    }
}
