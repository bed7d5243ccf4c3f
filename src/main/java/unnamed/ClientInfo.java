package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

public final class ClientInfo {

    /**
     * The e-mail of the device's first Google account; null when there is none or the
     * GET_ACCOUNTS permission is missing.
     */
    public static String getAccountEmail(Context context) {
        try {
            final Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
            return accounts.length > 0 ? accounts[0].name : null;
        } catch (SecurityException e) {
            return null;
        }
    }
}
