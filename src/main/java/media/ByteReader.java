/*
 * A cursor over a byte array: reads advance position, and skipBytes and setPosition move it
 * without bounds checks; limit marks the end of valid data, which MediaUtil.inflate reads up to.
 */
package media;

// Reads big-endian values from a byte array, between position and limit.
public class ByteReader {

    public byte[] data;
    public int position;
    public int limit;

    public ByteReader() {
        this(new byte[0]);
    }

    public ByteReader(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readInt() {
        // Java evaluates the operands left to right, so the first byte becomes the highest: bytes
        // 00 00 01 02 give 258.
        return readUnsignedByte() << 24 | readUnsignedByte() << 16 | readUnsignedByte() << 8 | readUnsignedByte();
    }

    public void skipBytes(int count) {
        setPosition(position + count);
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
