package account.login;

/**
 * Receives the outcome of a sign-in method (LoginFlowHandler): the signed-in account, an error
 * (code, title, message) or the user's cancel.
 */
public interface SignInCallback {
    void onSignedIn(UserAccount account);

    void onError(int code, String title, String message);

    void onCancel();
}
