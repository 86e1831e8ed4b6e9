/*
 * Sends subtitle cues through a Bundle and back and checks that every span and layout field
 * survives. A WebViewHandler turns the cue into a Bundle, and a ChannelDispatcher rebuilds the
 * cue. A text cue carries four span types on separate ranges. An image cue carries a bitmap whose
 * size, one pixel and height fraction must come back unchanged. A second test reads start and end
 * times from a TimedCues pair.
 */
package app.webview;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import app.dispatch.ChannelDispatcher;
import app.text.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import subtitle.TimedCues;

// Legacy graphics: the native graphics runtime is not shipped for every platform the tests run on.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class CueBundleTest {
    /**
     * These classes behave differently depending on the integer they are built with: here 1 makes
     * a Bundle from the cue and 0 rebuilds the cue from it.
     */
    private static TextCue roundTrip(TextCue cue) {
        return (TextCue) new ChannelDispatcher(0).apply((Bundle) new WebViewHandler(1).apply(cue));
    }

    @Test
    public void cueSurvivesBundle() {
        SpannableString text = new SpannableString("abcd");
        // Each span sits on its own start (ruby at 0, emphasis at 1, horizontal-in-vertical at 2,
        // voice over all four characters), so each can be found by its start after the trip.
        text.setSpan(new RubyTextSpan("x", 1), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new EmphasisSpan(1, 2, 3), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new HorizontalInVerticalSpan(), 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new VoiceNameSpan("v"), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextCue.Builder b = new TextCue.Builder();
        b.text = text;
        b.textAlignment = Layout.Alignment.ALIGN_CENTER;
        b.line = 0.5f;
        b.lineType = 1;
        b.position = 0.25f;
        b.windowColor = Color.RED;
        // The window color flag is set alongside the color and checked on its own afterwards.
        b.windowColorSet = true;
        b.shearDegrees = 5f;
        b.zIndex = 2;
        TextCue back = roundTrip(b.build());

        Spanned t = (Spanned) back.text;
        assertEquals("abcd", t.toString());
        RubyTextSpan ruby = t.getSpans(0, 4, RubyTextSpan.class)[0];
        assertEquals("x", ruby.text);
        assertEquals(1, ruby.position);
        EmphasisSpan em = t.getSpans(0, 4, EmphasisSpan.class)[0];
        assertEquals(1, t.getSpanStart(em));
        assertEquals(1, em.shape);
        assertEquals(2, em.fill);
        assertEquals(3, em.position);
        assertEquals(2, t.getSpanStart(t.getSpans(0, 4, HorizontalInVerticalSpan.class)[0]));
        assertEquals("v", t.getSpans(0, 4, VoiceNameSpan.class)[0].name);
        assertEquals(Layout.Alignment.ALIGN_CENTER, back.textAlignment);
        assertEquals(0.5f, back.line, 0f);
        assertEquals(1, back.lineType);
        assertEquals(0.25f, back.position, 0f);
        assertEquals(Color.RED, back.windowColor);
        assertTrue(back.windowColorSet);
        assertEquals(5f, back.shearDegrees, 0f);
        assertEquals(2, back.zIndex);
        // A text-only cue comes back with no bitmap.
        assertNull(back.bitmap);

        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        // One colored pixel at (3, 4) shows that pixel data is carried, not only the dimensions.
        bitmap.setPixel(3, 4, Color.BLUE);
        TextCue.Builder bb = new TextCue.Builder();
        bb.bitmap = bitmap;
        bb.bitmapHeight = 0.1f;
        TextCue image = roundTrip(bb.build());
        // A bitmap-only cue comes back with null text.
        assertNull(image.text);
        assertEquals(40, image.bitmap.getWidth());
        assertEquals(20, image.bitmap.getHeight());
        assertEquals(Color.BLUE, image.bitmap.getPixel(3, 4));
        assertEquals(0.1f, image.bitmapHeight, 0f);
    }

    @Test
    public void timedCueTimes() {
        // For TimedCues(5, 7): handler 0 gives 5, callbacks 0 gives 7, callbacks 19 gives 5, and
        // callbacks 19 maps a start of Long.MIN_VALUE + 1 to 0.
        assertEquals(5L, new WebViewHandler(0).apply(new TimedCues(5, 7)));
        assertEquals(7L, new WebViewCallbacks(0).apply(new TimedCues(5, 7)));
        assertEquals(5L, new WebViewCallbacks(19).apply(new TimedCues(5, 7)));
        assertEquals(0L, new WebViewCallbacks(19).apply(new TimedCues(-9223372036854775807L, 7)));
    }
}
