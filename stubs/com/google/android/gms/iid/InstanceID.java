/*
 * Stand-in for the Play services instance-ID client (not served): the app's instance, whose key
 * pair and tokens are made on the device and kept in private SharedPreferences. Member names are
 * the ones the app calls.
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.pm.PackageManager;

import java.security.KeyPair;

public class InstanceID {

    /** The token and key pair store. */
    public static zzd c;
    /** The registration client. */
    public static zzc d;
    /** The app version stored with each token. */
    public static String h;

    private static InstanceID instance;

    /** The subtype; "" is the default one. */
    public String f = "";
    /** The instance key pair, once loaded or made. */
    public KeyPair e;
    /** When the key pair was made. */
    public long g;

    /** The instance of the default subtype. */
    public static synchronized InstanceID c(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            c = new zzd(app);
            d = new zzc();
            try {
                h = String.valueOf(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                h = "0";
            }
            instance = new InstanceID();
        }
        return instance;
    }

    /** Whether cached tokens are to be ignored; tokens made here stay valid, so never. */
    public static boolean b() {
        return false;
    }
}
