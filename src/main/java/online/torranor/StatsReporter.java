/*
 * Called once per download try, with its url, its uid, the try number and the time taken in
 * milliseconds.
 */
package online.torranor;

/**
 * Receives the outcome of each try to download the remote config files.
 */
public interface StatsReporter {
    void report(boolean ok, String url, String uid, int attempt, int costMs);
}
