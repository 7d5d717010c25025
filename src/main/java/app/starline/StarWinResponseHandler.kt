package app.starline

import app.spans.LoadingDialog
import app.evmeren.model.CompactResultItem
import d.l_2
import d.m_2
import d.n_2
import mh.matka.starline.StarWinActivity
import org.json.JSONException
import org.json.JSONObject

class StarWinResponseHandler(
    val loadingDialog: LoadingDialog,
    val activity: StarWinActivity
) : m_2, l_2 {

    override fun c(response: Any?) {
        val response = response as String
        loadingDialog.dismiss()
        try {
            val array = JSONObject(response).optJSONArray("result")
            if (array == null || array.length() == 0) {
                activity.cmn.showMessage("No data found")
                return
            }
            val list = activity.winList
            for (i in 0 until array.length()) {
                val item = array.optJSONObject(i)
                if (item != null) {
                    val result = CompactResultItem()
                    result.gameName = item.optString("game_name")
                    result.gameType = item.optString("game_type")
                    result.openPana = item.optString("open_pana")
                    result.openDigit = item.optString("open_digit")
                    result.winningPoints = item.optString("winning_points")
                    result.pointsAction = item.optString("points_action")
                    // the date is read but not kept
                    item.optString("date")
                    list.add(result)
                }
            }
            if (list.isEmpty()) {
                activity.cmn.showMessage("No data found")
            }
            activity.adapter.notifyDataSetChanged()
        } catch (e: JSONException) {
            e.printStackTrace()
            activity.cmn.showMessage("Parsing error, please try again.")
        }
    }

    override fun e(error: n_2) {
        loadingDialog.dismiss()
        error.printStackTrace()
        activity.cmn.showMessage("Network error, please try again later.")
    }
}
