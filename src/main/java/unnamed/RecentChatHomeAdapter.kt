package unnamed

import ai.dorlavia.chatai.Home.RecentActivityChat.Dataclass.RecentActivityChatModel
import ai.dorlavia.chatai.databinding.ItemChatrecentactivityBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * The recent-chat rows of the home and history pages: title, date and time of each chat. A tap on
 * the row opens the chat, a tap on its "more" icon opens its options.
 */
class RecentChatHomeAdapter(
    private val chatList: MutableList<RecentActivityChatModel>,
    private val onItemClick: (RecentActivityChatModel) -> Unit,
    private val onMoreClick: (RecentActivityChatModel) -> Unit
) : RecyclerView.Adapter<RecentChatHomeAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ItemChatrecentactivityBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemChatrecentactivityBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val chat = chatList[position]
        holder.binding.tvTitle.text = chat.title
        holder.binding.tvDate.text = chat.date
        holder.binding.tvTime.text = chat.time
        // The listeners capture this item, so a tap before the row is rebound still reports the
        // item it was bound with.
        holder.binding.chatcard.setOnClickListener { onItemClick(chat) }
        holder.binding.icMoreVert.setOnClickListener { onMoreClick(chat) }
    }

    override fun getItemCount(): Int = chatList.size

    /**
     * The caller's list is cleared and refilled in place. If chatList itself is passed in, it ends
     * up empty, because it is cleared before it is copied.
     */
    fun updateData(newList: List<RecentActivityChatModel>) {
        chatList.clear()
        chatList.addAll(newList)
        // Every row is rebound, with no per-item animations.
        notifyDataSetChanged()
    }
}
