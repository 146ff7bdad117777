/*
 * Base for start/stop components that hold a Callback2 whose onStart, onStop and onError hooks
 * subclasses may report to.
 */
package unnamed;

public abstract class Controller {

    Callback2 callback;

    public Controller(Callback2 callback) {
        this.callback = callback;
    }

    public abstract void start();

    public abstract void stop();

    public interface Callback2 {
        void onStart();

        void onStop();

        void onError();
    }
}
