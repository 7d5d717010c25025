/*
 * Lists three languages through LanguageAdapter. On Next, it stores the chosen code under
 * "language" in the "settings" preferences and replaces itself with MainActivity. languageNames
 * and languageCodes are parallel lists, and the adapter's selected position indexes both.
 */
package mh.matka.screen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.charts.LanguageAdapter
import app.databinding.ActivityLanguageSelectionBinding
import app.utils.CommonUtils
import app.wallet.BaseThemeActivity

/** First choice after signup: the app's language, read by BaseThemeActivity.attachBaseContext. */
class LanguageSelectionActivity : BaseThemeActivity() {
    val cmn = CommonUtils(this)
    lateinit var binding: ActivityLanguageSelectionBinding
    /**
     * Same order as languageCodes. Adding a language needs an entry in both lists at the same
     * position, for example index 2 pairs "मराठी" with "mr".
     */
    val languageNames = listOf("English", "हिन्दी", "मराठी")
    val languageCodes = listOf("en", "hi", "mr")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLanguageSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val adapter = LanguageAdapter(languageNames)
        binding.languages.layoutManager = LinearLayoutManager(this)
        binding.languages.adapter = adapter
        binding.next.setOnClickListener {
            // A negative position means nothing is picked yet, so the user stays on this screen.
            if (adapter.selectedPosition < 0) {
                cmn.showMessage("Select a language")
                return@setOnClickListener
            }
            getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("language", languageCodes[adapter.selectedPosition]).apply()
            startActivity(Intent(this, MainActivity::class.java))
            // Finishing keeps this screen off the back stack.
            finish()
        }
    }
}
