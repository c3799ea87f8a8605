/*
 * Shows the status rows of the PJLinkViewModel shared with the host activity. The query button
 * calls queryAll, and each statusArray update replaces the whole list in StatusAdapter. The
 * progress bar follows isProgressStatusShow. The adapter is created in onCreateView, and
 * onViewCreated runs afterwards, so the adapter already exists when the observer first writes to
 * it.
 */
package com.project.pjlinkcontroller.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.project.pjlinkcontroller.adapter.StatusAdapter
import com.project.pjlinkcontroller.databinding.FragmentStatusBinding
import com.project.pjlinkcontroller.viewmodel.PJLinkViewModel

class StatusFragment : Fragment() {

    /**
     * This lateinit binding is assigned in onCreateView, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentStatusBinding

    private val pjLinkViewModel: PJLinkViewModel by activityViewModels()

    private lateinit var mStatusAdapter: StatusAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentStatusBinding.inflate(inflater, container, false)

        binding.apply {
            buttonQuery.setOnClickListener {
                pjLinkViewModel.queryAll()
            }
            // The adapter must exist before the statusArray observer runs, because that observer
            // assigns to mStatusAdapter.
            mStatusAdapter = StatusAdapter()

            recyclerviewStatus.adapter = mStatusAdapter
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each update copies statusArray into a new ArrayList and assigns it to statusList, so the
        // adapter keeps its own list rather than the LiveData's.
        pjLinkViewModel.statusArray.observe(viewLifecycleOwner) { statusArray ->
            mStatusAdapter.statusList = ArrayList(statusArray)
        }

        pjLinkViewModel.isProgressStatusShow.observe(viewLifecycleOwner) { show ->
            if(show) {
                binding.progressStatus.visibility = View.VISIBLE
            } else {
                binding.progressStatus.visibility = View.GONE
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
    }
}
