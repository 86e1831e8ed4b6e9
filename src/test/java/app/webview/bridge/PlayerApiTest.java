/*
 * Acts as the Flutter side of the video player API over a MessageSender. Creating a player returns
 * its id, and calls on channels ending in that id reach that player's state. Failures thrown by a
 * player or by the creation API come back as three-element error replies. An ApiError gives its
 * code, message and details; anything else gives its class name, its text and a cause with stack
 * trace. A last test checks toList, equals and hashCode on value classes.
 */
package app.webview.bridge;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.*;

import app.messaging.MessageSender;
import app.messaging.Responder;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Flutter side creates a player, then calls the player's own channels. */
@RunWith(RobolectricTestRunner.class)
public class PlayerApiTest {
    /**
     * Per-player channels add "." and the player id after the method name, as in
     * "PlayerApi.seekTo.1".
     */
    static final String API = "dev.flutter.pigeon.video_player_android.";
    final MessageSender messenger = new MessageSender();
    final VideoPlayerHost players = new VideoPlayerHost(messenger);

    /**
     * The reply is read as soon as send returns; it stays null when no reply is sent.
     */
    Object send(String channel, Object... args) {
        Object[] reply = new Object[1];
        messenger.peer.send(API + channel, asList(args), r -> reply[0] = r);
        return reply[0];
    }

    @Test
    public void createdPlayerAnswersOnItsChannels() {
        messenger.setMessageHandler(API + "VideoPlayerApi.create", new ChannelReplyHandler(players, 0));
        // The first player created gets id 1, which then suffixes its channels.
        assertEquals(singletonList(1L), send("VideoPlayerApi.create", new VideoCreationOptions()));
        assertEquals(singletonList(null), send("PlayerApi.setLooping.1", true));
        assertEquals(singletonList(null), send("PlayerApi.seekTo.1", 1500L));
        // After seeking to 1500, getPosition replies 1500.
        assertEquals(singletonList(1500L), send("PlayerApi.getPosition.1"));
        assertEquals(singletonList(null), send("PlayerApi.setPlaybackSpeed.1", 1.5));
        i0.B_2 player = (i0.B_2) players.players.get(1L).player;
        // Looping true shows up as repeat mode 2, and the double 1.5 arrives as a float speed.
        assertEquals(2, player.repeatMode);
        assertEquals(1.5f, player.playbackParameters.speed, 0f);
        assertNull(send("PlayerApi.seekTo.1", "soon")); // malformed: thrown before the try, no error reply
        List<Object> got = new ArrayList<>();
        // The next create, sent straight to a handler, gets id 2 wrapped in a one-element list.
        new ChannelHandler(players, 0).onMessage(singletonList(new VideoCreationOptions()), new Responder<>(got::add));
        assertEquals(singletonList(singletonList(2L)), got);
    }

    /**
     * Throws any Throwable without declaring it by casting through an erased type parameter. The
     * null return only lets callers write throw raise(error) where an expression is required.
     */
    static RuntimeException raise(Throwable error) {
        PlayerApiTest.<RuntimeException>sneak(error);
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T extends Throwable> void sneak(Throwable error) throws T {
        throw (T) error;
    }

    /**
     * Each overridden method throws the given error, so every call that reaches them fails.
     */
    static final class FailingPlayer extends i0.B_2 {
        final Throwable error;
        FailingPlayer(Throwable error) { this.error = error; }
        public void N(b0.u_2 parameters) { throw raise(error); }
        public long w() { throw raise(error); }
        public void O(int repeatMode) { throw raise(error); }
        public void t(long positionMs, boolean flag, int itemIndex) { throw raise(error); }
    }

    @Test
    public void failuresBecomeErrorReplies() {
        // Uses one ApiError and one other exception, because the two give differently shaped error
        // replies.
        for (Throwable error : new Throwable[] {new ApiError("code", "message", null), new IllegalStateException("x")}) {
            PlayerApiHost host = new PlayerApiHost(new FailingPlayer(error));
            VideoPlayerApi api = options -> { throw raise(error); };
            List<Object> replies = new ArrayList<>();
            // Six calls in all: two per player handler class and one per creation handler.
            new PlayerVolumeHandler(host, 0).onMessage(singletonList(1.0), new Responder<>(replies::add));
            new PlayerVolumeHandler(host, 1).onMessage(null, new Responder<>(replies::add));
            new PlayerLoopingHandler(host, 0).onMessage(singletonList(true), new Responder<>(replies::add));
            new PlayerLoopingHandler(host, 1).onMessage(singletonList(5L), new Responder<>(replies::add));
            new ChannelReplyHandler(api, 0).onMessage(singletonList(new VideoCreationOptions()), new Responder<>(replies::add));
            new ChannelHandler(api, 0).onMessage(singletonList(new VideoCreationOptions()), new Responder<>(replies::add));
            // Every call, including the one with a null message, answers with exactly one error
            // list.
            assertEquals(6, replies.size());
            for (Object reply : replies) {
                List<?> triple = (List<?>) reply;
                if (error instanceof ApiError) {
                    assertEquals(asList("code", "message", null), triple);
                } else {
                    assertEquals("IllegalStateException", triple.get(0));
                    // For any other exception, the second element is its toString and the third
                    // starts with its cause and stack trace.
                    assertEquals("java.lang.IllegalStateException: x", triple.get(1));
                    assertTrue(((String) triple.get(2)).startsWith("Cause: null, Stacktrace: java.lang.IllegalStateException: x"));
                }
            }
        }
    }

    @Test
    public void valueClassesCompareByFields() {
        // toList gives the fields in declaration order as Longs.
        assertEquals(asList(1L, 2L), new PlaybackState(1, 2).toList());
        assertEquals(new PlaybackState(1, 2), new PlaybackState(1, 2));
        assertEquals(new PlaybackState(1, 2).hashCode(), new PlaybackState(1, 2).hashCode());
        // Equality depends on field order, so (1, 2) and (2, 1) differ.
        assertNotEquals(new PlaybackState(1, 2), new PlaybackState(2, 1));
        assertEquals(asList(3L, 4L), new TexturePlayerIds(3, 4).toList());
        assertEquals(new TexturePlayerIds(3, 4), new TexturePlayerIds(3, 4));
        assertNotEquals(new TexturePlayerIds(3, 4), new TexturePlayerIds(3, 5));
        assertEquals(new PlatformVideoViewCreationParams(5), new PlatformVideoViewCreationParams(5));
        assertNotEquals(new PlatformVideoViewCreationParams(5), new PlatformVideoViewCreationParams(6));
        // Events compare equal when their states are equal.
        assertEquals(new PlaybackStateChangeEvent(PlayerState.READY), new PlaybackStateChangeEvent(PlayerState.READY));
        assertNotEquals(new PlaybackStateChangeEvent(PlayerState.READY), new PlaybackStateChangeEvent(PlayerState.ENDED));
    }
}
