/*
 * Finds the ZIP end-of-central-directory record to learn where the central directory starts. It
 * then reads the 24-byte footer just before that point to check the signing block's magic and
 * size, and walks the block's id-value pairs until it meets the channel id. Every failure gives
 * null: no record, wrong magic, bad sizes, or an I/O or JSON error.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Reads the channel that a channel-packing tool wrote into the APK Signing Block: the value
 * with id 0x71777777, a JSON object whose "channel" is the channel. Null where there is none.
 */
public final class ChannelReader {

    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final long MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    private ChannelReader() {
    }

    public static String readChannel(Context context) {
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            long cdOffset = centralDirectoryOffset(apk);
            // Under 32 bytes there is no room for a signing block before the central directory.
            if (cdOffset < 32) {
                return null;
            }
            // Footer layout: 8-byte block size, then the 16-byte magic.
            ByteBuffer footer = read(apk, cdOffset - 24, 24);
            long blockSize = footer.getLong(0);
            if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI || blockSize < 24) {
                return null;
            }
            // The size field does not count its own leading 8 bytes, so cdOffset - blockSize is
            // where the pairs begin. Dropping the trailing 24 footer bytes leaves only the pairs.
            ByteBuffer pairs = read(apk, cdOffset - blockSize, (int) (blockSize - 24));
            // Each pair starts with an 8-byte length and a 4-byte id, so 12 bytes is the least a
            // pair header needs.
            while (pairs.remaining() >= 12) {
                long length = pairs.getLong();
                int id = pairs.getInt();
                // The length includes the 4-byte id, so a length of 20 gives a 16-byte value.
                byte[] value = new byte[(int) (length - 4)];
                pairs.get(value);
                if (id == CHANNEL_BLOCK_ID) {
                    // Gives null when the JSON has no "channel" key.
                    return new JSONObject(new String(value, StandardCharsets.UTF_8)).optString("channel", null);
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    private static long centralDirectoryOffset(RandomAccessFile apk) throws Exception {
        long length = apk.length();
        // The end record is 22 bytes plus a comment of at most 0xffff bytes, so it lies within the
        // last 65557 bytes of the file.
        int scan = (int) Math.min(length, 0xffff + 22);
        ByteBuffer tail = read(apk, length - scan, scan);
        // Scanning backward from the last place a record can start finds the last matching
        // signature first.
        for (int i = scan - 22; i >= 0; i--) {
            if (tail.getInt(i) == 0x06054b50) {
                // Offset 16 of the record holds the central directory offset, read as an unsigned
                // 32-bit value.
                return tail.getInt(i + 16) & 0xffffffffL;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws Exception {
        byte[] data = new byte[size];
        file.seek(offset);
        file.readFully(data);
        // ZIP and signing-block fields are little-endian.
        return ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    }
}
