/*
 * Focuses the view on a point given in screen coordinates at a given scale. The point is converted
 * to surface coordinates only when execute runs, so the conversion uses the wrapper state left by
 * earlier commands.
 */
package com.syrivel.infrastructure.android.view.opengl.command;

import com.syrivel.domain.command.Command;
import com.syrivel.infrastructure.android.view.opengl.GLPointF;
import com.syrivel.infrastructure.android.view.opengl.RenderStateWrapper;

public class FocusOnScreenPointCommand implements Command {

	private final RenderStateWrapper rendererWrapper;
	private final float newScale;
	private final float x;
	private final float y;

	public FocusOnScreenPointCommand(RenderStateWrapper rendererWrapper, float newScale, float x, float y) {
		this.rendererWrapper = rendererWrapper;
		this.newScale = newScale;
		this.x = x;
		this.y = y;
	}

	/**
	 * Makes a new point on each call; nothing is taken from a pool.
	 */
	private GLPointF getPointOfScreenFromPool(float x, float y) {
		GLPointF pointOfScreen = new GLPointF(x, y);
		rendererWrapper.convertCoordinateFromScreenPoint(pointOfScreen);
		return pointOfScreen;
	}

	@Override
	public void execute() {
		GLPointF pointOfScreen = getPointOfScreenFromPool(x, y);
		rendererWrapper.focusOn(pointOfScreen.getX(), pointOfScreen.getY(), newScale);
	}
}
