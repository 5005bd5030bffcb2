/*
 * An undo and redo list of Bridge moves with a cursor: add cuts off the redo tail, undo and redo
 * move the cursor, and toString writes the text that the constructor parses.
 */
package history

import action.Bridge

/**
 * The moves of a game; the first [position] of them are played, the rest can be redone. Saved as
 * text: the position, then each move as fill,start,end,before,after, separated by ';'.
 */
class MoveHistory(saved: String?) {
    @JvmField
    val moves = ArrayList<Bridge>()

    @JvmField
    var position = 0

    init {
        // Null or empty text leaves an empty history at position 0.
        if (!saved.isNullOrEmpty()) {
            val parts = saved.split(';')
            // Part 0 is the position, so "1;0,0,3,0,1" gives position 1 and one move with fill
            // false, start 0, end 3, before 0 and after 1.
            for (move in parts.drop(1)) {
                val fields = move.split(',').map { it.toInt() }
                moves.add(Bridge(fields[0] == 1, fields[1], fields[2], fields[3], fields[4]))
            }
            position = parts[0].toInt()
        }
    }

    /** Records a played move; the moves that could have been redone are dropped. */
    fun add(move: Bridge) {
        // With three moves and position 1, two moves are dropped before the new one is appended.
        while (moves.size > position) moves.removeAt(moves.size - 1)
        moves.add(move)
        position++
    }

    fun undo(): Bridge? = if (position > 0) moves[--position] else null

    fun redo(): Bridge? = if (position < moves.size) moves[position++] else null

    override fun toString() = (listOf(position.toString()) + moves.map {
        "${if (it.fill) 1 else 0},${it.start},${it.end},${it.before},${it.after}"
    }).joinToString(";")
}
