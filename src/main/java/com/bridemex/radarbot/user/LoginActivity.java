/*
 * Each login handler gets a weak callback reference to this activity and is wired to its button
 * through LoginButtonClickListener with a tag string. An incoming intent is offered first to the
 * Facebook handler and then to the e-mail handler. Whichever handler succeeds calls back
 * onSignedIn, which saves the account, posts its data to ws_register.php and shows a confirmation
 * dialog whose dismissal is handed to FinishOnDismissListener. Errors are logged and shown in a
 * plain dialog, and cancellations are only logged.
 */
package com.bridemex.radarbot.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;

import account.login.EmailLoginHandler;
import account.login.FacebookLoginHandler;
import account.login.FinishActivityClickListener;
import account.login.FinishOnDismissListener;
import account.login.LoginButtonClickListener;
import account.login.RegisterHintConsumer;
import account.login.SignInCallback;
import account.login.UserAccount;
import app.logging.Logger;
import app.radar.ApiClient;
import app.radar.BaseActivity;
import app.radar.RegistrationCallback;
import dialog.listeners.AlertDialog;
import com.bridemex.radarwarner_lite.R;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Iterator;

/**
 * The login screen: Facebook or e-mail link sign-in, allowed once the EULA / privacy terms are
 * accepted. A sign-in keeps the account (UserAccount's file), registers it with the server and
 * ends the screen with RESULT_OK; closing it ends it with no result. EXTRA_RL: the server ended
 * the session, so the screen opens by saying why to register.
 */
public class LoginActivity extends BaseActivity implements SignInCallback {
    /**
     * A boolean extra; it is read in onCreate only when there is no saved state.
     */
    public static final String EXTRA_RL = "LoginActivity.EXTRA_RL";
    public CheckBox privacyCheckBox;
    public FacebookLoginHandler facebookLoginHandler;
    public EmailLoginHandler emailLoginHandler;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_login);
        this.privacyCheckBox = (CheckBox) findViewById(R.id.privacyCheckBox);
        this.facebookLoginHandler = new FacebookLoginHandler(this);
        this.emailLoginHandler = new EmailLoginHandler(this);
        // Weak references let the handlers report onSignedIn, onError and onCancel here without
        // keeping the activity alive themselves.
        this.facebookLoginHandler.callbackRef = new WeakReference<>(this);
        this.emailLoginHandler.callbackRef = new WeakReference<>(this);
        findViewById(R.id.facebookButton).setOnClickListener(new LoginButtonClickListener(this, new WeakReference<>(this.facebookLoginHandler), "register_facebook"));
        findViewById(R.id.emailButton).setOnClickListener(new LoginButtonClickListener(this, new WeakReference<>(this.emailLoginHandler), "register_mail"));
        findViewById(R.id.closeButton).setOnClickListener(new FinishActivityClickListener(this));
        RegisterHintConsumer registerHint = new RegisterHintConsumer(this);
        findViewById(R.id.whyRegisterView).setOnClickListener(registerHint::accept);
        // Requiring a null bundle keeps the hint from showing again when the activity is recreated
        // from saved state.
        if (bundle == null && getIntent().getBooleanExtra(EXTRA_RL, false)) {
            registerHint.accept(null);
        }
        // The launch intent is checked too, because a link can start the screen fresh rather than
        // arrive through onNewIntent.
        handleIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest intent rather than the one the
        // activity was first launched with.
        setIntent(intent);
        handleIntent(intent);
    }

    /** A mailed login link opens this screen; the handler whose link it is signs the user in. */
    public boolean handleIntent(Intent intent) {
        // Short-circuits, so the e-mail handler sees the intent only when the Facebook handler
        // returns false; the result tells whether either one took it.
        return this.facebookLoginHandler.handleIntent(intent) || this.emailLoginHandler.handleIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Facebook handler is given activity results.
        this.facebookLoginHandler.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSignedIn(UserAccount account) {
        try {
            // Saving comes first; if it fails, the error dialog is shown and both the server
            // registration and the confirmation are skipped.
            account.save();
        } catch (IOException e) {
            // A code of -1 marks this local save failure, as opposed to codes reported by the
            // handlers.
            onError(-1, getString(R.string.error), e.getMessage());
            return;
        }
        ApiClient.Params params = ApiClient.createParams();
        // Every key of the account's data is copied into the request params as it stands, so the
        // server receives whatever fields the handler stored.
        for (Iterator<String> keys = account.data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            params.put(key, account.data.opt(key));
        }
        // RegistrationCallback is given the account to act on the server's answer.
        ApiClient.post(ApiClient.buildUrl("ws_register.php"), params, new RegistrationCallback(account));
        AlertDialog.AlertDialogBuilder builder = new AlertDialog.AlertDialogBuilder(this);
        builder.setTitle(R.string.login_done);
        builder.setMessage(account.data.optString("email"));
        builder.setButton(DialogInterface.BUTTON_POSITIVE, R.string.ok, null);
        // The listener is set directly on the params because the builder has no setter for it; the
        // dialog's DismissListenerHost posts to it on any dismissal, whether by OK, back or an
        // outside tap.
        builder.params.dismissListener = new FinishOnDismissListener(this);
        builder.show();
    }

    @Override
    public void onError(int code, String title, String message) {
        Logger.log("LoginActivity", "sign-in error " + code + ": " + message);
        AlertDialog.AlertDialogBuilder builder = new AlertDialog.AlertDialogBuilder(this);
        builder.setTitleText(title);
        builder.setMessage(message);
        builder.setButton(DialogInterface.BUTTON_POSITIVE, R.string.ok, null);
        builder.show();
    }

    @Override
    public void onCancel() {
        // Only logged; the screen stays open so the user can choose another way in.
        Logger.log("LoginActivity", "sign-in cancelled");
    }
}
