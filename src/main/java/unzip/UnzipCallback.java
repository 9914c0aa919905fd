/*
 * Receives the outcome of an unzip, with the mark that tells which request it belongs to.
 */
package unzip;

public interface UnzipCallback {
    void onFail(String error, String mark);

    void onSuccess(String msg, String mark);
}
