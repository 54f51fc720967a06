package com.syrivel.infrastructure.android.view.map.maptile;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.util.AttributeSet;
import android.view.TextureView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

import timber.log.Timber;

/**
 * Una TextureView, llamada "TextureRenderer", con soporte para renderizar contenido OpenGL en un hilo secundario.
 */
public class TextureRenderer extends TextureView implements TextureView.SurfaceTextureListener {

    /** La tasa de refresco del renderizado, en FPS. */
    private static final long FRAME_RATE = 55;
    /** La duracion, en milisegundos, de un frame. */
    private static final long FRAME_DURATION_MS = 1000 / FRAME_RATE;
    /** La minima duracion, en milisegundos, de un frame. */
    private static final long MIN_FRAME_DURATION_MS = 10;
    /** El tiempo de dormir, en milisegundos, entre actualizaciones cuando no se renderiza. */
    private static final long NO_DRAW_INTERVAL_MS = 100;
    /** El objeto de renderizado cuyo onDraw() sera llamado. */
    private GLSurfaceView.Renderer renderer;
    /** El contexto OpenGL GL10. */
    private GL10 gl;
    /** Indica si el renderizado actual ha sido pausado. */
    private volatile boolean paused;
    /** Indica si el renderer debe ser notificado de la superficie antes del proximo frame. */
    private boolean rendererChanged;
    /** Indica si el renderer debe ser notificado del nuevo tamaño antes del proximo frame. */
    private boolean sizeChanged;
    /** El hilo de renderizado. */
    private RenderThread thread;
    /** El superficie textura para esta textura. */
    private SurfaceTexture surface;
    /** El ancho de esta textura, en pixels. */
    private int surfaceWidth;
    /** El alto de esta textura, en pixels. */
    private int surfaceHeight;

    public TextureRenderer(Context context) {
        super(context);
        // Registering itself as listener lets the surface lifecycle start and stop the render
        // thread. Every constructor does the same.
        setSurfaceTextureListener(this);
    }

    public TextureRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public TextureRenderer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSurfaceTextureListener(this);
    }

    /**
     *
     * @see GLSurfaceView#onPause()
     */
    public void onPause() {
        // This only stops drawing. The render thread and its EGL context stay alive and poll every
        // NO_DRAW_INTERVAL_MS until onResume.
        paused = true;
    }

    /**
     *
     * @see GLSurfaceView#onResume()
     */
    public void onResume() {
        paused = false;
    }

    /**
     *
     * @see GLSurfaceView#setRenderer(Renderer)
     */
    public synchronized void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
        // The flag makes the render thread call onSurfaceCreated and onSurfaceChanged on this
        // renderer before its next frame, so a renderer set later still gets the current surface
        // and size.
        rendererChanged = true;
    }

    /**
     * Inicia el hilo de renderizado.
     *
     * @param surface La superficie textura que actua como superficie de renderizado.
     * @param width   El ancho de la textura, en pixels.
     * @param height  El alto de la textura, en pixels.
     */
    private void startRenderThread(SurfaceTexture surface, int width, int height) {
        this.surface = surface;
        // The size is stored before the thread starts so the first notifyRenderer call passes the
        // real size.
        setDimensions(width, height);
        thread = new RenderThread();
        thread.start();
    }

    /**
     * Establece las dimensiones de esta textura.
     *
     * @param width  El ancho de la textura, en pixels.
     * @param height El alto de la textura, en pixels.
     */
    private void setDimensions(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }

    /**
     * Detiene el hilo de renderizado.
     */
    private void stopRenderThread() {
        if (thread != null) {
            try {
                // interrupt wakes the thread from its sleeps and ends its loop. join then waits so
                // no frame is drawn on a surface being destroyed. If the waiting thread is
                // interrupted, the wait is abandoned and the reference is dropped anyway.
                thread.interrupt();
                thread.join();
            } catch (InterruptedException ignore) {
            }
            thread = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        startRenderThread(surface, width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        stopRenderThread();
        // Under the SurfaceTextureListener contract, returning true means the view releases
        // the SurfaceTexture after this callback.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // The renderer is told of the new size on the render thread, which owns the GL context,
        // before its next frame.
        synchronized (this) {
            setDimensions(width, height);
            sizeChanged = true;
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * El hilo que renderiza continuamente en esta textura.
     */
    private class RenderThread extends Thread {

        /** El tiempo real de indicazion de dibujar el ultimo frame, en milisegundos. */
        private long lastFrameTime;
        /** El objeto Egl10. */
        private EGL10 egl;
        /** El display egl. */
        private EGLDisplay eglDisplay;
        /** La superficie egl actual. */
        private EGLSurface eglSurface;
        /** El contexto egl asociado con el display egl. */
        private EGLContext eglContext;
        /** El configurador egl. */
        private EGLConfig eglConfig;

        RenderThread() {
            // This is set on the creating thread, so each new thread, and so each new GL context,
            // notifies the renderer before its first frame.
            rendererChanged = true;
            lastFrameTime = System.currentTimeMillis();
        }

        /**
         * Ejecucion del hilo
         */
        @Override
        public void run() {
            try {
                // eglMakeCurrent binds the context to the calling thread, so every GL call must
                // stay on this thread. Any exception from init or drawing ends the loop and is
                // only logged, so nothing is drawn until a new surface starts a new thread.
                initGL();
                while (!isInterrupted()) {
                    notifyRenderer();
                    try {
                        if (canDraw()) {
                            drawFrame();
                            updateFrameTime();
                        } else {
                            Thread.sleep(NO_DRAW_INTERVAL_MS);
                        }
                    } catch (InterruptedException ignore) {
                        // The interrupt that ended a sleep clears the interrupted flag, so the
                        // loop condition would not see it; break is needed.
                        break;
                    }
                }
            } catch (Throwable e) {
                Timber.e(e);
            } finally {
                finishGL();
            }
        }

        /**
         * Libera la superficie, el contexto y el display egl de este hilo.
         */
        private void finishGL() {
            if (egl == null || eglDisplay == null || eglDisplay == EGL10.EGL_NO_DISPLAY) {
                return;
            }
            egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE,
                    EGL10.EGL_NO_CONTEXT);
            if (eglSurface != null && eglSurface != EGL10.EGL_NO_SURFACE) {
                egl.eglDestroySurface(eglDisplay, eglSurface);
            }
            if (eglContext != null && eglContext != EGL10.EGL_NO_CONTEXT) {
                egl.eglDestroyContext(eglDisplay, eglContext);
            }
            egl.eglTerminate(eglDisplay);
        }

        /**
         * Realiza operaciones de inicializacion en el entorno OpenGL.
         */
        private void initGL() {
            egl = (EGL10) EGLContext.getEGL();
            eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            eglSuccess(eglDisplay != EGL10.EGL_NO_DISPLAY, "eglGetDisplay");
            int[] version = new int[2];
            eglSuccess(egl.eglInitialize(eglDisplay, version), "eglInitialize");
            int[] num_config = new int[1];
            EGLConfig[] configs = new EGLConfig[1];
            // Asks for 8 bits per colour channel including alpha, with no depth or stencil buffer.
            int[] configSpec = {
                    EGL10.EGL_RENDERABLE_TYPE, 1,
                    EGL10.EGL_RED_SIZE, 8,
                    EGL10.EGL_GREEN_SIZE, 8,
                    EGL10.EGL_BLUE_SIZE, 8,
                    EGL10.EGL_ALPHA_SIZE, 8,
                    EGL10.EGL_DEPTH_SIZE, 0,
                    EGL10.EGL_STENCIL_SIZE, 0,
                    EGL10.EGL_NONE
            };
            eglConfig = null;
            eglSuccess(
                    egl.eglChooseConfig(eglDisplay, configSpec, configs, 1, num_config),
                    "eglChooseConfig");
            // Only one config is asked for. With no match num_config is 0, eglConfig stays null
            // and the next check throws.
            if (num_config[0] > 0) {
                eglConfig = configs[0];
            }
            eglSuccess(eglConfig != null, "eglConfig not available");

            // No client version attribute is given, so EGL creates a version 1 context, which the
            // GL10 cast below relies on.
            int[] contextSpec = new int[]{EGL10.EGL_NONE};
            eglContext = egl.eglCreateContext(
                    eglDisplay, eglConfig, EGL10.EGL_NO_CONTEXT, contextSpec);
            eglSuccess(eglContext != null, "eglCreateContext");
            eglSurface = egl.eglCreateWindowSurface(eglDisplay, eglConfig, surface, null);
            eglSuccess(
                    eglSurface != null && eglSurface != EGL10.EGL_NO_SURFACE,
                    "eglCreateWindowSurface");
            eglSuccess(
                    egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext),
                    "eglMakeCurrent");
            // This is written to the outer field. It stays null until this line runs.
            gl = (GL10) eglContext.getGL();
            glSuccess(gl != null, "GL not available");
        }

        /**
         * Se lanza justo antes de que el momento en el cual calling onDraw().
         */
        private void notifyRenderer() {
            // This runs on every loop pass but acts once per flag set, and onSurfaceCreated always
            // comes before onSurfaceChanged.
            synchronized (TextureRenderer.this) {
                if (renderer != null && rendererChanged) {
                    renderer.onSurfaceCreated(gl, eglConfig);
                    renderer.onSurfaceChanged(gl, surfaceWidth, surfaceHeight);
                    rendererChanged = false;
                    sizeChanged = false;
                } else if (renderer != null && sizeChanged) {
                    renderer.onSurfaceChanged(gl, surfaceWidth, surfaceHeight);
                    sizeChanged = false;
                }
            }
        }

        /**
         * Comprueba si se esta permitido dibujar en el hilo.
         *
         * @return true si dibujar es posible, sino false.
         */
        private boolean canDraw() {
            return !paused && renderer != null;
        }

        /**
         * Renderiza el proximo frame.
         */
        private void drawFrame() {
            synchronized (TextureRenderer.this) {
                if (renderer == null) {
                    return;
                }
                renderer.onDrawFrame(gl);
            }
            egl.eglSwapBuffers(eglDisplay, eglSurface);
        }

        /**
         * Asegura que el actual OpenGL context esta activo.
         */
        private void checkCurrent() {
            if (!eglContext.equals(egl.eglGetCurrentContext())
                    || !eglSurface.equals(egl.eglGetCurrentSurface(EGL10.EGL_DRAW))) {
                eglSuccess(true, "eglGetCurrent");
                eglSuccess(
                        egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext),
                        "eglMakeCurrent");
            }
        }

        /**
         * Actualiza el tiempo del ultimo frame y duerme el hilo.
         */
        private void updateFrameTime() throws InterruptedException {
            long now = System.currentTimeMillis();
            // FRAME_DURATION_MS is 1000 / 55 = 18 ms. Elapsed time counts from the previous call's
            // now, taken before that call's sleep. So a 10 ms sleep plus 5 ms of drawing gives 15,
            // and delay is max(10, 18 - 15) = 10. Every frame sleeps at least 10 ms.
            long delay = Math.max(MIN_FRAME_DURATION_MS, FRAME_DURATION_MS - (now - lastFrameTime));
            Thread.sleep(delay);
            lastFrameTime = now;
        }

        /**
         * Comprueba que la ultima llamada EGL fue satisfactoria.
         *
         * @param success Indica si la "ultima llamada fue satisfactoria"
         * @param msg     El mensaje a añadir si algo fallo.
         */
        private void eglSuccess(boolean success, String msg) {
            // eglGetError also clears the pending error. This throws if the call's own result is
            // false or if an error is pending, with the name and hex code in the message.
            int error = egl.eglGetError();
            if (error != EGL10.EGL_SUCCESS || !success) {
                throw new RuntimeException(
                        msg + " " + GLUtils.getEGLErrorString(error) + " "
                                + Integer.toHexString(error));
            }
        }

        /**
         * Comprueba que la ultima llamada GL fue satisfactoria.
         *
         * @param success Indica si la "ultima llamada fue satisfactoria"
         * @param msg     El mensaje a añadir si algo fallo.
         */
        private void glSuccess(boolean success, String msg) {
            // Same rule as eglSuccess, read from the GL error queue.
            int error = gl.glGetError();
            if (error != GL10.GL_NO_ERROR || !success) {
                throw new RuntimeException(msg + " GL error = 0x" + Integer.toHexString(error));
            }
        }

    }

}
