// Stand-in for Firebase installations' FirebaseInstallationsException.
package installations;

public final class InstallationException extends Exception {
}
