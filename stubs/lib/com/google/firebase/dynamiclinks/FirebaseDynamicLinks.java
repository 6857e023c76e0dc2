// Stand-in for Firebase Dynamic Links (FirebaseDynamicLinks), working locally without Firebase's servers. A short
// link is https://<long link's domain>/<10 characters from a SHA-256 hash of the long link>, and this process keeps
// which long link each short link stands for. getDynamicLink reads an opening intent's link (a long dynamic link,
// or a short one made here) and gives the deep link in it; an intent without such a link gives null.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks instance = new FirebaseDynamicLinks();

    private final Map<String, Uri> longLinksByShortLink = new HashMap<>();

    public static FirebaseDynamicLinks getInstance() {
        return instance;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder(this);
    }

    /**
     * Short links are made and kept only in this process, unlike Firebase, whose servers make them
     * and resolve them anywhere.
     */
    synchronized Task<ShortDynamicLink> shorten(Uri longLink) {
        if (longLink == null || longLink.getAuthority() == null) {
            return Tasks.forException(new IllegalArgumentException("No long dynamic link to shorten"));
        }
        final Uri shortLink = new Uri.Builder().scheme("https").authority(longLink.getAuthority())
                .path(hash(longLink.toString())).build();
        longLinksByShortLink.put(shortLink.toString(), longLink);
        return Tasks.forResult((ShortDynamicLink) () -> shortLink);
    }

    public synchronized Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        // A short link made by another process is not found here and gives null.
        Uri longLink = data == null ? null : longLinksByShortLink.get(data.toString());
        if (longLink == null && data != null && data.isHierarchical() && data.getQueryParameter("link") != null) {
            longLink = data;
        }
        if (longLink == null) {
            return Tasks.forResult(null);
        }
        return Tasks.forResult(new PendingDynamicLinkData(Uri.parse(longLink.getQueryParameter("link"))));
    }

    private static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            String base36 = new BigInteger(1, digest).toString(36);
            return base36.substring(0, 10);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
