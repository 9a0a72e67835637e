/* A snapshot's data as the service hands it over: a descriptor of the file that holds it. */
package unnamed;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

/**
 * Carries the descriptor of the file that holds the snapshot data. The parcel holds a presence
 * flag followed by the descriptor.
 */
public final class ContentsData implements Parcelable {
    public static final Parcelable.Creator<ContentsData> CREATOR = new Parcelable.Creator<ContentsData>() {
        @Override
        public ContentsData createFromParcel(Parcel in) {
            return new ContentsData(in.readTypedObject(ParcelFileDescriptor.CREATOR));
        }

        @Override
        public ContentsData[] newArray(int size) {
            return new ContentsData[size];
        }
    };

    public final ParcelFileDescriptor descriptor;

    public ContentsData(ParcelFileDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public int describeContents() {
        // Marks the parcel as holding a file descriptor, which a Parcelable that writes one must
        // report.
        return CONTENTS_FILE_DESCRIPTOR;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeTypedObject writes a presence flag before the descriptor, which matches
        // readTypedObject in CREATOR. A null descriptor therefore comes back as null.
        out.writeTypedObject(descriptor, flags);
    }
}
