/*
 * Keeps references to the given arrays rather than copies, so later changes by the caller show
 * here; drawMode and textureId are plain ints stored unchecked.
 */
package projection;

// Triangles of one texture: three position and two texture values per index.
public class SubMesh {

    public final int textureId;
    public final float[] positions;
    public final float[] textureCoords;
    public final int drawMode;

    public SubMesh(int textureId, float[] positions, float[] textureCoords, int drawMode) {
        this.textureId = textureId;
        this.positions = positions;
        this.textureCoords = textureCoords;
        this.drawMode = drawMode;
    }
}
