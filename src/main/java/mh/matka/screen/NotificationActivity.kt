/*
 * Fetches the notifications once when the screen is created and builds one row view per item into
 * a container layout by hand, with no adapter. A network failure shows a toast and leaves the
 * container empty.
 */
package mh.matka.screen

import android.os.Bundle
import app.databinding.ActivityNotificationBinding
import app.databinding.ItemNotificationBinding
import app.network.BaseRequest
import app.network.VolleySingleton
import app.utils.CommonUtils
import app.wallet.BaseThemeActivity
import org.json.JSONObject

/** Lists the notifications the backend holds. */
class NotificationActivity : BaseThemeActivity() {
    val cmn = CommonUtils(this)
    lateinit var binding: ActivityNotificationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNotificationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.back.setOnClickListener { finish() }
        VolleySingleton.getRequestQueue(this).add(BaseRequest("https://backend.example/admin/application_api/get_notification.php",
            { response ->
                val result = JSONObject(response).getJSONArray("result")
                // Rows are appended in the order the array gives them. Reopening the screen starts
                // from a fresh, empty container.
                for (i in 0 until result.length()) {
                    val item = result.getJSONObject(i)
                    // Passing the container as parent with attach set to false gives the row the
                    // container's layout params. addView below is what actually attaches it.
                    val row = ItemNotificationBinding.inflate(layoutInflater, binding.container, false)
                    // optString turns a missing field into blank text rather than failing the
                    // whole list.
                    row.title.text = item.optString("title")
                    row.message.text = item.optString("message")
                    row.date.text = item.optString("date")
                    binding.container.addView(row.root)
                }
            },
            { cmn.showToast("Check your internet connection") }))
    }
}
