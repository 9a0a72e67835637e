/* The activity that the cloud save clients are built from, and whether the SDK is set up. */
package unnamed;

import android.app.Activity;

public final class SdkState {
    public static Activity activity;
    public static boolean initialized;

    private SdkState() { }

    public static Activity getActivity() {
        return activity;
    }
}
