package work;

/**
 * Marks the object that stores a worker's progress.
 */
public interface ProgressUpdaterContract {
}
