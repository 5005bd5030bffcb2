// Stand-in for Crashlytics' insides, which are not served here: a step of sending or deleting the
// cached reports: its controller or caller (m) and its task or executor (l).
package x4;

public final class w_2 {
    public final Object m;
    public final Object l;
    public final int kind;

    public w_2(Object m, Object l, int kind) {
        this.m = m;
        this.l = l;
        this.kind = kind;
    }
}
