// The host's part of a run under Robolectric (the device's stand-in): points the app at the stand-in server and
// gives it the main-thread delivery that a device gives.
package com.ixnera.start;

import com.ixnera.stubserver.StubServer;

public final class Host {
    private Host() {}

    /** Starts (once) the stand-in server, empties it, and points the app's RetrofitClient setting at it. */
    public static StubServer connect() throws Exception {
        StubServer server = StubServer.shared();
        server.reset();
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
        return server;
    }
}
