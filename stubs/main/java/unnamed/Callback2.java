// Stand-in for the callback interface of the outside detection library behind ProviderRegistry:
// called when a check finds something suspect.
package unnamed;

public interface Callback2 {
    void onFinished();
}
