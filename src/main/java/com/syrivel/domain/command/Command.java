package com.syrivel.domain.command;

/**
 * A deferred action, run by a CommandRunner when it chooses.
 */
public interface Command {

    void execute();
}
