/*
 * The constructor compiles both shaders, links them into one program and deletes the shader
 * objects. Callers then wrap their draws in begin and end, and fetch locations by name in between.
 * A failed compile or link is only logged: the object is still built and keeps the program id.
 */
package com.syrivel.android.map.renderer.gl;

import android.opengl.GLES20;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * A linked GLES2 shader program. Uniform and attribute locations are looked up by name once and
 * cached. Must be created and used on the GL thread.
 */
public class GLProgram {

    private final int programId;
    private final Map<String, Integer> uniforms = new HashMap<>();
    private final Map<String, Integer> attributes = new HashMap<>();

    public GLProgram(String vertexShaderSource, String fragmentShaderSource) {
        final int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexShaderSource);
        final int fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderSource);
        programId = GLES20.glCreateProgram();
        GLES20.glAttachShader(programId, vertexShader);
        GLES20.glAttachShader(programId, fragmentShader);
        GLES20.glLinkProgram(programId);
        final int[] status = new int[1];
        GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            // Nothing is thrown here, so a program that failed to link is still returned to
            // callers.
            Timber.e("GL program link failed: %s", GLES20.glGetProgramInfoLog(programId));
        }
        // Once linked, the shaders are no longer needed on their own.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
    }

    private static int compileShader(int type, String source) {
        final int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        final int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        // The shader id is returned even after a failed compile, so the link that follows fails
        // and logs its own message.
        if (status[0] == 0) {
            Timber.e("GL shader compilation failed: %s", GLES20.glGetShaderInfoLog(shader));
        }
        return shader;
    }

    public void begin() {
        GLES20.glUseProgram(programId);
    }

    public void end() {
        // Program 0 unbinds, so draws after end use no program until the next begin.
        GLES20.glUseProgram(0);
    }

    public int getUniformId(String name) {
        Integer id = uniforms.get(name);
        // A name the program lacks gives -1, which is cached too, so GL is asked only once; GL
        // ignores uniform calls at -1.
        if (id == null) {
            id = GLES20.glGetUniformLocation(programId, name);
            uniforms.put(name, id);
        }
        return id;
    }

    public int getAttributeId(String name) {
        Integer id = attributes.get(name);
        // As with uniforms, a missing or inactive attribute caches -1.
        if (id == null) {
            id = GLES20.glGetAttribLocation(programId, name);
            attributes.put(name, id);
        }
        return id;
    }

    public void destroy() {
        // Must run on the GL thread while the context that made the program is still current.
        GLES20.glDeleteProgram(programId);
    }
}
