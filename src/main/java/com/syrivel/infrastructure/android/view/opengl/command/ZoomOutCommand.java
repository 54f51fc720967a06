/*
 * Zooms out around the center of the renderer to the scale returned by getSmallerScale. The size
 * and scale are read when execute runs, so they reflect earlier queued commands; e.g. a 720 by
 * 1280 renderer gives screen point (360, 640).
 */
package com.syrivel.infrastructure.android.view.opengl.command;

import com.syrivel.domain.command.Command;
import com.syrivel.infrastructure.android.view.opengl.RenderStateWrapper;
import com.syrivel.infrastructure.android.view.opengl.factory.SurfaceCommandFactory;

public class ZoomOutCommand implements Command {

    private final RenderStateWrapper rendererWrapper;
    private final SurfaceCommandFactory surfaceCommandFactory;

    public ZoomOutCommand(RenderStateWrapper rendererWrapper, SurfaceCommandFactory surfaceCommandFactory) {
        this.rendererWrapper = rendererWrapper;
        this.surfaceCommandFactory = surfaceCommandFactory;
    }

    @Override
    public void execute() {
        float zoomInX = rendererWrapper.getRendererWidth()/2;
        float zoomInY = rendererWrapper.getRendererHeight()/2;
        float smallerScale = rendererWrapper.getSmallerScale();
        // The focus command runs at once within this execute call instead of being queued again.
        surfaceCommandFactory.createFocusOnScreenPointCommand(rendererWrapper, smallerScale, zoomInX, zoomInY).execute();
    }
}
