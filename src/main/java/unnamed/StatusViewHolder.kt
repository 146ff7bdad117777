package unnamed

// StatusViewHolder is the name GuideListAdapter uses for the state-10 row it inflates from the same layout
// (odt_tr_oxaot) as TYPE_COUNTDOWN: the same holder, CountdownViewHolder.
typealias StatusViewHolder = CountdownViewHolder
