/*
 * Parcelable creator: each SavedState is rebuilt by its Parcel constructor, and newArray returns
 * null slots for the caller to fill.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds SavedState objects from a Parcel.
 */
class SavedStateCreator implements Parcelable.Creator<SavedState> {
    @Override
    public SavedState createFromParcel(Parcel source) {
        return new SavedState(source);
    }

    @Override
    public SavedState[] newArray(int size) {
        return new SavedState[size];
    }
}
