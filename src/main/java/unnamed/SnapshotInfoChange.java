/* The metadata a commit sets; the cover image and progress value are not kept by this layer. */
package unnamed;

import android.net.Uri;

public final class SnapshotInfoChange {
    public final String description;
    public final Long playedTime;

    public SnapshotInfoChange(String description, Long playedTime, Object coverImage, Uri coverImageUri, Long progressValue) {
        this.description = description;
        this.playedTime = playedTime;
    }
}
