/*
 * Defers restoring saved view state to the time the command runs. The bundle is held by reference
 * until then, so it is read as it stands at execute time, not at creation.
 */
package com.syrivel.infrastructure.android.view.opengl.command;

import com.syrivel.domain.command.Command;
import com.syrivel.domain.map.utils.IBundle;
import com.syrivel.infrastructure.android.view.opengl.RenderStateWrapper;

public class RestoreStateCommand implements Command {

    private final RenderStateWrapper rendererWrapper;
    private final IBundle savedInstanceState;

    public RestoreStateCommand(RenderStateWrapper rendererWrapper, IBundle savedInstanceState) {
        this.rendererWrapper = rendererWrapper;
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    public void execute() {
        rendererWrapper.restoreState(savedInstanceState);
    }
}
