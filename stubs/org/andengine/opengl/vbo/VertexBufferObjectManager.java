// Stand-in for AndEngine's VertexBufferObjectManager (the engine is not served by any registry):
// there are no GL buffers here, so it only stands where the constructors ask for it.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
