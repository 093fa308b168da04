/*
 * Shows each model's image as a center-cropped thumbnail, loading it with Glide from the local
 * file at imagePath. Tapping a thumbnail hands that path to onImageClick. updateData swaps the
 * whole list in place and redraws every row.
 */
package ai.dorlavia.chatai.Home.RecentActivityGeneration.AdapterClass

import ai.dorlavia.chatai.Home.RecentActivityGeneration.DataClass.GenerationRecentActivityModel
import ai.dorlavia.chatai.databinding.ItemGenerationRecentActivityBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import java.io.File

class GenerationRecentActivityAdapter(
    private val itemList: MutableList<GenerationRecentActivityModel>,
    private val onImageClick: (String) -> Unit
) : RecyclerView.Adapter<GenerationRecentActivityAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ItemGenerationRecentActivityBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemGenerationRecentActivityBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = itemList[position]
        Glide.with(holder.itemView.context)
            .load(File(model.imagePath)) // Load from local path
            .centerCrop()
            .into(holder.binding.imageThumbnail)

        // The listener captures this row's model, so a tap reports the path bound at that moment.
        holder.binding.imageThumbnail.setOnClickListener {
            onImageClick(model.imagePath)
        }
    }

    override fun getItemCount(): Int = itemList.size

    fun updateData(newList: List<GenerationRecentActivityModel>) {
        // Clearing the same list object the caller passed in means the caller's list is replaced
        // too. notifyDataSetChanged then rebinds all rows because no finer change is reported.
        itemList.clear()
        itemList.addAll(newList)
        notifyDataSetChanged()
    }
}
