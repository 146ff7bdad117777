package unnamed

// PushItem is the name the redeem-list holders and GuideListAdapter use for ListItem2 (one class under two names).
typealias PushItem = ListItem2
