/*
 * Synchronizes game save folders with cloud snapshots and reports every outcome to the native
 * engine through the native fire methods. A refresh loads the snapshot list, then refreshOpen
 * opens the saves one at a time; each asynchronous completion calls refreshOpen again with the
 * same iterator until the iterator is exhausted. Conflicts found along the way are queued. Some
 * are resolved automatically by checkAutoSolveConflicts, and the rest are shown to the user one by
 * one through solveNextConflict and resolveConflict; extractCloudSaves then decompresses the
 * downloaded data into the local save directories. Uploads run open, compress, write and commit,
 * and each outcome can run an optional follow-up Runnable. All steps share the static save map,
 * conflict queue and extraction ignore list, and many listeners are given the main thread
 * executor.
 */
package com.hg.coreframework;

import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.hg.titanquest.MainActivity;


import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.channels.FileChannel;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import unnamed.AccountStatus;
import unnamed.AnnotatedResult;
import unnamed.AutoResolveCallback;
import unnamed.Checks;
import unnamed.CloudSave;
import unnamed.CloudSnapshotsClient;
import unnamed.CommitOp;
import unnamed.CompressTask;
import unnamed.ConflictData;
import unnamed.ContinuationListener;
import unnamed.DataBufferBase;
import unnamed.DecompressTask;
import unnamed.DeleteCallback;
import unnamed.GamesApi;
import unnamed.GamesClient;
import unnamed.GamesClientBuilder;
import unnamed.GamesLog;
import unnamed.LoadSnapshotsRequest;
import unnamed.NativeResults;
import unnamed.OpenResult;
import unnamed.OpenSnapshotRequest;
import unnamed.Platform;
import unnamed.RefreshCallback;
import unnamed.ResultCallback;
import unnamed.SaveConflict;
import unnamed.SaveResult;
import unnamed.SdkState;
import unnamed.SnapshotInfo;
import unnamed.SnapshotInfoBuffer;
import unnamed.SnapshotInfoChange;
import unnamed.SnapshotInfoEntity;
import unnamed.SnapshotInfoRef;
import unnamed.SnapshotOp;
import unnamed.SnapshotReleaseOp;
import unnamed.SnapshotsClientImpl;
import unnamed.StoredSnapshot;
import unnamed.StoredSnapshotContents;
import unnamed.StoredSnapshotEntity;
import unnamed.SuccessCallback;
import unnamed.TaskHandler;
import unnamed.TaskImpl;
import unnamed.TaskSource;

/**
 * CloudSaveManager
 * <ol>
 *     <li>
 *         <strong>Open</strong> (Open a file, getting the process started, creating it if
 *         necessary).
 *     </li>
 *     <li>
 *         <strong>Modify</strong> (Edit the contents of a file).
 *     </li>
 *     <li>
 *         <strong>Commit</strong> (Write a file back to the cloud).
 *     </li>
 * </ol>
 */
public final class CloudSaveManager {

    // region Members
    private static final String LOG_TAG = "TitanQuest_CloudSaveMgr";
    /**
     * Prefix of the shared-preference keys that hold, per save name, the time of the last upload
     * commit or the last successful extraction. extractCloudSaves compares this value against the
     * server's modified time.
     */
    private static final String PREFS_TIMESTAMP = "TimeStamp_";
    /**
     * Cloud saves keyed by snapshot unique name (refresh) or folder name (upload). Entries are
     * added or updated by refresh, upload and conflict resolution, and are removed only by a
     * successful delete.
     */
    private static final Map<String, CloudSave> cloudSaves = new HashMap<>();
    /**
     * Conflicts that are waiting for the user. The queue is cleared at the start of each refresh,
     * filled while saves are opened or uploaded, thinned by checkAutoSolveConflicts, and polled by
     * solveNextConflict.
     */
    private static final Queue<SaveConflict> conflictQueue = new PriorityQueue<>();
    /**
     * Conflict currently shown in the engine dialog. resolveConflict acts on it, and
     * solveNextConflict resets it to null before showing the next one.
     */
    private static SaveConflict currentConflict = null;
    /**
     * Progress counter passed to the native progress callback. It is reset to 0 before each
     * opening chain and stepped back by one when an auto-resolved save is opened again, so the
     * reopen does not count twice.
     */
    private static int currentIdx = 0;
    /**
     * Names of saves whose local copy must not be overwritten by the next extraction. Extraction
     * only touches the local file for these names, and it consults the list only when local saves
     * are being overridden.
     */
    private static List<String> ignoreAtExtraction = new ArrayList<>();
    /**
     * Save that refreshOpen must open again instead of advancing the iterator. It is set after a
     * conflict was resolved automatically in favour of the local snapshot.
     */
    private static CloudSave overrideSaveForOpen = null;
    // endregion

    /**
     * Use the ENGINE (C++) functionality and show a dialog with the passed parameters.
     * 0 = ConflictID
     * 1 = Local Play Time String
     * 2 = Local Device Name
     * 3 = Local Date Last Modified String
     * 4 = Server Play Time String
     * 5 = Server Device Name
     * 6 = Server Date Last Modified String
     * 7 = World Name
     */
    public static native void showEngineConflictDialog(byte[] conflictId, byte[] localPlayTime, byte[] localDeviceName, byte[] localDate,
                                                       byte[] serverPlayTime, byte[] serverDeviceName, byte[] serverDate, byte[] worldName);

    /**
     * Reports the end of a refresh or extraction. The ints and message come from a SaveResult
     * unpacked by the wrapper further down.
     */
    private static native void fireOnRefreshFinished(int saveResult, int code, String message);

    /**
     * Reports account availability together with the value of an AccountStatus.
     */
    private static native void fireOnAccountStatusReceived(int saveResult, int code, String message, int status);

    // region onSave callbacks
    private static native void fireOnSaveSaved(int saveResult, int code, String message, String folderName);

    /**
     * Reports the outcome of deleteSave, keyed by the folder name, or by the path when the save
     * was unknown.
     */
    private static native void fireOnSaveDeleted(int saveResult, int code, String message, String folderName);
    // endregion

    private static native void fireOnUpdateCloudDownloadProgress(int current, int max);

    /**
     * Called by extractCloudSaves for a cloud save that has no local copy while local saves are
     * not being overridden, just before that save is extracted.
     */
    public static native void skipFolderInNextLocalSaveSync(String folderName);

    /**
     * These wrappers unpack a SaveResult into the primitive arguments the native methods take,
     * mapping its kind through NativeResults.
     */
    private static void fireOnAccountStatusReceived(SaveResult result, AccountStatus status) {
        fireOnAccountStatusReceived(NativeResults.toNative(result.kind), result.code, result.message, status.value);
    }

    private static void fireOnRefreshFinished(SaveResult result) {
        fireOnRefreshFinished(NativeResults.toNative(result.kind), result.code, result.message);
    }

    private static void fireOnSaveDeleted(SaveResult result, String folderName) {
        fireOnSaveDeleted(NativeResults.toNative(result.kind), result.code, result.message, folderName);
    }

    private static void fireOnSaveSaved(SaveResult result, String folderName) {
        fireOnSaveSaved(NativeResults.toNative(result.kind), result.code, result.message, folderName);
    }

    /**
     * Stores a true flag under the save name in shared preferences; isInListOfCloudSaves reads the
     * same flag. The flag stays across app restarts, and a successful delete clears it.
     */
    private static void addToListOfCloudSaves(String saveName) {
        Platform.instance.setSharedPrefBool(saveName, true);
    }

    /**
     * Returns 0 for a missing path or a directory; extractCloudSaves then falls back to whatever
     * timestamp is stored in preferences.
     */
    private static long getFileModificationTimestamp(String filePath) {
        File file = new File(filePath);
        return (file.exists() && file.isFile()) ? file.lastModified() : 0L;
    }

    /**
     * Converts a failure into a SaveResult. ExecutionException is unwrapped recursively, so the
     * innermost non-wrapper exception decides the code.
     */
    private static SaveResult getResult(Throwable e) {
        if (e instanceof ExecutionException) {
            return getResult(e.getCause());
        }
        
        // Prefers the text of the cause when there is one, otherwise uses the exception itself.
        String errorMessage = e.getCause() != null ? e.getCause().toString() : e.toString();
        // Code 2 is the result for any exception that is not an ApiException, or whose status
        // matches no case below; the status stays 0 for non-API exceptions.
        int code = 2;
        int status = 0;
        
        if (e instanceof ApiException) {
            status = ((ApiException)e).getStatusCode();
            
            // Worked example: an ApiException with status 6 yields code 7 and keeps 6 as the
            // status, whereas status 8 matches no case and yields code 2 with status 8.
            switch (status) {
                case CommonStatusCodes.SIGN_IN_REQUIRED:
                case CommonStatusCodes.INVALID_ACCOUNT:
                    code = 4;
                    break;
                case CommonStatusCodes.RESOLUTION_REQUIRED:
                    code = 7;
                    break;
                case CommonStatusCodes.NETWORK_ERROR:
                    code = 9;
                    break;
                case CommonStatusCodes.CANCELED:
                    code = 3;
                    break;
                case CommonStatusCodes.API_NOT_CONNECTED:
                    code = 12;
                    break;
            }
        }
        
        return new SaveResult(code, status, errorMessage);
    }

    /**
     * Returns null when the player is not signed in; otherwise it builds a fresh client from the
     * SDK's activity on every call.
     */
    private static CloudSnapshotsClient getSnapshotsClient() {
        if (PlayGamesManager.isSignedIn()) {
            // Guards, with this message, that the SDK state reports itself initialized before a
            // client is built.
            Checks.checkState("PlayGamesSdk has not been initialized. Ensure that PlayGamesSdk.initialize() has been called.",
                    SdkState.initialized);
            GamesClient client = GamesClientBuilder.build(SdkState.getActivity());
            GamesApi api = new GamesApi(client);
            return new SnapshotsClientImpl(api);
        }
        
        return null;
    }

    // region Callback entry points (called by the callback classes)
    public static void onDeleteSucceeded(String folderName, String result) {
        // The entry points in this region are public so that the separate callback classes can
        // reach the private handlers; each one forwards its arguments unchanged.
        handleDeleteSucceeded(folderName, result);
    }

    public static void onSaveCompressionFailed(String folderName, Runnable next, Exception e) {
        handleSaveCompressionFailed(folderName, next, e);
    }

    public static void onSnapshotCloseFailed(Iterator iterator, boolean extractFiles, Exception e) {
        handleSnapshotCloseFailed(iterator, extractFiles, e);
    }

    public static void onAutoResolveFailed(String saveName, int conflictIdx, boolean forceExtract, Exception e) {
        handleAutoResolveFailed(saveName, conflictIdx, forceExtract, e);
    }

    public static void onRefreshFailed(Exception e) {
        handleRefreshFailed(e);
    }

    public static void onAutoResolveSucceeded(String saveName, int conflictIdx, boolean forceExtract, OpenResult openResult) {
        handleAutoResolveSucceeded(saveName, conflictIdx, forceExtract, openResult);
    }

    public static void onUploadCommitted(String folderName, CloudSave save, Runnable next, SnapshotInfo snapshot) {
        handleUploadCommitted(folderName, save, next, snapshot);
    }

    public static void onConflictResolved(Task task) {
        handleConflictResolved(task);
    }

    public static void onSaveDecompressed(String saveName, CloudSave current, int[] savesExtracted, Boolean success) {
        handleSaveDecompressed(saveName, current, savesExtracted, success);
    }

    public static void onCommitFailed(String folderName, Runnable next, Exception e) {
        handleCommitFailed(folderName, next, e);
    }

    public static void onDecompressFailed(String saveName, int[] savesExtracted, Exception e) {
        handleDecompressFailed(saveName, savesExtracted, e);
    }

    public static void onDeleteFailed(String folderName, Exception e) {
        handleDeleteFailed(folderName, e);
    }

    public static void onOpenSaveFailed(String folderName, Runnable next, Exception e) {
        handleOpenSaveFailed(folderName, next, e);
    }

    public static void onSnapshotClosed(Iterator iterator, boolean extractFiles, Void input) {
        handleSnapshotClosed(iterator, extractFiles, input);
    }

    public static Boolean resolveConflictFromSnapshot(Task task) {
        return handleConflictSnapshot(task);
    }
    // endregion

    // region Public Functions
    public static boolean hasConflicts() {
        // Counts only queued conflicts; the one currently shown has already been polled out of the
        // queue and is not included.
        return !conflictQueue.isEmpty();
    }


    public static boolean isInListOfCloudSaves(String folderName) {
        return Platform.instance.getSharedPrefBool(folderName);
    }

    public static boolean saveExists(String saveName) {
        // An empty name is rejected before the map lookup, and a key mapped to null counts as
        // absent.
        return !saveName.isEmpty() && cloudSaves.containsKey(saveName) && (cloudSaves.get(saveName) != null);
    }

    public static String getDeviceName(String saveName) {
        if (!saveExists(saveName)) {
            // Fallback returned when the name is not in the cached map.
            return "UNKNOWN DEVICE";
        }
        CloudSave save = cloudSaves.get(saveName);
        Objects.requireNonNull(save);
        return save.deviceName;
    }

    public static long getModifiedTime(String saveName) {
        if (!saveExists(saveName)) {
            // Zero means no cached save under this name.
            return 0L;
        }
        CloudSave save = cloudSaves.get(saveName);
        Objects.requireNonNull(save);
        return save.getModifiedTime();
    }

    public static void getAccountStatus() {
        // Only the sign-in state decides the status; no request is made, and the result is always
        // the default SaveResult.
        fireOnAccountStatusReceived(new SaveResult(), PlayGamesManager.isSignedIn() ? AccountStatus.AVAILABLE : AccountStatus.NO_ACCOUNT);
    }

    /**
     * Deletes a snapshot file.
     *
     * @param folderPath The path to the folder that will be deleted.
     */
    public static void deleteSave(String folderPath) {
        // Only the last path segment is used as the key, so "/a/Saves/Hero" is looked up as
        // "Hero".
        final String saveName = new File(folderPath).getName();

        // delete save file
        if (saveExists(saveName)) {
            // A delete is started only for a save that a refresh or upload has already put in the
            // map. The failure listener runs on the main thread, and the success listener is added
            // separately.
            CloudSnapshotsClient snapshotsClient = getSnapshotsClient();
            if (snapshotsClient == null) {
                Log.e(LOG_TAG, "CloudSaveManager::deleteSave SnapshotsClient not available");
                fireOnSaveDeleted(new SaveResult(4, 0, ""), saveName);
                return;
            }

            ((SnapshotsClientImpl) snapshotsClient).api.execute(new SnapshotOp(17, cloudSaves.get(saveName).snapshot))
                    .addOnFailureListener(TaskExecutors.MAIN_THREAD, new DeleteCallback(saveName, 0))
                    .addOnSuccessListener(new DeleteCallback(saveName, 1));
        } else {
            // Unknown saves are reported as failed immediately, with the full path rather than the
            // folder name.
            fireOnSaveDeleted(new SaveResult(2,0,""), folderPath);
        }
    }

    public static void extractCloudSaves(boolean overrideLocalSaves) {
        Log.d(LOG_TAG, "CloudSaveManager::extractCloudSaves extractFiles=" + overrideLocalSaves);
        // Extraction runs only once every conflict has been resolved; otherwise the refresh ends
        // with the conflict result at the bottom of this method.
        if (conflictQueue.isEmpty()) {
            if (cloudSaves.isEmpty()) {
                // With nothing cached, the refresh finishes at once, because no decompression
                // callback would ever fire.
                fireOnRefreshFinished(new SaveResult());
            } else {
                Log.d(LOG_TAG, String.format("No conflicts, decompressing %d cloud saves.", cloudSaves.size()));
                // A one-element array lets the asynchronous callbacks share and increment the same
                // counter. Each save adds one whether it is extracted, skipped or failed, and the
                // refresh finishes when the counter reaches the map size.
                final int[] savesExtractedCount = {0};
                for (Map.Entry<String, CloudSave> entry : cloudSaves.entrySet()) {
                    String saveName = entry.getKey();
                    final CloudSave save = entry.getValue();
                    final String folderName = save.name;
                    // The folder "sys" (in any case) maps to Sys/winsys.dxg, and every other
                    // folder maps to Main/<folder>/player.chr. Only the existence and timestamp of
                    // this file decide what happens to the save.
                    final String localCloudSaveINIPath = folderName.toLowerCase().equals("sys")
                            ? Platform.instance.getExternalFilesDir(null) + "/Preferences/SaveData/Sys/winsys.dxg"
                            : Platform.instance.getExternalFilesDir(null) + "/Preferences/SaveData/Main/" + folderName + "/player.chr";

                    // check if skipping extraction of this savegame
                    if (overrideLocalSaves && ignoreAtExtraction.contains(saveName)) {
                        Log.d(LOG_TAG, "Ignoring extraction of save (" + saveName + ").");

                        // touch the local save file
                        File file = new File(localCloudSaveINIPath);
                        // Touching the file raises its modification time above the cloud copy's,
                        // so the timestamp comparison in a later extraction keeps the local save.
                        if (file.exists()) {
                            file.setLastModified(System.currentTimeMillis());
                        }

                        // skip this save
                        savesExtractedCount[0] += 1;
                        // Reaching the map size here means every save is accounted for, so the
                        // refresh is reported finished and the method returns.
                        if (savesExtractedCount[0] == cloudSaves.size()) {
                            fireOnRefreshFinished(new SaveResult());
                            return;
                        }

                        continue;
                    }

                    // don't overwrite local saves at refresh
                    boolean isSaveGameExistingLocally = new File(localCloudSaveINIPath).exists();
                    // During a refresh without override, an existing local save is never
                    // overwritten.
                    if (isSaveGameExistingLocally && !overrideLocalSaves) {
                        // skip extraction, continue
                        Log.d(LOG_TAG, "Local savegame (" + localCloudSaveINIPath + ") exists but skipping extraction(extractFiles=false).");
                        savesExtractedCount[0] += 1;
                        if (savesExtractedCount[0] == cloudSaves.size()) {
                            fireOnRefreshFinished(new SaveResult());
                            return;
                        }
                        continue;
                    }

                    // don't overwrite local savegames if local saves are newer
                    if (isSaveGameExistingLocally) {
                        long serverTimeStamp = save.getModifiedTime();
                        long localSaveTimeStamp = Platform.instance.getSharedPrefLong(PREFS_TIMESTAMP + saveName);
                        long fileModificationTimestamp = getFileModificationTimestamp(localCloudSaveINIPath);

                        // The stored timestamp is replaced by the file's time when none was stored
                        // or when the file is newer. For example, server 2000, stored 0 and file
                        // 1500 give a local time of 1500; since 2000 > 1500 the cloud save is
                        // extracted, while a file time of 2500 would skip it.
                        if (localSaveTimeStamp == 0 || localSaveTimeStamp < fileModificationTimestamp) {
                            // use the file's timestamp if it is newer
                            localSaveTimeStamp = fileModificationTimestamp;
                        }

                        // Equal times also keep the local copy, which is what the timestamp stored
                        // after an upload commit relies on.
                        if (serverTimeStamp <= localSaveTimeStamp) {
                            // the current local savegame is newer than the cloudsave, skip this
                            Log.d(LOG_TAG,
                                    String.format("Current local save is newer than the cloud save, skipping decompressing. (Cloud: %d, Local: %d, Local filepath: %s)",
                                            serverTimeStamp, localSaveTimeStamp, localCloudSaveINIPath));
                            savesExtractedCount[0] += 1;
                            if (savesExtractedCount[0] == cloudSaves.size()) {
                                fireOnRefreshFinished(new SaveResult());
                                return;
                            }
                            continue;
                        }
                    } else if (!overrideLocalSaves) {
                        // The local copy is missing and local saves are not being overridden, so
                        // the engine is told to skip this folder in its next local sync before the
                        // cloud copy is extracted.
                        skipFolderInNextLocalSaveSync(folderName);
                    }

                    // decompress savegame
                    save.decompressTask = new TaskSource();
                    TaskImpl task;
                    // Decompression needs downloaded data, a handler to post to, and a non-empty
                    // folder name. Otherwise the task is failed here with an exception, so the
                    // failure listener still sees this save.
                    if (save.data != null && save.handler != null && !folderName.isEmpty()) {
                        // The target directory is chosen by the same "sys" test used for the path
                        // above.
                        String localSaveDir = CloudSave.getSaveDirectory("sys".equals(folderName.toLowerCase()));
                        save.handler.post(new DecompressTask(save, 0, localSaveDir));
                        task = save.decompressTask.task;
                    } else {
                        Log.e("TitanQuestCloudSave", "Cloudsave is invalid, can't decompress!");
                        save.decompressTask.setException(new Exception("Cloudsave is invalid!"));
                        task = save.decompressTask.task;
                    }
                    
                    // Both listeners receive the save name, and the success listener also gets the
                    // save object. Both get the shared counter, so each completion can be counted
                    // toward the finishing check.
                    task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new SuccessCallback(saveName, save, savesExtractedCount, 0))
                            .addOnFailureListener(new ResultCallback(3, savesExtractedCount, saveName));
                }
            }
        } else {
            Log.d(LOG_TAG, String.format("Found %d conflicts!", conflictQueue.size()));
            // Remaining conflicts end the refresh with this result. The queued conflicts are then
            // shown through solveNextConflict, which calls extraction again once the queue is
            // empty.
            fireOnRefreshFinished(new SaveResult(7, 999, "SnapshotConflict"));
        }
    }

    public static void refresh(boolean overrideLocalSaves) {
        // Shorthand that does not force reloading of the snapshot list.
        refresh(overrideLocalSaves, false);
    }

    /**
     * Handle the resolve conflict result of the engine's conflict dialog.
     *
     * @param takeServerVersion 0 (false), if the local version was taken,
     *                          1 (true), if the server copy was taken
     */
    public static void resolveConflict(boolean takeServerVersion) {
        // make sure current conflict is valid
        if (currentConflict == null) {
            Log.e(LOG_TAG, "Trying to solve a null conflict, aborting!");
            return;
        }
        
        Log.d(LOG_TAG, "Resolving Conflict '" + currentConflict.conflictId + "', useServerVersion: " + takeServerVersion);
        // An empty id cannot be resolved, so this conflict is dropped and the next one is shown.
        if (currentConflict.conflictId.isEmpty()) {
            Log.e(LOG_TAG, "CloudSaveManager::resolveConflict - Conflict is invalid, skipping to next conflict!");
            solveNextConflict();
            return;
        }
        
        Log.d(LOG_TAG, "Resolving server conflict.");
        CloudSnapshotsClient snapshotsClient = getSnapshotsClient();
        if (snapshotsClient == null) {
            Log.e(LOG_TAG, "CloudSaveManager::resolveConflict SnapshotsClient not available");
            // Without a client, the current conflict is skipped rather than retried.
            solveNextConflict();
            return;
        }
        
        // The chosen side of the conflict, server or local, is sent as the resolution for this
        // conflict id.
        TaskImpl task = (TaskImpl) snapshotsClient
                .resolveConflict(currentConflict.conflictId, takeServerVersion ? currentConflict.serverSnapshot : currentConflict.localSnapshot);

        // continue with the result on the main thread
        Executor executor = TaskExecutors.MAIN_THREAD;
        // TaskHandler(0) runs on the main thread as a continuation of the resolve task, and
        // TaskHandler(1) runs when that continuation completes. Together they carry the flow back
        // into this class after resolution.
        TaskImpl continuation = new TaskImpl();
        task.listenerQueue.add(new ContinuationListener(executor, new TaskHandler(0), continuation));
        // The listener was placed on the task's queue directly, so the queue is flushed here for
        // the case where the task has already finished.
        task.flushIfComplete();
        continuation.addOnCompleteListener(new TaskHandler(1));
    }

    /**
     * Trigger loading of all snapshots and conflict resolving; after that is done, the cloud
     * saves get extracted.
     *
     * @param overrideLocalSaves true if local save files should be overriden
     * @param forceReload        true to force reloading the snapshot list
     */
    public static void refresh(boolean overrideLocalSaves, boolean forceReload) {
        Log.d(LOG_TAG, "Refresh...");
        // The conflict queue and ignore list start empty on each refresh, but the save map is
        // kept, so known saves are updated rather than recreated.
        conflictQueue.clear();
        ignoreAtExtraction.clear();
        // Without a client, the refresh finishes with code 4 (not signed in). On success,
        // handleRefreshResult runs on the main thread with the same override flag.
        CloudSnapshotsClient snapshotsClient = getSnapshotsClient();
        if (snapshotsClient == null) {
            Log.e(LOG_TAG, "CloudSaveManager::refresh SnapshotsClient not available");
            fireOnRefreshFinished(new SaveResult(4, 0, ""));
            return;
        }
        
        ((SnapshotsClientImpl) snapshotsClient).api.execute(new LoadSnapshotsRequest(forceReload))
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD,
                        (OnSuccessListener<AnnotatedResult>) result -> handleRefreshResult(overrideLocalSaves, result))
                .addOnFailureListener(new TaskHandler(2));
    }

    /**
     * Save and upload the given folder.
     *
     * @param folderPath      The path to the folder that will be saved.
     * @param description     Description of the save; displayed in savegame-selection menu
     * @param playTime        PlayTime as long (in MS)
     * @param checkForExisting false to override existing cloud saves
     */
    public static void saveFolder(String folderPath, String description, long playTime, boolean checkForExisting) {
        Log.d(LOG_TAG, String.format("CloudSaveManager::saveFolder folderName: %s, description: %s, playTimeInMillis %d, checkForExistingCloudSaves: %s",
                folderPath, description, playTime, checkForExisting));
        // An empty path fails immediately, with the path echoed back.
        if (folderPath.isEmpty()) {
            fireOnSaveSaved(new SaveResult(2,0,""), folderPath);
            return;
        }
        
        File folder = new File(folderPath);
        // Only an existing directory can be uploaded; any other path is reported with code 13.
        if (folder.exists() && folder.isDirectory()) {
            // Without a client, the save is reported as failed with code 4 (not signed in), with the
            // path echoed back.
            if (getSnapshotsClient() == null) {
                Log.e(LOG_TAG, "CloudSaveManager::saveFolder SnapshotsClient not available");
                fireOnSaveSaved(new SaveResult(4, 0, ""), folderPath);
                return;
            }
            
            final String folderName = folder.getName();
            // A new CloudSave carries the upload parameters. It enters the map only after
            // compression succeeds, in handleCompressedSave.
            final CloudSave save = new CloudSave(folderName, null);
            save.folderPath = folderPath;
            save.description = description;
            save.playTime = playTime;

            // With checkForExisting, a save already known under this folder name is left alone and
            // reported as saved.
            if (checkForExisting && cloudSaves.containsKey(folderName) && cloudSaves.get(folderName) != null) {
                Log.d(LOG_TAG, "Folder '" + folderName + "' already exists in cloud. Skipped!");
                fireOnSaveSaved(new SaveResult(), folderName);
            } else {
                // A single upload chains no follow-up Runnable.
                uploadSaveGame(folderName, save, null);
            }
        } else {
            fireOnSaveSaved(new SaveResult(13, 0, ""), folderPath);
        }
    }

    /**
     * Shows the next conflict from the conflictQueue to the user. After that, call
     * resolveConflict() with the chosen option. Extracts the cloud saves once no conflict is left.
     */
    public static void solveNextConflict() {
        Log.d(LOG_TAG, "CloudSaveManager::solveNextConflict");
        // Reset first, so resolveConflict refuses to act until a new conflict is shown.
        currentConflict = null;
        if (conflictQueue.isEmpty()) {
            // An empty queue means every conflict has been handled, so extraction runs with
            // override on, which also honours ignoreAtExtraction.
            extractCloudSaves(true);
        } else {
            showConflictDialog(conflictQueue.poll());
        }
    }

    /**
     * Formats both sides of the conflict for the native dialog, with every string encoded as
     * UTF-32 bytes. Dates use the short style in the engine's language.
     */
    private static void showConflictDialog(SaveConflict conflict) {
        Log.d(LOG_TAG, "Showing Conflict Dialog");
        // Stored before formatting, so resolveConflict can still act on it if encoding fails
        // below.
        currentConflict = conflict;
        
        // format to UTF-32 and pass
        DateFormat dateFormat = DateFormat.getDateTimeInstance(
                DateFormat.SHORT, DateFormat.SHORT, new Locale(MainActivity.getEngineLanguage()));
        try {
            SnapshotInfoEntity localInfo = conflict.localSnapshot.metadata;
            SnapshotInfoEntity serverInfo = conflict.serverSnapshot.metadata;
            // Play times are milliseconds split into h:m:s. For example, 3,723,000 ms gives hours
            // 1, minutes (3,723,000 − 3,600,000) / 60,000 = 2, and seconds (3,723,000 − 3,720,000)
            // / 1000 = 3, shown as "01:02:03". Hours are not wrapped at 24.
            long localPlayTime = localInfo.playedTime;
            long serverPlayTime = serverInfo.playedTime;
            String localeLocalDate = dateFormat.format(new Date(localInfo.lastModified));
            String localeServerDate = dateFormat.format(new Date(serverInfo.lastModified));
            // A missing or empty device name falls back to the device model on the local side and
            // to "Server" on the remote side. The world name passed last is the local snapshot's
            // unique name.
            showEngineConflictDialog(
                    conflict.getId().getBytes("UTF-32"),
                    String.format(Locale.getDefault(), "%02d:%02d:%02d",
                            localPlayTime / (60 * 60 * 1000), // h
                            (localPlayTime - (localPlayTime / (60 * 60 * 1000) * 60 * 60 * 1000)) / (60 * 1000), // min
                            (localPlayTime - (localPlayTime / (60 * 1000) * 60 * 1000)) / 1000) // s
                            .getBytes("UTF-32"),
                    ((localInfo.deviceName != null) && !localInfo.deviceName.isEmpty() ? localInfo.deviceName : Build.MODEL).getBytes("UTF-32"),
                    localeLocalDate.getBytes("UTF-32"),
                    String.format(Locale.getDefault(), "%02d:%02d:%02d",
                            serverPlayTime / (60 * 60 * 1000), // h
                            (serverPlayTime - (serverPlayTime / (60 * 60 * 1000) * 60 * 60 * 1000)) / (60 * 1000), // min
                            (serverPlayTime - (serverPlayTime / (60 * 1000) * 60 * 1000)) / 1000) // s
                            .getBytes("UTF-32"),
                    ((serverInfo.deviceName != null) && !serverInfo.deviceName.isEmpty() ? serverInfo.deviceName : "Server").getBytes("UTF-32"),
                    localeServerDate.getBytes("UTF-32"),
                    localInfo.uniqueName.getBytes("UTF-32"));
        } catch (UnsupportedEncodingException e) {
            // When encoding fails, no dialog is shown, but currentConflict stays set.
            Log.e(LOG_TAG, "Could not convert String to UTF-32!", e);
        }
    }
    // endregion

    // region Helper functions
    private static void handleAutoResolveFailed(String saveName, int conflictIdx, boolean forceExtract, Exception e) {
        // A failed auto-resolve still moves on through the queue. The conflict was already removed
        // from the queue, so it is neither retried nor shown to the user.
        Log.w(LOG_TAG, "Auto-Conflict-Resolve for '" + saveName + "' failed. (" + e.getMessage() + ")");
        checkAutoSolveConflicts(conflictIdx, forceExtract);
    }
    
    private static void handleAutoResolveSucceeded(String saveName, int conflictIdx, boolean forceExtract, OpenResult openResult) {
        // The save must already be cached. The resolved snapshot replaces its metadata,
        // description, play time and data.
        final CloudSave save = cloudSaves.get(saveName);
        Objects.requireNonNull(save);
        save.update(((StoredSnapshotEntity) openResult.getData()).metadata);
        save.description = ((StoredSnapshotEntity) openResult.getData()).metadata.description;
        save.playTime = ((StoredSnapshotEntity) openResult.getData()).metadata.playedTime;
        try {
            // A read failure keeps the previous data, and the walk still continues.
            save.data = ((StoredSnapshotEntity) openResult.getData()).getContents().readFully();
        } catch (IOException e) {
            Log.e(LOG_TAG, "Could not read snapshot contents for save " + saveName, e);
        }
        
        Log.d(LOG_TAG, "Auto-Conflict-Resolve for '" + saveName + "' was successful.");
        checkAutoSolveConflicts(conflictIdx, forceExtract);
    }

    /**
     * Walks the queue by position and resolves in favour of the server every conflict whose save
     * has no local file; the others are left for the user. Skipped conflicts recurse synchronously
     * with the next index, while a resolve continues from its callback at the first position.
     * Once the index reaches the queue size, extractCloudSaves runs, and it reports any conflicts
     * still queued.
     */
    private static void checkAutoSolveConflicts(int index, boolean forceExtract) {
        if (index >= conflictQueue.size()) {
            extractCloudSaves(forceExtract);
        } else if (getSnapshotsClient() == null) {
            // Signed out during the pass: the refresh finishes as not signed in.
            fireOnRefreshFinished(new SaveResult(4, 0, ""));
        } else {
            int conflictIdx = 0;
            SaveConflict conflict = null;
            // The queue has no indexed access, so its iterator is walked up to the requested
            // position.
            for (SaveConflict item : conflictQueue) {
                if (conflictIdx == index) {
                    conflict = item;
                    break;
                }
                conflictIdx++;
            }
            // Position of the next conflict to examine, passed to every recursion below. A resolve
            // removes its conflict, which reorders the queue, so its callback starts again at 0.
            conflictIdx++;
            if (conflict == null) {
                checkAutoSolveConflicts(conflictIdx, forceExtract);
            } else {
                StoredSnapshotEntity serverSnapshot = conflict.serverSnapshot;
                String saveName = serverSnapshot.metadata.uniqueName;
                // Same path rule as in extractCloudSaves: "sys" maps to winsys.dxg, and other
                // names map to player.chr under their folder.
                if(saveName.toLowerCase().equals("sys")) {
                    String savePath = Platform.instance.getExternalFilesDir(null) + "/Preferences/SaveData/Sys/winsys.dxg";
                    File checkSaveFile = new File(savePath);
                    // Without a local file there is no local progress to keep, so the server
                    // snapshot is taken without asking.
                    if(!checkSaveFile.exists()){
                        // Removed before resolving, so the conflict is never shown to the user.
                        conflictQueue.remove(conflict);
                        getSnapshotsClient()
                                .resolveConflict(conflict.conflictId, serverSnapshot)
                                .addOnFailureListener(TaskExecutors.MAIN_THREAD, new AutoResolveCallback(saveName, 0, forceExtract))
                                .addOnSuccessListener(new AutoResolveCallback(saveName, 0, forceExtract));
                    } else {
                        // A local file exists, so the conflict stays queued for the dialog.
                        checkAutoSolveConflicts(conflictIdx, forceExtract);
                    }
                } else {
                    String savePath = Platform.instance.getExternalFilesDir(null) + "/Preferences/SaveData/Main/" + saveName + "/player.chr";
                    File checkSaveFile = new File(savePath);
                    if(!checkSaveFile.exists()){
                        conflictQueue.remove(conflict);
                        getSnapshotsClient()
                                .resolveConflict(conflict.conflictId, serverSnapshot)
                                .addOnFailureListener(TaskExecutors.MAIN_THREAD, new AutoResolveCallback(saveName, 0, forceExtract))
                                .addOnSuccessListener(new AutoResolveCallback(saveName, 0, forceExtract));
                    } else {
                        checkAutoSolveConflicts(conflictIdx, forceExtract);
                    }
                }
            }
        }
    }
    
    /**
     * Whether releasing the snapshot succeeded or failed, the chain moves on to the next save.
     */
    private static void handleSnapshotClosed(Iterator<Map.Entry<String, CloudSave>> iterator, boolean extractFiles, Void input) {
        Log.d(LOG_TAG, "Closed Snapshot.");
        refreshOpen(iterator, extractFiles);
    }
    
    private static void handleSnapshotCloseFailed(Iterator<Map.Entry<String, CloudSave>> iterator, boolean extractFiles, Exception e) {
        Log.e(LOG_TAG, "Failed closing snapshot.", e);
        refreshOpen(iterator, extractFiles);
    }
    
    /**
     * Ends the refresh with the mapped error, before any save has been opened.
     */
    private static void handleRefreshFailed(Exception e) {
        Log.e(LOG_TAG, "Refresh failed!", e);
        fireOnRefreshFinished(getResult(e));
    }

    /**
     * A save that cannot be opened is logged and skipped, and its previous data is kept.
     */
    private static void handleRefreshOpenFailed(CloudSave openSave, Iterator<Map.Entry<String, CloudSave>> iterator, boolean extractFiles, Exception e) {
        Log.e(LOG_TAG, "Failed to open save " + openSave.name, e);
        refreshOpen(iterator, extractFiles);
    }
    
    private static void handleRefreshResult(boolean extractFiles, AnnotatedResult result) {
        // Stale data ends the refresh without touching the cache.
        if (result.stale) {
            Log.w(LOG_TAG, "Refresh data is stale!");
            fireOnRefreshFinished(new SaveResult(9, 666, "StaleAnnotatedData"));
            return;
        }
        
        DataBufferBase snapshots = (SnapshotInfoBuffer) result.data;
        Objects.requireNonNull(snapshots);
        DataHolder dataHolder = snapshots.holder;
        // The row count is the holder's. A null holder yields zero rows, so
        // refreshOpen goes straight to the end of the chain.
        int size = dataHolder == null ? 0 : dataHolder.getCount();
        Log.d(LOG_TAG, "Refresh successful! Found " + size + " Snapshots");
        for (int i = 0; i < size; i++) {
            SnapshotInfoRef snapshotInfoRef = new SnapshotInfoRef(dataHolder, i);
            SnapshotInfoEntity snapshotMetadata = new SnapshotInfoEntity(snapshotInfoRef);
            // New names are added to the map and flagged in preferences, while known names get
            // fresh metadata. Saves missing from the list stay in the map.
            if (!cloudSaves.containsKey(snapshotMetadata.uniqueName)) {
                Log.d(LOG_TAG, "Adding Snapshot with Title: " + snapshotMetadata.uniqueName);
                cloudSaves.put(snapshotMetadata.uniqueName, new CloudSave(snapshotMetadata.uniqueName, snapshotMetadata));
                addToListOfCloudSaves(snapshotMetadata.uniqueName);
                continue;
            } 
            Log.d(LOG_TAG, "Updating Snapshot with Title: " + snapshotMetadata.uniqueName);
            cloudSaves.get(snapshotMetadata.uniqueName).update(snapshotMetadata);
        }
        
        // Progress restarts at zero for the opening chain. refreshOpen returns once the first
        // asynchronous open has been started, and the holder is closed afterwards.
        currentIdx = 0;
        refreshOpen(cloudSaves.entrySet().iterator(), extractFiles);
        if (dataHolder != null) {
            dataHolder.close();
        }
    }
    
    private static void handleUploadCommitted(String folderName, CloudSave save, Runnable next, SnapshotInfo snapshot) {
        Log.d(LOG_TAG, "Committing save " + folderName + " successful!");
        // The committed snapshot's metadata refreshes the cached save. Its modified time is then
        // stored under PREFS_TIMESTAMP, so a later extraction sees server time ≤ stored time and
        // keeps the local copy.
        save.update(snapshot);
        addToListOfCloudSaves(save.name);
        fireOnSaveSaved(new SaveResult(), folderName);
        
        // save time stamp for that savegame in prefs
        Platform.instance.setSharedPrefLong(PREFS_TIMESTAMP + save.name, save.getModifiedTime());
        // Runs the optional follow-up on every outcome, whatever the caller chained.
        if (next != null) {
            next.run();
        }
    }
    
    
    private static void handleUploadOpened(String folderName, Runnable next, CloudSave save, CloudSnapshotsClient snapshotsClient, OpenResult openResult) {
        ConflictData conflict = openResult.conflict;
        // An open that reports a conflict queues it with the server and conflicting snapshots,
        // reports the save as conflicted and runs next; no data is uploaded.
        if (conflict != null) {
            StoredSnapshotEntity serverSnapshot = conflict.snapshot;
            StoredSnapshotEntity localSnapshot = conflict.conflictingSnapshot;
            conflictQueue.offer(new SaveConflict(conflict.conflictId, serverSnapshot, localSnapshot));
            fireOnSaveSaved(new SaveResult(7, 999, "Conflict"), folderName);
            if (next != null) {
                next.run();
            }
            return;
        }

        Log.d(LOG_TAG, "Opening save " + folderName + " successful!");
        StoredSnapshot snapshot = (StoredSnapshot) openResult.getData();
        // The opened snapshot's metadata is copied onto the save before compression starts.
        save.update(((StoredSnapshotEntity) snapshot).metadata);

        // compress before passing to cloud
        Log.i("TitanQuestCloudSave", "Compressing savegame folder: " + save.folderPath);
        // Compression is posted to the save's handler, and the listeners below wait on
        // compressTask's task. Success continues in handleCompressedSave on the main thread.
        save.compressTask = new TaskSource();
        save.handler.post(new CompressTask(save, 1));

        // Failure goes through ResultCallback with the same next Runnable, so a chain of uploads
        // still continues.
        save.compressTask.task
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD,
                        (OnSuccessListener<Boolean>) ok -> handleCompressedSave(folderName, save, snapshot, snapshotsClient, next, ok))
                .addOnFailureListener(new ResultCallback(1, next, folderName));
    }
    
    
    /**
     * Reports the compression failure with a fixed code and message, then runs next.
     */
    private static void handleSaveCompressionFailed(String folderName, Runnable next, Exception e) {
        Log.e(LOG_TAG, "Could not save " + folderName + " successfully!", e);
        fireOnSaveSaved(new SaveResult(14, 777, "CompressionError"), folderName);
        if (next != null) {
            next.run();
        }
    }
    
    
    private static void handleCompressedSave(String folderName, CloudSave save, StoredSnapshot snapshot, CloudSnapshotsClient snapshotsClient, Runnable next, Boolean ok) {
        // The save is cached before the commit, so it appears in the map even if the commit fails.
        cloudSaves.put(folderName, save);
        
        // write data from cloudsave object
        StoredSnapshotEntity snapshotEntity = (StoredSnapshotEntity) snapshot;
        StoredSnapshotContents contents = snapshotEntity.getContents();
        byte[] data = save.data;
        int length = data.length;
        // The contents must still be open before their file descriptor is written.
        Checks.checkState("Must provide a previously opened SnapshotContents", !contents.isClosed());
        // Writing happens under the lock shared by all snapshot contents.
        synchronized (StoredSnapshotContents.lock) {
            ParcelFileDescriptor descriptor = contents.fileContents.descriptor;
            FileOutputStream stream = new FileOutputStream(descriptor.getFileDescriptor());
            OutputStream bufferedStream = new BufferedOutputStream(stream);
            try {
                FileChannel channel = stream.getChannel();
                // Writing from position 0 and truncating to the data length replaces any previous
                // contents. For example, 800 old bytes overwritten by 500 new bytes leave a
                // 500-byte file.
                channel.position(0L);
                bufferedStream.write(data, 0, length);
                channel.truncate(data.length);
                bufferedStream.flush();
            } catch (IOException e) {
                String tag = GamesLog.tag("SnapshotContentsEntity");
                // Write failures are logged, at info level when the "Games" tag allows it, and
                // reported like a failed commit; nothing is committed.
                if (Log.isLoggable("Games", Log.INFO)) {
                    Log.i(tag, "Failed to write snapshot data", e);
                }
                handleCommitFailed(folderName, next, e);
                return;
            }
        }
        
        // add extra metadata
        SnapshotInfoChange metadata =
                new SnapshotInfoChange(save.description,
                        save.playTime,
                        null,null,null);
        
        // commit snapshot
        ((SnapshotsClientImpl) snapshotsClient).api.execute(new CommitOp(snapshotEntity, 6, metadata))
                .addOnFailureListener(TaskExecutors.MAIN_THREAD, new ResultCallback(2, next, folderName))
                .addOnSuccessListener(new SuccessCallback(folderName, save, next, 1));
    }
    
    
    private static void handleOpenSaveFailed(String folderName, Runnable next, Exception e) {
        // Maps the open failure through getResult, reports it under the folder name, then runs
        // next.
        Log.e(LOG_TAG, "Opening save " + folderName + " failed!", e);
        fireOnSaveSaved(getResult(e), folderName);
        if (next != null) {
            next.run();
        }
    }
    
    
    private static void handleCommitFailed(String folderName, Runnable next, Exception e) {
        // Commit failures are mapped and reported the same way, and next still runs.
        Log.e(LOG_TAG, "Committing save " + folderName + " failed!", e);
        fireOnSaveSaved(getResult(e), folderName);
        if (next != null) {
            next.run();
        }
    }

    private static void handleDeleteFailed(String folderName, Exception e) {
        // Delete failures are mapped through getResult and reported under the folder name.
        Log.e(LOG_TAG, "Deleting save " + folderName + " failed!", e);
        fireOnSaveDeleted(getResult(e), folderName);
    }

    private static void handleDeleteSucceeded(String folderName, String result) {
        Log.d(LOG_TAG, "Deleting save " + folderName + " successful!");
        // deleteSave starts a delete only for a key present in the map. The save's fields are
        // cleared before it is removed.
        final CloudSave deletedSave = cloudSaves.get(folderName);
        deletedSave.description = null;
        deletedSave.data = null;
        cloudSaves.remove(folderName);
        Platform.instance.setSharedPrefBool(folderName, false);
        fireOnSaveDeleted(new SaveResult(), folderName);
    }
    
    private static void handleDecompressFailed(String saveName, int[] savesExtracted, Exception e) {
        // A failed decompression still counts toward the finishing check, so one bad save does not
        // stop the refresh from ending.
        Log.d(LOG_TAG, "Could not decompress save " + saveName);
        savesExtracted[0] += 1;
        if (savesExtracted[0] == cloudSaves.size()) {
            fireOnRefreshFinished(new SaveResult());
        }
    }
    
    private static void handleSaveDecompressed(String saveName, CloudSave current, int[] savesExtracted, Boolean success) {
        Log.d(LOG_TAG, "Successfully decompressed save " + saveName);
        // Stores the extraction time as the save's local timestamp, so later refreshes compare the
        // server time against the moment of extraction.
        Platform.instance.setSharedPrefLong(PREFS_TIMESTAMP + current.name, System.currentTimeMillis());
        savesExtracted[0] += 1;
        if (savesExtracted[0] == cloudSaves.size()) {
            fireOnRefreshFinished(new SaveResult());
        }
    }
    
    private static void handleOpenSnapshot(CloudSave current,
                                    CloudSnapshotsClient snapshotsClient,
                                    Iterator<Map.Entry<String, CloudSave>> iterator,
                                    boolean extractFiles,
                                    OpenResult openResult) {
        ConflictData conflict = openResult.conflict;
        if (conflict != null) {
            StoredSnapshotEntity serverSnapshot = conflict.snapshot;
            final String conflictID = conflict.conflictId;
            final StoredSnapshotEntity localSnapshot = conflict.conflictingSnapshot;
            SnapshotInfoEntity serverSnapshotMetadata = serverSnapshot.metadata;
            final long serverPlayTime = serverSnapshotMetadata.playedTime;
            final SnapshotInfoEntity localSnapshotMetadata = localSnapshot.metadata;
            // The conflict is auto-resolved in favour of the local snapshot when played time,
            // modified time and a non-null device name all match, or when the server's played
            // time is below the cached save's play time. For example, server 5,000 ms against
            // cached 8,000 ms keeps local; any other case waits for the user.
            final boolean areTimesEqual = serverPlayTime == localSnapshotMetadata.playedTime;
            final boolean areModifiedTimesEqual = serverSnapshotMetadata.lastModified == localSnapshotMetadata.lastModified;
            final boolean areDevicesEqual = (serverSnapshotMetadata.deviceName != null) && (localSnapshotMetadata.deviceName != null)
                                            ? serverSnapshotMetadata.deviceName.equals(localSnapshotMetadata.deviceName) : false;
            if (areTimesEqual && areModifiedTimesEqual && areDevicesEqual || (serverPlayTime < current.playTime)) {
                // if the metadata are equal and the devices too, we can solve the conflict automatically,
                // same if the server version has less play time: keep the local version then.
                snapshotsClient.resolveConflict(conflictID, localSnapshot);
                // The resolve is not awaited. Instead, the same save is opened again next,
                // with the progress counter stepped back and its name added to the ignore list
                // so extraction keeps the local file.
                overrideSaveForOpen = current;
                currentIdx = currentIdx - 1;
                ignoreAtExtraction.add(current.name);
            } else {
                // let the user decide
                conflictQueue.offer(new SaveConflict(conflictID, serverSnapshot, localSnapshot));
                Log.d(LOG_TAG, "Conflict found for save: " + current.name);
            }

            // continue
            refreshOpen(iterator, extractFiles);
            return;
        }

        // Without a conflict, the snapshot contents are read into memory, and the snapshot is then
        // released; the chain continues from the release callback either way.
        StoredSnapshotEntity snapshot = (StoredSnapshotEntity) openResult.getData();
        StoredSnapshotContents snapshotContents = snapshot.getContents();

        // try to read the data
        byte[] data;
        try {
            // A read failure leaves the data null. Extraction later fails for this save instead of
            // the chain stopping here.
            data = snapshotContents.readFully();
        } catch (IOException e) {
            Log.e(LOG_TAG, "Failed reading save " + current.name, e);
            data = null;
        }

        // keep the data on the save object
        current.data = data;

        // release the snapshot and continue
        ((SnapshotsClientImpl) snapshotsClient).api.execute(new SnapshotReleaseOp(22, snapshot))
                .addOnFailureListener(TaskExecutors.MAIN_THREAD, new RefreshCallback(iterator, extractFiles))
                .addOnSuccessListener(new RefreshCallback(iterator, extractFiles));
    }
    
    private static void handleConflictResolved(Task task) {
        // The task's outcome is not inspected; the next conflict is shown either way.
        solveNextConflict();
    }

    private static Boolean handleConflictSnapshot(Task task) {
        OpenResult result = (OpenResult) task.getResult();
        Objects.requireNonNull(result);
        StoredSnapshot resolvedSnapshot = (StoredSnapshot) result.getData();
        // A resolution without snapshot data returns false.
        if (resolvedSnapshot != null) {
            SnapshotInfoEntity meta = ((StoredSnapshotEntity) resolvedSnapshot).metadata;
            long playTime = meta.playedTime;
            final String saveName = meta.uniqueName;
            if (cloudSaves.containsKey(saveName)) {
                CloudSave cs = cloudSaves.get(saveName);
                Objects.requireNonNull(cs);
                // A resolved play time not above the cached one adds the save to the ignore list,
                // so extraction touches the local file instead of overwriting it. For example,
                // resolved 3,600,000 ms against cached 4,000,000 ms is ignored.
                if (playTime <= cs.playTime) {
                    ignoreAtExtraction.add(cs.name);
                }
                cs.update(meta);
                cs.description = meta.description;
                cs.playTime = playTime;
                try {
                    cs.data = ((StoredSnapshotEntity) resolvedSnapshot).getContents().readFully();
                } catch (IOException e) {
                    Log.e(LOG_TAG, "Could not read snapshot contents for save " + saveName, e );
                    return false;
                }    
                Log.d(LOG_TAG, "Conflict resolve for '" + currentConflict.conflictId
                        + "' was successful.");
                return true;
            }
            Log.d(LOG_TAG, "No server cloudsave for conflict '" + currentConflict.conflictId
                    + "' found in local list, creating new cloudsave from chose option.");
            // A save unknown to the map is created from the resolved metadata and added to it;
            // this path returns false.
            CloudSave folder = new CloudSave(saveName, meta);
            try {
                folder.data = ((StoredSnapshotEntity) resolvedSnapshot).getContents().readFully();
            } catch (IOException e) {
                Log.e(LOG_TAG, "Could not read snapshot contents for save " + saveName, e);
                return false;
            }
            cloudSaves.put(saveName, folder);
            Log.d(LOG_TAG, "Added new (missing) cloudsave from conflict '" + currentConflict.conflictId
                    + "' to list.");
            Log.e(LOG_TAG, "Cloudsaves don't contain conflict save: " + saveName);
            return false;
        } 
        Log.e(LOG_TAG, "Conflict snapshot is empty.");
        return false;
    }
    
    // endregion
    
    // region Assistant functions
    private static void refreshOpen(Iterator<Map.Entry<String, CloudSave>> iterator, boolean extractFiles) {
        CloudSave current;
        if (overrideSaveForOpen != null || iterator.hasNext()) {
            // An override set by handleOpenSnapshot replaces the next entry, so the same save is
            // opened again without advancing the iterator, even when it was the last one.
            if(overrideSaveForOpen != null) {
                current = overrideSaveForOpen;
                overrideSaveForOpen = null;
            } else {
                Map.Entry<String, CloudSave> entry = iterator.next();
                current = entry.getValue();
            }
            currentIdx += 1;
            // Reports one-based progress against the current number of cached saves.
            fireOnUpdateCloudDownloadProgress(currentIdx, cloudSaves.size());
        } else {
            // Once the iterator is exhausted, any queued conflicts first get the automatic pass;
            // otherwise extraction starts directly.
            Log.w(LOG_TAG, String.format("Done loading %d cloud saves, %d conflicts found.", cloudSaves.size(), conflictQueue.size()));
            if(conflictQueue.size() > 0) {
                checkAutoSolveConflicts(0, extractFiles);
            } else {
                extractCloudSaves(extractFiles);
            }
            return;
        }
        
        SnapshotInfo snapshot = current.snapshot;
        String name = current.name;
        // A save with no snapshot metadata is skipped synchronously.
        if (snapshot == null) {
            Log.e(LOG_TAG, "Empty cloud save for saveName " + name);
            refreshOpen(iterator, extractFiles);
            return;
        }
        
        // Both the failure and the success listener lead back into refreshOpen, either directly or
        // after the snapshot has been released.
        Log.d(LOG_TAG, "Trying to open cloud save " + name);
        CloudSnapshotsClient snapshotsClient = getSnapshotsClient();
        if (snapshotsClient == null) {
            Log.e(LOG_TAG, "CloudSaveManager::refreshOpen SnapshotsClient not available");
            // Also skipped when signed out, so the chain still reaches its end.
            refreshOpen(iterator, extractFiles);
            return;
        }
        
        ((SnapshotsClientImpl) snapshotsClient).api.execute(new OpenSnapshotRequest(snapshot.getUniqueName(), -1, false))
                .addOnFailureListener(TaskExecutors.MAIN_THREAD, e -> handleRefreshOpenFailed(current, iterator, extractFiles, e))
                .addOnSuccessListener((OnSuccessListener<OpenResult>) openResult ->
                        handleOpenSnapshot(current, snapshotsClient, iterator, extractFiles, openResult));
    }
    
    private static void uploadSaveGame(String folderName, CloudSave save, Runnable next) {
        SnapshotsClientImpl snapshotsClient = (SnapshotsClientImpl) getSnapshotsClient();
        // Opens the snapshot named after the folder. Failure is reported through ResultCallback
        // with next, and success continues in handleUploadOpened with the same client.
        snapshotsClient.api.execute(new OpenSnapshotRequest(folderName, 1, true))
                .addOnFailureListener(TaskExecutors.MAIN_THREAD, new ResultCallback(0, next, folderName))
                .addOnSuccessListener((OnSuccessListener<OpenResult>) openResult ->
                        handleUploadOpened(folderName, next, save, snapshotsClient, openResult));
    }
    // endregion
}
