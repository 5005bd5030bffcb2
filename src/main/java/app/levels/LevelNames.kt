package app.levels

// The names under which the level list calls some of its classes.
typealias LevelClickHandler = LevelActionHandler
typealias LevelFragmentCallback = SelectionActionModeCallback
typealias LevelSelectionObserver = SelectionChangeObserver
