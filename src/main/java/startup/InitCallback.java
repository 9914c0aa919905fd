/*
 * initSuccess carries no data; the call itself is the signal.
 */
package startup;

/**
 * Told when the start-up flow has finished, so that it opens the game activity.
 */
public interface InitCallback {
    void initSuccess();
}
