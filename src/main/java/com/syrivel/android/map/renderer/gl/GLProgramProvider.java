package com.syrivel.android.map.renderer.gl;

/**
 * The two shader programs of the map, built on first use on the GL thread: a flat colour one
 * (uMVPMatrix, vPosition, vColor) and a textured one (uMVPMatrix, vPosition, aTexCoordinate,
 * uTexture). destroy() drops them, e.g. when the GL context was lost, so they are built again.
 */
public final class GLProgramProvider {

    private static final String SIMPLE_VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;\n"
                    + "attribute vec4 vPosition;\n"
                    + "void main() {\n"
                    + "  gl_Position = uMVPMatrix * vPosition;\n"
                    + "}\n";

    private static final String SIMPLE_FRAGMENT_SHADER =
            "precision mediump float;\n"
                    + "uniform vec4 vColor;\n"
                    + "void main() {\n"
                    + "  gl_FragColor = vColor;\n"
                    + "}\n";

    private static final String TEXTURED_VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;\n"
                    + "attribute vec4 vPosition;\n"
                    + "attribute vec2 aTexCoordinate;\n"
                    + "varying vec2 vTexCoordinate;\n"
                    + "void main() {\n"
                    + "  vTexCoordinate = aTexCoordinate;\n"
                    + "  gl_Position = uMVPMatrix * vPosition;\n"
                    + "}\n";

    private static final String TEXTURED_FRAGMENT_SHADER =
            "precision mediump float;\n"
                    + "uniform sampler2D uTexture;\n"
                    + "varying vec2 vTexCoordinate;\n"
                    + "void main() {\n"
                    + "  gl_FragColor = texture2D(uTexture, vTexCoordinate);\n"
                    + "}\n";

    private static GLProgram simpleShader;
    private static GLProgram texturedShader;

    private GLProgramProvider() {
    }

    public static synchronized GLProgram getSimpleShader() {
        if (simpleShader == null) {
            simpleShader = new GLProgram(SIMPLE_VERTEX_SHADER, SIMPLE_FRAGMENT_SHADER);
        }
        return simpleShader;
    }

    public static synchronized GLProgram getTexturedShader() {
        if (texturedShader == null) {
            texturedShader = new GLProgram(TEXTURED_VERTEX_SHADER, TEXTURED_FRAGMENT_SHADER);
        }
        return texturedShader;
    }

    /**
     * Forgets both programs. After a context loss their ids are already gone with the context, so
     * they are only dropped, not deleted.
     */
    public static synchronized void destroy() {
        simpleShader = null;
        texturedShader = null;
    }
}
