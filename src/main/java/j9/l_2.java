package j9;

import kotlin.jvm.functions.Function1;

/** Kotlin's Function1, invoked through j(). */
public interface l_2 extends Function1 {
    Object j(Object obj);

    @Override
    default Object invoke(Object obj) {
        return j(obj);
    }
}
