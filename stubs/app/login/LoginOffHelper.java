// Stand-in for the sign-in SDK's account log-off helper: when the game confirms the account
// was logged off, the account's local data is dropped.
package app.login;

public class LoginOffHelper {
    public static void onLoginOffSuccess() {
        LoginManager.clearUserData();
    }
}
