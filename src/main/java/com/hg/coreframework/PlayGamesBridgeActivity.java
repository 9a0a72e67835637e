/*
 * Holds a small Activity that reads a callback id and a request code from its launch Intent
 * extras and starts the wrapped Intent for result. It hands any later activity result that carries that same request code to
 * PlayGamesManager.handleActivityResult, together with the callback id. The extra keys are the
 * ones defined on PlayGamesManager.
 */
package com.hg.coreframework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Activity wrapper that re-routes Activity results from Google Play Games.
 */
public final class PlayGamesBridgeActivity extends Activity
{
	/**
	 * We need to save the identifier of the callback object that the Activity
	 * being wrapped as its used to re-route the result. 
	 */
	public int callbackId = -1;
	
	/**
	 * To be able to detect if the returning activity result belongs to this 
	 * Activity wrapper the Activity request code is cached and checked agains
	 * upon Activity return.
	 */
	public int requestCode = -1;
	
    // Activity routines --------------------------------------------------------------------------

	@Override
	public final void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Results for any other request code are ignored.
		if (this.requestCode == requestCode) {
			PlayGamesManager.handleActivityResult(this, callbackId, requestCode, resultCode, data);
			finish();
		}
	}
	
	@Override
	public final void onCreate(final Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		final Intent intent = getIntent();
		if (intent != null) {
			// A missing extra leaves -1, which onStart treats as invalid.
			this.callbackId = intent.getIntExtra(PlayGamesManager.INTENT_EXTRA_CALLBACK_ID, -1);
			this.requestCode = intent.getIntExtra(PlayGamesManager.INTENT_EXTRA_REQUEST_CODE, -1);
			startActivityForResult(intent.getParcelableExtra(Intent.EXTRA_INTENT), this.requestCode);
		}
	}

	@Override
	public final void onDestroy()
	{
		super.onDestroy();		
	}
	
	@Override
	public final void onStart() 
	{
		super.onStart();
		// onStart runs after onCreate, so an Intent without both extras, or with negative values,
		// closes the activity before it is used.
		if ((requestCode < 0) || (callbackId < 0)) {
			finish();
		}
	}
}
