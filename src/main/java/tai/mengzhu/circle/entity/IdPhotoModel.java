/*
 * Describes one ID photo size preset: an id, a title, pixel width and height for the electronic
 * image, width and height for printing, and an integer type. It extends LitePalSupport so
 * instances can be saved and queried through LitePal, and implements Parcelable so they can travel
 * in an Intent or Bundle. writeToParcel and the Parcel constructor must keep the same field order
 * (long, string, then five ints) because a Parcel reads values back by position.
 */
package tai.mengzhu.circle.entity;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import org.litepal.crud.LitePalSupport;

public final class IdPhotoModel extends LitePalSupport implements Parcelable {
    /**
     * Android finds this static field by the name CREATOR to rebuild instances.
     */
    public static final CREATOR CREATOR = new CREATOR();
    private long id;
    /**
     * Kept non-null: it starts empty, setTitle rejects null, and the Parcel constructor turns a
     * null string into empty.
     */
    private String title = "";
    private int electronicWidth, electronicHeight, printingWidth, printingHeight, type;

    public IdPhotoModel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a new field must be added at
     * the same position in both.
     */
    public IdPhotoModel(Parcel parcel) {
        this();
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        id = parcel.readLong();
        String readTitle = parcel.readString();
        // Guards against a null string in the parcel so getTitle keeps returning a non-null value.
        title = readTitle == null ? "" : readTitle;
        electronicWidth = parcel.readInt();
        electronicHeight = parcel.readInt();
        printingWidth = parcel.readInt();
        printingHeight = parcel.readInt();
        type = parcel.readInt();
    }

    public final int getElectronicHeight() {
        return this.electronicHeight;
    }

    public final int getElectronicWidth() {
        return this.electronicWidth;
    }

    public final long getId() {
        return this.id;
    }

    public final int getPrintingHeight() {
        return this.printingHeight;
    }

    public final int getPrintingWidth() {
        return this.printingWidth;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getType() {
        return this.type;
    }

    public final void setElectronicHeight(int electronicHeight) {
        this.electronicHeight = electronicHeight;
    }

    public final void setElectronicWidth(int electronicWidth) {
        this.electronicWidth = electronicWidth;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setPrintingHeight(int printingHeight) {
        this.printingHeight = printingHeight;
    }

    public final void setPrintingWidth(int printingWidth) {
        this.printingWidth = printingWidth;
    }

    public final void setTitle(String title) {
        // The check throws on a null argument before the field is touched, preserving the non-null
        // title rule.
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public int describeContents() {
        // Zero signals that the flattened form holds no file descriptors, which fits since only
        // primitives and a string are written.
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeLong(id);
        parcel.writeString(title);
        parcel.writeInt(electronicWidth);
        parcel.writeInt(electronicHeight);
        parcel.writeInt(printingWidth);
        parcel.writeInt(printingHeight);
        parcel.writeInt(type);
    }

    public static final class CREATOR implements Parcelable.Creator<IdPhotoModel> {
        /**
         * The private constructor means the static CREATOR field on the outer class is the only
         * instance.
         */
        private CREATOR() {
        }

        public IdPhotoModel createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new IdPhotoModel(parcel);
        }

        /**
         * The returned array holds nulls in every slot until Android fills it.
         */
        public IdPhotoModel[] newArray(int size) {
            return new IdPhotoModel[size];
        }
    }
}
