/*
 * Tags each Pair in Hint.args, deciding how its Int is read.
 */
package hint

/** What a hint argument holds: a string resource id, or the position of a number in intArgs. */
enum class HintArgType {
    STRING, INT
}
