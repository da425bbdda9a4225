// Stand-in for the lifecycle library's ViewModelStoreOwner, which FragmentActivity implements.
package android.arch.lifecycle;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
