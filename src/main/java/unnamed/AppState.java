/*
 * State the app shares with the Play Games layer: the application context and the listeners that
 * MainActivity tells about each resume.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class AppState {
    public static Context context;
    public static final List<ResumeListener> listeners = new ArrayList<>();

    private AppState() { }
}
