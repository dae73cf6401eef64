/*
 * Parcelable record whose writeToParcel writes eight fields in a fixed order, so the CREATOR's
 * reader must read them back in the same order and with matching types.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ParcelableItemList implements Parcelable {
    public ArrayList ids;
    public ArrayList labels;
    public SavedRecord[] tags;
    public int items;
    public String kbItems;
    public ArrayList extras;
    public ArrayList title;
    public ArrayList states;

    public static final Creator<ParcelableItemList> CREATOR = new MultiParcelCreator(5);

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int n) {
        parcel.writeStringList(this.ids);
        parcel.writeStringList(this.labels);
        // Flags n are passed on to each element of tags as it is written.
        parcel.writeTypedArray(this.tags, n);
        parcel.writeInt(this.items);
        parcel.writeString(this.kbItems);
        parcel.writeStringList(this.extras);
        parcel.writeTypedList(this.title);
        parcel.writeTypedList(this.states);
    }
}
