package unnamed

// TokenViewBinding is the name TokenCounterView uses for TokensLayoutBinding (coin icon + amount).
typealias TokenViewBinding = TokensLayoutBinding
