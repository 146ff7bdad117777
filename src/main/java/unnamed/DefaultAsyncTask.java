/*
 * Background step that gives the callback a null JSON value and returns null, with no other work.
 */
package unnamed;

public final class DefaultAsyncTask extends JsonTask {

    public DefaultAsyncTask(JsonCallback callback) {
        super(callback);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        String result = null;

        jsonCallback.setJson(null);

        return result;
    }
}
