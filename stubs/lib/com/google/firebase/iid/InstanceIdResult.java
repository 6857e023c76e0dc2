// Stand-in for Firebase's com.google.firebase.iid.InstanceIdResult (this app instance's push token).
package com.google.firebase.iid;

/**
 * Has no getId(), which Firebase's InstanceIdResult also gives.
 */
public interface InstanceIdResult {
    String getToken();
}
