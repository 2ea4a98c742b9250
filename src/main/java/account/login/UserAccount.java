/*
 * Holds the signed-in account as a JSON object and persists it in the app's files directory.
 * getInstance loads the file lazily with double-checked locking; save writes the file and replaces
 * the shared instance, and delete removes both. Load, save and delete each send a local broadcast
 * so receivers can refresh. put stores a field, or removes the key when given null.
 */
package account.login;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bridemex.radarbot.RadarApp;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAccount {
    /**
     * Null when no account is saved or loading failed; volatile so the unlocked read in
     * getInstance sees a fully built object.
     */
    public static volatile UserAccount instance;
    public final JSONObject data;

    public static File getFile(Context context) {
        return new File(context.getFilesDir(), "current_acount");
    }

    /**
     * Returns null when there is no readable account, and every later call then retries load until
     * an account is saved.
     */
    public static UserAccount getInstance() {
        if (instance == null) {
            synchronized (UserAccount.class) {
                if (instance == null) {
                    instance = load();
                }
            }
        }
        return instance;
    }

    public static UserAccount load() {
        UserAccount account = null;
        Context context = RadarApp.getAppContext();
        File file = getFile(context);
        if (file.exists()) {
            try {
                // Reads in 4096-char chunks until read returns -1; a zero count would also end the
                // loop.
                char[] buffer = new char[4096];
                StringBuilder sb = new StringBuilder();
                FileReader fileReader = new FileReader(file);
                while (true) {
                    int read = fileReader.read(buffer);
                    if (read <= 0) {
                        break;
                    }
                    sb.append(buffer, 0, read);
                }
                fileReader.close();
                // IO or parse failures are swallowed and leave the result null, so a corrupt file
                // looks the same as having no account.
                account = new UserAccount(new JSONObject(sb.toString()));
                try {
                    // Loading also announces ACCOUNT_UPDATED, so the first successful getInstance
                    // notifies receivers as well.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.bridemex.radarbot.user.Account.ACCOUNT_UPDATED"));
                } catch (Exception e) {
                }
            } catch (Exception e2) {
            }
        }
        return account;
    }

    public UserAccount() {
        this.data = new JSONObject();
    }

    public UserAccount(JSONObject json) {
        this.data = json;
    }

    /**
     * Deletes the file and clears the instance under the same class lock that getInstance and save
     * use, so a load or save cannot run halfway through a delete.
     */
    public void delete() {
        Context context = RadarApp.getAppContext();
        synchronized (UserAccount.class) {
            getFile(context).delete();
            instance = null;
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.bridemex.radarbot.user.Account.ACCOUNT_DELETED"));
        }
    }

    /**
     * Writes the account to its file and makes it the shared instance; local receivers are told
     * the account was updated.
     */
    public void save() throws java.io.IOException {
        Context context = RadarApp.getAppContext();
        synchronized (UserAccount.class) {
            try (FileWriter fileWriter = new FileWriter(getFile(context))) {
                fileWriter.write(this.data.toString());
            }
            // The instance is set only after the write succeeds; if writing throws, the previous
            // instance stays in place.
            instance = this;
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.bridemex.radarbot.user.Account.ACCOUNT_UPDATED"));
    }

    public void put(String key, Object value) {
        // JSONObject rejects some values, such as NaN doubles, with a JSONException, which is
        // ignored and leaves the old value in place.
        if (value != null) {
            try {
                this.data.put(key, value);
            } catch (JSONException e) {
            }
        } else {
            this.data.remove(key);
        }
    }

    @Override
    public String toString() {
        return UserAccount.class.getSimpleName() + " " + this.data.toString();
    }
}
