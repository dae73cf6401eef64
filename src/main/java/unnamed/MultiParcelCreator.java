/*
 * Serves as a Parcelable.Creator for thirteen explicit types plus a default, chosen by the type
 * field. createFromParcel and newArray use the same numbering, so one instance always builds
 * objects and arrays of the same class. Each branch reads fields in a fixed order, which must
 * match the order in which the matching class writes itself, or the later reads misalign. Any type
 * outside 0 to 12 falls to the default branch.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

import com.facebook.ads.internal.util.parcelable.WrappedParcelable;

import java.util.ArrayList;

public final class MultiParcelCreator implements Parcelable.Creator {


    /**
     * This is the dispatch key for both methods. Values 0 to 12 pick a specific class, and
     * anything else picks WrappedParcelable.
     */
    public final int type;

    public MultiParcelCreator(int type) {
        this.type = type;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        switch (this.type) {
            case 0:
                int resultCode = source.readInt();
                // An int flag comes before the optional Intent, and 0 means null. So a resultCode
                // followed by 0 yields result data with no intent.
                Intent data = source.readInt() != 0 ? (Intent)Intent.CREATOR.createFromParcel(source) : null;
                return new ActivityResultData(resultCode, data);
            case 1:
                BooleanState state = new BooleanState(source);
                state.value = source.readByte() != 0;
                return state;
            case 2:
                return new kb(source);
            case 3:
                return new ParcelItemB(source);
            case 4:
                StringResult result = new StringResult();
                result.name = source.readString();
                result.code = source.readInt();
                return result;
            case 5:
                ParcelableItemList list = new ParcelableItemList();
                // These defaults are overwritten by the reads below, so they only matter while the
                // object is still being filled.
                list.title = null;
                list.tags = new ArrayList();
                list.items = new ArrayList();
                // The reads follow a fixed order: ids, labels, typed array, flags, title, tags,
                // items, extras. Changing it would break parcels written by the matching writer.
                list.ids = source.createStringArrayList();
                list.labels = source.createStringArrayList();
                list.backStackStates = source.createTypedArray(kb.CREATOR);
                list.flags = source.readInt();
                list.title = source.readString();
                list.tags = source.createStringArrayList();
                list.items = source.createTypedArrayList(ParcelItemB.CREATOR);
                list.extras = source.createTypedArrayList(StringResult.CREATOR);
                return list;
            case 6:
                return new ParcelableHolder(source);
            case 7:
                // The arguments are evaluated left to right, so the parcel must hold the
                // IntentSender, then the Intent, then the two ints, in that order.
                return new ze0((IntentSender)source.readParcelable(IntentSender.class.getClassLoader()), (Intent)source.readParcelable(Intent.class.getClassLoader()), source.readInt(), source.readInt());
            case 8:
                IntOptions options = new IntOptions();
                options.position = source.readInt();
                options.offset = source.readInt();
                // Booleans are stored as ints here, and only 1 counts as true.
                options.fromEnd = source.readInt() == 1;
                return options;
            case 9:
                ParcelableInt parcelableInt = new ParcelableInt(source);
                parcelableInt.value = source.readInt();
                return parcelableInt;
            case 10:
                return new ParcelImpl(source);
            case 11:
                ParcelableRange range = new ParcelableRange();
                range.position = source.readInt();
                range.direction = source.readInt();
                range.flagged = source.readInt() == 1;
                int count = source.readInt();
                // The array is read only for a positive count. With a count of 0 or less, values
                // keeps its default, and no ints are consumed from the parcel.
                if (count > 0) {
                    range.values = new int[count];
                    source.readIntArray(range.values);
                }
                return range;
            case 12:
                ParcelableTable table = new ParcelableTable();
                table.position = source.readInt();
                table.visiblePosition = source.readInt();
                int offsetCount = source.readInt();
                // The count is stored even when it is 0. The array is allocated and read only when
                // the count is positive, and the same applies to lookup below.
                table.offsetCount = offsetCount;
                if (offsetCount > 0) {
                    table.offsets = new int[offsetCount];
                    source.readIntArray(table.offsets);
                }
                int lookupCount = source.readInt();
                table.lookupCount = lookupCount;
                if (lookupCount > 0) {
                    table.lookup = new int[lookupCount];
                    source.readIntArray(table.lookup);
                }
                // These three flags follow both int arrays, so skipping an array read for a
                // positive count would shift them.
                table.reverseLayout = source.readInt() == 1;
                table.fromEnd = source.readInt() == 1;
                table.rightToLeft = source.readInt() == 1;
                table.items = source.readArrayList(ParcelableRange.class.getClassLoader());
                return table;
            default :
                return new WrappedParcelable(source);

        }
    }

    @Override
    public Object[] newArray(int size) {
        // The numbering must stay in step with createFromParcel so that the arrays match the
        // objects it creates.
        switch (this.type) {
            case 0:
                return new ActivityResultData[size];
            case 1:
                return new BooleanState[size];
            case 2:
                return new kb[size];
            case 3:
                return new ParcelItemB[size];
            case 4:
                return new StringResult[size];
            case 5:
                return new ParcelableItemList[size];
            case 6:
                return new ParcelableHolder[size];
            case 7:
                return new ze0[size];
            case 8:
                return new IntOptions[size];
            case 9:
                return new ParcelableInt[size];
            case 10:
                return new ParcelImpl[size];
            case 11:
                return new ParcelableRange[size];
            case 12:
                return new ParcelableTable[size];
            default:
                return new WrappedParcelable[size];
        }
    }
}
