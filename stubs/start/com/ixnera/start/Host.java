// The host's part of a run under Robolectric (the device's stand-in): points the app at the stand-in server and
// gives it the main-thread delivery that a device gives.
package com.ixnera.start;

import android.os.Looper;
import com.bumptech.glide.Glide;
import com.ixnera.stubserver.StubServer;
import com.ixnera.webservices.RetrofitClient;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedMessageQueue;
import retrofit2.Retrofit;

public final class Host {
    private Host() {}

    /** Starts (once) the stand-in server, empties it, and points the app's RetrofitClient setting at it. */
    public static StubServer connect() throws Exception {
        StubServer server = StubServer.shared();
        System.setProperty("ixnera.baseUrl", server.url());
        // Retrofit hands its callbacks to the main looper only when it finds itself on Dalvik, as on a device;
        // the JVM here is not, so its platform is chosen once under that name, then the name is given back.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        settle();
        server.reset();
        return server;
    }

    /**
     * Work that the last test left running (replies to its calls, its screens' picture loads) ends first, and what it
     * posted to the main looper is dropped: that test no longer waits for it, and a reply carrying its token, unknown
     * once the server is emptied, would log this test's session out.
     */
    private static void settle() throws Exception {
        Dispatcher calls = calls();
        Object jobs = field(field(Glide.get(RuntimeEnvironment.getApplication()), "engine"), "engineJobFactory");
        List<ThreadPoolExecutor> loads = new ArrayList<>();
        for (String name : new String[] {"diskCacheExecutor", "sourceExecutor", "sourceUnlimitedExecutor", "animationExecutor"}) {
            loads.add((ThreadPoolExecutor) field(field(jobs, name), "delegate"));
        }
        for (int i = 0; i < 200 && (calls.runningCallsCount() + calls.queuedCallsCount() > 0
                || loads.stream().anyMatch(p -> p.getActiveCount() > 0 || !p.getQueue().isEmpty())); i++) {
            Thread.sleep(50);
        }
        ((ShadowPausedMessageQueue) Shadow.extract(Looper.getMainLooper().getQueue())).reset();
    }

    /** Waits (at most about 10 s of real time) until the app's calls to the server have handed their replies on. */
    static void awaitCalls() throws Exception {
        Dispatcher calls = calls();
        for (int i = 0; i < 200 && calls.runningCallsCount() + calls.queuedCallsCount() > 0; i++) {
            Thread.sleep(50);
        }
    }

    private static Dispatcher calls() throws ReflectiveOperationException {
        Retrofit retrofit = (Retrofit) field(Proxy.getInvocationHandler(RetrofitClient.INSTANCE.getApi()), "this$0");
        return ((OkHttpClient) retrofit.callFactory()).dispatcher();
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
