/*
 * Acts as the Parcelable creator for four saved-state types, chosen by the tag: 0 for
 * ViewSavedState, 1 for SavedLayoutState, 2 for SavedChildState and any other value for
 * SavedWidgetState. Both createFromParcel overloads follow the same branches, the one-argument
 * form passing a null class loader, and newArray returns an array of the matching type.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableCreator implements Parcelable.ClassLoaderCreator {
    public final int type;

    public ParcelableCreator(int i) {
        this.type = i;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 0:
                // Tag 0 accepts only a parcel whose leading parcelable is null and returns the
                // shared EMPTY_STATE instead of a new object. A non-null value goes to
                // Errors.illegalState.
                if (parcel.readParcelable(null) == null) {
                    return ViewSavedState.EMPTY_STATE;
                }
                Errors.illegalState("superState must be null");
                return null;
            case 1:
                return new SavedLayoutState(parcel, null);
            case 2:
                return new SavedChildState(parcel, null);
            default:
                return new SavedWidgetState(parcel, null);
        }
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        switch (this.type) {
            case 0:
                if (parcel.readParcelable(classLoader) == null) {
                    return ViewSavedState.EMPTY_STATE;
                }
                Errors.illegalState("superState must be null");
                return null;
            case 1:
                return new SavedLayoutState(parcel, classLoader);
            case 2:
                return new SavedChildState(parcel, classLoader);
            default:
                return new SavedWidgetState(parcel, classLoader);
        }
    }

    @Override
    public final Object[] newArray(int i) {
        switch (this.type) {
            case 0:
                return new ViewSavedState[i];
            case 1:
                return new SavedLayoutState[i];
            case 2:
                return new SavedChildState[i];
            default:
                return new SavedWidgetState[i];
        }
    }
}
