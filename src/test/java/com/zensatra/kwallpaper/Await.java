package com.zensatra.kwallpaper;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** Waits for work that answers on the main looper (network callbacks) by idling the looper. */
public class Await {

    /**
     * Idles the main looper before each check, so callbacks posted by other threads run first. It
     * polls every 10 ms and fails after 10 s. The condition is checked once more after the
     * deadline before failing.
     */
    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out after 10 s");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs a request and waits; gives what reached the callback: the data, or "error: <message>". */
    @SuppressWarnings("unchecked")
    public static <T, C> T call(Class<C> type, Consumer<C> request) {
        AtomicReference<Object> out = new AtomicReference<>();
        request.accept(type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            // Object methods such as toString, equals and hashCode are answered by the holder, so
            // printing or comparing the callback is not taken as an answer.
            if (m.getDeclaringClass() == Object.class) return m.invoke(out, a);
            // Any method other than onSuccess counts as a failure, with its second argument as the
            // message. The wait ends at the first non-null value. An onSuccess with null data sets
            // nothing, and the wait times out.
            out.set(m.getName().equals("onSuccess") ? a[0] : "error: " + a[1]);
            return null;
        })));
        until(() -> out.get() != null);
        return (T) out.get();
    }

    /**
     * Runs work with connections refused, through a proxy where nothing listens: HTTP refuses the
     * API's requests, SOCKS every connection, uploads too.
     */
    public static void refused(java.net.Proxy.Type type, Runnable work) throws IOException {
        // A port just freed by a closed socket, so nothing listens there and connections are
        // refused.
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        java.net.Proxy proxy = new java.net.Proxy(type, new InetSocketAddress("127.0.0.1", closed));
        ProxySelector direct = ProxySelector.getDefault();
        // Every URI goes through the dead proxy; failures are not reported back.
        ProxySelector.setDefault(new ProxySelector() {
            public List<java.net.Proxy> select(URI uri) {
                return Collections.singletonList(proxy);
            }

            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            work.run();
        } finally {
            // Restored even when the work throws, so later code connects directly again.
            ProxySelector.setDefault(direct);
        }
    }
}
