package singletons

/** Gives the one instance of a class, made from the first argument given to [getInstance]. */
fun interface SingletonHolder<T, A> {
    fun getInstance(arg: A): T
}
