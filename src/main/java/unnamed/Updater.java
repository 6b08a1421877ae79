package unnamed;

/**
 * Manager of MediaTags; update runs its pending work, of which there is none yet.
 */
class Updater {
    static boolean debug;

    /**
     * The body is empty, so calling update does nothing.
     */
    void update() {
    }
}
