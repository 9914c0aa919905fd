/*
 * Implementations may throw any exception, so callers must handle both a thrown exception and a
 * null body.
 */
package online.torranor;

/**
 * Fetches the body of a remote config file; null when it cannot be had.
 */
public interface RemoteFetcher {
    String fetch(String url) throws Exception;
}
