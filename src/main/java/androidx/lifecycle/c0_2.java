package androidx.lifecycle;

/** MediatorLiveData, with addSource as k. */
public class c0_2 extends MediatorLiveData {
    public final void k(LiveData source, Observer observer) {
        addSource(source, observer);
    }
}
