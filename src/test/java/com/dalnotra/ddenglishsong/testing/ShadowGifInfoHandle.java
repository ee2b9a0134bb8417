// The host's stand-in for the GIF library's native decoder (libpl_droidsonroids_gif.so), which this host does not have.
package com.dalnotra.ddenglishsong.testing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.SystemClock;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import pl.droidsonroids.gif.GifError;
import pl.droidsonroids.gif.GifIOException;

/**
 * Keeps each opened GIF's bytes under a handle number, walks its blocks for the screen size, frame
 * delays and loop count, and renders every frame as the GIF's first image, decoded by BitmapFactory.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {

    /**
     * Static, so an entry lasts until free removes it. The concurrent map lets handles be opened
     * and read from different threads.
     */
    private static final Map<Long, Gif> GIFS = new ConcurrentHashMap<>();
    /**
     * incrementAndGet starting from 0 makes the first handle 1, so 0 is never handed out.
     */
    private static final AtomicLong LAST_HANDLE = new AtomicLong();

    /** One opened GIF: what the block walk found, and where playback stands. */
    private static final class Gif {
        byte[] data;
        /**
         * loopCount stays 1 when no NETSCAPE2.0 block is found; 0 means loop forever, as
         * completed() shows.
         */
        int width, height, loopCount = 1;
        /**
         * Starts true and becomes false once any graphic control block sets its transparency bit.
         */
        boolean opaque = true;
        final List<Integer> delays = new ArrayList<>();
        Bitmap image;
        /**
         * An index of -1 means no frame has been rendered yet; loop counts finished passes.
         */
        int index = -1, loop;
        /**
         * A remainder of -1 means nothing is saved.
         */
        long nextFrameTime, remainder = -1;

        /**
         * With loopCount 0 this is never true; with 2 it becomes true once the second pass has
         * shown its last frame.
         */
        boolean completed() {
            return loopCount != 0 && loop >= loopCount;
        }
    }

    /** Skips loading the native library. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static long openFileDescriptor(FileDescriptor fd, long offset, boolean closeOriginal) throws GifIOException {
        try {
            FileInputStream in = new FileInputStream(fd);
            FileChannel channel = in.getChannel();
            // The buffer holds everything after offset: a 1000-byte file at offset 200 gives 800
            // bytes. Positional reads leave the channel's own position alone, and a read of 0 or
            // -1 ends the loop.
            ByteBuffer buffer = ByteBuffer.allocate((int) (channel.size() - offset));
            while (buffer.hasRemaining() && channel.read(buffer, offset + buffer.position()) > 0) {
            }
            // The stream, and with it the descriptor, is closed only when the caller asks for it.
            if (closeOriginal) {
                in.close();
            }
            return open(buffer.array());
        } catch (IOException e) {
            // Any read failure becomes the library's OPEN_FAILED error.
            throw error(GifError.OPEN_FAILED);
        }
    }

    @Implementation
    protected static long openByteArray(byte[] bytes) throws GifIOException {
        // A copy, so later writes to the caller's array do not reach the stored data.
        return open(bytes.clone());
    }

    @Implementation
    protected static long openFile(String path) throws GifIOException {
        try {
            return open(Files.readAllBytes(Paths.get(path)));
        } catch (IOException e) {
            throw error(GifError.OPEN_FAILED);
        }
    }

    /** Walks the blocks: header, screen descriptor, color tables, extensions and images, up to the trailer. */
    private static long open(byte[] d) throws GifIOException {
        // At least 13 bytes are needed: the 6-byte signature and the 7-byte screen descriptor.
        // Both GIF87a and GIF89a are accepted.
        if (d.length < 13 || !new String(d, 0, 6, StandardCharsets.US_ASCII).matches("GIF8[79]a")) {
            throw error(GifError.NOT_GIF_FILE);
        }
        Gif gif = new Gif();
        // Little-endian 16-bit width and height at bytes 6 to 9.
        gif.width = u16(d, 6);
        gif.height = u16(d, 8);
        // The packed byte at 10 tells whether a global color table follows; it is skipped to reach
        // the first block.
        int pos = 13 + colorTableSize(d[10]);
        int delay = 0;
        try {
            // 0x3B is the trailer. Each branch leaves pos on the first byte of the next block.
            while (d[pos] != 0x3B) {
                // Graphic control extension: bit 0 of its packed byte is the transparency flag.
                // Its delay in hundredths of a second is kept in milliseconds for the next image,
                // so 5 becomes 50.
                if (d[pos] == 0x21 && (d[pos + 1] & 0xFF) == 0xF9) {
                    gif.opaque &= (d[pos + 3] & 1) == 0;
                    delay = u16(d, pos + 4) * 10;
                    pos = skipSubBlocks(d, pos + 2);
                } else if (d[pos] == 0x21) {
                    // An application block with the 11-byte NETSCAPE2.0 id and a 3-byte sub-block
                    // of type 1 carries the loop count at pos + 16.
                    if ((d[pos + 1] & 0xFF) == 0xFF && d[pos + 2] == 11 && d[pos + 14] == 3 && d[pos + 15] == 1
                            && new String(d, pos + 3, 11, StandardCharsets.US_ASCII).equals("NETSCAPE2.0")) {
                        gif.loopCount = u16(d, pos + 16);
                    }
                    // Every other extension is skipped by its sub-blocks.
                    pos = skipSubBlocks(d, pos + 2);
                } else if (d[pos] == 0x2C) {
                    // Each image descriptor is one frame. It takes the pending delay, or 0 when no
                    // control block came before it.
                    gif.delays.add(delay);
                    delay = 0;
                    // Skips the 10-byte descriptor, its local color table and the code-size byte,
                    // then the data sub-blocks.
                    pos = skipSubBlocks(d, pos + 10 + colorTableSize(d[pos + 9]) + 1);
                } else {
                    // An unknown block type stops the walk, since its length cannot be known.
                    throw error(GifError.WRONG_RECORD);
                }
            }
            // Steps past the trailer, so pos becomes the GIF's length.
            pos++;
        } catch (IndexOutOfBoundsException e) { // a cut-off file: keep the frames found
            // A cut-off file keeps the whole array as data.
            pos = d.length;
        }
        // A file without any image is refused, even when it is cut off.
        if (gif.delays.isEmpty()) {
            throw error(GifError.NO_FRAMES);
        }
        // Bytes after the trailer are dropped; the array is copied only when there are some.
        gif.data = pos == d.length ? d : Arrays.copyOf(d, pos);
        long handle = LAST_HANDLE.incrementAndGet();
        GIFS.put(handle, gif);
        return handle;
    }

    private static int u16(byte[] d, int pos) {
        // Low byte first: the bytes 0x40 0x01 give 320.
        return (d[pos] & 0xFF) | (d[pos + 1] & 0xFF) << 8;
    }

    private static int colorTableSize(byte packed) {
        // With the table flag set, the low three bits n give 2^(n+1) entries of 3 bytes each; n =
        // 7 gives 3 << 8 = 768 bytes.
        return (packed & 0x80) == 0 ? 0 : 3 << ((packed & 7) + 1);
    }

    private static int skipSubBlocks(byte[] d, int pos) {
        // Each sub-block is a length byte plus that many bytes. The zero length that ends the run
        // is skipped too. Running past the array throws, and open treats that as a cut-off file.
        while (d[pos] != 0) {
            pos += (d[pos] & 0xFF) + 1;
        }
        return pos + 1;
    }

    private static GifIOException error(GifError error) {
        // Built by reflection from the error's code, with a null message.
        return ReflectionHelpers.callConstructor(GifIOException.class,
                ClassParameter.from(int.class, error.getErrorCode()), ClassParameter.from(String.class, null));
    }

    /** Renders the next frame into the buffer and returns its delay, or -1 once the loops are done. */
    @Implementation
    protected static long renderFrame(long handle, Bitmap buffer) {
        Gif gif = GIFS.get(handle);
        // A finished animation draws nothing and leaves the buffer unchanged.
        if (gif.completed()) {
            return -1;
        }
        // Wraps after the last frame: with three frames the index runs 0, 1, 2, 0.
        gif.index = (gif.index + 1) % gif.delays.size();
        // A loop counts as done once its last frame is shown.
        if (gif.index == gif.delays.size() - 1) {
            gif.loop++;
        }
        if (gif.image == null) {
            // Decoded on the first render and reused for every frame. A failed decode stays null,
            // is tried again on the next render, and leaves the frame blank.
            gif.image = BitmapFactory.decodeByteArray(gif.data, 0, gif.data.length);
        }
        // Cleared to transparent first, so a smaller image leaves no old pixels.
        buffer.eraseColor(0);
        if (gif.image != null) {
            new Canvas(buffer).drawBitmap(gif.image, 0, 0, null);
        }
        int delay = gif.delays.get(gif.index);
        // Kept so saveRemainder and getCurrentPosition can measure the time left on this frame.
        gif.nextFrameTime = SystemClock.uptimeMillis() + delay;
        return delay;
    }

    @Implementation
    protected static boolean reset(long handle) {
        Gif gif = GIFS.get(handle);
        // Goes back to before the first frame and clears the loop count, so a finished animation
        // can play again.
        gif.index = -1;
        gif.loop = 0;
        gif.remainder = -1;
        return true;
    }

    @Implementation
    protected static void saveRemainder(long handle) {
        Gif gif = GIFS.get(handle);
        // The time left on the current frame, never below 0; -1 once completed, so there is
        // nothing to resume.
        gif.remainder = gif.completed() ? -1 : Math.max(0, gif.nextFrameTime - SystemClock.uptimeMillis());
    }

    @Implementation
    protected static long restoreRemainder(long handle) {
        Gif gif = GIFS.get(handle);
        // Restores only once: the saved value is cleared, so a second call returns -1.
        long remainder = gif.completed() ? -1 : gif.remainder;
        if (remainder >= 0) {
            gif.nextFrameTime = SystemClock.uptimeMillis() + remainder;
            gif.remainder = -1;
        }
        return remainder;
    }

    @Implementation
    protected static int getDuration(long handle) {
        // The length of one pass: the sum of all frame delays.
        return GIFS.get(handle).delays.stream().mapToInt(Integer::intValue).sum();
    }

    @Implementation
    protected static int getCurrentPosition(long handle) {
        Gif gif = GIFS.get(handle);
        if (gif.index < 0) {
            return 0;
        }
        // The time up to the end of the current frame, minus the time still left on it. With
        // delays 100, 100, 100, index 1 and 30 ms left, this gives 200 - 30 = 170.
        int position = gif.delays.subList(0, gif.index + 1).stream().mapToInt(Integer::intValue).sum();
        return (int) (position - Math.max(0, gif.nextFrameTime - SystemClock.uptimeMillis()));
    }

    // Plain reads and writes of the handle's state.
    @Implementation protected static void free(long handle) { GIFS.remove(handle); }
    @Implementation protected static int getWidth(long handle) { return GIFS.get(handle).width; }
    @Implementation protected static int getHeight(long handle) { return GIFS.get(handle).height; }
    @Implementation protected static int getNumberOfFrames(long handle) { return GIFS.get(handle).delays.size(); }
    @Implementation protected static int getFrameDuration(long handle, int index) { return GIFS.get(handle).delays.get(index); }
    @Implementation protected static int getLoopCount(long handle) { return GIFS.get(handle).loopCount; }
    /**
     * char is an unsigned 16-bit value, the same range as the loop count in the file.
     */
    @Implementation protected static void setLoopCount(long handle, char loopCount) { GIFS.get(handle).loopCount = loopCount; }
    @Implementation protected static int getCurrentFrameIndex(long handle) { return GIFS.get(handle).index; }
    @Implementation protected static int getCurrentLoop(long handle) { return GIFS.get(handle).loop; }
    @Implementation protected static boolean isAnimationCompleted(long handle) { return GIFS.get(handle).completed(); }
    @Implementation protected static boolean isOpaque(long handle) { return GIFS.get(handle).opaque; }
    /**
     * The length of the stored bytes, not the memory of the decoded bitmap.
     */
    @Implementation protected static long getAllocationByteCount(long handle) { return GIFS.get(handle).data.length; }
}
