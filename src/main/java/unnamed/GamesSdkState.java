/* The games SDK's application, set once by initialize; sdkInstance stays null until then. */
package unnamed;

import android.app.Application;
import android.content.Context;

public final class GamesSdkState {
    public static GamesSdkState sdkInstance;
    private final Application application;

    private GamesSdkState(Application application) {
        this.application = application;
    }

    public static void initialize(Context context) {
        if (sdkInstance == null) {
            sdkInstance = new GamesSdkState((Application) context.getApplicationContext());
        }
    }

    public static Application getApplication() {
        return sdkInstance.application;
    }
}
