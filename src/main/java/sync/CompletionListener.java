package sync;

/**
 * Told once the work it waits for has completed, however it ended.
 */
public interface CompletionListener {
    void onCompleted();
}
