// Stand-in for WorkManager's ProgressUpdater, whose served form asks for a method never called here.
package work;

/**
 * Marks the object that stores a worker's progress.
 */
public interface ProgressUpdaterContract {
}
