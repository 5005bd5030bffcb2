package grid.ui

/** The host of [MainFragment]: the home activity. */
interface MainFragmentListener
