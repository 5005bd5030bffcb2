// Stand-in for Firebase installations' insides: the stored installation entry. Times in seconds.
package installationstore;

public final class InstallationEntry {
    public final String id;
    public final RegistrationStatus status;
    public final String authToken;
    public final long tokenCreated;
    public final long expiresIn;

    public InstallationEntry(String id, RegistrationStatus status, String authToken, long tokenCreated, long expiresIn) {
        this.id = id;
        this.status = status;
        this.authToken = authToken;
        this.tokenCreated = tokenCreated;
        this.expiresIn = expiresIn;
    }
}
