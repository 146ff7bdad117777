package unnamed

// RecordViewHolder2 is the name GuideListAdapter uses for the state-3 row (withdrawal under way) of a normal item;
// it is the same row as the limited-bonus state-3 row (type 104): OfferViewHolder (ItemRewardBinding, layout nls_xq_ppsno
// carries the same views as swk_wh_wzpbb).
typealias RecordViewHolder2 = OfferViewHolder
