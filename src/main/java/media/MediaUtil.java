/*
 * Decompresses a deflate stream from one ByteReader into another, growing the output buffer as
 * needed and changing the output reader only when the whole stream inflates.
 */
package media;

import java.util.Arrays;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class MediaUtil {

    // Inflates input's bytes from its position to its limit into output (position 0, limit the
    // inflated size). False when there is nothing to inflate or the data is not a whole deflate stream.
    public static boolean inflate(ByteReader input, ByteReader output, Inflater inflater) {
        if (input.limit - input.position <= 0) {
            return false;
        }
        // Reuses output's array when it has one; otherwise the first guess is the input's size,
        // which is never zero here.
        byte[] out = output.data.length > 0 ? output.data : new byte[input.limit - input.position];
        inflater.setInput(input.data, input.position, input.limit - input.position);
        int size = 0;
        try {
            while (!inflater.finished()) {
                if (size == out.length) {
                    // Doubles when full: a 100-byte start grows to 200, then 400, and so on.
                    out = Arrays.copyOf(out, out.length * 2);
                }
                int count = inflater.inflate(out, size, out.length - size);
                // No progress while the inflater wants more input or a dictionary means the data
                // cannot finish, so it returns false instead of looping forever.
                if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    return false;
                }
                size += count;
            }
        } catch (DataFormatException e) {
            return false;
        }
        // Reached only when the stream finished, so a failure leaves output as it was.
        output.data = out;
        output.position = 0;
        output.limit = size;
        return true;
    }
}
