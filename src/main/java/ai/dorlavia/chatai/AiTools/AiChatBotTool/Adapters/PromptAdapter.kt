/*
 * Shows a list of PromptModel cards in a RecyclerView with at most one card selected at a time.
 * Binding colours each card by comparing its position with selectedPosition. A tap moves the
 * selection, redraws the old and new cards, then passes the tapped prompt to onItemClick.
 * clearSelection returns the adapter to having no selection.
 */
package ai.dorlavia.chatai.AiTools.AiChatBotTool.Adapters

import ai.dorlavia.chatai.AiTools.AiLogo.DataClasses.PromptModel
import ai.dorlavia.chatai.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class PromptAdapter(
    private val items: List<PromptModel>,
    private val onItemClick: (PromptModel) -> Unit
) : RecyclerView.Adapter<PromptAdapter.PromptViewHolder>() {

    /**
     * -1 means no card is selected. Any other value is an index into items.
     */
    private var selectedPosition: Int = -1

    inner class PromptViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val card: CardView = itemView.findViewById(R.id.cardView)
        private val title: TextView = itemView.findViewById(R.id.cardTitle)
        private val description: TextView = itemView.findViewById(R.id.cardDescription)

        fun bind(prompt: PromptModel, position: Int) {
            title.text = prompt.title
            description.text = prompt.description

            // Set card color and text based on selection
            if (position == selectedPosition) {
                card.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.primary))
                title.setTextColor(ContextCompat.getColor(itemView.context, R.color.black))
                description.setTextColor(ContextCompat.getColor(itemView.context, R.color.black))
            } else {
                card.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.promptbg))
                title.setTextColor(ContextCompat.getColor(itemView.context, R.color.txtcolor))
                description.setTextColor(ContextCompat.getColor(itemView.context, R.color.txtcolor))
            }

            // Handle item click
            itemView.setOnClickListener {
                val previousSelection = selectedPosition
                // adapterPosition is read when the tap happens rather than taken from the bound
                // position, so it follows the holder's current place in the list.
                selectedPosition = adapterPosition

                // Example: moving from card 0 to card 3 rebinds 0 in unselected colours and 3 in
                // selected ones. Tapping the already selected card rebinds it twice and leaves it
                // selected.
                notifyItemChanged(previousSelection)
                notifyItemChanged(selectedPosition)

                // The callback runs only after the selection state has been updated.
                onItemClick(prompt)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromptViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_card_prompt_ai, parent, false)
        return PromptViewHolder(view)
    }

    override fun onBindViewHolder(holder: PromptViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun getItemCount(): Int = items.size

    fun clearSelection() {
        // The guard skips the redraw when nothing is selected, so no change is reported for -1.
        if (selectedPosition != -1) {
            val previous = selectedPosition
            selectedPosition = -1
            notifyItemChanged(previous)
        }
    }
}
