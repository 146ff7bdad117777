/*
 * Shows a list of share targets as a grid inside a fragment. The three-argument constructor stores
 * the items, the click listener and the column count. onCreateView then inflates the binding, and
 * onViewCreated builds a grid layout manager and an adapter over the stored items, handing the
 * adapter the listener.
 */
package com.android.mdl.share.share_dialog.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import com.callevex.resea.base.BaseFragment

import unnamed.ShareTargetItem
import unnamed.ItemActionListener
import unnamed.RewardListAdapter
import unnamed.RecyclerViewBinding

class ShareChannelFragment : BaseFragment {

    private lateinit var binding: RecyclerViewBinding

    private var items: List<ShareTargetItem> = ArrayList()

    private var spanCount = 1

    private var itemClickListener: ItemActionListener<ShareTargetItem>? = null

    /**
     * With this constructor the fragment starts with an empty list, one column and no click
     * listener.
     */
    constructor()

    private fun setupRecyclerView() {
        getSpanLimit()
        // spanCount sets the number of columns, so 3 puts three items in each row.
        binding.list.layoutManager = GridLayoutManager(requireContext(), spanCount)
        RewardListAdapter(
            items = items
        ).let {
            binding.list.adapter = it
            it.setItemClickListener(itemClickListener)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is set here, and it must exist before setupRecyclerView runs from
        // onViewCreated. Otherwise the lateinit access throws.
        binding = RecyclerViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
    }

    constructor(
        list: List<ShareTargetItem>,
        listener: ItemActionListener<ShareTargetItem>?,
        count: Int) {
        this.items = list
        this.itemClickListener = listener
        this.spanCount = count
    }

    fun getSpanLimit() = 11

}
