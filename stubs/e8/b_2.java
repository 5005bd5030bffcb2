// Stand-in for Crashlytics' insides, which are not served here: the file store: its files directory
// (l) and the directories of the priority, native and other reports (n, o, p).
package e8;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class b_2 {
    public final File l;
    public final File n;
    public final File o;
    public final File p;

    public b_2(File l) {
        this.l = l;
        this.n = new File(l, "priority-reports");
        this.o = new File(l, "native-reports");
        this.p = new File(l, "reports");
    }

    public static List<File> q(File[] files) {
        return files == null ? Collections.emptyList() : Arrays.asList(files);
    }
}
