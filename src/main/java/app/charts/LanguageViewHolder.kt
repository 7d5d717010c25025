/*
 * Looks up the title text and card views once per inflated row, so LanguageAdapter can restyle
 * them on every bind without searching again.
 */
package app.charts

import android.view.View
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import mh.matka.R

class LanguageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = view.findViewById(R.id.txtitle_)
    val cardView: CardView = view.findViewById(R.id.card_)
}
