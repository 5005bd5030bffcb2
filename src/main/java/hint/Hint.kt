/*
 * Collects one hint's text resource and its ordered arguments; addArg only appends STRING entries,
 * while intArgs is a public list with no adder here.
 */
package hint

/**
 * A hint or error message: the string resource [textId] and the arguments that fill it, in order.
 */
class Hint(val textId: Int) {
    val args = mutableListOf<Pair<HintArgType, Int>>()
    val intArgs = mutableListOf<Int>()

    /** Adds the string resource [stringId] as the next argument. */
    fun addArg(stringId: Int) {
        args.add(Pair(HintArgType.STRING, stringId))
    }
}
