/*
 * Creates Command objects that act on a RenderStateWrapper. Most wrap a dedicated command class;
 * the center and focus-on-surface commands are lambdas that call the wrapper directly. Those
 * lambdas read nothing from the wrapper or the calculator until the command is run.
 */
package com.syrivel.infrastructure.android.view.opengl.factory;

import com.syrivel.domain.command.Command;
import com.syrivel.domain.map.utils.IBundle;
import com.syrivel.infrastructure.android.view.opengl.RenderStateWrapper;
import com.syrivel.infrastructure.android.view.opengl.command.FocusOnScreenPointCommand;
import com.syrivel.infrastructure.android.view.opengl.command.RestoreStateCommand;
import com.syrivel.infrastructure.android.view.opengl.command.SetTranslationPivotCommand;
import com.syrivel.infrastructure.android.view.opengl.command.TranslateCommand;
import com.syrivel.infrastructure.android.view.opengl.command.ZoomInCommand;
import com.syrivel.infrastructure.android.view.opengl.command.ZoomOutCommand;
import com.syrivel.infrastructure.android.view.opengl.command.scale.ScaleCalculator;

/**
 * Builds the commands ShapeSurfaceView queues for the render thread.
 */
public class SurfaceCommandFactory {

    public Command createSetTranslatePivot(RenderStateWrapper rendererWrapper, float x, float y) {
        return new SetTranslationPivotCommand(rendererWrapper, x, y);
    }

    public Command createTranslateCommand(RenderStateWrapper rendererWrapper, float x, float y) {
        return new TranslateCommand(rendererWrapper, x, y);
    }

    public Command createFocusOnScreenPointCommand(RenderStateWrapper rendererWrapper, float scale, float x, float y) {
        return new FocusOnScreenPointCommand(rendererWrapper, scale, x, y);
    }

    /**
     * Centers the surface point (x, y) on the screen, keeping the scale.
     */
    public Command createCenterSurfacePoint(final RenderStateWrapper rendererWrapper, final float x, final float y) {
        // x and y are captured at creation, but the wrapper is read only when the command runs, so
        // it acts on the state current at that time.
        return () -> rendererWrapper.centerOnSurfacePoint(x, y);
    }

    /**
     * Moves to the scale the calculator gives when the command runs, centered on the surface
     * point (x, y).
     */
    public Command createFocusOnSurfacePointCommand(final RenderStateWrapper rendererWrapper,
                                                    final ScaleCalculator scaleCalculator, final float x, final float y) {
        // computeScale is called inside the lambda, not here, so the scale reflects the renderer
        // state at run time rather than when the command was queued.
        return () -> rendererWrapper.focusOn(x, y, scaleCalculator.computeScale());
    }

    /**
     * The bundle is handed over as is; nothing is read from it here.
     */
    public Command createRestoreStateCommand(RenderStateWrapper rendererWrapper, IBundle savedInstanceState) {
        return new RestoreStateCommand(rendererWrapper, savedInstanceState);
    }

    public Command createZoomInCommand(RenderStateWrapper rendererWrapper) {
        // Hands the zoom command this same factory instance, as does createZoomOutCommand.
        return new ZoomInCommand(rendererWrapper, this);
    }

    public Command createZoomOutCommand(RenderStateWrapper rendererWrapper) {
        return new ZoomOutCommand(rendererWrapper, this);
    }
}
