/*
 * Robolectric test of SSDP discovery. A RunnableDispatcher of kind 3 reads datagrams from the
 * listener's socket and sends each payload as a string to the event sink through the main-looper
 * handler. Once the socket is closed, the loop sends an error with the UPNP_ERROR code and resets
 * errorCount. An ActionTask of kind 3 then clears the timer task, request count and last request
 * time.
 */
package app.dispatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import app.media.ActionTask;
import app.media.Replies;

import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Timer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ssdp.*;

@RunWith(RobolectricTestRunner.class)
public class SsdpTest {
    @Test
    public void deliversResponsesUntilTheSocketCloses() throws Exception {
        Replies sink = new Replies();
        SsdpDiscovery discovery = new SsdpDiscovery(new Handler(Looper.getMainLooper()));
        discovery.callback = sink;
        // errorCount starts at a nonzero value so that its reset to 0 shows.
        discovery.errorCount = 3;
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        // Port 0 takes any free port; binding to loopback lets the local sender reach it.
        DatagramSocket socket = new DatagramSocket(0, loopback);
        Thread loop = new Thread(new RunnableDispatcher(new SsdpListener(socket, new SsdpCallbackHolder(discovery)), 3));
        loop.start();
        try (DatagramSocket sender = new DatagramSocket()) {
            // Payloads arrive unchanged, CRLF included, and in the order they were sent.
            for (String text : new String[] {"HTTP/1.1 200 OK\r\nST: upnp:rootdevice", "second"}) {
                byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
                sender.send(new DatagramPacket(bytes, bytes.length, loopback, socket.getLocalPort()));
            }
        }
        // Polls for up to 300 rounds of 10 ms, idling the main looper each time, since replies
        // only reach the sink through it.
        for (int i = 0; i < 300 && sink.got.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Closing the socket makes the blocked receive fail, which ends the loop; join waits for
        // it, and idling then delivers the error.
        socket.close();
        loop.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("HTTP/1.1 200 OK\r\nST: upnp:rootdevice", "second"), sink.got.subList(0, 2));
        assertTrue(sink.got.get(2).toString().startsWith("UPNP_ERROR: "));
        assertEquals(0, discovery.errorCount);

        discovery.task = new Timer();
        discovery.requestCount = 4;
        discovery.lastRequestTime = 99L;
        // After the task runs, the timer, request count and last request time are all cleared.
        new ActionTask(discovery, 3).run();
        assertEquals(0, discovery.requestCount);
        assertEquals(0L, discovery.lastRequestTime);
        assertNull(discovery.task);
    }
}
