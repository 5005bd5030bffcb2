/*
 * Matches product ids by suffix with whole-string regexes: expansionIndex turns "x.expansion2"
 * into 2, but gives null for "x.expansion2b" or "x.adfree".
 */
package products

/** Reads the shop's product ids: "<prefix>.<game>.adfree", "<prefix>.<game>.ads" and "<prefix>.<game>.expansion<n>". */
object ProductIds {
    val adFreePattern = Regex(".*\\.adfree")
    val adsPattern = Regex(".*\\.ads")
    private val expansionPattern = Regex(".*\\.expansion(\\d+)")

    /** The index n of an expansion product id, or null for any other product. */
    fun expansionIndex(productId: String): Int? = expansionPattern.matchEntire(productId)?.groupValues?.get(1)?.toInt()
}
