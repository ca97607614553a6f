/*
 * Reads bit fields across byte boundaries and tracks a bit position that callers may save and
 * restore with getPosition and setPosition.
 */
package media;

// Reads bits from a byte array, most significant bit first.
public class BitReader {

    private final byte[] data;
    private final int limit;
    private int bitPosition;

    public BitReader(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
    }

    // Reads n bits, n up to 32, as an int.
    public int readBits(int n) {
        // limit counts bytes, so the check compares against limit * 8 bits.
        if (bitPosition + n > limit * 8) {
            throw new IllegalStateException("reading " + n + " bits past the limit");
        }
        int value = 0;
        for (int i = 0; i < n; i++, bitPosition++) {
            // The byte index is position / 8 and the bit is 7 - position % 8 within it. Example:
            // byte 0xA0 read as 3 bits gives 101, which is 5; with n = 32 the first bit lands in
            // the sign, so the result can be negative.
            int bit = data[bitPosition >> 3] >> (7 - (bitPosition & 7)) & 1;
            value = value << 1 | bit;
        }
        return value;
    }

    public int getPosition() {
        return bitPosition;
    }

    public void setPosition(int bitPosition) {
        this.bitPosition = bitPosition;
    }
}
