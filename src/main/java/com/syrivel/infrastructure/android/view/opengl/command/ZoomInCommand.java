/*
 * Zooms in around the center of the renderer by doubling the current scale. All values are read
 * when execute runs. With a 1080 by 1920 renderer and a scale of 1.25, it focuses on screen point
 * (540, 960) at scale 2.5.
 */
package com.syrivel.infrastructure.android.view.opengl.command;

import com.syrivel.domain.command.Command;
import com.syrivel.infrastructure.android.view.opengl.RenderStateWrapper;
import com.syrivel.infrastructure.android.view.opengl.factory.SurfaceCommandFactory;

public class ZoomInCommand implements Command {

    private final RenderStateWrapper rendererWrapper;
    private final SurfaceCommandFactory surfaceCommandFactory;

    public ZoomInCommand(RenderStateWrapper rendererWrapper, SurfaceCommandFactory surfaceCommandFactory) {
        this.rendererWrapper = rendererWrapper;
        this.surfaceCommandFactory = surfaceCommandFactory;
    }

    @Override
    public void execute() {
        float zoomInX = rendererWrapper.getRendererWidth()/2;
        float zoomInY = rendererWrapper.getRendererHeight()/2;
        float scale = rendererWrapper.getScale() * 2.0F;
        // The focus command runs at once within this execute call instead of being queued again.
        surfaceCommandFactory.createFocusOnScreenPointCommand(rendererWrapper, scale, zoomInX, zoomInY).execute();
    }
}
