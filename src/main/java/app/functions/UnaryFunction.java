package app.functions;

import kotlin.jvm.functions.Function1;

/** Kotlin's Function1. */
public interface UnaryFunction extends Function1 {
}
