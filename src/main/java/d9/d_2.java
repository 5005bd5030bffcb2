package d9;

import kotlin.coroutines.Continuation;

/** Kotlin's Continuation. */
public interface d_2<T> extends Continuation<T> {
}
