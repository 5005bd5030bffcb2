package k9;

import kotlin.jvm.internal.Lambda;

/** Kotlin's Lambda, of the given arity. */
public abstract class g_2 extends Lambda {
    public g_2(int arity) {
        super(arity);
    }
}
