/*
 * Shows a search screen for PJLink servers, backed by a PJLinkViewModel taken from the host
 * activity. The search button starts a search in the view model. Results come back through the
 * searchResult LiveData and fill a RecyclerView via SearchAdapter. Tapping a result sets that
 * address as the server IP and then calls queryAll. A second observer shows or hides the progress
 * bar from isProgressShow.
 */
package com.project.pjlinkcontroller.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.project.pjlinkcontroller.adapter.SearchAdapter
import com.project.pjlinkcontroller.databinding.FragmentSearchBinding
import com.project.pjlinkcontroller.viewmodel.PJLinkViewModel

class SearchFragment : Fragment() {

    private lateinit var binding: FragmentSearchBinding

    /**
     * activityViewModels gives every fragment of the same activity that asks for PJLinkViewModel
     * the same instance, so the server IP set here stays in that shared model.
     */
    private val pjLinkViewModel: PJLinkViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setComponent()
    }

    private fun setComponent() {
        binding.buttonSearch.setOnClickListener {
            pjLinkViewModel.startSearch()
        }
        // The click callback receives the chosen address and calls setServerIP before queryAll.
        val adapter = SearchAdapter { ipAddress ->
            pjLinkViewModel.setServerIP(ipAddress)
            pjLinkViewModel.queryAll()
        }
        binding.recyclerviewSearch.adapter = adapter
        // Observing with viewLifecycleOwner ties the observer to the view's lifetime, so a
        // recreated view does not pile up duplicate observers.
        pjLinkViewModel.searchResult.observe(viewLifecycleOwner) { searchResults ->

            if(searchResults.isNotEmpty()) {
                binding.imageSearch.visibility = View.GONE
                binding.txtSearch.visibility = View.GONE
            } else {
                binding.imageSearch.visibility = View.VISIBLE
                binding.txtSearch.visibility = View.VISIBLE
            }
            // toMutableList hands the adapter a new list rather than the LiveData's own instance.
            adapter.submitList(searchResults.toMutableList())
        }

        pjLinkViewModel.isProgressShow.observe(viewLifecycleOwner) { show ->
            if(show) {
                binding.progressSearch.visibility = View.VISIBLE
            } else {
                binding.progressSearch.visibility = View.GONE
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
