/*
 * Shows the players linked to the player id passed in the navigation arguments. The fragment gets
 * its view model through a factory and observes the error, loading and list LiveData against the
 * view lifecycle. It then asks the view model for the list. Each list emission builds a fresh
 * adapter and stops the pull-to-refresh spinner, and pulling down repeats the request with the
 * same id.
 */
package com.ixnera.uiNew.players.linkedPlayers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixnera.R
import com.ixnera.databinding.FragmentLinkedPlayersBinding
import com.ixnera.uiNew.players.GetPlayersViewModel
import com.ixnera.utils.isOnline
import com.ixnera.utils.showErrorToast
import com.ixnera.utils.showInternetError
import com.ixnera.utils.visible
import com.ixnera.webservices.models.LinkedPlayerItem

class LinkedPlayersFragment : Fragment() {
    private lateinit var binding: FragmentLinkedPlayersBinding
    private lateinit var viewModel: GetPlayersViewModel
    // Read from the navigation arguments on first use
    private val playerId by lazy {
        // With no arguments an empty Bundle is passed, which lacks the key, so fromBundle throws;
        // a present but null id becomes an empty string.
        LinkedPlayersFragmentArgs.fromBundle(arguments ?: Bundle()).playerId ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The factory is built only while the fragment has a context.
        val factory = context?.let { GetPlayersViewModel.Factory(it) }
        viewModel = ViewModelProviders.of(this, factory).get(GetPlayersViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentLinkedPlayersBinding.bind(
            inflater.inflate(
                R.layout.fragment_linked_players
                , container, false
            )
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner ties these observers to the view, so they are dropped
        // when the view is destroyed and added again when it is recreated.
        viewModel.showErrorMessage().observe(viewLifecycleOwner, Observer {
            if (it != null) {
                showErrorToast(requireActivity(), it)
            }
        })

        viewModel.setLoading().observe(viewLifecycleOwner, Observer {
            if (it != null) {
                if (it) {
                    binding.progressLoader.visible()
                } else {
                    binding.progressLoader.hide()
                }
            }
        })

        // The offline check comes after the error and loading observers, so those still work; when
        // offline, the list observer, the request and the refresh listener are all skipped.
        if (isOnline(requireActivity()).not()) {
            showInternetError(requireActivity())
            return
        }

        viewModel.suggestedList.observe(viewLifecycleOwner, Observer<List<LinkedPlayerItem>?> {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)?.isRefreshing = false
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)?.visible()
            // A new adapter is made per emission; a null list leaves the current adapter in place,
            // though the spinner is still stopped.
            val rvAdapter = LinkedPlayersRecyclerAdapter()
            if (it != null) {
                rvAdapter.setRecyclerData(it)
                requireView().findViewById<RecyclerView>(R.id.rvLinkedPlayers)?.adapter = rvAdapter
            }
        })
        viewModel.getLinkedPlayersList(playerId)
        // Pulling to refresh repeats the same request; the spinner is cleared when the list
        // arrives.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)?.setOnRefreshListener {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)?.isRefreshing =
                true
            viewModel.getLinkedPlayersList(playerId)
        }
    }

}
