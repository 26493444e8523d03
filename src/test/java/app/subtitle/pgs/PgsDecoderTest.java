/*
 * Feeds hand-built PGS display sets through PgsDecoder and checks the single bitmap cue it yields.
 * segments frames each int array as one segment: its first value is the type byte, then the
 * payload length as two big-endian bytes, then the payload. decode pushes these bytes through the
 * decoder's input and output buffers. assertOneCue checks where the cue sits and which pixels it
 * carries.
 */
package app.subtitle.pgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import androidx.media3.common.text.Cue;
import androidx.media3.extractor.text.SubtitleInputBuffer;
import androidx.media3.extractor.text.SubtitleOutputBuffer;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.zip.Deflater;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PgsDecoderTest {
    private static byte[] segments(int[]... segments) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int[] s : segments) {
            out.write(s[0]);
            // The length is s.length - 1 because the first value is the type, not payload.
            // ByteArrayOutputStream.write keeps only the low 8 bits, so the shift yields the high
            // byte.
            out.write((s.length - 1) >> 8);
            out.write(s.length - 1);
            for (int i = 1; i < s.length; i++) out.write(s[i]);
        }
        return out.toByteArray();
    }

    // 100x50 video, a 4x2 object at (10, 20); row 1: four pixels of palette entry 1, row 2: a transparent run of 4.
    private static final int[] COMPOSITION = {0x16, 0, 100, 0, 50, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 10, 0, 20};
    private static final int[] PALETTE = {0x14, 0, 0, 1, 128, 128, 128, 255};
    private static final int[] OBJECT = {0x15, 0, 0, 0, 0x80, 0, 0, 14, 0, 4, 0, 2, 1, 1, 1, 1, 0, 0, 0, 4, 0, 0};
    private static final int[] END = {0x80};

    private static List<Cue> decode(byte[] data) throws Exception {
        PgsDecoder decoder = new PgsDecoder();
        try {
            SubtitleInputBuffer input = decoder.dequeueInputBuffer();
            input.ensureSpaceForWrite(data.length);
            input.data.put(data);
            input.flip();
            decoder.queueInputBuffer(input);
            // Output arrives from the decoder asynchronously, so it is polled up to 500 times, 10
            // ms apart (about 5 s), before the test fails.
            for (int i = 0; i < 500; i++) {
                SubtitleOutputBuffer output = decoder.dequeueOutputBuffer();
                if (output != null) {
                    // Reads the cues at time 0, then releases the buffer back to the decoder.
                    List<Cue> cues = output.getCues(0);
                    output.release();
                    return cues;
                }
                Thread.sleep(10);
            }
            throw new AssertionError("no output");
        } finally {
            // Releases the decoder on every path, including the no-output failure.
            decoder.release();
        }
    }

    private static void assertOneCue(List<Cue> cues) {
        assertEquals(1, cues.size());
        Cue cue = cues.get(0);
        // Positions are fractions of the 100x50 video: x is 10/100 = 0.1, y is 20/50 = 0.4, width
        // is 4/100 = 0.04 and height is 2/50 = 0.04.
        assertEquals(0.1f, cue.position, 1e-6f);
        assertEquals(0.4f, cue.line, 1e-6f);
        assertEquals(0.04f, cue.size, 1e-6f);
        assertEquals(0.04f, cue.bitmapHeight, 1e-6f);
        Bitmap bitmap = cue.bitmap;
        assertEquals(4, bitmap.getWidth());
        assertEquals(2, bitmap.getHeight());
        // Pixel (3, 0) checks that the entry-1 run fills the whole first row, and (0, 1) checks
        // that the transparent run gives alpha 0.
        assertEquals(0xFF808080, bitmap.getPixel(3, 0));
        assertEquals(0, bitmap.getPixel(0, 1));
    }

    @Test
    public void displaySetGivesOneBitmapCue() throws Exception {
        assertOneCue(decode(segments(PALETTE, OBJECT, COMPOSITION, END)));
    }

    @Test
    public void zlibCompressedDisplaySetIsInflated() throws Exception {
        // Deflater's default output carries the zlib header, so the decoder has to inflate the
        // whole display set before it can parse it.
        Deflater deflater = new Deflater();
        deflater.setInput(segments(PALETTE, OBJECT, COMPOSITION, END));
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[256];
        while (!deflater.finished()) out.write(buf, 0, deflater.deflate(buf));
        assertOneCue(decode(out.toByteArray()));
    }

    @Test
    public void incompleteDisplaySetGivesNoCue() throws Exception {
        // No palette; then an object declaring 5 more data bytes than arrive.
        assertTrue(decode(segments(OBJECT, COMPOSITION, END)).isEmpty());
        // Cloned so that the shared OBJECT array stays unchanged for the other tests.
        int[] cutObject = OBJECT.clone();
        cutObject[7] += 5;
        assertTrue(decode(segments(PALETTE, cutObject, COMPOSITION, END)).isEmpty());
    }
}
