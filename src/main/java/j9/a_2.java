package j9;

import kotlin.jvm.functions.Function0;

/** Kotlin's Function0, invoked through c(). */
public interface a_2 extends Function0 {
    Object c();

    @Override
    default Object invoke() {
        return c();
    }
}
