package com.android.mdl.share.share_dialog.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import com.callevex.resea.base.BaseFragment

import unnamed.RewardEntry
import unnamed.ItemClickListener
import unnamed.RewardListAdapter
import unnamed.RecyclerViewBinding

class ShareChannelFragment : BaseFragment {

    private lateinit var binding: RecyclerViewBinding

    private var items: List<RewardEntry> = ArrayList()

    private var spanCount = 1

    private var itemClickListener: ItemClickListener<RewardEntry>? = null

    constructor()

    private fun setupRecyclerView() {
        getSpanLimit()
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
        binding = RecyclerViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
    }

    constructor(
        list: List<RewardEntry>,
        listener: ItemClickListener<RewardEntry>?,
        count: Int) {
        this.items = list
        this.itemClickListener = listener
        this.spanCount = count
    }

    fun getSpanLimit() = 11

}
