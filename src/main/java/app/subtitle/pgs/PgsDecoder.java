/*
 * Decodes PGS bitmap subtitle samples into media3 cues. Each sample is inflated first if it is
 * zlib-compressed, then read as a series of segments, each with a one-byte type and a two-byte
 * length. Palette, object and composition segments fill a shared PgsState, and an end segment
 * turns that state into one bitmap cue and clears it. All cues of a sample are returned together
 * in a CueSubtitle.
 */
package app.subtitle.pgs;

import android.graphics.Bitmap;

import androidx.media3.common.text.Cue;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.common.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.Inflater;

import androidx.media3.extractor.text.Subtitle;
import androidx.media3.extractor.text.SimpleSubtitleDecoder;
import androidx.media3.extractor.text.SubtitleDecoderException;

@UnstableApi
public final class PgsDecoder extends SimpleSubtitleDecoder {
    /**
     * Wraps the current sample's bytes; after inflation it points into inflatedBuffer's array.
     */
    private final ParsableByteArray buffer = new ParsableByteArray();
    private final ParsableByteArray inflatedBuffer = new ParsableByteArray();
    private final PgsState state = new PgsState();
    /**
     * Created for the first compressed sample and reused for later ones.
     */
    private Inflater inflater;

    public PgsDecoder() {
        super("PgsDecoder");
    }

    // Data starting with 0x78 is zlib-compressed and is inflated in place.
    private void maybeInflate(ParsableByteArray parsableByteArray) {
        // peekUnsignedByte does not advance, so uncompressed data is still parsed from its first
        // byte.
        if (parsableByteArray.bytesLeft() <= 0 || parsableByteArray.peekUnsignedByte() != 120) {
            return;
        }
        if (inflater == null) {
            inflater = new Inflater();
        }
        if (Util.inflate(parsableByteArray, inflatedBuffer, inflater)) {
            // If inflation fails, the buffer is left as it was and parsed as uncompressed data.
            parsableByteArray.reset(inflatedBuffer.getData(), inflatedBuffer.limit());
        }
    }

    /**
     * Reads one segment header and body and leaves the position at the segment's end; it returns a
     * cue only for an end segment whose state is complete.
     */
    private static Cue readSegment(ParsableByteArray parsableByteArray, PgsState pgsState) {
        int limit = parsableByteArray.limit();
        int segmentType = parsableByteArray.readUnsignedByte();
        int segmentLength = parsableByteArray.readUnsignedShort();
        int segmentEnd = parsableByteArray.getPosition() + segmentLength;
        // A segment longer than the remaining bytes moves the position to the limit, which ends
        // the loop in decode.
        if (segmentEnd > limit) {
            parsableByteArray.setPosition(limit);
            return null;
        }
        if (segmentType != 128) {
            // Segment types not listed here are skipped whole by the setPosition below.
            switch (segmentType) {
                case 20:
                    pgsState.parsePalette(parsableByteArray, segmentLength);
                    break;
                case 21:
                    pgsState.parseObjectData(parsableByteArray, segmentLength);
                    break;
                case 22:
                    pgsState.parseCompositionSegment(parsableByteArray, segmentLength);
                    break;
            }
        } else {
            // End of display set: build the cue from the collected segments.
            Cue cue = pgsState.buildCue();
            // Clearing here makes each display set start with no leftover palette, bitmap or
            // composition.
            pgsState.reset();
            parsableByteArray.setPosition(segmentEnd);
            return cue;
        }
        // Jumping to segmentEnd keeps the stream aligned even when a parser returned early or read
        // less than the segment length.
        parsableByteArray.setPosition(segmentEnd);
        return null;
    }

    @Override
    protected Subtitle decode(byte[] data, int size, boolean reset) throws SubtitleDecoderException {
        this.buffer.reset(data, size);
        maybeInflate(this.buffer);
        // State does not carry over between samples, so a display set split across two samples
        // yields no cue.
        this.state.reset();
        ArrayList<Cue> cues = new ArrayList<>();
        // Three bytes is the smallest segment header, so any shorter tail is ignored.
        while (this.buffer.bytesLeft() >= 3) {
            Cue cue = readSegment(this.buffer, this.state);
            if (cue != null) {
                cues.add(cue);
            }
        }
        return new CueSubtitle(Collections.unmodifiableList(cues));
    }

    private static final class PgsState {
        /**
         * Sized to the expected run-length data; its position counts how many bytes the object
         * fragments have filled so far.
         */
        private final ParsableByteArray bitmapData = new ParsableByteArray();
        private final int[] palette = new int[256];
        private int bitmapHeight;
        private int bitmapWidth;
        private boolean hasPalette;
        private int positionX;
        private int positionY;
        private int videoHeight;
        private int videoWidth;

        private void parseObjectData(ParsableByteArray parsableByteArray, int sectionLength) {
            int dataLength;
            // Four bytes cover the three skipped bytes and the flag byte.
            if (sectionLength < 4) {
                return;
            }
            parsableByteArray.skipBytes(3);
            int remaining = sectionLength - 4;
            // First fragment of an object carries the data length and the bitmap size.
            if ((parsableByteArray.readUnsignedByte() & 128) != 0) {
                // The stored length includes the four width and height bytes, so a length of 1004
                // gives a 1000-byte buffer. remaining then drops by seven more bytes for the
                // length and size fields.
                if (remaining < 7 || (dataLength = parsableByteArray.readUnsignedInt24()) < 4) {
                    return;
                }
                this.bitmapWidth = parsableByteArray.readUnsignedShort();
                this.bitmapHeight = parsableByteArray.readUnsignedShort();
                this.bitmapData.reset(dataLength - 4);
                remaining = sectionLength - 11;
            }
            int position = this.bitmapData.getPosition();
            int limit = this.bitmapData.limit();
            if (position >= limit || remaining <= 0) {
                return;
            }
            // Copies no more than fits, so with 500 bytes left in the segment and 300 bytes free,
            // 300 are read.
            int bytesToRead = Math.min(remaining, limit - position);
            parsableByteArray.readBytes(this.bitmapData.getData(), position, bytesToRead);
            this.bitmapData.setPosition(position + bytesToRead);
        }

        private void parseCompositionSegment(ParsableByteArray parsableByteArray, int sectionLength) {
            // Nineteen bytes cover the video width and height, eleven skipped bytes, and the x and
            // y position.
            if (sectionLength < 19) {
                return;
            }
            this.videoWidth = parsableByteArray.readUnsignedShort();
            this.videoHeight = parsableByteArray.readUnsignedShort();
            parsableByteArray.skipBytes(11);
            this.positionX = parsableByteArray.readUnsignedShort();
            this.positionY = parsableByteArray.readUnsignedShort();
        }

        /**
         * The body is 2 header bytes plus 5 bytes per entry, hence the check sectionLength % 5 == 2.
         * For example, sectionLength = 12 gives 2 entries.
         */
        private void parsePalette(ParsableByteArray parsableByteArray, int sectionLength) {
            if (sectionLength % 5 != 2) {
                return;
            }
            parsableByteArray.skipBytes(2);
            // Entries not listed in this segment become 0, which is fully transparent.
            Arrays.fill(this.palette, 0);
            // Integer division drops the two header bytes, as 12 / 5 = 2.
            int entryCount = sectionLength / 5;
            for (int entry = 0; entry < entryCount; entry++) {
                int paletteIndex = parsableByteArray.readUnsignedByte();
                int y = parsableByteArray.readUnsignedByte();
                int cr = parsableByteArray.readUnsignedByte();
                int cb = parsableByteArray.readUnsignedByte();
                int alpha = parsableByteArray.readUnsignedByte();
                // Each channel is clamped to 0..255 after conversion; y = 128 with cr = cb = 128
                // gives offsets of 0 and gray 128 in all three channels.
                double luma = y;
                double crOffset = cr - 128;
                double cbOffset = cb - 128;
                // YCrCb entry converted to ARGB.
                this.palette[paletteIndex] = (alpha << 24) | (Util.constrainValue((int) (luma + (1.402d * crOffset)), 0, 255) << 16) | (Util.constrainValue((int) ((luma - (0.34414d * cbOffset)) - (0.71414d * crOffset)), 0, 255) << 8) | Util.constrainValue((int) (luma + (cbOffset * 1.772d)), 0, 255);
            }
            this.hasPalette = true;
        }

        public Cue buildCue() {
            // A cue needs a composition with a video size, a complete bitmap whose fragments
            // filled bitmapData exactly, and a palette.
            if (this.videoWidth == 0 || this.videoHeight == 0 || this.bitmapWidth == 0 || this.bitmapHeight == 0 || this.bitmapData.limit() == 0 || this.bitmapData.getPosition() != this.bitmapData.limit() || !this.hasPalette) {
                return null;
            }
            // Rewinds so the run-length data is read from its start.
            this.bitmapData.setPosition(0);
            int[] pixels = new int[this.bitmapWidth * this.bitmapHeight];
            int i = 0;
            // Run-length decoding of the bitmap data.
            while (i < pixels.length) {
                int colorIndex = this.bitmapData.readUnsignedByte();
                // A nonzero byte is one pixel of that palette color.
                if (colorIndex != 0) {
                    pixels[i++] = this.palette[colorIndex];
                } else {
                    int runFlags = this.bitmapData.readUnsignedByte();
                    // A zero flag byte writes nothing and moves on.
                    if (runFlags != 0) {
                        // Bit 64 selects a 14-bit length built from the low six bits and the next
                        // byte, so flags 0x45 followed by 0x10 give 1296. Bit 128 takes the run
                        // color from one more byte; otherwise the run is 0. Runs are cut off at
                        // the end of the pixel array.
                        int runEnd = Math.min(i + ((runFlags & 64) == 0 ? runFlags & 63 : ((runFlags & 63) << 8) | this.bitmapData.readUnsignedByte()), pixels.length);
                        Arrays.fill(pixels, i, runEnd, (runFlags & 128) == 0 ? 0 : this.palette[this.bitmapData.readUnsignedByte()]);
                        i = runEnd;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, this.bitmapWidth, this.bitmapHeight, Bitmap.Config.ARGB_8888);
            // Position and size are fractions of the video size. For example, x = 960 on a
            // 1920-wide video gives 0.5.
            return new Cue.Builder().setBitmap(bitmap).setPosition((float) this.positionX / this.videoWidth).setPositionAnchor(Cue.ANCHOR_TYPE_START).setLine((float) this.positionY / this.videoHeight, Cue.LINE_TYPE_FRACTION).setLineAnchor(Cue.ANCHOR_TYPE_START).setSize((float) this.bitmapWidth / this.videoWidth).setBitmapHeight((float) this.bitmapHeight / this.videoHeight).build();
        }

        /**
         * The palette array is kept, but hasPalette is cleared, so a new palette segment is needed
         * before the next cue.
         */
        public void reset() {
            this.videoWidth = 0;
            this.videoHeight = 0;
            this.positionX = 0;
            this.positionY = 0;
            this.bitmapWidth = 0;
            this.bitmapHeight = 0;
            this.bitmapData.reset(0);
            this.hasPalette = false;
        }
    }
}
