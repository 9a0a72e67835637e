/*
 * The game's launcher activity: fills the shared app state, starts the Play Games manager and
 * passes each resume on to the registered listeners. getEngineLanguage belongs to the engine.
 */
package com.hg.titanquest;

import android.app.Activity;
import android.os.Bundle;

import com.hg.coreframework.PlayGamesManager;

import unnamed.AppState;
import unnamed.Platform;
import unnamed.ResumeListener;
import unnamed.SdkState;

public class MainActivity extends Activity {
    /** Identifies the engine's local user in every UserManager event. */
    public static final String USER_IDENTIFIER = "local";

    public static native String getEngineLanguage();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppState.context = getApplicationContext();
        SdkState.activity = this;
        SdkState.initialized = true;
        Platform.instance = new Platform(this);
        PlayGamesManager.init(USER_IDENTIFIER, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (ResumeListener listener : AppState.listeners) {
            listener.onResume();
        }
    }
}
