// Stand-in for the lifecycle library's ViewModelStore: FragmentActivity makes one and clears it.
package android.arch.lifecycle;

public class ViewModelStore {
    /**
     * Keeps no models and does nothing; the library's store calls onCleared on each.
     */
    public final void clear() {
    }
}
