/* GamesCallbacksStub reads this Parcelable only to consume it; it is read as a Bundle. */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

public final class CallbackEventData {
    public static final Parcelable.Creator<Bundle> CREATOR = Bundle.CREATOR;

    private CallbackEventData() { }
}
