package app.db

/**
 * A small search by the game's rules: bridges join islands in line with no island between, one or
 * two a pair, none crossing, each island's number met and all islands joined. HashiGrid is not on
 * this branch yet, so the generator's puzzles are checked with this.
 */
class BridgeCheck(puzzle: PuzzleEntity) {
    private val size = puzzle.numCols
    private val isIsland = puzzle.fixedValuesMask!!
    private val islands = isIsland.indices.filter { isIsland[it] }
    private val slot = IntArray(isIsland.size).also { s -> islands.forEachIndexed { i, cell -> s[cell] = i } }
    private val remaining = IntArray(islands.size) { puzzle.values!![islands[it]] }
    private val edges = islands.flatMap { a -> listOf(1, size).mapNotNull { step -> nearest(a, step)?.let { intArrayOf(a, it) } } }
    private val count = IntArray(edges.size)
    private val lastEdge = IntArray(islands.size) { -1 }.also { last ->
        edges.forEachIndexed { e, (a, b) -> last[slot[a]] = e; last[slot[b]] = e }
    }
    private val crossing = edges.map { e -> edges.indices.filter { crosses(e, edges[it]) || crosses(edges[it], e) } }

    private fun nearest(a: Int, step: Int): Int? {
        var c = a + step
        while (c < size * size && (step == size || c % size != 0)) {
            if (isIsland[c]) return c
            c += step
        }
        return null
    }

    // A horizontal bridge a-b and a vertical one c-d cross when each passes between the other's ends
    private fun crosses(h: IntArray, v: IntArray) = h[1] - h[0] < size && v[1] - v[0] >= size &&
        h[0] % size < v[0] % size && v[0] % size < h[1] % size && v[0] / size < h[0] / size && h[0] / size < v[1] / size

    fun solvable() = islands.isNotEmpty() && edges.none { (a, b) -> b - a == 1 || b - a == size } && search(0)

    private fun search(e: Int): Boolean {
        if (e == edges.size) return remaining.all { it == 0 } && connected()
        val a = slot[edges[e][0]]
        val b = slot[edges[e][1]]
        for (n in minOf(2, remaining[a], remaining[b]) downTo 0) {
            if (n > 0 && crossing[e].any { count[it] > 0 }) continue
            count[e] = n
            remaining[a] -= n
            remaining[b] -= n
            val found = (lastEdge[a] != e || remaining[a] == 0) && (lastEdge[b] != e || remaining[b] == 0) && search(e + 1)
            remaining[a] += n
            remaining[b] += n
            count[e] = 0
            if (found) return true
        }
        return false
    }

    private fun connected(): Boolean {
        val root = IntArray(islands.size) { it }
        fun find(i: Int): Int = if (root[i] == i) i else find(root[i]).also { root[i] = it }
        edges.forEachIndexed { e, (a, b) -> if (count[e] > 0) root[find(slot[a])] = find(slot[b]) }
        return islands.indices.all { find(it) == find(0) }
    }
}
