/*
 * Stand-in for the Play services instance-ID store (not served): the instance key pairs and the
 * tokens, per subtype, in the app's private SharedPreferences.
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class zzd {

    private final SharedPreferences prefs;

    zzd(Context context) {
        prefs = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
    }

    /** The stored token, or null. */
    public String a(String subtype, String senderId, String scope) {
        return prefs.getString(subtype + "|T|" + senderId + "|" + scope, null);
    }

    public void a(String subtype, String senderId, String scope, String token, String appVersion) {
        String key = subtype + "|T|" + senderId + "|" + scope;
        prefs.edit().putString(key, token).putString(key + "|v", appVersion).apply();
    }

    /** The stored key pair, or null. */
    public KeyPair d(String subtype) throws GeneralSecurityException {
        String publicKey = prefs.getString(subtype + "|P", null);
        String privateKey = prefs.getString(subtype + "|K", null);
        if (publicKey == null || privateKey == null) {
            return null;
        }
        KeyFactory factory = KeyFactory.getInstance("RSA");
        return new KeyPair(factory.generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.NO_WRAP))),
                factory.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.NO_WRAP))));
    }

    /** Makes and stores a new key pair. */
    public KeyPair a(String subtype, long creationTime) throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keyPair = generator.generateKeyPair();
        prefs.edit()
                .putString(subtype + "|P", Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.NO_WRAP))
                .putString(subtype + "|K", Base64.encodeToString(keyPair.getPrivate().getEncoded(), Base64.NO_WRAP))
                .putLong(subtype + "|S", creationTime)
                .apply();
        return keyPair;
    }
}
