// Stand-in for Firebase installations' insides: the persisted installation entry.
package installations;

import installationstore.InstallationEntry;
import installationstore.RegistrationStatus;

public final class EntryStore {
    public InstallationEntry entry = new InstallationEntry(null, RegistrationStatus.NOT_GENERATED, null, 0L, 0L);

    public InstallationEntry readEntry() {
        return entry;
    }
}
