/*
 * Shows each DepositItem in an item_status_layout row with remark, rupee-prefixed points and date.
 * It then turns the status code into a coloured label.
 */
package app.list

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.support.ComponentPolicy
import app.text.TextHelper
import app.evmeren.model.DepositItem
import mh.matka.R

class StatusListAdapter (val itemList: ArrayList<DepositItem>, val gridActivity: Activity, val componentPolicy: ComponentPolicy?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_status_layout, parent, false)
        return StatusViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as StatusViewHolder).title.text = itemList[position].remark
        holder.amount.text=TextHelper.concat("₹", itemList[position].points)
        holder.date.text=itemList[position].date
        // "0" maps to Pending in orange, "1" to Deposited in green and "-1" to Rejected in red.
        // Any other code leaves the status text and colour as the holder's last bind set them.
        if(itemList[position].status=="0"){
            holder.status.text="Pending"
            holder.status.setTextColor(gridActivity.resources.getColor(R.color.Orange))
        }else if(itemList[position].status=="1"){
            holder.status.text="Deposited"
            holder.status.setTextColor(gridActivity.resources.getColor(R.color.green))
        }else if(itemList[position].status=="-1"){
            holder.status.text="Rejected"
            holder.status.setTextColor(gridActivity.resources.getColor(R.color.red))
        }
    }

    override fun getItemCount(): Int {
        return itemList.count()
    }

}
