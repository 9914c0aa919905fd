/*
 * Callers of a permission check implement this to receive its outcome as one boolean.
 */
package permissioncheck;

/**
 * The answer of a permission check: true when every permission asked for is held.
 */
public interface PermissionCallback {
    void onResult(boolean result);
}
