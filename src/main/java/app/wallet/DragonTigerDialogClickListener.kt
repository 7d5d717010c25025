/*
 * Dialog button handler: mode 0 plays the click sound and dismisses the dialog, and every other
 * mode passes the activity to DragonTigerGameActivity.onDialogConfirmed.
 */
package app.wallet

import android.content.DialogInterface
import mh.matka.screen.DragonTigerGameActivity

class DragonTigerDialogClickListener(private val activity: DragonTigerGameActivity, private val mode: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> {
                DragonTigerGameActivity.playSound(activity.clickSound)
                dialog.dismiss()
            }
            else -> DragonTigerGameActivity.onDialogConfirmed(activity)
        }
    }

}
