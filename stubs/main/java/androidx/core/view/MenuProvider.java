// Stand-in for androidx.core.view.MenuProvider (androidx.core 1.7+), which this build cannot link
// (core is pinned to 1.6.0, see the build notes). MenuHelper only passes the type along.
package androidx.core.view;

public interface MenuProvider {
}
