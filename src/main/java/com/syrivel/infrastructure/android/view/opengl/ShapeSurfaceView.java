/*
 * Draws the shapes of an AllShapesProvider with a ShapeRenderer and turns touches read by
 * FingerGesture into pans, zooms and clicks. The scale, offset, size and padding live in one
 * RenderStateWrapper, which the renderer, the gesture callbacks and every command share. Drags,
 * double taps, focus, zoom and restore calls are wrapped as Command objects from
 * SurfaceCommandFactory, queued, and run in onBeforeRender. Getters, size, padding, pinch scale
 * and saveState go straight to the wrapper. Scale changes are pushed on the injected EventBus, and
 * a drag start is also posted on BaseEventBus.
 */
package com.syrivel.infrastructure.android.view.opengl;

import android.content.Context;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.syrivel.activtouch.common.event.EventBus;
import com.syrivel.atouch.infrastructure.android.application.event.BaseEventBus;
import com.syrivel.atouch.infrastructure.android.application.event.OnMapDraggedEvent;
import com.syrivel.domain.command.Command;
import com.syrivel.domain.command.runner.CommandRunner;
import com.syrivel.domain.map.event.EventFactory;
import com.syrivel.domain.map.utils.IBundle;
import com.syrivel.domain.map.utils.PointF;
import com.syrivel.infrastructure.android.memory.Pool;
import com.syrivel.infrastructure.android.view.opengl.command.scale.ScaleCalculator;
import com.syrivel.infrastructure.android.view.opengl.factory.ScaleCalculatorFactory;
import com.syrivel.infrastructure.android.view.opengl.factory.SurfaceCommandFactory;
import com.syrivel.infrastructure.android.view.opengl.shapeprovider.AllShapesProvider;

import java.util.EventListener;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.microedition.khronos.opengles.GL10;

/**
 * Surface view that draws the provided shapes and handles touch gestures
 */

public class ShapeSurfaceView extends GLSurfaceView implements FingerGesture.FingerGestureListener,
		RenderStateWrapper.OnChangedListener, ShapeRenderer.RendererListener, CommandRunner {
	private SurfaceClickListener surfaceClickListener;
	private RenderStateWrapper rendererWrapper;
	private ShapeRenderer renderer;
	private FingerGesture fingerGesture;
	/**
	 * Holds commands from runCommands until onBeforeRender runs them in FIFO order; a
	 * LinkedBlockingQueue allows offering and polling from different threads.
	 */
	private final Queue<Command> onRenderCommandQueue;
	private final ScaleCalculatorFactory scaleFactory;
	/**
	 * Reusable points for onClick, so a click does not allocate a new GLPointF.
	 */
	private Pool<GLPointF> pointPool;
	
	private final EventFactory eventFactory;
	private final SurfaceCommandFactory commandFactory;
	private final EventBus eventBus;
	
	public ShapeSurfaceView(Context context, SurfaceCommandFactory commandFactory, EventFactory eventFactory, EventBus eventBus) {
		super(context);
		scaleFactory = new ScaleCalculatorFactory();
		onRenderCommandQueue = new LinkedBlockingQueue<>();
		this.eventFactory = eventFactory;
		this.commandFactory = commandFactory;
		this.eventBus = eventBus;
		initSurface(context);
	}
	
	public float getRenderHeight() {
		return rendererWrapper.getRendererHeight();
	}
	
	public float getRenderWidth() {
		return rendererWrapper.getRendererWidth();
	}
	
	public float getMinScale() {
		return rendererWrapper.getMinScale();
	}
	
	public void centerSurface() {
		rendererWrapper.centerSurface();
	}
	
	public void setSurfaceWidth(short width) {
		rendererWrapper.setSurfaceWidth(width);
	}
	
	public void setSurfaceHeight(short height) {
		rendererWrapper.setSurfaceHeight(height);
	}
	
	public void restoreSavedOffset() {
		rendererWrapper.restoreSavedOffset();
	}

	@Override
	public void onBeforeRender() {
		// Drains the whole queue before the frame, so every queued change is applied in the order
		// it was offered.
		while(!onRenderCommandQueue.isEmpty()) {
			onRenderCommandQueue.poll().execute();
		}
	}

	@Override
	public void onAfterRender(GL10 gl, RenderStateWrapper rendererWrapper) {}

	@Override
	public void onSurfaceCreated(GL10 gl) {}

	private void initSurface(Context context) {
		rendererWrapper = new RenderStateWrapper();
		renderer = new ShapeRenderer(rendererWrapper);
		renderer.setRendererListener(this);
		// The renderer listener is set first; GLSurfaceView needs setRenderer before
		// setRenderMode.
		setRenderer(renderer);
		setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
		rendererWrapper.addStrategyListener(this);
		fingerGesture = new FingerGesture(this, this);
		// Each new pooled point starts at (0, 0); callers reset and overwrite it before use.
		pointPool = new Pool<>(new Pool.IObjectCreator<GLPointF>() {
			@Override
			public GLPointF create(Object... args) {
				return new GLPointF(0F, 0F);
			}}, 3);
	}
	
	public void setSurfacePadding(float x, float y) {
		rendererWrapper.setPadding(x, y);
	}

	public void setShapeProvider(AllShapesProvider provider) {
		renderer.setShapeProvider(provider);
		// The wrapper is reset so view state from the previous provider is not carried over to the
		// new shapes.
		rendererWrapper.reset();
		requestRender();
	}
	
	public void setSurfaceBackgroundColor(int color) {
		renderer.setBackgroundColor(color);
	}

	public void setSurfaceClickListener(SurfaceClickListener listener) {
		surfaceClickListener = listener;
	}

	public void setMinZoomScale(float scale) {
		// The gesture detector and the wrapper get the same minimum, so pinching and direct scale
		// calls share one lower bound.
		fingerGesture.setMinZoom(scale);
		rendererWrapper.setMinScale(scale);
	}

	@Override
	public void onStrategyChanged() {
		// Keeps the gesture's own scale in step with the wrapper after the state changes, so the
		// next pinch starts from the current scale.
		fingerGesture.setScale(rendererWrapper.getScale());
		requestRender();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Falls back to the normal view handling only when FingerGesture did not take the event.
		if (fingerGesture.processTouchEvent(event)) {
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onScaleChanged(float scale, PointF scaleOrigin) {
		// Pinch scaling is applied directly around the pinch origin, not through the command
		// queue.
		rendererWrapper.setScale(scale, scaleOrigin.x, scaleOrigin.y);
		eventBus.push(eventFactory.newViewScaleChangedEvent(scale));
	}

	@Override
	public void onZoomStart(float scale, PointF scaleOrigin) {
		// Only the origin is stored at pinch start; the scale itself is set in onScaleChanged.
		rendererWrapper.setScaleOrigin(scaleOrigin.x, scaleOrigin.y);
	}

	@Override
	public void onDragStart(float x, float y) {
		// The pivot command is queued ahead of the TranslateCommand objects that onDragging
		// queues, so it runs before them.
		executeCommand(commandFactory.createSetTranslatePivot(rendererWrapper, x, y));
		BaseEventBus.post(new OnMapDraggedEvent());
	}

	@Override
	public void onDragging(float startX, float startY, float x, float y) {
		// Only the current finger position is passed; startX and startY are not used.
		executeCommand(commandFactory.createTranslateCommand(rendererWrapper, x, y));
	}
	
	@Override
	public void onClick(float x, float y) {
		// The screen point is converted to surface coordinates before the listener sees it.
		GLPointF point = getPointOfScreenFromPool(x, y);
		if (surfaceClickListener != null) {
			surfaceClickListener.onClick(point);
		}
		// The point goes back to the pool after the call, so a listener must not keep the
		// reference.
		pointPool.release(point);
	}

	@Override
	public void onDoubleClick(float x, float y) {
		// Doubles the current scale around the tapped point, e.g. a scale of 1.5 becomes 3.
		focusOnScreenPoint(x, y, rendererWrapper.getScale() * 2);
	}

	private GLPointF getPointOfScreenFromPool(float x, float y) {
		GLPointF pointOfScreen = pointPool.acquire();
		// Clears whatever state the pooled point kept from its last use.
		pointOfScreen.reset();
		pointOfScreen.setX(x);
		pointOfScreen.setY(y);
		rendererWrapper.convertCoordinateFromScreenPoint(pointOfScreen);
		return pointOfScreen;
	}

	private void focusOnScreenPoint(float x, float y, float scale) {
		executeCommand(commandFactory.createFocusOnScreenPointCommand(rendererWrapper, scale, x, y));
	}

	public void centerSurfacePoint(float x, float y) {
		executeCommand(commandFactory.createCenterSurfacePoint(rendererWrapper, x, y));
	}

	public void focusOnBoundsWithScale(RectF bounds, float calculatorId) {
		// The calculator turns the bounds and calculatorId into a scale; the focus target is the
		// center of the bounds.
		ScaleCalculator scaleCalculator = scaleFactory.createScreenAndBoundProportionalCalculator(rendererWrapper, bounds, calculatorId);
		focusOnSurfacePoint(bounds.centerX(), bounds.centerY(), scaleCalculator);
	}

	public void focusOnBoundsWithScale(RectF bounds) {
		// Uses 0 as the calculatorId.
		focusOnBoundsWithScale(bounds, 0);
	}

	private void focusOnBounds(RectF bounds, float scale) {
		ScaleCalculator scaleCalculator = scaleFactory.createSimpleScale(scale);
		focusOnSurfacePoint(bounds.centerX(), bounds.centerY(), scaleCalculator);
	}

	public void focusOnSurfacePoint(float x, float y, ScaleCalculator scaleCalculator) {
		executeCommand(commandFactory.createFocusOnSurfacePointCommand(rendererWrapper, scaleCalculator, x, y));
	}

	public void saveState(IBundle map) {
		rendererWrapper.saveState(map);
	}
	
	public void restoreState(IBundle map) {
		// Unlike saveState, which reads the wrapper at once, restoring is queued so it runs in
		// order with other pending commands.
		executeCommand(commandFactory.createRestoreStateCommand(rendererWrapper, map));
	}

	@Override 
	public void onResume() {
		super.onResume();
		renderer.resume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		renderer.pause();
	}
	
	public void setScale(Float scale) {
		// Applied to the wrapper at once, not queued, and then announced like a pinch change.
		rendererWrapper.setScale(scale);
		eventBus.push(eventFactory.newViewScaleChangedEvent(scale));
	}

	public void executeCommand(Command command) {
		runCommands(command);
	}
	
	@Override
	public void runCommands(Command... commands) {
		for (Command command : commands) {
			// Every command is queued before a single render request, so a batch runs in the order
			// given.
			onRenderCommandQueue.offer(command);
		}
		requestRender();
	}
	
	public void zoomIn() {
		executeCommand(commandFactory.createZoomInCommand(rendererWrapper));
	}
	
	public void zoomOut() {
		executeCommand(commandFactory.createZoomOutCommand(rendererWrapper));
	}
	
	public interface SurfaceClickListener extends EventListener {
		void onClick(GLPointF point);
	}

}
