/*
 * Callback that receives a sign-in outcome as a numeric code and a message.
 */
package app.listener;

/**
 * The answer of a sign-in request: a result code and its message.
 */
public interface LoginResultListener {
    void onResult(int code, String msg);
}
