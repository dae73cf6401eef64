/*
 * Packs a back-stack entry into a Parcelable snapshot and restores it from a Parcel. The entry
 * constructor copies each operation into flat parallel arrays and copies the entry's scalar, title
 * and name-list fields. writeToParcel and the Parcel constructor must read and write the same
 * fields in the same order, because a Parcel is read back strictly in sequence.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public final class BackStackState implements Parcelable {
    /**
     * Shared creator that the platform uses to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<BackStackState> CREATOR = new MultiParcelCreator(2);
    /**
     * Six ints per operation, in this order: command, expanded flag (1 or 0), enter, exit,
     * pop-enter and pop-exit animation. Operation n starts at index n*6, so operation 2 fills
     * indices 12 to 17.
     */
    public final int[] opFields;
    /**
     * One identifier per operation, at the same index as in opOldStates and opNewStates. The entry
     * is null when the operation has no fragment.
     */
    public final ArrayList opTargets;
    public final int[] opOldStates;
    public final int[] opNewStates;
    public final int transitionCode;
    public final String stackName;
    public final int stackIndex;
    public final int titleResId;
    public final CharSequence titleText;
    public final int shortTitleResId;
    public final CharSequence shortTitleText;
    public final ArrayList sourceNames;
    public final ArrayList targetNames;
    public final boolean allowReordering;

    /**
     * Requires the entry to be on the back stack. Any other entry is rejected before a field is
     * set.
     */
    public BackStackState(BackStackEntry entry) {
        int size = entry.ops.size();
        this.opFields = new int[size * 6];
        if (entry.onBackStack) {
            this.opTargets = new ArrayList(size);
            this.opOldStates = new int[size];
            this.opNewStates = new int[size];
            int pos = 0;
            // Each op is packed into six consecutive ints.
            for (int opIndex = 0; opIndex < size; opIndex++) {
                BackStackOp op = (BackStackOp) entry.ops.get(opIndex);
                int pos1 = pos + 1;
                this.opFields[pos] = op.command;
                ErrorContext fragment = op.fragment;
                // The identifier is added at the same position as this operation, which keeps
                // opTargets aligned with the six-int block.
                this.opTargets.add(fragment != null ? fragment.identifier : null);
                int[] fields = this.opFields;
                int pos2 = pos1 + 1;
                fields[pos1] = op.expanded ? 1 : 0;
                int pos3 = pos2 + 1;
                fields[pos2] = op.enterAnim;
                int pos4 = pos3 + 1;
                fields[pos3] = op.exitAnim;
                fields[pos4] = op.popEnterAnim;
                fields[pos4 + 1] = op.popExitAnim;
                this.opOldStates[opIndex] = op.oldState.ordinal();
                this.opNewStates[opIndex] = op.newState.ordinal();
                // Moves pos past all six slots, so pos always equals opIndex*6 at the top of the
                // loop.
                pos = pos4 + 2;
            }
            this.transitionCode = entry.transitionCode;
            this.stackName = entry.stackName;
            this.stackIndex = entry.stackIndex;
            this.titleResId = entry.titleResId;
            this.titleText = entry.titleText;
            this.shortTitleResId = entry.shortTitleResId;
            this.shortTitleText = entry.shortTitleText;
            // These assign the entry's own list objects to the fields, so this object and the
            // entry share them.
            this.sourceNames = entry.sourceNames;
            this.targetNames = entry.targetNames;
            this.allowReordering = entry.allowReordering;
            return;
        }
        // Reached only when the entry is not on the back stack. The throw null ends this path, so
        // the final fields never need values here.
        ModelFactory.throwIllegalStateMessage("Not on back stack");
        throw null;
    }

    public final int describeContents() {
        return 0;
    }

    /**
     * The write order here is the read order used by the Parcel constructor. Adding or moving a
     * field means changing both places.
     */
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeIntArray(this.opFields);
        parcel.writeStringList(this.opTargets);
        parcel.writeIntArray(this.opOldStates);
        parcel.writeIntArray(this.opNewStates);
        parcel.writeInt(this.transitionCode);
        parcel.writeString(this.stackName);
        parcel.writeInt(this.stackIndex);
        parcel.writeInt(this.titleResId);
        TextUtils.writeToParcel(this.titleText, parcel, 0);
        parcel.writeInt(this.shortTitleResId);
        TextUtils.writeToParcel(this.shortTitleText, parcel, 0);
        parcel.writeStringList(this.sourceNames);
        parcel.writeStringList(this.targetNames);
        parcel.writeInt(this.allowReordering ? 1 : 0);
    }

    public BackStackState(Parcel parcel) {
        this.opFields = parcel.createIntArray();
        this.opTargets = parcel.createStringArrayList();
        this.opOldStates = parcel.createIntArray();
        this.opNewStates = parcel.createIntArray();
        this.transitionCode = parcel.readInt();
        this.stackName = parcel.readString();
        this.stackIndex = parcel.readInt();
        this.titleResId = parcel.readInt();
        // The same creator reads both CharSequences, which were written with TextUtils so that
        // styled text survives.
        Parcelable.Creator<CharSequence> creator = TextUtils.CHAR_SEQUENCE_CREATOR;
        this.titleText = (CharSequence) creator.createFromParcel(parcel);
        this.shortTitleResId = parcel.readInt();
        this.shortTitleText = (CharSequence) creator.createFromParcel(parcel);
        this.sourceNames = parcel.createStringArrayList();
        this.targetNames = parcel.createStringArrayList();
        this.allowReordering = parcel.readInt() != 0;
    }
}
