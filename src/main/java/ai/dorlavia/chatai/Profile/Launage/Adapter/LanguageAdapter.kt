/*
 * Shows a list of Language entries as selectable cards, with one row marked by selectedPosition.
 * onBindViewHolder fills in each row's flag and name, then picks the checked or unchecked
 * check-mark drawable by comparing the row index to selectedPosition. A tap on the card or the
 * check mark moves the selection, redraws the old and new rows, and reports the choice through
 * onLanguageSelected. updateSelectedPosition moves the selection from outside without calling that
 * callback.
 */
package ai.dorlavia.chatai.Profile.Launage.Adapter

import ai.dorlavia.chatai.Profile.Launage.Model.Language
import ai.dorlavia.chatai.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * selectedPosition is an adapter index; a value outside 0 until languages.size leaves every row
 * unchecked.
 */
class LanguageAdapter(
    private val languages: List<Language>,
    private var selectedPosition: Int,
    private val onLanguageSelected: (Language, Int) -> Unit
) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    /**
     * Looks up the four views once per holder, so later binds reuse them instead of searching the
     * layout again.
     */
    inner class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val flagIcon: ImageView = itemView.findViewById(R.id.flagIcon)
        val languageName: TextView = itemView.findViewById(R.id.languageName)
        val checkMark: ImageView = itemView.findViewById(R.id.checkMark)
        val cardView: CardView = itemView.findViewById(R.id.cardView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.localizationcard, parent, false)
        return LanguageViewHolder(view)
    }

    override fun getItemCount(): Int = languages.size

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val language = languages[position]
        val context = holder.itemView.context

        // Set flag and name
        holder.flagIcon.setImageResource(language.flagResId)
        holder.languageName.text = language.name

        // Update check mark image based on selection
        if (position == selectedPosition) {
            holder.languageName.setTextColor(
                ContextCompat.getColor(context, R.color.txtcolor)
            )
          holder.checkMark.setImageResource(R.drawable.checkboxlaunage)
        }else{
            holder.languageName.setTextColor(
                ContextCompat.getColor(context, R.color.txtcolor)
            )
            holder.checkMark.setImageResource(R.drawable.checkboxlaungageunselect)
        }

        // Click listener
        val clickListener = View.OnClickListener {
            // Example: with row 2 selected, tapping row 5 sets selectedPosition to 5 and rebinds
            // only rows 2 and 5. Row 2 turns unchecked and row 5 checked, without redrawing the
            // whole list.
            val oldPosition = selectedPosition
            // Reads the holder's position at click time rather than the bound position, since the
            // listener lives on after this bind.
            selectedPosition = holder.adapterPosition

            // Notify only changed items
            notifyItemChanged(oldPosition)
            notifyItemChanged(selectedPosition)

            // Callback
            onLanguageSelected(language, selectedPosition)
        }

        // The same listener is set on both views, so a tap on either one selects the row.
        holder.cardView.setOnClickListener(clickListener)
        holder.checkMark.setOnClickListener(clickListener)
    }

    /**
     * Unlike a tap, this does not call onLanguageSelected, so it can set the selection without
     * reporting it back.
     */
    fun updateSelectedPosition(newPosition: Int) {
        val oldPosition = selectedPosition
        selectedPosition = newPosition
        notifyItemChanged(oldPosition)
        notifyItemChanged(newPosition)
    }
}
