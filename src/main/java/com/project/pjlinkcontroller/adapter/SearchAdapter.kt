/*
 * Lists discovered projectors as rows with a MAC address, an IP address and a select button.
 * Pressing the button passes that row's IP address to the caller's selectCallback. Lists given to
 * this ListAdapter are diffed with DIFF_CALLBACK, which treats rows with the same MAC address as
 * the same item.
 */
package com.project.pjlinkcontroller.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.project.pjlinkcontroller.databinding.LayoutSearchitemBinding
import com.project.pjlinkcontroller.models.SearchItem

class SearchAdapter(
    val selectCallback: (String) -> Unit
) : ListAdapter<SearchItem, SearchAdapter.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Inner so that bind can reach the adapter's selectCallback.
     */
    inner class ViewHolder(private val binding: LayoutSearchitemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SearchItem) {
            Log.d("myDebug", "add item ${item.macAddress}")
            val macAddress = binding.txtMacAddress
            val ipAddress = binding.txtIpAddress
            val buttonSelect = binding.buttonSelect

            macAddress.text = item.macAddress
            ipAddress.text = item.ipAddress

            // The item is captured at bind time, so a recycled holder reports the item it was
            // last bound to.
            buttonSelect.setOnClickListener { selectCallback.invoke(item.ipAddress) }
        }


    }



    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SearchItem>() {
            // Matching on MAC address lets a known device whose IP changed be updated in place
            // instead of being removed and re-added.
            override fun areItemsTheSame(oldItem: SearchItem, newItem: SearchItem): Boolean {
                return oldItem.macAddress == newItem.macAddress
            }

            // Uses SearchItem's equals to decide whether a kept row must be rebound.
            override fun areContentsTheSame(oldItem: SearchItem, newItem: SearchItem): Boolean {
                return oldItem == newItem
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return createViewHolder(parent)
    }



    private fun createViewHolder(parent: ViewGroup): ViewHolder {
        val context = parent.context
        // The parent supplies layout params, and attachToRoot is false because RecyclerView
        // attaches the view itself.
        val binding = LayoutSearchitemBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }




    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Reads from the list last submitted to the adapter, so position must be within its
        // current size.
        val item = getItem(position)
        holder.bind(item)

    }
}
