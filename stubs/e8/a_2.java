// Stand-in for Crashlytics' insides, which are not served here: the persistence of the reports in
// their file store (b); a deletes the files it is given, with their contents.
package e8;

import java.io.File;
import java.util.List;

public final class a_2 {
    public final b_2 b;

    public a_2(b_2 b) {
        this.b = b;
    }

    public static void a(List<File> files) {
        for (File file : files) {
            a(b_2.q(file.listFiles()));
            file.delete();
        }
    }
}
