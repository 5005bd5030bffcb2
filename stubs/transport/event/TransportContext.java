// Stand-in for the Play services transport runtime, which is not served here.
package transport.event;

/**
 * Names the backend that an event goes to.
 */
public final class TransportContext {
    public final String backendName;

    public TransportContext(String backendName) {
        this.backendName = backendName;
    }
}
