// Stand-in for library insides: the listener that ViewUpdateCallback's tag 11 tells of completion.
package sync;

/**
 * Told once the work it waits for has completed, however it ended.
 */
public interface CompletionListener {
    void onCompleted();
}
