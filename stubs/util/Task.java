// Stand-in for the Mobile Ads SDK's insides, which are not served here: a unit of background work
// that its subclass does in execute().
package util;

public abstract class Task {
    public abstract void execute();
}
