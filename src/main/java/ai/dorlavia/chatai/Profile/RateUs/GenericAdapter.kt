/*
 * A reusable RecyclerView adapter whose row layout and binding are passed in as lambdas.
 * layoutInflater builds one ViewBinding per holder, and bind fills it with the item at a given
 * position. setItems swaps in a new list and redraws every row, and getItemCount and
 * onBindViewHolder read that same list.
 */
package ai.dorlavia.chatai.Profile.RateUs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class GenericAdapter<T, VB : ViewBinding>(
    private val layoutInflater: (inflater: LayoutInflater, parent: ViewGroup, attachToRoot: Boolean) -> VB,
    private val bind: (binding: VB, item: T, position: Int) -> Unit
) : RecyclerView.Adapter<GenericAdapter.GenericViewHolder<T, VB>>() {

    private var items: List<T> = emptyList()

    /**
     * Stores the given list itself and reports a full data change, so every visible row binds
     * again.
     */
    fun setItems(items: List<T>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun getItems(): List<T> = items



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder<T, VB> {
        // attachToRoot is passed as false because RecyclerView attaches the row view itself.
        val binding = layoutInflater(LayoutInflater.from(parent.context), parent, false)
        return GenericViewHolder(binding)
    }

    override fun onBindViewHolder(holder: GenericViewHolder<T, VB>, position: Int) {
        holder.bind(items[position], position, bind)
    }

    override fun getItemCount(): Int = items.size

    class GenericViewHolder<T, VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Hands this holder's binding to the adapter's bind lambda, which can then reach the views
         * through their typed fields.
         */
        fun bind(item: T, position: Int, bind: (binding: VB, item: T, position: Int) -> Unit) {
            bind.invoke(binding, item, position)
        }
    }
}
