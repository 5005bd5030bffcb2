package action

/**
 * One toggle of the bridge between the islands [start] and [end]: forward (none, 1, 2, none), or
 * backward (none, 2, 1, none) with [fill]. [before] and [after] are the counts it changed, 0 and 0
 * while it is only proposed by a hint.
 */
data class Bridge(val fill: Boolean, val start: Int, val end: Int, val before: Int, val after: Int)
