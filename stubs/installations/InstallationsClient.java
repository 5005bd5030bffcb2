// Stand-in for Firebase installations' client. There is no server: a registration or token
// request is answered by the backend function that a test may set, and fails without one.
package installations;

import appcore.AppInstance;

import installationstore.InstallationEntry;

import java.util.ArrayList;
import java.util.List;

public final class InstallationsClient {
    public static final Object LOCK = new Object();

    public final AppInstance app;
    public final EntryStore store = new EntryStore();
    public final TokenUtils utils = new TokenUtils();
    public final List<Object> delivered = new ArrayList<>();
    public Backend backend;
    public InstallationEntry cachedEntry;
    public String cachedId;

    public interface Backend {
        InstallationEntry answer(InstallationEntry entry) throws InstallationException;
    }

    public InstallationsClient(AppInstance app) {
        this.app = app;
    }

    public InstallationEntry registerInstallation(InstallationEntry entry) throws InstallationException {
        // Registration goes down the token path, so one backend answer serves both; Firebase sends
        // separate create-installation and generate-token requests.
        return fetchAuthToken(entry);
    }

    public InstallationEntry fetchAuthToken(InstallationEntry entry) throws InstallationException {
        if (backend == null) {
            throw new InstallationException();
        }
        return backend.answer(entry);
    }

    public void persistEntry(InstallationEntry entry) {
        store.entry = entry;
    }

    public synchronized void updateCachedEntry(InstallationEntry old, InstallationEntry updated) {
        cachedEntry = updated;
    }

    public synchronized void updateCachedId(String id) {
        cachedId = id;
    }

    public synchronized void notifyFailure() {
        delivered.add(new InstallationException());
    }

    public synchronized void notifyEntry(InstallationEntry entry) {
        delivered.add(entry);
    }
}
