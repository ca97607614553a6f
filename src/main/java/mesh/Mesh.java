/*
 * Holds a mesh's sub-meshes in the array given, which is not copied.
 */
package mesh;

import projection.SubMesh;

public class Mesh {

    public final SubMesh[] subMeshes;

    public Mesh(SubMesh[] subMeshes) {
        this.subMeshes = subMeshes;
    }
}
