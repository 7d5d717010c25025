/*
 * Routes clicks from MainActivity's drawer, toolbar and shortcut views to an action chosen by an
 * index fixed when the listener is built, so one class serves every such view. Most branches start
 * another screen with an explicit Intent on the application context, and drawer entries then close
 * the drawer through the activity's drawerLayout. Other branches hand off to outside apps
 * (browser, share targets, Telegram, WhatsApp), clear the "dhan555" preferences and go back to
 * Splash, or show dialogs. The contact dialog in index 8 reuses this class with index 17, and
 * index 6 passes language choice to ChoiceClickListener. Any index not matched below opens
 * WithdrawFund.
 */
package app.wallet

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat

import app.list.NavClickListener
import kotlin.jvm.internal.Ref
import mh.matka.screen.ChartMenu
import mh.matka.screen.DepositeFund
import mh.matka.screen.Funds
import mh.matka.screen.GameRates
import mh.matka.screen.MainActivity
import mh.matka.screen.MyBids
import mh.matka.screen.NotificationActivity
import mh.matka.screen.Profile
import mh.matka.R
import mh.matka.screen.Splash
import mh.matka.screen.Transactions
import mh.matka.screen.WebView
import mh.matka.screen.WithdrawFund

// Handles the main screen's drawer, toolbar and shortcut clicks; index picks the action.
class MainDrawerClickListener(
    val activity: MainActivity,
    val index: Int
) : View.OnClickListener {


    override fun onClick(v: View?) {
        when (index) {
            // Opens the portal URL in whatever app handles ACTION_VIEW for it; unlike the drawer
            // entries, this branch leaves the drawer as it is.
            0 -> {
                with(activity){
                    val intent= Intent(Intent.ACTION_VIEW)
                    intent.data=Uri.parse("https://games-portal.example/web/")
                    startActivity(intent)
                }
            }
            1 -> {
                activity.startActivity(
                    Intent(
                        activity.applicationContext,
                        MyBids::class.java
                    )
                )
                // The drawer is closed after the new screen starts, so it is shut when the user
                // returns to MainActivity.
                activity.drawerLayout!!.closeDrawers()
            }
            2 -> {
                // Every key in "dhan555" is removed, then Splash starts; finish() takes
                // MainActivity off the back stack so Back does not return to it.
                val preferences = activity.getSharedPreferences("dhan555", Context.MODE_PRIVATE)
                preferences.edit().clear().apply()
                activity.startActivity(
                    Intent(
                        activity.applicationContext,
                        Splash::class.java
                    )
                )
                activity.finish()
            }
            3 -> {
                // mode is a shared static on Transactions, not an Intent extra, so it must be set
                // before the screen starts; index 20 does the same without touching the drawer.
                Transactions.mode = "passbook"
                activity.startActivity(
                    Intent(
                        activity.applicationContext,
                        Transactions::class.java
                    )
                )
                activity.drawerLayout!!.closeDrawers()
            }
            4 -> {
                activity.drawerLayout!!.closeDrawers()
            }
            5 -> {
                activity.startActivity(Intent(activity.applicationContext, Funds::class.java))
                activity.drawerLayout!!.closeDrawers()
            }
            6 -> {
                // The dialog rows are languageNames, and ChoiceClickListener with index 0 maps the
                // tapped row position into languageCodes, so the two arrays must line up.
                AlertDialog.Builder(activity).setTitle(activity.getString(R.string.choose_language))
                    .setItems(activity.languageNames, ChoiceClickListener(activity, 0))
                    .show()
                activity.drawerLayout!!.closeDrawers()
            }
            7 -> {
                with(activity){
                    startActivity(
                        Intent(
                            applicationContext,
                            GameRates::class.java
                        )
                    )
                }
                activity.drawerLayout!!.closeDrawers()
            }
            8 -> {
                // Builds a contact dialog from layout_dialog, with a transparent window background
                // so only the layout's own drawing shows.
                val dialogBuilder=AlertDialog.Builder(activity)
                val dialogView=LayoutInflater.from(activity).inflate(R.layout.layout_dialog, null)
                dialogBuilder.setView(dialogView)
                dialogBuilder.setCancelable(true)
                val dialog=dialogBuilder.create()
                dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                dialog.show()
                val callRow = dialogView.findViewById<LinearLayout>(R.id.dialog_call)
                // The admin number is read once, when the dialog opens, and handed to
                // NavClickListener mode 2 inside a Ref.ObjectRef holder; a missing preference
                // gives an empty string.
                val number=Ref.ObjectRef<String?>()
                number.element=activity.cmn.getPrefs().getString("admin_mobile", "")
                callRow.setOnClickListener(NavClickListener(2,activity,number))
                // The WhatsApp row reuses this class with index 17, which reads admin_mobile again
                // at the moment of the tap.
                dialogView.findViewById<LinearLayout>(R.id.dialog_whatsapp)
                    .setOnClickListener(MainDrawerClickListener(activity, 17))

            }
            9 -> {
                activity.startActivity(
                    Intent(
                        activity.applicationContext,
                        ChartMenu::class.java
                    )
                )
                activity.drawerLayout!!.closeDrawers()
            }

            10->{
                activity.startActivity(
                    Intent(
                        activity.applicationContext,
                        Profile::class.java
                    )
                )
                activity.drawerLayout!!.closeDrawers()
            }
            11->{
                activity.startActivity(
                    Intent(
                        activity.applicationContext,
                        WebView::class.java
                    )
                )
                activity.drawerLayout!!.closeDrawers()
            }
            12->{
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                // Shares the portal URL as plain text with any app that accepts ACTION_SEND.
                intent.putExtra(Intent.EXTRA_TEXT, "https://games-portal.example/web/")
                intent.type = "text/plain"
                activity.startActivity(intent)
                activity.drawerLayout!!.closeDrawers()
            }
            13->{
                with(activity){
                    // setPackage limits the intent to the Telegram app, so when it is not
                    // installed startActivity throws ActivityNotFoundException and a toast is
                    // shown instead of falling back to another app.
                    val telegramIntent = Intent(Intent.ACTION_VIEW, Uri.parse(telegramLInk))
                    telegramIntent.setPackage("org.telegram.messenger")
                    try {
                        startActivity(telegramIntent)
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(this, "Telegram is not installed", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            14->{
                // No Intent flags are set, so whether this makes a new MainActivity or reuses one
                // depends on the activity's launch mode.
                activity.startActivity(
                    Intent(
                        activity.applicationContext,
                        MainActivity::class.java
                    )
                )
            }
            15->{
                activity.startActivity(
                    Intent(
                        activity.applicationContext,
                        NotificationActivity::class.java
                    )
                )
            }
            16->{
                // Toggles the drawer on the start edge: an open drawer is closed, a closed one is
                // opened.
                if (activity.drawerLayout!=null && activity.drawerLayout!!.isDrawerOpen(GravityCompat.START))
                    activity.drawerLayout!!.closeDrawers()
                else
                    activity.drawerLayout!!.openDrawer(GravityCompat.START)

            }
            17->{
                with(activity){
                    val number = cmn.getPrefs().getString(
                        "admin_mobile",
                        ""
                    )
                    val url = String.format("https://wa.me/%s", number!!.replace("+", ""))
                    val intent = Intent(Intent.ACTION_VIEW)
                    // Tying the intent to the WhatsApp package means a missing app raises
                    // ActivityNotFoundException, which the catch turns into a toast.
                    intent.setPackage("com.whatsapp")
                    intent.data = Uri.parse(url)
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(this, "WhatsApp is not installed", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            18->{
                // Indices 18 to 22 open the same screens as some drawer entries but do not close
                // the drawer.
                activity.startActivity(
                    Intent(
                        activity.applicationContext,
                        DepositeFund::class.java
                    )
                )
            }
            19->{
                activity.startActivity(
                    Intent(
                        activity.applicationContext,
                        MyBids::class.java
                    )
                )
            }
            20->{
                // Set before the screen starts, for the same reason as index 3.
                Transactions.mode = "passbook"
                activity.startActivity(
                    Intent(
                        activity.applicationContext,
                        Transactions::class.java
                    )
                )
            }
            21->{
                activity.startActivity(Intent(activity.applicationContext, Funds::class.java))
            }
            22->{
                activity.startActivity(Intent(activity.applicationContext, DepositeFund::class.java))
            }
            23->{
                with(activity){
                    // whatsAppHelp goes into the URL as it is, unlike index 17, so any "+" in it
                    // is kept.
                    val url = String.format("https://wa.me/%s", whatsAppHelp)
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setPackage("com.whatsapp")
                    intent.data = Uri.parse(url)
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(this, "WhatsApp is not installed", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            else -> {
                // Every index not matched above, including negative ones, opens the withdraw
                // screen.
                activity.startActivity(Intent(
                    activity.applicationContext,
                    WithdrawFund::class.java
                ))
            }
        }
    }


}
