/*
 * Declaration order fixes each level's ordinal. The puzzle table stores that ordinal, and
 * PuzzleGenerator derives grid size and seed from it, so entries must not be reordered.
 */
package app.puzzle

import com.cybetro.grid_puzzle.hashi.R

/** The difficulty levels; puzzles are stored and listed by their ordinal. */
enum class Difficulty(@JvmField val labelId: Int, @JvmField val nameRes: Int, @JvmField val iconId: Int) {
    MILD(R.string.level_mild, R.string.level_mild, R.drawable.ic_level_mild),
    DIFFICULT(R.string.level_difficult, R.string.level_difficult, R.drawable.ic_level_difficult),
    FIENDISH(R.string.level_fiendish, R.string.level_fiendish, R.drawable.ic_level_fiendish),
    SUPER_FIENDISH(R.string.level_super_fiendish, R.string.level_super_fiendish, R.drawable.ic_level_super_fiendish)
}
