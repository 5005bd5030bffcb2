// Stand-in for WorkManager's ForegroundUpdater, whose served form asks for a method never called here.
package work;

/**
 * Marks the object that moves a worker into the foreground; ForegroundRunnable casts it to the
 * ForegroundUpdater it holds.
 */
public interface ForegroundUpdaterContract {
}
