package app.db

import androidx.room.Entity
import app.puzzle.Difficulty
import java.util.Date

/** An internal representation of a puzzle. */
@Entity(tableName = "puzzle", primaryKeys = ["level", "pack", "puzzleIndex"])
data class PuzzleEntity(
    // Primary keys
    /** The difficulty level for the puzzle. */
    @JvmField
    val level: Difficulty,

    /** The pack identifier for the puzzle. */
    @JvmField
    val pack: Int,

    /** The (puzzle) index for this puzzle.  A puzzle can be uniquely identified by difficulty
     * level, pack id,  and index.
     */
    @JvmField
    val puzzleIndex: Int,

    // Metadata
    /** Number of rows in the puzzle grid */
    @JvmField
    val numRows: Int,

    /** Number of columns in the puzzle grid */
    @JvmField
    val numCols: Int,

    /** The timestamp that the puzzle was last played. */
    @JvmField
    val lastPlayed: Date?,

    /** Time spent playing the puzzle */
    @JvmField
    val timePlayed: Long?,

    /** Completion progress of the puzzle */
    @JvmField
    val progress: Int?,

    /** Serialized history of user solve actions */
    @JvmField
    val history: String?,

    // Notes
    /** The user-entered or candidate values for a cell. */
    @JvmField
    val notes: Array<BooleanArray>?,

    // Solution and clues
    // ------------------
    /** The grid values  */
    @JvmField
    val values: IntArray?,

    /** The grid fixed values. Should be the same length as values or null */
    @JvmField
    val fixedValuesMask: BooleanArray?,

    /** The grid shade values  */
    @JvmField
    val shades: IntArray?,

    /** The grid fixed shades. Should be the same length as shades or null */
    @JvmField
    val fixedShadesMask: BooleanArray?,

    /** The header constraints for each region. */
    @JvmField
    val headers: Array<IntArray>?,

    /** The region partition. */
    @JvmField
    val partition: IntArray?,

    /** The compartment values. */
    @JvmField
    val compartmentValues: IntArray?,

    /** The between-cell values. */
    @JvmField
    val betweenCellValues: IntArray?,

    // Flags and indicators
    // --------------------
    /** A flag indicating whether the puzzle is active */
    @JvmField
    val active: Boolean
) {
    /**
     * Copy this grid retaining fixed values, fixed shades, headers, partition,
     * compartment values, and between-cell values but discarding values, shades, notes.
     */
    fun copy(): PuzzleEntity {
        // Clear user-entered puzzle values
        val resetValues = if (fixedValuesMask != null && values != null) {
            // Cells not marked fixed are reset to 0, and fixed cells keep their value, e.g. values
            // [3,5,7] with mask [true,false,true] give [3,0,7]. The mask must be at least as long
            // as values, or indexing throws. If either array is null, the copy has no values.
            values.mapIndexed { i, v -> if (!fixedValuesMask[i]) 0 else v}.toIntArray()
        }
        else null

        // Arrays are cloned so that editing the copy cannot change this entity's arrays. Headers
        // are cloned one level deeper because each row is its own array.
        return PuzzleEntity(
            level = level,
            pack = pack,
            puzzleIndex = puzzleIndex,
            numRows = numRows,
            numCols = numCols,
            values = resetValues,
            fixedValuesMask = fixedValuesMask?.clone(),
            shades = if (fixedShadesMask != null && shades != null) {
                // Shades are reset the same way as values, using fixedShadesMask. The mask must be
                // at least as long as shades, and if either array is null the copy has no shades.
                shades.mapIndexed { i, v -> if (!fixedShadesMask[i]) 0 else v}.toIntArray()
            }
            else null,
            fixedShadesMask = fixedShadesMask?.clone(),
            headers = headers?.map { it.clone() }?.toTypedArray(),
            partition = partition?.clone(),
            compartmentValues = compartmentValues?.clone(),
            betweenCellValues = betweenCellValues?.clone(),
            active = active,

            // Don't copy
            lastPlayed = null,
            timePlayed = null,
            progress = null,
            history = null,
            notes = null,
        )
    }

    // Arrays are compared by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requiring the exact same class lets the cast below succeed.
        if (javaClass != other?.javaClass) return false

        other as PuzzleEntity

        if (active != other.active) return false
        if (level != other.level) return false
        if (pack != other.pack) return false
        if (puzzleIndex != other.puzzleIndex) return false
        if (numRows != other.numRows) return false
        if (numCols != other.numCols) return false
        if (lastPlayed != other.lastPlayed) return false
        if (timePlayed != other.timePlayed) return false
        if (progress != other.progress) return false
        if (history != other.history) return false
        // A null array equals only another null array. A non-null array equals another only when
        // their contents match.
        if (values != null) {
            if (other.values == null) return false
            if (!values.contentEquals(other.values)) return false
        } else if (other.values != null) return false
        if (fixedValuesMask != null) {
            if (other.fixedValuesMask == null) return false
            if (!fixedValuesMask.contentEquals(other.fixedValuesMask)) return false
        } else if (other.fixedValuesMask != null) return false
        if (shades != null) {
            if (other.shades == null) return false
            if (!shades.contentEquals(other.shades)) return false
        } else if (other.shades != null) return false
        if (fixedShadesMask != null) {
            if (other.fixedShadesMask == null) return false
            if (!fixedShadesMask.contentEquals(other.fixedShadesMask)) return false
        } else if (other.fixedShadesMask != null) return false
        if (partition != null) {
            if (other.partition == null) return false
            if (!partition.contentEquals(other.partition)) return false
        } else if (other.partition != null) return false
        if (compartmentValues != null) {
            if (other.compartmentValues == null) return false
            if (!compartmentValues.contentEquals(other.compartmentValues)) return false
        } else if (other.compartmentValues != null) return false
        if (betweenCellValues != null) {
            if (other.betweenCellValues == null) return false
            if (!betweenCellValues.contentEquals(other.betweenCellValues)) return false
        } else if (other.betweenCellValues != null) return false
        // Headers and notes are arrays of arrays, so the deep comparison is needed to compare the
        // inner arrays by content.
        if (headers != null) {
            if (other.headers == null) return false
            if (!headers.contentDeepEquals(other.headers)) return false
        } else if (other.headers != null) return false
        if (notes != null) {
            if (other.notes == null) return false
            if (!notes.contentDeepEquals(other.notes)) return false
        } else if (other.notes != null) return false

        return true
    }

    /**
     * Hashing uses content hashes to match equals, so entities that are equal by content always
     * get equal hash codes.
     */
    override fun hashCode(): Int {
        var result = level.hashCode()
        result = 31 * result + pack
        result = 31 * result + puzzleIndex
        result = 31 * result + numRows
        result = 31 * result + numCols
        result = 31 * result + (lastPlayed?.hashCode() ?: 0)
        result = 31 * result + (timePlayed?.hashCode() ?: 0)
        // A null progress hashes the same as 0, which only affects collisions, not equality.
        result = 31 * result + (progress ?: 0)
        result = 31 * result + (history?.hashCode() ?: 0)
        result = 31 * result + (notes?.contentDeepHashCode() ?: 0)
        result = 31 * result + (values?.contentHashCode() ?: 0)
        result = 31 * result + (fixedValuesMask?.contentHashCode() ?: 0)
        result = 31 * result + (shades?.contentHashCode() ?: 0)
        result = 31 * result + (fixedShadesMask?.contentHashCode() ?: 0)
        result = 31 * result + (headers?.contentDeepHashCode() ?: 0)
        result = 31 * result + (partition?.contentHashCode() ?: 0)
        result = 31 * result + (compartmentValues?.contentHashCode() ?: 0)
        result = 31 * result + (betweenCellValues?.contentHashCode() ?: 0)
        result = 31 * result + active.hashCode()
        return result
    }
}
