/*
 * Stand-in for the Play services registration client (not served): there is no server, so the
 * token is made on the device from the instance key pair and a random part.
 */
package com.google.android.gms.iid;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

public class zzc {

    /** The reply to a register request: an intent with the new token as "registration_id". */
    public Intent a(Bundle request, KeyPair keyPair) throws GeneralSecurityException {
        byte[] hash = MessageDigest.getInstance("SHA-1").digest(keyPair.getPublic().getEncoded());
        byte[] random = new byte[24];
        new SecureRandom().nextBytes(random);
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
        String token = Base64.encodeToString(Arrays.copyOf(hash, 8), flags) + ":" + Base64.encodeToString(random, flags);
        return new Intent().putExtra("registration_id", token);
    }

    /** The token in a reply. */
    public static String a(Intent reply) throws IOException {
        if (reply == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        return reply.getStringExtra("registration_id");
    }
}
