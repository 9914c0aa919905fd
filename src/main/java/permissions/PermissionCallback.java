/*
 * The request code must match the one in the result, or PermissionRequester ignores that result.
 */
package permissions;

/**
 * What a {@link PermissionRequester} asks for and whom it tells.
 */
public interface PermissionCallback {
    String[] getPermissions();

    void onGranted();

    void onDenied();

    int getRequestCode();
}
