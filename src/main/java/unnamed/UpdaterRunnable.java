/*
 * Wraps updater.update() in a Runnable so it can be posted or scheduled.
 */
package unnamed;

class UpdaterRunnable implements Runnable {
    private Updater updater;

    UpdaterRunnable(Updater updater) {
        this.updater = updater;
    }

    @Override
    public void run() {
        updater.update();
    }
}
