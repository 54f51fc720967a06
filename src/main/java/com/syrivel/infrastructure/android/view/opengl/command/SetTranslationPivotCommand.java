/*
 * Sets the wrapper's translation pivot. ShapeSurfaceView queues it on drag start, ahead of the
 * TranslateCommand objects queued while dragging.
 */
package com.syrivel.infrastructure.android.view.opengl.command;

import com.syrivel.domain.command.Command;
import com.syrivel.infrastructure.android.view.opengl.RenderStateWrapper;

public class SetTranslationPivotCommand implements Command {

	private final RenderStateWrapper rendererWrapper;
	private final float x;
	private final float y;

	public SetTranslationPivotCommand(RenderStateWrapper rendererWrapper, float x, float y) {
		this.rendererWrapper = rendererWrapper;
		this.x = x;
		this.y = y;
	}

	@Override
	public void execute() {
		rendererWrapper.setTranslationPivot(x, y);
	}
}
