package com.syrivel.android.updater.command.download;

/**
 * One download step of an update. It runs when forced, or when its own cooldown allows it
 * (canRun restarts that cooldown).
 */
public abstract class DownloadCommand {

    public abstract boolean canRun();

    public abstract void run();

    /**
     * @param force true to download whatever the cooldown (a full sync was asked for)
     */
    public void execute(boolean force) {
        if (force || canRun()) {
            run();
        }
    }
}
