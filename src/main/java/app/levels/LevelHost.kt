package app.levels

/** The activity that holds the level list; the list tells it when it scrolls. */
interface LevelHost {
    /** The list scrolled by [dy] pixels, downwards when positive. */
    fun onListScrolled(dy: Int)
}
