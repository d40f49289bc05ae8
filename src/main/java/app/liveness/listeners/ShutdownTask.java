/*
 * Runnable that releases the shared AppContext only while UiUtils.enabled is set; the constructor
 * argument is ignored.
 */
package app.liveness.listeners;

import core.AppContext;

import app.printer.UiUtils;

public class ShutdownTask implements Runnable {
    public ShutdownTask(LoadProductCoroutine task) {
    }
    @Override
    public void run() {
        if (UiUtils.enabled) {
            AppContext.instance.release();
        }
    }
}
