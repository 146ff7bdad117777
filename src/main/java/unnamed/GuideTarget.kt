package unnamed

/** The tutorial's view registry GuideTarget (setPrimaryView, getViewPager ...) is [TutorialManager]. */
typealias GuideTarget = TutorialManager
