/*
 * Keeps the Play Games player and achievement state in static fields and reports outcomes as
 * UserManager events tagged with the user identifier given to init. init records settings, checks
 * service availability and calls the private signIn, which marks a local placeholder player as
 * signed in without contacting the service. Achievement, avatar and player requests run as
 * asynchronous Task objects whose listener objects call back into the public on... and
 * cacheAchievement entry points. Unlocked single-step achievements are remembered in a
 * SharedPreferences cache that init empties. PlayGamesBridgeActivity feeds activity results in
 * through handleActivityResult.
 */
package com.hg.coreframework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.ArrayList;

import unnamed.AchievementRecord;
import unnamed.AchievementStepsCall;
import unnamed.AchievementsApiClient;
import unnamed.AchievementsBuffer;
import unnamed.AnnotatedResult;
import unnamed.AppState;
import unnamed.AuthState;
import unnamed.Checks;
import unnamed.DataBufferBase;
import unnamed.DefaultSignInCallback;
import unnamed.GamesApiFactory;
import unnamed.GamesCall;
import unnamed.GamesClients;
import unnamed.GamesPlayer;
import unnamed.GamesPlayersClient;
import unnamed.GamesSdkState;
import unnamed.ManagerResultListener;
import unnamed.ManagerTaskListener;
import unnamed.PlayerCompleteListener;
import unnamed.PlayersApiClient;
import unnamed.ResumeListener;
import unnamed.ServicesAvailability;
import unnamed.ServicesVersion;
import unnamed.SignInCallback;
import unnamed.StringGamesCall;
import unnamed.StringTaskListener;
import unnamed.TaskFailureListener;

public final class PlayGamesManager {

	/**
	 * Tag used by logAchievementUpdateFailure.
	 */
	public static final String LOG_TAG = "TitanQuest_PlayGamesMgr";

	public static final String INTENT_EXTRA_CALLBACK_ID = "callback.id";
	public static final String INTENT_EXTRA_REQUEST_CODE = "request.code";
	
	/**
	 * Request codes; handleActivityResult acts only on the achievements UI code.
	 */
	public static final int RC_GOOGLEPLAY_SIGNIN = 5001;
	public static final int RC_GOOGLEPLAY_ACHIEVEMENTS_UI = 5002;

	/** 
	 * List exposed through getListenerCache(). 
	 */
	private static final ArrayList<Object> listenerCache = new ArrayList<>();
		
	/**
	 * Passed to every UserManager event; stays null until init runs.
	 */
	private static String userIdentifier;				// used for async callbacks
	private static final String achievmentCachePrefs = "ACH_SHARED_PREF";
	/**
	 * Incremented before use, so the first key handed out is 1 and never clashes with the -1
	 * default in the bridge activity.
	 */
	private static int callbackIndex;
	private static final SparseArray<SignInCallback> callbackObjects
		= new SparseArray<>();
	
	private static int popupGravity;
	
	/**
	 * Signed in state of the current player.
	 */
	private static boolean isSignedIn;
	private static boolean signInRequestActive;
	
	private static boolean playServicesAvailable;
	
	/**
	 * Starts empty; requestAvatar refuses to run while it is empty, and the placeholder sign-in
	 * sets it to "0".
	 */
	private static String playerId = "";
	private static String playerDisplayName = "";
	private static Uri playerIcon;
	
	/**
	 * Assigned in init only, before the first signIn call; methods that read it assume init has
	 * completed.
	 */
	private static SharedPreferences achievementCache;

	/**
	 * Both stay null throughout the methods shown.
	 */
	private static GamesPlayersClient playersClient;
	private static GamesPlayer player;
	
	private PlayGamesManager() { }
	
    // Routines -----------------------------------------------------------------------------------

	/**
	 * A callback object can be passed to identify itself when initiating a
	 * sign-in. After the sign-in has been completed this callback object
	 * will receive the sign-in result.
	 */
	private static int addCallback(SignInCallback callback)
	{
		// Pre-increment: with callbackIndex at 0 the callback is stored under key 1 and 1 is
		// returned.
		final int key = ++callbackIndex;
		callbackObjects.put(key, callback);
		return key;
	}

	/**
	 * This can be used to check if this device has installed Google Play Games.
	 */
	private static boolean isGooglePlayGamesInstalled() 
	{
		return true; /* always return 'true' here */
	}
	
	/**
	 * Use that method to pass the Activity results received in the 
	 * PlayGamesBridgeActivity here for processing.
     */
	public static void handleActivityResult(final Activity bridge, final int callbackId,
    final int requestCode, final int resultCode, final Intent data)
    {
    	switch(requestCode)
    	{
		    case RC_GOOGLEPLAY_ACHIEVEMENTS_UI:
		    	// Any other result, including a cancelled UI, counts as the achievements screen
		    	// having finished.
		    	if (resultCode == 10001) // player is no longer signed in to Play Games
				{
					isSignedIn = false;
					UserManager.fireOnSignOut(userIdentifier);
				}
				else {
					UserManager.fireOnShowAchievementsFinished(userIdentifier);
				}
		    	break;
    	}    	
    }		
    
	/**
	 * Called after the initiated sign-in action has been completed. The result
	 * is propagated to the specified callback object.
	 */
	private static void handleCallback(final int callbackId,
		final boolean result)
	{
		final SignInCallback callback = callbackObjects.get(callbackId);
		// The stored callback is only tested for presence; the result itself goes to UserManager
		// through notifySignIn.
		if (callback != null) {
			notifySignIn(result);
		}
	}
	
	/**
	 * Handles the result of every actual sign-in operation with google play games services.
	 */
	private static void handleOnSignInComplete(final boolean initPending, final boolean signedIn,
	final SignInCallback callback)
	{
		// The stored sign-in state is updated before updatePlayerId runs, because updatePlayerId
		// re-checks isSignedIn.
		signInRequestActive = false;
		isSignedIn = signedIn;
		if (signedIn) {
			updatePlayerId(initPending, callback);
		}
		else {
			// Both branches end in UserManager.fireOnSignInFailed(userIdentifier), since
			// notifySignIn(false) routes there through fireSignInResult.
			if( callback != null) {
				notifySignIn(false);
			}
			else {
				UserManager.fireOnSignInFailed(userIdentifier);
			}
			// Init failure is fired before init finished, so listeners see the failure first.
			if (initPending) {
				UserManager.fireOnInitFailed();
				UserManager.fireOnInitFinished();
			}
		}
	}
	
	/**
	 * Initialize the Play Games manager. All members will be initialized accordingly.
	 * An authentication attempt will be initiated.
	 */
	public static void init(final String userIdent, final int gravity) 
	{
		// Must precede the player and avatar requests, which check GamesSdkState.sdkInstance.
		GamesSdkState.initialize(AppState.context); /* Initialize the games SDK state. */

		userIdentifier = userIdent;
		// A gravity of 0 means unset; it becomes Gravity.TOP | Gravity.CENTER, that is 48 | 17 =
		// 49.
		popupGravity = (gravity == 0) ? Gravity.TOP | Gravity.CENTER : gravity;

		// Only SUCCESS counts as available; every other result disables the achievement and
		// avatar calls.
		final int result = ServicesAvailability.INSTANCE.checkAvailability(AppState.context, ServicesVersion.MIN_VERSION);
		playServicesAvailable = (result == ConnectionResult.SUCCESS);

		// register a listener with the framework
		final ResumeListener resumeListener = new ResumeListener();
		// Each call to init registers a further listener, because no earlier one is removed.
		AppState.listeners.add(resumeListener);
		
		achievementCache = AppState.context.getSharedPreferences(achievmentCachePrefs, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = achievementCache.edit();
		// Wiping the cache on every init means isAchievementCompleted reports false for everything
		// until an unlock is stored again in this process.
		editor.clear();
		editor.apply();

		// With the private signIn, this marks the placeholder player as signed in and fires
		// onSignIn and onInitFinished before init returns.
		signIn(true, null);
	}
	
	/**
	 * Returns true if the player has completed the achievement specified by the provided ID.
	 */
	public static boolean isAchievementCompleted(String achievementId)
	{
		if (!isPlayServicesApiAvailable()) { return false; }
		if (!isSignedIn()) { return false; }
		
		final int progress = achievementCache.getInt(achievementId, -1);
		// Any stored value counts as completed; storeAchievement writes 1.
		return progress != -1;
	}
	
	/**
	 * This can be used to check if this device has Google Play Service 
	 * available.
	 */
	private static boolean isPlayServicesApiAvailable() 
	{
		return playServicesAvailable;
	}
	
	/**
	 * Use that to check if the user is signed in or not.
	 */
	public static boolean isSignedIn() 
	{
		return isSignedIn;
	}
	
	/**
	 * Helper routine for handling the result of a failed Achievement request.
	 */
	private static void notifyAchievementsRequestFailure(final Exception exception)
	{
		UserManager.fireOnAchievementsFailed(userIdentifier);
	}

	/**
	 * Helper routine for handling a failed requesting of the player avatar. The
	 * failure will be signaled to the user.
	 */
	private static void notifyAvatarFailed(final Exception exception)
	{
		UserManager.fireOnAvatarFailed(userIdentifier);
	}
	
	/** 
	 * Helper routine for handling achievement-based actions 
	 * when an error occurred. 
	 */
	private static void notifyShowAchievementsFailed(final Exception exception) 
	{
		UserManager.fireOnShowAchievementsFailed(userIdentifier);
	}
	
	/**
	 * Fires the sign-in result to the UserManager.
	 */
	public static void notifySignIn(final boolean result) 
	{
		// Routes through fireSignInResult, so true fires onSignIn and false fires onSignInFailed.
		fireSignInResult(result);
	}
	
	/**
	 * Hands the loaded achievements over for processing.
	 */
	public static void onAchievementsRequested(final AnnotatedResult result)
	{
		handleAchievementsResult(result);
	}
	
	/**
	 * If sign-in was successful the players info will be updated and the result signaled.
	 */
	public static void onPlayerIdUpdated(final SignInCallback callback,
		final boolean init, final Task<GamesPlayer> result)
	{
		handlePlayerIdUpdate(callback, init, result);
	}

	/**
	 * Hands a failed unlock achievement action over for logging.
	 */
	public static void onAchievementUpdateFailed(final Task<Void> task, final Exception exception) 
	{
		logAchievementUpdateFailure(task, exception);	
	}

	/**
	 * Hands the sign-in complete event to the specific callback for further
	 * processing.
	 */
	public static void onSignInComplete(final SignInCallback callback, final Task<AuthState> signinTask)	
	{
		handleSignInResult(callback, signinTask);	
	}

	/**
	 * Hands the sign-in complete event to the specific callback for further
	 * processing without a pending initialization.
	 */
	public static void onSignInCompleteNoInit(final SignInCallback callback, final Task<AuthState> signinTask)	
	{
		handleSignInResultNoInit(callback, signinTask);	
	}
	
	/**
	 * Hands the event handling of requesting Achievements UI action when an error occurred.
	 */
	public static void onShowAchievementsFailed(final Exception exception) 
	{
		notifyShowAchievementsFailed(exception);	
	}

	/**
	 * Hands the result of a failed achievement data request over.
	 */
	public static void onRequestAchievementsFailed(final Exception exception)
	{
		notifyAchievementsRequestFailure(exception);
	}
	
	/**
	 * Hands a successful achievement unlock over to the achievement cache.
	 */
	public static void cacheAchievement(final String achievementId,final Void result)
	{
		storeAchievement(achievementId, result);
	}

	/**
	 * Hands the result of a failed avatar request over.
	 */
	public static void onAvatarRequestFailed(Exception exception)
	{
		notifyAvatarFailed(exception);
	}

	/**
	 * Forwards a resume event to onResume().
	 */
	public static void handleResume()
	{
		onResume();
	}

	public static ArrayList getListenerCache()
	{
		return listenerCache;
	}
	
	/**
	 * Returns the identifier for the current player.
	 */
	public static String getPlayerID() 
	{
		return playerId;
	}
	
	/**
	 * Returns the display name for the current player.
	 */
	public static String getPlayerName() 
	{
		return playerDisplayName;
	}
	
	/**
	 * Returns the icon image Uri for the current player.
	 */
	public static Uri getPlayerIcon() 
	{
		return playerIcon;
	}	

	/**
	 * Returns the user identifier passed to init().
	 */
	public static String getUserIdentifier() {
		return userIdentifier;
	}
	
	/**
	 * Called when the activity resumes. If play services are available and
	 * the user is signed in, the sign-in is run again.
	 */
	private static void onResume()
	{
		if (!playServicesAvailable) {
			return;
		}
		
		if (!isSignedIn()) {
			return;
		}
		
		// signIn does nothing but clear signInRequestActive when the player is already signed in,
		// and this line is reached only in that state.
		signIn(true, null);
	}
	
	/**
	 * Request the list of achievements for the player. The result or a failure
	 * is reported to the UserManager.
	 */
	public static void requestAchievements() {
		// Both precondition failures are reported synchronously, before any Task is created.
		if (!isPlayServicesApiAvailable()) {
			UserManager.fireOnAchievementsFailed(userIdentifier);
			return;
		}
		if (!isSignedIn()) {
			UserManager.fireOnAchievementsFailed(userIdentifier);
			return;
		}
		
		final AchievementsApiClient client = GamesClients.achievementsClient();
		final GamesCall callback = new GamesCall(17);
		// Success is delivered on the main thread, while the failure listener uses the Task
		// default.
		final Task<AnnotatedResult> task = client.api.execute(callback);
		task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new ManagerTaskListener(15));
		task.addOnFailureListener(new ManagerTaskListener(16));
	}
	
	/**
	 * Request the player avatar image, if there is any.
	 */
	public static void requestAvatar() {
		if (!isPlayServicesApiAvailable()) {
			UserManager.fireOnAvatarFailed(userIdentifier);
			return;
		}
		if (!isSignedIn()) {
			UserManager.fireOnAvatarFailed(userIdentifier);
			return;
		}
		// After the placeholder sign-in playerId is "0", which is not empty, so the request
		// proceeds.
		if (playerId.isEmpty()) {
			UserManager.fireOnAvatarFailed(userIdentifier);
			return;
		}
		// Guards that the SDK state set up in init exists before the Application is fetched from
		// it.
		Checks.checkNotNull("PlayGamesSdk has not been initialized. Ensure that PlayGamesSdk.initialize() has been called.",
			GamesSdkState.sdkInstance);
		Application app = GamesSdkState.getApplication();
		// A new players client is built for every avatar request.
		final PlayersApiClient client = new PlayersApiClient(GamesApiFactory.create(app));
		final Task task = client.execute(new StringGamesCall(playerId, 4));
		task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new ManagerResultListener(24)); 
		task.addOnFailureListener(new ManagerTaskListener(13));
	}

	/**
	 * Start a new 'achievements' UI task. A failure is reported to the UserManager.
	 */
	public static void showAchievements() {
		if (!isPlayServicesApiAvailable()) {			
			UserManager.fireOnShowAchievementsFailed(userIdentifier);
			return;
		}
		if (!isSignedIn()) {
			UserManager.fireOnShowAchievementsFailed(userIdentifier);
			return;
		}
		
		final AchievementsApiClient client = GamesClients.achievementsClient();
		final GamesCall callback = GamesCall.ACHIEVEMENTS_INTENT;
		// The returned Intent goes to a result listener; a task failure is reported through a
		// separate listener.
		final Task<Intent> task = client.api.execute(callback);
		task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new ManagerResultListener(25)); 
		task.addOnFailureListener(new ManagerTaskListener(14));
	}

	/**
	 * Update the Achievement status. Achievements with a step count of 1 are
	 * unlocked once the progress reaches it; all others get their progress
	 * passed on.
	 */
	public static void updateAchievement(final String achievementId,
	int progress, final int steps)
	{
		if (!isPlayServicesApiAvailable()) { return; }
		if (!isSignedIn()) { return; }
		
		// Example: with steps 1, progress 0 does nothing; progress 1 sends an unlock request only
		// if the cache has no entry for the id. Any other steps value, including 0 or negative,
		// takes the accumulative branch.
		if (steps == 1) { // singleton Achievements
			if (progress >= steps) {
				final int storedStatus = achievementCache.getInt(achievementId, -1);		
				if (storedStatus == -1) {
					final AchievementsApiClient client = GamesClients.achievementsClient();
					final StringGamesCall callback = new StringGamesCall(achievementId, 3);
					final Task<Void> task = client.api.execute(callback);
					task.addOnFailureListener(new TaskFailureListener(task));
					// The failure listener is given the task itself, so its log line can include
					// the task's state alongside the exception.
					task.addOnSuccessListener(new StringTaskListener(achievementId, 2));
				}
			}
		}
		else {	// accumulative achievements
			final AchievementsApiClient client = GamesClients.achievementsClient();
			final AchievementStepsCall callback = new AchievementStepsCall(achievementId, progress);
			// No listeners are attached, so the outcome of an accumulative update is never
			// reported.
			client.api.execute(callback);
		}
	}
	
	/**
	 * Helper routine for updating the player properties. The properties must
	 * be updated after sign-in has been completed.
	 */
	private static void updatePlayerId(final boolean init, final SignInCallback callback)
	{
		// Mirrors the failure signalling in handleOnSignInComplete so callers reaching here while
		// signed out still get a sign-in failure and, during init, init failure and finish.
		if (!isSignedIn) {
			if (callback != null) {
				notifySignIn(false);
			}
			else {
				UserManager.fireOnSignInFailed(userIdentifier);
			}
			if (init) {
				UserManager.fireOnInitFailed();
				UserManager.fireOnInitFinished();
			}
			return;
		}

		Checks.checkNotNull("PlayGamesSdk has not been initialized. Ensure that PlayGamesSdk.initialize() has been called.",
			GamesSdkState.sdkInstance);
		Application app = GamesSdkState.getApplication();
		final PlayersApiClient client = new PlayersApiClient(GamesApiFactory.create(app));
		final Task task = client.execute(GamesCall.CURRENT_PLAYER);
		// The loaded player, together with the callback and init flag, is handed to a completion
		// listener rather than handled here.
		task.addOnCompleteListener(new PlayerCompleteListener(callback, init));
	}

	/**
	 * This can be used to explicitly sign-in.
	 */
	public static void signIn() 
	{
		// The callback reaches the private signIn, which ignores it, so this public call behaves
		// like the init path but with init false.
		signInInternal(new DefaultSignInCallback());
	}

	/** 
	 * Marks the player as signed in with a local placeholder identity and
	 * notifies the UserManager.
	 */
	private static void signIn(final boolean init, final SignInCallback callback) 
	{
		// Both parameters are unused; the first call sets the placeholder identity and later calls
		// skip the events.
		if (!isSignedIn) {
			isSignedIn = true;
			playerId = "0";
	        playerDisplayName = "Player";
			// A null userIdentifier, meaning init has not stored one, is sent as "".
			UserManager.fireOnSignIn((userIdentifier != null) ? userIdentifier : "");
			UserManager.fireOnInitFinished();
		}

		// Runs on every call, whether or not the player was already signed in.
		signInRequestActive = false;
	}
	
	/**
	 * Initial sign-in & update on success of the base operation.
	 */
	private static void signInInternal(final SignInCallback callback) 
	{
		signIn(false, callback);
	}
	
	/**
	 * Marks the achievement as unlocked in the achievement cache.
	 */
	private static void storeAchievement(String achievementId, Void data)
	{
		int storedStatus = achievementCache.getInt(achievementId, -1);
		// Only an absent id (read as -1) is written; for example a second unlock of the same id
		// sees 1 and returns.
		if (storedStatus >= 0) {
			return;
		}
		
		SharedPreferences.Editor editor = achievementCache.edit();
		editor.putInt(achievementId, 1);
		editor.apply();
	}	

	/**
	 * If the unlocking failed, log the reason to the logging system.
	 */
	private static void logAchievementUpdateFailure(Task<Void> task, Exception data)
	{
		boolean cancelled = task.isCanceled();
		// A null message is appended as the text "null" by StringBuilder.
		String message = data.getMessage();

		final StringBuilder sb = new StringBuilder();
		// The log line reads, for example, "PlayGamesManager::updateAchievement: Failed unlocking
		// Cancelled: 'false' Message: 'timeout'".
		sb.append("PlayGamesManager::updateAchievement: Failed unlocking ");
		sb.append("Cancelled: '").append(cancelled).append("' ");
		sb.append("Message: '").append(message).append("'");
		Log.e(LOG_TAG, sb.toString());	
	}
	
	/**
	 * Helper routine for copying the player information (id, icon image Uri and
	 * display name) once the player data has been loaded.
	 * 
	 * If there is no valid player data the callback is notified with an error.
	 */
	private static void handlePlayerIdUpdate(final SignInCallback callback,
		final boolean initPending, final Task<GamesPlayer> task)
	{
		// A null player and a player whose data is not valid are treated alike, as a sign-in
		// failure.
		if ( ( task.getResult() == null) || !task.getResult().isDataValid()) {
			if (callback != null) {
				fireSignInResult(false);
			}
			else {
				UserManager.fireOnSignInFailed(userIdentifier);
			}
		}
		else {
			GamesPlayer avatar = task.getResult();
			// The name and icon are copied only when the id changes, so a reload of the same
			// player keeps the earlier values; replacing the placeholder "0" with a real id copies
			// all three.
			if (!playerId.equals(avatar.getPlayerId()))
			{
				playerId = avatar.getPlayerId();
				playerIcon = avatar.getIconImageUri();
				playerDisplayName = avatar.getDisplayName();
			}			
			// With or without a callback, the result reaches UserManager.fireOnSignIn with the
			// same identifier.
			if (callback != null) {
				fireSignInResult(true);
			}
			else {
				UserManager.fireOnSignIn(userIdentifier);
			}
		}

		// Init is reported finished whether the player load succeeded or failed.
		if (initPending) {
			UserManager.fireOnInitFinished();
		}
	}

	/**
	 * Converts the loaded achievements into id / percentage / unlocked triples
	 * and passes them to the UserManager.
	 */
	private static void handleAchievementsResult(AnnotatedResult data) 
	{
		try {
			// A value that is not an AchievementsBuffer throws ClassCastException, which the catch
			// below turns into an achievements failure.
			DataBufferBase result = (AchievementsBuffer) data.value;
			if (result == null) {
				UserManager.fireOnAchievementsFailed(userIdentifier);
				return;
			}
			DataHolder dataHolder = result.holder;
			// Three slots per entry, laid out id, percentage, unlocked; a null holder gives an
			// empty array that is still reported as received.
			String[] achieves = new String[(dataHolder == null ? 0 : dataHolder.getCount()) * 3];

			for (int i = 0; i < (dataHolder == null ? 0 : dataHolder.getCount()); i++) 
			{
				AchievementRecord achievement = new AchievementRecord(dataHolder, i);
				String achievementId = achievement.getString("external_achievement_id");
				String percentage;
				if (achievement.getInteger("type") == 1) { // incremental achievement
					// Float division, then truncation: 2 of 3 steps gives 66.66 and so "66". Zero
					// total steps gives Infinity ("2147483647") or, for 0/0, NaN ("0").
					percentage = String.valueOf((int) (((float) achievement.getCurrentSteps() / achievement.getTotalSteps()) * 100));
				}
				else {
					// standard achievement: complete once unlocked (state 0)
					if (achievement.getInteger("state") == 0) {
						percentage = "100";
					}
					else {
						percentage = "0";
					}
				}
				
		      	String unlocked;
		      	// State 0 is read as unlocked, matching the percentage rule above.
		      	if (achievement.getInteger("state") == 0) {
		      		unlocked = "true";
		      	}
		      	else {
		      		unlocked = "false";
		      	}
	      
				achieves[(i * 3)] = achievementId;
				achieves[(i * 3) + 1] = percentage;
				achieves[(i * 3) + 2] = unlocked;
			}
			UserManager.fireOnAchievementsReceived(userIdentifier, achieves);
		}
		catch (Exception ex) {
			// Any exception while reading a record is reported as one achievements failure, and no
			// partial array is sent.
			UserManager.fireOnAchievementsFailed(userIdentifier);
		}
	}
	
	/**
	 * Helper routine for handling a sign-in result. The player settings are updated
	 * based on the new sign in state.
	 */
	private static void handleSignInResult(final SignInCallback callback, final Task<AuthState> task)
	{
		// isSuccessful short-circuits, so getResult is read only from a successful task.
		handleOnSignInComplete(true, (task.isSuccessful() && task.getResult().authenticated), callback);
	}

	/**
	 * Helper routine for updating the sign-in state based on the current task result
	 * without a pending initialization.
	 */
	private static void handleSignInResultNoInit(final SignInCallback callback, final Task<AuthState> task)
	{
		// Same as handleSignInResult except that no init events follow a failure.
		handleOnSignInComplete(false, (task.isSuccessful() && task.getResult().authenticated), callback);
	}
	
	/**
	 * Helper routine for firing the sign-in success or failure to the UserManager.
	 */
	private static void fireSignInResult(final boolean result) 
	{
		if (result) {
			UserManager.fireOnSignIn(userIdentifier);
		}
		else {
			UserManager.fireOnSignInFailed (userIdentifier);
		}
	}
}
