package work;

/**
 * Marks the object that moves a worker into the foreground; ForegroundRunnable casts it to the
 * ForegroundUpdater it holds.
 */
public interface ForegroundUpdaterContract {
}
