package com.bridemex.radarbot.user;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.core.util.Consumer;

import account.login.EmailLoginHandler;
import account.login.EmailRegisterConsumer;
import account.login.EmailSendCallback;
import account.login.OpenMailAppClickListener;
import account.login.SendEmailClickListener;
import app.radar.ApiClient;
import app.radar.BaseActivity;
import com.bridemex.radarwarner_lite.R;

/**
 * E-mail link login: the typed address gets a login link from the server (send, resend once),
 * then the mail app can be opened; the link itself comes back to LoginActivity.
 */
public class EmailLoginActivity extends BaseActivity {
    public static final String LOG_TAG = "EmailLogin";
    public EditText emailInput;
    public SharedPreferences preferences;
    public View resendView;
    public View sentView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_email_login);
        this.preferences = EmailLoginHandler.getPreferences(this);
        this.emailInput = (EditText) findViewById(R.id.emailInput);
        this.emailInput.setText(this.preferences.getString("login_email", ""));
        this.resendView = findViewById(R.id.resendView);
        this.sentView = findViewById(R.id.sentView);
        findViewById(R.id.sendButton).setOnClickListener(new SendEmailClickListener(this));
        findViewById(R.id.openMailButton).setOnClickListener(new OpenMailAppClickListener(this));
        this.resendView.setOnClickListener(new EmailRegisterConsumer(this)::accept);
        setEmailSent(false);
    }

    /** Shows the "sent" part (open mail app, resend) once a link is on its way. */
    public void setEmailSent(boolean sent) {
        this.sentView.setVisibility(sent ? View.VISIBLE : View.GONE);
    }

    /** Asks the server to mail a login link for the kept login id and address. */
    public void sendLoginEmail(Consumer consumer) {
        ApiClient.Params params = ApiClient.createParams();
        params.put("login_id", this.preferences.getString("login_id", null));
        params.put("email", this.preferences.getString("login_email", null));
        ApiClient.post(ApiClient.buildUrl("ws_login_email.php"), params, new EmailSendCallback(this, consumer));
    }
}
