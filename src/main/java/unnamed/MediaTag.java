/*
 * Plain holder of an item's index, flags, ids, arguments and saved state, with a factory that
 * builds one by class name.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * An item whose fields SavedState captures and restores into a new instance.
 */
public class MediaTag {
    int index;
    boolean hidden;
    int containerId;
    int tag;
    String who;
    boolean retainInstance;
    boolean userVisible;
    Bundle arguments;
    Bundle savedState;
    boolean restored;
    Updater manager;

    static MediaTag instantiate(Context context, String className, Bundle args) {
        try {
            // Needs a public no-argument constructor; any failure, including a class that is not a
            // MediaTag, is rethrown unchecked naming the class.
            MediaTag instance = (MediaTag) context.getClassLoader().loadClass(className).newInstance();
            instance.arguments = args;
            return instance;
        } catch (Exception e) {
            throw new RuntimeException("Unable to instantiate " + className, e);
        }
    }

    void setIndex(int index, MediaTag parent) {
        this.index = index;
    }
}
