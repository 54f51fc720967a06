/*
 * Moves the view by passing the current finger position to translateTo. Only that position is
 * stored; a drag's start point is not carried by this command.
 */
package com.syrivel.infrastructure.android.view.opengl.command;

import com.syrivel.domain.command.Command;
import com.syrivel.infrastructure.android.view.opengl.RenderStateWrapper;

public class TranslateCommand implements Command {

    private final RenderStateWrapper rendererWrapper;
    private final float currentPointX;
    private final float currentPointY;

    public TranslateCommand(RenderStateWrapper rendererWrapper, float currentPointX, float currentPointY) {
        this.rendererWrapper = rendererWrapper;
        this.currentPointX = currentPointX;
        this.currentPointY = currentPointY;
    }

    @Override
    public void execute() {
        rendererWrapper.translateTo(currentPointX, currentPointY);
    }
}
