/*
 * Single-method callback that hands one result of type T to its receiver.
 */
package app.util;

public interface ResultCallback<T> {
    void onResult(T data);
}
