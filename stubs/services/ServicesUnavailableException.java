// Stand-in for the Mobile Ads SDK's insides, which are not served here: Play services are missing.
package services;

public final class ServicesUnavailableException extends Exception {
}
