/*
 * Renders one floor plan with OpenGL: a background image, booths, user data, text labels, the
 * route, the current-location marker and related booths. A static map keeps one instance per floor
 * id, and getInstance either creates and binds one or rebinds the cached one to a surface view.
 * Pan, zoom and rotation are first applied to scrollLimitMatrixProvider and tested against
 * floorBounds with Visibility.visibilityTest, and they are committed only if that rectangle stays
 * at least partly on screen. updateModel then rebuilds modelMatrix and clickTestMatrix and updates
 * booth visibility on worker threads. draw copies modelMatrix under a lock and draws the layers in
 * a fixed order.
 */
package com.syrivel.android.map.renderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.opengl.Visibility;

import com.syrivel.android.map.floorplan.FloorElement;
import com.syrivel.android.map.floorplan.FloorPlan;
import com.syrivel.android.map.renderer.gl.GLBackground;
import com.syrivel.android.map.renderer.gl.GLClickableBitmapMarker;
import com.syrivel.android.map.renderer.gl.GLMarker;
import com.syrivel.android.map.renderer.gl.GLObject;
import com.syrivel.android.map.renderer.items.BoothMesh;
import com.syrivel.android.map.renderer.items.CurrentLocationMarker;
import com.syrivel.android.map.renderer.items.RelatedBoothMesh;
import com.syrivel.android.map.renderer.items.RouteMesh;
import com.syrivel.android.map.renderer.items.TextMarkerMesh;
import com.syrivel.android.map.renderer.items.UserDataMesh;
import com.syrivel.android.map.renderer.providers.FinalMatrixProvider;
import com.syrivel.android.map.renderer.providers.LocalMatrixProvider;
import com.syrivel.android.map.threading.ParallelRunnableFactory;
import com.syrivel.android.map.threading.Threading;
import com.syrivel.atouch.domain.geolocalization.GeolocationPosition;
import com.syrivel.common.edition.EditionValues;
import com.syrivel.common.util.LocaleUtils;
import com.syrivel.editionsmanager.domain.ConfigurationRepository;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.editionsmanager.utils.PathHelper;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import timber.log.Timber;

/**
 * Holds the committed view state (dragTo, scale, rotationAngle, tiltAngle, zoomRotateFocus) and
 * the child meshes, all recreated on each bind.
 */
public class FloorMesh extends GLObject {
    /**
     * Compared with the result of Visibility.visibilityTest, where zero means none of the tested
     * triangles is visible.
     */
    private static final int VISIBILITY_NONE = 0;
    private static final int VISIBILITY_PARTIAL = 1;
    /**
     * Static cache keyed by floor id, so a floor keeps its pan, zoom and rotation when it is shown
     * again through getInstance.
     */
    private static final HashMap<String, FloorMesh> floorMeshes = new HashMap<>();
    /**
     * Halves the smaller of view size and world size in updateBoundsWithNewScale, giving the inset
     * of the scroll-limit rectangle.
     */
    private static final float SCROLL_OFFSET = 0.5f;
    private static final float FLOOR_DISTANCE_TO_SURFACE = 0f;
    /**
     * Depth offset for the route layer, passed to localDrawMatrixProvider in drawPath; the
     * location marker uses 0.015 and its accuracy circle 0.014.
     */
    private static final float PATH_DISTANCE_TO_SURFACE = 0.0175f;
    private static final float DISTANCE_BETWEEN_LAYERS = 0.005f;
    /**
     * Public offsets are handed by other meshes to drawMarker or getDrawMarkerMatrix as
     * groundDistance, separating overlapping layers in depth.
     */
    public static final float LOCATION_MARKER_DISTANCE_TO_SURFACE = 0.015f;
    public static final float OVERLAY_LABEL_DISTANCE_TO_SURFACE = 0.01f;
    public static final float FAVORITE_LABEL_DISTANCE_TO_SURFACE = 0.005f;
    public static final float PIN_DISTANCE_TO_SURFACE = 0.02f;

    /**
     * Written by updateModel and read by draw; every access is inside synchronized (modelMatrix).
     */
    private final float[] modelMatrix = new float[16];
    /**
     * Per-frame copy of modelMatrix, so one draw uses a single consistent model transform even if
     * updateModel runs during it.
     */
    private final float[] drawMatrix = new float[16];
    /**
     * Scratch buffer reused by each draw step and returned by getDrawMarkerMatrix, so its contents
     * change with the next draw call.
     */
    private final float[] mvpMatrix = new float[16];
    /**
     * Read concurrently by the UpdateVisibility runnables; it is filled before they are started.
     */
    private final float[] visibilityMvpMatrix = new float[16];
    /**
     * Holds trial transforms for pan, zoom, rotation and tilt tests, kept apart from the committed
     * matrices.
     */
    private final float[] scrollLimitsMvpMatrix = new float[16];

    private final PointF zoomRotateFocus = new PointF();
    private final PointF dragTo = new PointF();

    private float rotationAngle = 0;
    private float tiltAngle = 0;
    /**
     * Accumulated zoom factor relative to the fit-to-screen scale; setScale rejects any value
     * below 1.
     */
    private float preScale = 1f;
    /**
     * Committed scale, equal to preScale + fitScreenScale; for example fitScreenScale -0.5 and
     * preScale 2 give scale 1.5.
     */
    private float scale = 1f;
    /**
     * Two triangles (0,1,2) and (1,3,2) covering the four corners of floorBounds, which
     * visibilityTest needs as an index list.
     */
    private final char[] floorBoundsIndices = {0, 1, 2, 1, 3, 2};
    /**
     * View times model, set in updateModel and used by getBoothFromPoint to turn screen points
     * into floor coordinates.
     */
    final float[] clickTestMatrix = new float[16];
    /**
     * Four corners (x, y, 0) of the scroll-limit rectangle, recomputed for each trial scale in
     * setScale.
     */
    private float[] floorBounds;
    /**
     * When true, drawLocationMarker draws nothing; set on every geometry update and cleared by the
     * next setLocation.
     */
    private boolean locationLost;
    /**
     * True while the last location given to setLocation is on this floor; it decides between
     * animating and placing the marker.
     */
    private boolean currentFloor;

    /**
     * Offset added to preScale so that preScale 1 fits the floor to the view; see updateGeometry.
     */
    private float fitScreenScale;

    private GLBackground background;
    private FloorPlan floorPlan;
    private MapSurfaceView mapSurfaceView;
    private BoothMesh boothMesh;
    private RouteMesh routeMesh;
    private TextMarkerMesh textLabelMesh;
    private UserDataMesh userDataMesh;
    private RelatedBoothMesh relatedBoothMesh;

    private CurrentLocationMarker locationMarker;

    /**
     * Three providers: drawSurface yields the committed model, scrollLimit is used for trial
     * transforms, and local builds per-marker and path matrices on top of drawMatrix.
     */
    private final FinalMatrixProvider drawSurfaceMatrixProvider = new FinalMatrixProvider();
    private final LocalMatrixProvider localDrawMatrixProvider = new LocalMatrixProvider();
    private final FinalMatrixProvider scrollLimitMatrixProvider = new FinalMatrixProvider();

    /**
     * Marker positions with x at or below this value are not used to center the map in the
     * auto-follow callback.
     */
    public static final double MIN_CURRENT_POSITION_X = 0.0001;

    public static final int VISIBILITY_THREAD_COUNT= 4;

    /**
     * Gate for rendering and updates: set at the end of bind, cleared first in destroy;
     * updateModel, requestRender and setLocation do nothing while it is false.
     */
    private boolean enabled = false;

    /**
     * Private; instances come from getInstance.
     */
    private FloorMesh() {
    }

    /**
     * Disables the mesh and releases the meshes and markers it holds.
     */
    public void destroy() {
        // Cleared before the child meshes are released, so the location-marker callback and
        // running UpdateVisibility loops stop acting on this instance.
        enabled = false;
        mapSurfaceView = null;
        background = null;
        if (relatedBoothMesh != null) {
            relatedBoothMesh.destroy();
            relatedBoothMesh = null;
        }
        if (userDataMesh != null) {
            userDataMesh.destroy();
            userDataMesh = null;
        }
        if (locationMarker != null) {
            locationMarker.destroy();
            locationMarker = null;
        }
        if (routeMesh != null) {
            routeMesh.destroy();
            routeMesh = null;
        }
        if (textLabelMesh != null) {
            textLabelMesh.destroy();
            textLabelMesh = null;
        }
        boothMesh = null;
        floorPlan = null;
    }

    /**
     * RequestRender on the MapSurfaceView if the mesh is enabled.
     */
    public void requestRender() {
        // mapSurfaceView is null after destroy, so the enabled check also prevents a null
        // dereference.
        if (enabled) {
            mapSurfaceView.requestRender();
        }
    }

    /**
     * Prepares the FloorMesh to be shown with given floor data.
     *
     * @param msv         MapSurfaceView that will be updated on changes.
     * @param fp          FloorPlan associated to this FloorMesh.
     * @param initScrollValues Boolean, indicating if scroll positions should be initialized.
     */
    public void bind(MapSurfaceView msv, FloorPlan fp, boolean initScrollValues) {
        // Fields are set before loadBG because loadBG reads floorPlan.getFloorId().
        mapSurfaceView = msv;
        floorPlan = fp;
        // Reset so that the first setLocation after binding places the marker directly instead of
        // animating from a stale position.
        currentFloor = false;
        Context context = mapSurfaceView.getContext();

        background = loadBG(context);

        boothMesh = new BoothMesh(mapSurfaceView);
        routeMesh = new RouteMesh(context, this, mapSurfaceView, mapSurfaceView.getFloorPlanSelectorListener());
        textLabelMesh = new TextMarkerMesh(context, this);
        userDataMesh = new UserDataMesh(mapSurfaceView,this);
        relatedBoothMesh = new RelatedBoothMesh(mapSurfaceView,this);
        // Called back by the marker. While auto-following on this floor with a usable position, it
        // swaps the marker angle with the map rotation and centers the map on the negated marker
        // position, since dragTo holds the negated point to center on. Otherwise it only requests
        // a render.
        locationMarker = new CurrentLocationMarker(context, () -> {
            if (enabled && currentFloor && locationMarker.isAutoFollow() && locationMarker.getPosition().x > MIN_CURRENT_POSITION_X) {
                float tmpAngle = locationMarker.getAngle();
                locationMarker.setAngle(rotationAngle);
                rotationAngle = tmpAngle;
                centerMapAt(-locationMarker.getPosition().x, -locationMarker.getPosition().y, false);
            } else if (enabled) {
                mapSurfaceView.requestRender();
            }
        });
        // Must be set before updateGeometry, because updateModel returns early while the mesh is
        // disabled.
        enabled = true;
        updateGeometry(fp, initScrollValues);
    }

    /**
     * Reads the floor background image from local storage; any I/O or decoding failure is logged
     * and null is returned, and a null background is skipped when drawing.
     */
    private GLBackground loadBG(Context c) {
        InputStream bgis = null;
        try {
            // The format string comes from the map configuration and is filled with display
            // density, edition code, show locale and floor id, in that order.
            String bgPath = String.format(
                    ConfigurationRepository.INSTANCE.getMapConfigurationProvider().getBackgroundImagePath(),
                    LocalizableResourceUtils.INSTANCE.getRequiredNamedDensity(),
                    EditionValues.INSTANCE.getEditionCode(), LocaleUtils.localeToString(ConfigurationRepository.INSTANCE.getNomadConfigurationProvider().getShowLocale()),
                    floorPlan.getFloorId()
            );
            String bgPathFull = PathHelper.INSTANCE.getFilePath(bgPath);
            // A 16 KiB buffer is marked at the start, so a reader can reset to the beginning
            // within the first 16 KiB.
            bgis = new BufferedInputStream(new FileInputStream(bgPathFull), 16 * 1024);
            bgis.mark(16 * 1024);
        } catch (IOException e) {
            Timber.e(e);
        }
        GLBackground bg = null;
        if (bgis != null) {
            try {
                Bitmap bm = ImageLoader.decodeSampledBitmapFromIS(c, bgis);
                bg = new GLBackground(c, bm);
                // Non-standing, so the background lies flat on the floor plane.
                bg.setStanding(false);
            } catch (Exception e) {
                Timber.e(e);
            }
        }
        return bg;
    }

    /**
     * Get the FloorMesh associated with this floor data.
     *
     * @param msv MapSurfaceView to update.
     * @param fp  FloorPlan data.
     * @return FloorMesh
     */
    public static FloorMesh getInstance(MapSurfaceView msv, FloorPlan fp) {
        // A new instance is bound with initScrollValues true so it starts centered, then gets a
        // zero rotation step and a unit zoom step, which sets scale to 1 + fitScreenScale if the
        // floor is visible. A cached instance is rebound with false and keeps its previous view.
        FloorMesh fm = null;
        if (fp != null) {
            fm = floorMeshes.get(fp.getFloorId());
        }

        if (fm == null) {
            fm = new FloorMesh();
            floorMeshes.put(fp.getFloorId(), fm);
            fm.bind(msv, fp, true);
            // Uses the three-argument overload, which adds 0 to the angle and sets the zoom/rotate
            // focus to the origin if the floor stays visible.
            fm.setRotationAngle(0,0,0);
            fm.setScale(1, 0, 0);
        } else {
            fm.bind(msv, fp, false);
        }
        return fm;
    }

    public FloorPlan getFloorPlan() {
        return floorPlan;
    }

    /**
     * Update current location and bearing for this FloorMesh.
     *
     * @param location      GeolocationPosition with location and bearing values.
     * @param autoFollowing Indicates if the current location marker should keep to location changes.
     */
    public void setLocation(GeolocationPosition location, boolean autoFollowing) {
        // Does nothing until bind has run or after destroy.
        if (!enabled) {
            return;
        }

        locationLost = false;
        locationMarker.setAutoFollow(autoFollowing);

        // A one-element array, because the anonymous BearingStrategy cannot assign a local
        // variable; it stays 0 when no bearing is available.
        final float[] bearingFromCallback = new float[1];
        boolean previousLocation = currentFloor;
        // Compares this floor's id with the floor reported in the location.
        currentFloor = floorPlan.getFloorId().equals(location.getFloorplan());
        if (currentFloor) {
            GeolocationPosition.BearingStrategy bearingStrategy = new GeolocationPosition.BearingStrategy() {
                @Override
                public void rotate(float bearing) {
                    bearingFromCallback[0] = bearing;
                    locationMarker.setBearingEnabled(true);
                }

                @Override
                public void noBearingAvailable() {
                    locationMarker.setBearingEnabled(false);
                }
            };

            location.applyBearing(bearingStrategy);
            // If the previous location was also on this floor, it animates. Position and accuracy
            // are divided by the vertex scale ratio to get world units, so with ratio 10 an x of
            // 500 becomes 50. Accuracy is also multiplied by the current scale.
            if (previousLocation) {
                locationMarker.animateTo(
                        location.getAccuracy() / floorPlan.getVertexScaleRatio() * scale,
                        bearingFromCallback[0],
                        location.getX() / floorPlan.getVertexScaleRatio(),
                        location.getY() / floorPlan.getVertexScaleRatio());
            } else {
                // Otherwise the marker jumps to the point, and accuracy and angle are reset to 0.
                locationMarker.setPosition(
                        location.getX() / floorPlan.getVertexScaleRatio(),
                        location.getY() / floorPlan.getVertexScaleRatio());
                locationMarker.setAccuracy(0);
                locationMarker.setAngle(0);
            }
        }
        // The marker is shown only when the location is on this floor.
        locationMarker.setVisible(currentFloor);
    }

    /**
     * Hide the location marker.
     */
    public void setLocationLost() {
        // Only suppresses drawing of the marker; setLocation clears the flag again.
        locationLost = true;
    }

    /**
     * Indicates that the location marker must stop auto-following updates.
     */
    public void stopAutoFollow() {
        if (enabled) {
            if (locationMarker != null && locationMarker.visible()) {
                locationMarker.setAutoFollow(false);
            }
        }
    }

    /**
     * Update geometry for the given floor plan.
     */
    public void updateGeometry(FloorPlan fp, boolean initScrollValues) {
        // Requires bind to have set mapSurfaceView and created the child meshes, which
        // updateGeometry uses.
        this.floorPlan = fp;
        setLocationLost();
        PointF viewSize = mapSurfaceView.screenToWorldSize();
        // The smallest view-to-world ratio minus 1, so preScale 1 gives a scale that fits the
        // whole floor. For a view 20x10 and a floor 40x10: min(0.5, 1) - 1 = -0.5, and the scale
        // becomes 0.5.
        fitScreenScale = Math.min(viewSize.x / fp.getWorldWidth(),
                viewSize.y / fp.getWorldHeight()) - 1;

        updateBoundsWithNewScale(scale);
        if (initScrollValues) {
            init(fp);
        }

        // Uses the floor's background color as the GL clear color, so areas outside the floor
        // match it.
        setColor(fp.getFloorPlanProvider().getBackgroundColor());
        float[] backgroundColor = getColor();
        GLES20.glClearColor(backgroundColor[0], backgroundColor[1],
                backgroundColor[2], backgroundColor[3]);
        // Child meshes are refreshed for the new floor before updateModel recomputes matrices and
        // booth visibility.
        locationMarker.invalidateForNewFloor();
        routeMesh.updateGeometry();
        textLabelMesh.update(fp);
        boothMesh.update(fp);

        updateModel();
    }

    private void init(FloorPlan fp) {
        // Centers the view: dragTo holds the negated world point to show, here the middle of the
        // floor.
        setDragTo(-fp.getWorldWidth() / 2f, -fp.getWorldHeight() / 2f);
    }

    /**
     * Calculate internal matrices related to model position and scroll/zoom matrix.
     * Do this prior to drawing, not in draw method.
     */
    public synchronized void updateModel() {
        // synchronized serializes concurrent updates, and the inner lock on modelMatrix keeps draw
        // from copying a half-written matrix.
        if (!enabled) return;

        drawSurfaceMatrixProvider.prepareFinalMatrix(dragTo, zoomRotateFocus, scale, rotationAngle, tiltAngle);
        // The trial provider is also prepared from the committed values, alongside the draw
        // provider.
        scrollLimitMatrixProvider.prepareFinalMatrix(dragTo, zoomRotateFocus, scale, rotationAngle, tiltAngle);
        synchronized (modelMatrix) {
            System.arraycopy(drawSurfaceMatrixProvider.getFinalMatrix(), 0, modelMatrix, 0, 16);
        }

        Matrix.multiplyMM(clickTestMatrix, 0, mapSurfaceView.getRenderer().getViewMatrix(), 0, modelMatrix, 0);
        // Booth visibility is recomputed on every model change, so culling follows each pan, zoom,
        // rotation or tilt.
        updateFloorElementsVisibility();
    }

    private void updateFloorElementsVisibility() {
        // Combined before the workers start, because each of them reads visibilityMvpMatrix.
        Matrix.multiplyMM(visibilityMvpMatrix, 0, mapSurfaceView.getRenderer().getMVPMatrix(), 0, modelMatrix, 0);
        // Hands the booth count and the factory to Threading.syncThreads, which creates runnables
        // over index ranges of the booth list using up to VISIBILITY_THREAD_COUNT threads.
        Threading.syncThreads(VISIBILITY_THREAD_COUNT, new UpdateVisibilityParallelRunnableFactory(), (floorPlan.getBooths().size()));
    }

    class UpdateVisibilityParallelRunnableFactory implements ParallelRunnableFactory {
        @Override
        public Runnable newRunnable(int start, int end) {
            return new UpdateVisibility(start, end);
        }
    }

    /**
     * Updates visibility for booths in the half-open index range [initValue, endValue).
     */
    class UpdateVisibility implements Runnable {
        final int initValue;
        final int endValue;

        UpdateVisibility(int init, int end) {
            this.initValue = init;
            this.endValue = end;
        }

        public void run() {
            for (int i = initValue; i < endValue; i++) {
                // Stops early if the mesh was destroyed or the thread was interrupted;
                // Thread.interrupted also clears the interrupt flag.
                if (!enabled || Thread.interrupted()) {
                    break;
                }
                FloorElement fe = floorPlan.getBooths().get(i);
                fe.setVisible(checkFloorElementVisibility(visibilityMvpMatrix, fe));
            }
        }
    }

    /**
     * Tests the element's bounding triangles against the given matrix; a partly visible element
     * counts as visible.
     */
    private boolean checkFloorElementVisibility(float[] vpMatrix, FloorElement e) {
        int ret = Visibility.visibilityTest(
                vpMatrix, 0, e.getFloorElementVerticesBounds(), 0,
                FloorElement.FLOOR_ELEMENT_VERTICES_BOUNDS_INDICES, 0,
                FloorElement.FLOOR_ELEMENT_VERTICES_BOUNDS_INDICES.length);

        return ret != VISIBILITY_NONE;
    }

    /**
     * Draw the board, current location marker and path.
     */
    public void draw() {
        // Takes a snapshot under the lock, then draws in a fixed order: background, booths, user
        // data, labels, route, location marker, related booths. Later layers draw over earlier
        // ones.
        synchronized (modelMatrix) {
            System.arraycopy(modelMatrix, 0, drawMatrix, 0, 16);
        }

        drawBackground();

        drawFloorPlan();

        userDataMesh.draw(scale);

        textLabelMesh.draw(scale);

        drawPath();

        drawLocationMarker();

        relatedBoothMesh.draw();
    }

    private void drawFloorPlan() {
        Matrix.multiplyMM(mvpMatrix, 0, mapSurfaceView.getRenderer().getMVPMatrix(), 0, drawMatrix, 0);
        if (background != null) {
            // Tells the booth mesh a background image exists; it is never called when loadBG
            // returned null.
            boothMesh.setHasBackgroundImage();
        }
        boothMesh.draw(mvpMatrix);
    }

    private void drawBackground() {
        if (background == null) return;
        Matrix.multiplyMM(mvpMatrix, 0, mapSurfaceView.getRenderer().getMVPMatrix(), 0, drawMatrix, 0);

        // Translates to the floor center and applies the background's own scale matrix, so the
        // image is centered on the floor at depth -FLOOR_DISTANCE_TO_SURFACE, which is 0.
        float[] backgroundMatrix = new float[16];
        float[] matrix = new float[16];
        float translateToCenterX = floorPlan.getWorldWidth() / 2f;
        float translateToCenterY = floorPlan.getWorldHeight() / 2f;

        Matrix.setIdentityM(matrix, 0);
        Matrix.translateM(matrix, 0, translateToCenterX,
                translateToCenterY, -FLOOR_DISTANCE_TO_SURFACE);

        Matrix.multiplyMM(backgroundMatrix, 0, matrix, 0,
                background.getScaleMatrix(), 0);
        Matrix.multiplyMM(matrix, 0, mvpMatrix, 0, backgroundMatrix, 0);
        background.draw(matrix);
    }

    private void drawPath() {
        // Raises the route by PATH_DISTANCE_TO_SURFACE over the current drawMatrix before
        // combining it with the renderer MVP.
        float[] pathDrawMatrix =
                localDrawMatrixProvider.getFinalMatrixCopy(drawMatrix,
                        PATH_DISTANCE_TO_SURFACE);

        Matrix.multiplyMM(mvpMatrix, 0,
                mapSurfaceView.getRenderer().getMVPMatrix(), 0, pathDrawMatrix, 0);
        routeMesh.draw(mvpMatrix);
    }

    private void drawLocationMarker() {
        // The accuracy circle is drawn at 0.014, just under the marker's 0.015, and before it.
        if (!locationLost) {
            drawMarker(locationMarker.accuracyCircle,
                    locationMarker.getPosition(),
                    0.014f);
            drawMarker(locationMarker, locationMarker.getPosition(),
                    LOCATION_MARKER_DISTANCE_TO_SURFACE);
        }
    }

    /**
     * Standing markers are lifted by half their height and receive the map's rotation and tilt;
     * flat markers get zeros for all three. It also writes view times local matrix into the
     * marker's own model matrix before drawing.
     */
    public void drawMarker(GLMarker marker, PointF location, float groundDistance) {
        if (!marker.visible()) return;
        float[] drawLocationMatrix =
                localDrawMatrixProvider.getLocalModelMatrixInFinalMatrix(
                        drawMatrix,
                        marker.getScaleMatrix(),
                        location,
                        marker.standing() ? marker.getObjectHeight() / 2f : 0f,
                        marker.getAngle(),
                        scale,
                        marker.standing() ? rotationAngle : 0f,
                        marker.standing() ? tiltAngle : 0f,
                        groundDistance);
        Matrix.multiplyMM(mvpMatrix, 0, mapSurfaceView.getRenderer().getMVPMatrix(), 0,
                drawLocationMatrix, 0);
        Matrix.multiplyMM(marker.getModelMatrix(), 0, mapSurfaceView.getRenderer().getViewMatrix(), 0,
                drawLocationMatrix, 0);

        marker.draw(mvpMatrix);
    }

    /**
     * Same matrix computation as drawMarker without the visibility check or drawing. The returned
     * array is the shared mvpMatrix, so a caller must copy it before another draw step overwrites
     * it.
     */
    public float[] getDrawMarkerMatrix(GLMarker marker, PointF location, float groundDistance) {
        float[] drawLocationMatrix =
                localDrawMatrixProvider.getLocalModelMatrixInFinalMatrix(
                        drawMatrix,
                        marker.getScaleMatrix(),
                        location,
                        marker.standing() ? marker.getObjectHeight() / 2f : 0f,
                        marker.getAngle(),
                        scale,
                        marker.standing() ? rotationAngle : 0f,
                        marker.standing() ? tiltAngle : 0f,
                        groundDistance);
        Matrix.multiplyMM(mvpMatrix, 0, mapSurfaceView.getRenderer().getMVPMatrix(), 0,
                drawLocationMatrix, 0);
        Matrix.multiplyMM(marker.getModelMatrix(), 0, mapSurfaceView.getRenderer().getViewMatrix(), 0,
                drawLocationMatrix, 0);

        return mvpMatrix;
    }

    /**
     * Centers map at a given location. Updates geometry afterwards.
     *
     * @param dragX         X coordinate on map to jump to.
     * @param dragY         Y coordinate on map to jump to.
     * @param requestRender Indicates if render must be requested.
     */
    public void centerMapAt(float dragX, float dragY, boolean requestRender) {
        // The accumulated scale/rotation in both providers and the focus are reset even while the
        // mesh is disabled; the drag change and redraw only happen when it is enabled.
        drawSurfaceMatrixProvider.initAccumulatedScaleAndRotationMatrix();
        scrollLimitMatrixProvider.initAccumulatedScaleAndRotationMatrix();
        setZoomRotateFocus(0f, 0f);
        if (enabled) {
            dragTo.set(dragX, dragY);
            updateModel();
            if (requestRender) {
                mapSurfaceView.requestRender();
            }
        }
    }

    /**
     * Updates X and Y drag values. It will check if map is visible before scrolling and count only
     * the visible part to get the scroll limit.
     *
     * @param dragToXAdded Value of the X drag.
     * @param dragToYAdded Value of the Y drag.
     * @return Indicates if scroll has been updated.
     */
    public boolean updateDragTo(float dragToXAdded, float dragToYAdded) {
        // Tries the new drag in the trial provider; for example dragTo (-20,-5) plus (3,0) tests
        // (-17,-5) and commits it only if some of the floorBounds rectangle stays visible.
        PointF incDrag = new PointF(dragTo.x + dragToXAdded, dragTo.y + dragToYAdded);
        scrollLimitMatrixProvider.prepareFinalMatrix(incDrag, zoomRotateFocus, scale, rotationAngle, tiltAngle, false);
        Matrix.multiplyMM(scrollLimitsMvpMatrix, 0,
                mapSurfaceView.getRenderer().getMVPMatrix(), 0, scrollLimitMatrixProvider.getFinalMatrix(), 0);
        int ret = Visibility.visibilityTest(
                scrollLimitsMvpMatrix, 0, floorBounds, 0, floorBoundsIndices, 0, floorBoundsIndices.length);
        if (ret > VISIBILITY_NONE) {
            setDragTo(incDrag.x, incDrag.y);
            return true;
        }

        return false;
    }

    /**
     * Change the scroll values and update geometry. It will not check for scroll limits.
     *
     * @param dragToX Value of the X drag.
     * @param dragToY Value of the Y drag.
     */
    public void setDragTo(float dragToX, float dragToY) {
        // Commits without any bounds check; init, setTiltAngle compensation and accepted drags go
        // through here.
        dragTo.set(dragToX, dragToY);
        updateModel();
    }

    private void setZoomRotateFocus(float x, float y) {
        zoomRotateFocus.set(x, y);
    }

    /**
     * Set the rotation angle and update geometry.
     *
     * @param angle on the screen plane.
     */
    public void setRotationAngle(float angle) {
        // Absolute rotation with no visibility test, unlike the three-argument overload.
        rotationAngle = angle;
        updateModel();
        mapSurfaceView.requestRender();
    }

    /**
     * Increase given degrees the rotation angle and update geometry if visible after rotation.
     */
    public void setRotationAngle(float angleAdded, float focusX, float focusY) {
        // Tests the rotated state with the given focus and commits both angle and focus only if
        // the floor stays at least partly visible.
        scrollLimitMatrixProvider.prepareFinalMatrix(dragTo, new PointF(focusX, focusY), scale, rotationAngle + angleAdded, tiltAngle, false);
        Matrix.multiplyMM(scrollLimitsMvpMatrix, 0,
                mapSurfaceView.getRenderer().getMVPMatrix(), 0, scrollLimitMatrixProvider.getFinalMatrix(), 0);
        int ret = Visibility.visibilityTest(
                scrollLimitsMvpMatrix, 0, floorBounds, 0, floorBoundsIndices, 0, floorBoundsIndices.length);
        if (ret > VISIBILITY_NONE) {
            rotationAngle += angleAdded;
            zoomRotateFocus.set(focusX, focusY);
            updateModel();
        }
    }

    /**
     * Set the tilt angle and update geometry
     */
    public void setTiltAngle(float angle) {
        // The drag rescale factor is new over old tilt, set only when the new tilt is negative and
        // the old one non-zero; tilting from -30 to -15 gives 0.5. Otherwise it stays 0, so
        // compensation moves dragTo to (0,0).
        float rescaleDragFactor = 0;
        if (angle < 0 && tiltAngle != 0) {
            rescaleDragFactor = angle / tiltAngle;
        }
        tiltAngle = angle;
        applyTiltCompensation(rescaleDragFactor);
        updateModel();
    }

    /**
     * Change the current scale and update geometry.
     *
     * @param scaleMul Absolute scale to set.
     */
    public void setFinalScale(float scaleMul) {
        // Resets the accumulated zoom so the result equals scaleMul; with fitScreenScale -0.5 and
        // scaleMul 2, preScale becomes 2.5 and incScale 2.
        preScale = 1f;
        setScale(scaleMul - fitScreenScale, 0f, 0f);
    }

    /**
     * Set the XY scale and update geometry if as a result of zooming the floor is not completely
     * out of visible range.
     *
     * @param scaleMul Scale value to set.
     * @return If the scale has been updated.
     */
    public boolean setScale(float scaleMul, float focusX, float focusY) {
        // Zoom steps multiply into preScale, and a product below 1 is refused, so zooming out
        // stops at the fit-to-screen scale.
        preScale *= scaleMul;
        if (preScale < 1f) return false;

        float incScale = preScale + fitScreenScale;
        scrollLimitMatrixProvider.prepareFinalMatrix(dragTo, new PointF(focusX, focusY), incScale, rotationAngle, tiltAngle, false);
        Matrix.multiplyMM(scrollLimitsMvpMatrix, 0,
                mapSurfaceView.getRenderer().getMVPMatrix(), 0, scrollLimitMatrixProvider.getFinalMatrix(), 0);
        // Bounds are recomputed for the trial scale before testing; if the step is rejected they
        // are recomputed for the committed scale.
        updateBoundsWithNewScale(incScale);

        int ret = Visibility.visibilityTest(
                scrollLimitsMvpMatrix, 0, floorBounds, 0, floorBoundsIndices, 0, floorBoundsIndices.length);
        if (ret > VISIBILITY_NONE) {
            scale = incScale;
            zoomRotateFocus.set(focusX, focusY);
            updateModel();
            return true;
        }

        updateBoundsWithNewScale(scale);
        return false;
    }

    /**
     * Converts map bounds to world units by dividing by the vertex scale ratio, then insets them
     * by half of the smaller of view size and world size, divided by scale. For view width 20,
     * world width 40 and scale 2, the inset is 20 * 0.5 / 2 = 5, so a left edge of 0 gives minX 5.
     */
    private void updateBoundsWithNewScale(float scale) {
        PointF viewSize = mapSurfaceView.screenToWorldSize();
        float halfScreenWidthUnits = Math.min(viewSize.x, floorPlan.getWorldWidth()) * SCROLL_OFFSET / scale;
        float halfScreenHeightUnits = Math.min(viewSize.y, floorPlan.getWorldHeight()) * SCROLL_OFFSET / scale;
        float minXLimit = floorPlan.getMapBounds().left /
                floorPlan.getVertexScaleRatio() + halfScreenWidthUnits;
        float maxXLimit = floorPlan.getMapBounds().right /
                floorPlan.getVertexScaleRatio() - halfScreenWidthUnits;
        float minYLimit = floorPlan.getMapBounds().top /
                floorPlan.getVertexScaleRatio() + halfScreenHeightUnits;
        float maxYLimit = floorPlan.getMapBounds().bottom /
                floorPlan.getVertexScaleRatio() - halfScreenHeightUnits;
        // Corner order (minX,minY), (maxX,minY), (minX,maxY), (maxX,maxY) matches
        // floorBoundsIndices.
        floorBounds = new float[]{
                minXLimit, minYLimit, 0, /* */ maxXLimit, minYLimit, 0,
                minXLimit, maxYLimit, 0, /* */ maxXLimit, maxYLimit, 0
        };
    }

    /**
     * The tilt is already committed here; this only moves the drag position when the floor bounds
     * leave the view at the new tilt.
     */
    private void applyTiltCompensation(float rescaleDragFactor) {
        scrollLimitMatrixProvider.prepareFinalMatrix(dragTo, zoomRotateFocus, scale, rotationAngle, tiltAngle, false);
        Matrix.multiplyMM(scrollLimitsMvpMatrix, 0,
                mapSurfaceView.getRenderer().getMVPMatrix(), 0, scrollLimitMatrixProvider.getFinalMatrix(), 0);
        int ret = Visibility.visibilityTest(
                scrollLimitsMvpMatrix, 0, floorBounds, 0, floorBoundsIndices, 0, floorBoundsIndices.length);
        if (ret < VISIBILITY_PARTIAL) {
            // Floor bounds not visible after tilting: rescale the drag position
            setDragTo(dragTo.x * rescaleDragFactor, dragTo.y * rescaleDragFactor);
        }
    }

    /**
     * Force the update of the routeMesh geometry with the new path to display.
     */
    public void updateRouteGeometry() {
        // routeMesh is null after destroy, so this is a no-op then.
        if (routeMesh != null) {
            routeMesh.updateGeometry();
        }
    }

    /**
     * Given a XY coordinate, return the booth under it if any.
     *
     * @param renderer MapRenderer to return the booth from.
     * @param clickX X coordinate.
     * @param clickY Y coordinate.
     * @return Booth under XY coordinates, null if none.
     */
    public FloorElement getBoothFromPoint(MapRenderer renderer, float clickX, float clickY) {
        // Unprojects the screen point with clickTestMatrix from the last updateModel, then looks
        // the booth up in floor coordinates.
        PointF coords = renderer.screenToSpace(clickTestMatrix, clickX, clickY);
        return floorPlan.getBoothFromPoint(coords);
    }

    public GLClickableBitmapMarker getMarkerFromPoint(MapRenderer renderer, float clickX, float clickY) {
        // Delegates to the route mesh, which resolves clickable markers along the route.
        return routeMesh.getMarkerFromPoint(renderer, clickX, clickY);
    }
}
