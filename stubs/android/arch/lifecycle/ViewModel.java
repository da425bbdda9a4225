// Stand-in for the lifecycle library's ViewModel, which the support library's fragments load;
// the release that support 28 asks for is served by no registry.
package android.arch.lifecycle;

public abstract class ViewModel {
    protected void onCleared() {
    }
}
