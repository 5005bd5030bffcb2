// Stand-in for Firebase installations' insides: the registration status of an installation entry.
package installationstore;

public enum RegistrationStatus { ATTEMPT_MIGRATION, NOT_GENERATED, UNREGISTERED, REGISTERED, REGISTER_ERROR }
