/*
 * Checks two media helpers in CompatUtils. The first builds a segment DataRequest from a manifest
 * URL, a variant's base address and a byte range. The second parses a projection box holding a
 * mesh, stored either raw or as raw deflate data. The mesh bytes are built by hand: coordinate and
 * index deltas are zigzag-encoded into fixed 3-bit fields, packed into bytes with the most
 * significant bit first, and padded to whole bytes. That lets the test assert the exact positions,
 * texture coordinates, texture id and draw mode that come out.
 */
package app.compat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.zip.Deflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import manifest.BaseAddress;
import manifest.StreamVariant;
import manifest.UriRange;
import media.ByteReader;
import mesh.Mesh;
import projection.SubMesh;
import request.DataRequest;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    @Test
    public void segmentRequestIsResolvedAndKeyed() {
        UriRange range = new UriRange("seg/1.m4s", 100, 50);
        StreamVariant keyed = new StreamVariant(List.of(new BaseAddress("http://origin/v/")), "key1");
        // The relative segment is resolved against the manifest URL's folder. The variant's key
        // becomes the cache key, and the byte range and flags are copied as given.
        DataRequest request = CompatUtils.buildDataRequest(keyed, "http://cdn/a/b/list.mpd", range, 3);
        assertEquals("http://cdn/a/b/seg/1.m4s", request.uri.toString());
        assertEquals(100, request.position);
        assertEquals(50, request.length);
        assertEquals("key1", request.key);
        assertEquals(3, request.flags);
        assertTrue(request.httpRequestHeaders.isEmpty());

        StreamVariant unkeyed = new StreamVariant(List.of(new BaseAddress("http://origin/v/")), null);
        // Without a variant key, the key is the segment resolved against the variant's first base
        // address, not against the manifest URL.
        assertEquals("http://origin/v/seg/1.m4s", CompatUtils.buildDataRequest(unkeyed, "http://cdn/a/", range, 0).key);
        UriRange up = new UriRange("../c/./2.m4s?t=1", 0, -1);
        // "..", "." and the query string are handled as in URI resolution, so b/../c/./2.m4s
        // becomes c/2.m4s?t=1.
        assertEquals("http://cdn/a/c/2.m4s?t=1", CompatUtils.buildDataRequest(keyed, "http://cdn/a/b/list.mpd", up, 0).uri.toString());
        UriRange absolute = new UriRange("https://other/x.m4s", 0, -1);
        // An absolute segment URL ignores every base.
        assertEquals("https://other/x.m4s", CompatUtils.buildDataRequest(unkeyed, "http://cdn/a/", absolute, 0).key);

        assertEquals("rtp://0.0.0.0:5004", CompatUtils.buildRtpRequest(5004).uri.toString());
    }

    // A box to skip, then a mesh of three coordinates, three vertices and one sub-mesh of them all.
    private static byte[] boxes() throws IOException {
        StringBuilder bits = new StringBuilder();
        // Each vertex holds five indices into the coordinate table: three for the position and two
        // for the texture coordinates.
        int[][] vertices = {{0, 0, 0, 0, 0}, {1, 0, 0, 1, 0}, {0, 1, 0, 2, 1}};
        int[] previous = new int[5];
        for (int[] vertex : vertices) {
            for (int c = 0; c < 5; c++) {
                // Each index is written as its change from the previous vertex. For example, the
                // third vertex's x goes from 1 to 0, a delta of -1, which zigzags to 1.
                appendBits(bits, zigZag(vertex[c] - previous[c]), 3);
                previous[c] = vertex[c];
            }
        }
        // Padding to a byte boundary before the fixed-width fields that follow.
        while (bits.length() % 8 != 0) {
            bits.append('0');
        }
        // One sub-mesh, using texture id 7 and draw mode 4, as assertMesh expects.
        appendBits(bits, 1, 32);
        appendBits(bits, 7, 8);
        appendBits(bits, 4, 8);
        appendBits(bits, 3, 32);
        // Index deltas 0, 1, 1 give the indices 0, 1, 2, so the sub-mesh uses all three vertices.
        for (int delta : new int[]{0, 1, 1}) {
            appendBits(bits, zigZag(delta), 3);
        }
        while (bits.length() % 8 != 0) {
            bits.append('0');
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // A header-only box of size 8 that the parser must step over.
        out.writeInt(8);
        out.writeBytes("free");
        // The size counts the 8-byte header, the 4-byte coordinate count, 3 floats of 4 bytes
        // each, the 4-byte vertex count and the packed bits.
        out.writeInt(8 + 4 + 12 + 4 + bits.length() / 8);
        out.writeBytes("mesh");
        out.writeInt(3);
        for (float coordinate : new float[]{0f, 1f, 0.5f}) {
            out.writeFloat(coordinate);
        }
        out.writeInt(3);
        for (int i = 0; i < bits.length(); i += 8) {
            // Each group of 8 characters becomes one byte, read as binary.
            out.write(Integer.parseInt(bits.substring(i, i + 8), 2));
        }
        return bytes.toByteArray();
    }

    private static int zigZag(int value) {
        // Maps 0, -1, 1, -2, 2 to 0, 1, 2, 3, 4, so small changes of either sign stay small.
        return value >= 0 ? 2 * value : -2 * value - 1;
    }

    private static void appendBits(StringBuilder bits, long value, int count) {
        for (int i = count - 1; i >= 0; i--) {
            bits.append((value >> i & 1) == 0 ? '0' : '1');
        }
    }

    private static byte[] projection(int version, String type, byte[] payload) {
        // Byte 0 holds the version and bytes 8 to 11 the type; the payload starts at 12 and the
        // remaining bytes stay zero.
        byte[] data = Arrays.copyOf(new byte[]{(byte) version}, 12 + payload.length);
        System.arraycopy(type.getBytes(), 0, data, 8, 4);
        System.arraycopy(payload, 0, data, 12, payload.length);
        return data;
    }

    private static void assertMesh(List meshes) {
        assertEquals(1, meshes.size());
        SubMesh sub = ((Mesh) meshes.get(0)).subMeshes[0];
        assertEquals(7, sub.textureId);
        assertEquals(4, sub.drawMode);
        // Positions are looked up in the coordinate table {0, 1, 0.5}. For example, the third
        // vertex (0,1,0 / 2,1) gives the position 0,1,0 and the texture coordinates 0.5,1.
        assertArrayEquals(new float[]{0, 0, 0, 1, 0, 0, 0, 1, 0}, sub.positions, 0f);
        assertArrayEquals(new float[]{0, 0, 1, 0, 0.5f, 1}, sub.textureCoords, 0f);
    }

    @Test
    public void projectionMeshIsParsedRawOrDeflated() throws IOException {
        byte[] raw = boxes();
        assertMesh(CompatUtils.parseProjection(new ByteReader(projection(0, "raw ", raw))));

        // nowrap is true, so the output is raw deflate with no zlib header or checksum.
        Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true);
        deflater.setInput(raw);
        deflater.finish();
        // 256 bytes are enough for this short input, and the array is then trimmed to the deflated
        // length.
        byte[] compressed = new byte[256];
        compressed = Arrays.copyOf(compressed, deflater.deflate(compressed));
        assertMesh(CompatUtils.parseProjection(new ByteReader(projection(0, "dfl8", compressed))));

        // Deflated data cut to 4 bytes cannot be inflated, so the result is null.
        assertNull(CompatUtils.parseProjection(new ByteReader(projection(0, "dfl8", Arrays.copyOf(compressed, 4)))));
        // A version other than 0 yields null even with a valid raw payload.
        assertNull(CompatUtils.parseProjection(new ByteReader(projection(1, "raw ", raw))));
    }
}
