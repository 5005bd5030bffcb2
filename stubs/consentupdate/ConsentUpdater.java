// Stand-in for the consent SDK's insides: updates the consent information. There is no server:
// the update stores status 1 (not required).
package consentupdate;

import consent.ConsentStorage;
import consent.TaskExecutor;

public final class ConsentUpdater {
    public final TaskExecutor executor = new TaskExecutor();
    public final ConsentStorage storage;

    public ConsentUpdater(ConsentStorage storage) {
        this.storage = storage;
    }

    public void update() {
        storage.prefs.edit().putInt("consent_status", 1).apply();
    }
}
