// Stand-in for the consent SDK's insides: a consent form that was loaded. The stand-in loads none.
package consent;

public final class LoadedForm {
}
