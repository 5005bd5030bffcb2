package app.bridge

import kotlin.math.max
import kotlin.math.min

/**
 * An undirected link: endpoints are stored as low/high, so Bridge(3, 5, n) and Bridge(5, 3, n)
 * compare equal and hash alike.
 */
class Bridge(nodeStart: Int, nodeEnd: Int, count: Int) {

    init {
        // count outside 0..2 throws IllegalArgumentException at construction.
        require(count in 0..2)
    }

    /**
     * The lower of the start and end vertices.
     */
    val low: Int = min(nodeStart, nodeEnd)
    
    /**
     * The higher of the start and end vertices.
     */
    val high: Int = max(nodeStart, nodeEnd)
    
    /**
     * The number of bridges between the two vertices (0 to 2).
     */
    val count: Int = count
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as Bridge
        if (low != other.low) return false
        if (high != other.high) return false
        if (count != other.count) return false

        return true
    }

    override fun hashCode(): Int {
        // The product ignores endpoint order. For example, Bridge(3, 5, 2) and Bridge(5, 3, 2)
        // both hash to 30.
        return low * high * count
    }

}
