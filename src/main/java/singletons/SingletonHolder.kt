package singletons

/** A companion that keeps one instance, made from the first argument given to [getInstance]. */
interface SingletonHolder<T, A> {
    fun getInstance(arg: A): T
}
