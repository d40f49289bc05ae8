/*
 * The nested Callback receives one Result, and its T is independent of the outer T.
 */
package callback;

public interface Callbacks<T> {
    public interface Callback<T> {
        void onResult(Result<T> result);
    }
}
