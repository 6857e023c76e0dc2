// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceId: gives this app instance a device token (made
// once per process) as an already completed Task, without Firebase.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    /**
     * New at every process start; Firebase keeps the token across restarts.
     */
    private final String token = UUID.randomUUID().toString().replace("-", "");

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forResult((InstanceIdResult) () -> token);
    }
}
