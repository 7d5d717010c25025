/*
 * Lists the user's withdraw requests with their status. onCreate shows a loading dialog and queues
 * one ApiRequest. WithdrawRequestsCallback, given the dialog and the activity, serves as both the
 * success and the error listener. items is the list that StatusListAdapter shows, so new entries
 * appear only after the adapter is notified.
 */
package mh.matka.screen

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.bid.ApiRequest
import app.databinding.WithdrawRequestsBinding
import app.evmeren.model.DepositItem
import app.list.StatusListAdapter
import app.network.VolleySingleton
import app.spans.LoadingDialog
import app.utils.CommonUtils
import app.wallet.BaseThemeActivity
import app.wallet.WithdrawRequestsCallback

/** The user's withdraw requests with their status. */
class WithdrawRequests : BaseThemeActivity() {
    val cmn = CommonUtils(this)
    lateinit var binding: WithdrawRequestsBinding
    val items = ArrayList<DepositItem>()
    val adapter = StatusListAdapter(items, this, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WithdrawRequestsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.back.setOnClickListener { finish() }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        val dialog = LoadingDialog(this)
        dialog.show()
        val callback = WithdrawRequestsCallback(dialog, this)
        VolleySingleton.getRequestQueue(this).add(ApiRequest(this, callback, callback))
    }
}
