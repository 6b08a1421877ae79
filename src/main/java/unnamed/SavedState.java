/*
 * Parcelable snapshot of a MediaTag's fields plus its savedState bundle. One constructor copies
 * fields from a live MediaTag, the other reads them back from a Parcel in exactly the order
 * writeToParcel writes them. instantiate rebuilds a MediaTag by class name and applies the stored
 * fields, caching the result so later calls return the same object.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

final class SavedState implements Parcelable {
    private String className;
    private int index;
    private boolean hidden;
    private int containerId;
    private int tag;
    private String who;
    private boolean retainInstance;
    private boolean userVisible;
    private Bundle arguments;
    Bundle savedState;
    MediaTag instance;

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new SavedStateCreator();

    public SavedState(Parcel source) {
        className = source.readString();
        index = source.readInt();
        // Booleans travel as ints, 1 for true; any non-zero value reads back as true.
        hidden = source.readInt() != 0;
        containerId = source.readInt();
        tag = source.readInt();
        who = source.readString();
        retainInstance = source.readInt() != 0;
        userVisible = source.readInt() != 0;
        arguments = source.readBundle();
        savedState = source.readBundle();
    }

    /**
     * savedState is not copied here and stays null unless set afterwards.
     */
    public SavedState(MediaTag fragment) {
        className = fragment.getClass().getName();
        index = fragment.index;
        hidden = fragment.hidden;
        containerId = fragment.containerId;
        tag = fragment.tag;
        who = fragment.who;
        retainInstance = fragment.retainInstance;
        userVisible = fragment.userVisible;
        arguments = fragment.arguments;
    }

    public MediaTag instantiate(HostActivity activity, MediaTag parent) {
        if (instance != null) {
            return instance;
        }
        if (arguments != null) {
            // Bundles need the app's class loader to unpack any app-defined Parcelables they hold.
            arguments.setClassLoader(activity.getClassLoader());
        }

        instance = MediaTag.instantiate(activity, className, arguments);
        if (savedState != null) {
            savedState.setClassLoader(activity.getClassLoader());
            instance.savedState = savedState;
        }
        instance.setIndex(index, parent);
        instance.hidden = hidden;
        instance.restored = true;
        instance.containerId = containerId;
        instance.tag = tag;
        instance.who = who;
        instance.retainInstance = retainInstance;
        instance.userVisible = userVisible;
        instance.manager = activity.fragmentManager;
        boolean debug = Updater.debug;
        return instance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor; changing one without the other
        // misreads every later field.
        dest.writeString(className);
        dest.writeInt(index);
        dest.writeInt(hidden ? 1 : 0);
        dest.writeInt(containerId);
        dest.writeInt(tag);
        dest.writeString(who);
        dest.writeInt(retainInstance ? 1 : 0);
        dest.writeInt(userVisible ? 1 : 0);
        dest.writeBundle(arguments);
        dest.writeBundle(savedState);
    }
}
