// Stand-in for Firebase Crashlytics: recorded exceptions are kept in this process and written to the Android log
// instead of being sent to Firebase.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    private final List<Throwable> recordedExceptions = new ArrayList<>();

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public synchronized void recordException(Throwable throwable) {
        recordedExceptions.add(throwable);
        Log.e("FirebaseCrashlytics", "Recorded exception", throwable);
    }
}
