/*
 * Shows each BidRecord in a detail_item_layout row. Game name, type and session are always set.
 * Four optional value rows appear only when their field holds something other than "NA" or the
 * empty string. Points and winning points follow. onCreateViewHolder always returns a
 * DetailViewHolder, so the cast in onBindViewHolder holds.
 */
package app.list

import mh.matka.R
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.detail.DetailClickCallback
import app.evmeren.model.BidRecord

class DetailListAdapter(val itemList: ArrayList<BidRecord>, val gridActivity: Activity,val clickListener: DetailClickCallback?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val context = parent.context
        val view = LayoutInflater.from(context).inflate(R.layout.detail_item_layout, parent, false)
        return DetailViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DetailViewHolder).nameText.text=itemList[position].gameName
        holder.gameTypeText.text=itemList[position].gameType
        holder.sessionText.text=itemList[position].session

        // row1 to row4 wrap open pana, open digit, close digit and close pana, in that order,
        // matching the four checks below.
        val row1 = holder.row1
        val row2 = holder.row2
        val row3 = holder.row3
        val row4 = holder.row4

        // "NA" and the empty string both mean no value, and the row is hidden. Visibility is set
        // in both branches because a recycled holder keeps the previous row's state.
        if(itemList[position].openPana!="NA" && itemList[position].openPana!=""){
        holder.openPanaText.text=itemList[position].openPana
            row1.visibility = View.VISIBLE
        }else{
            // The hidden row's TextView keeps whatever text an earlier bind gave it. Only GONE
            // keeps it off screen, so this branch must always set visibility.
            row1.visibility = View.GONE
        }
        if(itemList[position].openDigit!="NA" && itemList[position].openDigit!=""){
            holder.openDigitText.text=itemList[position].openDigit
            row2.visibility = View.VISIBLE
        }else{
            row2.visibility = View.GONE
        }
        if(itemList[position].closeDigit!="NA" && itemList[position].closeDigit!=""){
            holder.closeDigitText.text=itemList[position].closeDigit
            row3.visibility = View.VISIBLE
        }
        else{
            row3.visibility = View.GONE
        }
        if(itemList[position].closePana!="NA" && itemList[position].closePana!=""){
            holder.closePanaText.text=itemList[position].closePana
            row4.visibility = View.VISIBLE
        }else{
            row4.visibility = View.GONE
        }

        // Points and winning points are always shown, even when empty.
        holder.pointsText.text=itemList[position].pointsAction

        holder.winningPointsText.text=itemList[position].winningPoints

    }

    override fun getItemCount(): Int {
        return itemList.count()
    }

}
