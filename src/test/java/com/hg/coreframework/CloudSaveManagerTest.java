/* Cloud save jobs through CloudSaveManager, after MainActivity has started the app. */
package com.hg.coreframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.PlayGamesService;
import com.hg.engine.EngineLog;
import com.hg.titanquest.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import unnamed.AuthState;
import unnamed.Platform;
import unnamed.TaskSource;

/**
 * Each test starts from a new service with player p1 signed in and a started MainActivity, then
 * drives CloudSaveManager and checks the engine callbacks in EngineLog and the service's stored
 * snapshots.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudSaveManagerTest {
    private PlayGamesService service;
    /**
     * The local save root: each save is a folder in it that holds player.chr.
     */
    private File main;

    @Before
    public void start() {
        service = new PlayGamesService();
        PlayGamesService.instance = service;
        // p1 is signed in before setup, so the sign-in is already in place when MainActivity
        // starts.
        service.signIn("p1", "Ada", null);
        Robolectric.buildActivity(MainActivity.class).setup();
        main = new File(Platform.instance.getExternalFilesDir(null), "Preferences/SaveData/Main");
    }

    /**
     * Each save folder gets one player.chr with the given text, which text() later reads back.
     */
    private File saveFolder(String name, String text) throws Exception {
        File folder = new File(main, name);
        folder.mkdirs();
        Files.write(new File(folder, "player.chr").toPath(), text.getBytes());
        return folder;
    }

    @Test
    public void uploadThenRefreshExtractsIntoTheSaveFolder() throws Exception {
        File folder = saveFolder("Hero", "level 7");
        CloudSaveManager.saveFolder(folder.getPath(), "Act I", 5000L, false);
        List<String> log = EngineLog.until("fireOnSaveSaved");
        // The fields follow SaveResult plus the save name: kind 0, code 0 and an empty message
        // mean success.
        assertTrue(log.toString(), log.contains("fireOnSaveSaved [0, 0, , Hero]"));
        assertTrue(CloudSaveManager.isInListOfCloudSaves("Hero"));
        // The description given to saveFolder is stored on the service's snapshot.
        assertEquals("Act I", service.snapshots.get("Hero").description);

        // With the local file gone, the refresh has to write the cloud copy back into the folder.
        new File(folder, "player.chr").delete();
        CloudSaveManager.refresh(false);
        log = EngineLog.until("fireOnRefreshFinished");
        // Progress lines begin with 1, and only that prefix is checked.
        assertTrue(log.toString(), log.stream().anyMatch(line -> line.startsWith("fireOnUpdateCloudDownloadProgress [1, ")));
        assertTrue(log.toString(), log.contains("skipFolderInNextLocalSaveSync [Hero]"));
        assertTrue(log.toString(), log.contains("fireOnRefreshFinished [0, 0, ]"));
        // The text uploaded earlier is back on disk after extraction.
        assertEquals("level 7", text(folder));
    }

    /** A save as another device zips it: the folder, then its player.chr. */
    private static byte[] zipped(String name, String text) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name + "/player.chr"));
            zip.write(text.getBytes());
        }
        return bytes.toByteArray();
    }

    private static String text(File folder) throws Exception {
        return new String(Files.readAllBytes(new File(folder, "player.chr").toPath()));
    }

    private static void signOut() {
        // Feeds PlayGamesManager a completed sign-in task whose state is signed out, with a null
        // callback, as if the service had reported a sign-out.
        TaskSource<AuthState> signedOut = new TaskSource<>();
        signedOut.setResult(new AuthState(false));
        PlayGamesManager.onSignInCompleteNoInit(null, signedOut.task);
    }

    @Test
    public void accountStatusFollowsTheSignIn() {
        CloudSaveManager.getAccountStatus();
        signOut();
        CloudSaveManager.getAccountStatus();
        List<String> log = EngineLog.lines();
        // Both answers must appear, one for each sign-in state; their order is not checked.
        assertTrue(log.toString(), log.contains("fireOnAccountStatusReceived [0, 0, , 0]"));
        assertTrue(log.toString(), log.contains("fireOnAccountStatusReceived [0, 0, , 1]"));
    }

    @Test
    public void uploadRefusesEmptyPathsAndFilesAndSkipsKnownSaves() throws Exception {
        File folder = saveFolder("Known", "level 1");
        CloudSaveManager.saveFolder(folder.getPath(), "Act I", 1000L, false);
        EngineLog.until("fireOnSaveSaved");
        // Only the service's store is cleared, so CloudSaveManager's own list still names Known.
        service.snapshots.clear();
        // With true, a save already in the list is reported as saved again without an upload,
        // which is why service.snapshots is still empty at the end.
        CloudSaveManager.saveFolder(folder.getPath(), "Act II", 2000L, true);
        // An empty path fails with kind 2 and an empty name.
        CloudSaveManager.saveFolder("", "Act II", 2000L, false);
        File file = new File(folder, "player.chr");
        // A path to a file rather than a folder fails with kind 13 and reports the full path as
        // the name.
        CloudSaveManager.saveFolder(file.getPath(), "Act II", 2000L, false);
        List<String> log = EngineLog.lines();
        // Exactly two successes for Known: the real upload and the skipped one.
        assertEquals(log.toString(), 2, log.stream().filter("fireOnSaveSaved [0, 0, , Known]"::equals).count());
        assertTrue(log.toString(), log.contains("fireOnSaveSaved [2, 0, , ]"));
        assertTrue(log.toString(), log.contains("fireOnSaveSaved [13, 0, , " + file.getPath() + "]"));
        assertTrue(service.snapshots.isEmpty());
    }

    /** Uploads the folder twice while a tablet writes in between, so the service keeps a conflict. */
    private File conflict(String name) throws Exception {
        File folder = saveFolder(name, "mine");
        CloudSaveManager.saveFolder(folder.getPath(), "Act I", 1000L, false);
        EngineLog.until("fireOnSaveSaved");
        CloudSaveManager.saveFolder(folder.getPath(), "Act I", 2000L, false);
        // The tablet's write is 3723000 ms of play from device Tablet, zipped as another device
        // would zip it.
        service.writeSnapshot(name, "Act III", 3723000L, "Tablet", zipped(name, "theirs"));
        // The count 2 waits for the second success for this name, since the first upload already
        // logged one.
        EngineLog.until("fireOnSaveSaved [0, 0, , " + name + "]", 2);
        CloudSaveManager.saveFolder(folder.getPath(), "Act I", 3000L, false);
        // The third upload meets the tablet's newer version and fails with kind 7, code 999 and
        // the message Conflict.
        assertTrue(EngineLog.until("fireOnSaveSaved [7").contains("fireOnSaveSaved [7, 999, Conflict, " + name + "]"));
        return folder;
    }

    @Test
    public void conflictIsShownThenResolvedToTheServerVersion() throws Exception {
        File folder = conflict("Rival");
        CloudSaveManager.refresh(false);
        List<String> log = EngineLog.until("fireOnRefreshFinished");
        // The refresh ends with kind 7 and keeps the conflict queued, as hasConflicts shows.
        assertTrue(log.toString(), log.contains("fireOnRefreshFinished [7, 999, SnapshotConflict]"));
        assertTrue(CloudSaveManager.hasConflicts());
        CloudSaveManager.solveNextConflict();
        log = EngineLog.lines();
        // The dialog line carries the conflict id, played times as hh:mm:ss, device names and the
        // save name: 2000 ms shows as 00:00:02 beside robolectric and 3723000 ms as 01:02:03
        // beside Tablet.
        assertTrue(log.toString(), log.stream().anyMatch(line -> line.startsWith("showEngineConflictDialog [conflict-")
            && line.contains(", 00:00:02, robolectric, ") && line.contains(", 01:02:03, Tablet, ") && line.endsWith(", Rival]")));
        // true takes the server version, so the tablet's text is extracted and the refresh ends
        // with success.
        CloudSaveManager.resolveConflict(true);
        assertTrue(EngineLog.until("fireOnRefreshFinished [0").contains("fireOnRefreshFinished [0, 0, ]"));
        assertEquals("theirs", text(folder));
        // The device name now comes from the tablet's snapshot.
        assertEquals("Tablet", CloudSaveManager.getDeviceName("Rival"));

        // With no conflict left, this resolve only logs; the last line under the cloud save
        // manager's tag is checked.
        CloudSaveManager.resolveConflict(false);
        assertEquals("Trying to solve a null conflict, aborting!",
            ShadowLog.getLogsForTag("TitanQuest_CloudSaveMgr").stream().reduce((first, last) -> last).get().msg);
    }

    @Test
    public void conflictWithoutALocalSaveIsResolvedToTheServerVersion() throws Exception {
        File folder = conflict("Lost");
        // The local save is removed after the conflict is set up, so there is nothing local to
        // keep.
        new File(folder, "player.chr").delete();
        CloudSaveManager.refresh(false);
        List<String> log = EngineLog.until("fireOnRefreshFinished");
        // With no local file, the refresh takes the server version itself: success, no queued
        // conflict, and the tablet's text on disk.
        assertTrue(log.toString(), log.contains("fireOnRefreshFinished [0, 0, ]"));
        assertFalse(CloudSaveManager.hasConflicts());
        assertEquals("theirs", text(folder));
    }

    @Test
    public void signingOutEndsTheConflictPassAndFailsUploadDeleteAndRefresh() throws Exception {
        File lost = conflict("Lost");
        new File(lost, "player.chr").delete();
        // A second save, Other, leaves the refresh work to do after Lost.
        CloudSaveManager.saveFolder(saveFolder("Other", "level 4").getPath(), "Act I", 1000L, false);
        EngineLog.until("fireOnSaveSaved [0, 0, , Other]");
        CloudSaveManager.refresh(false);
        // "Lost" is opened before "Other", so its conflict is queued while "Other" is still to come.
        for (int i = 0; i < 100 && !CloudSaveManager.hasConflicts(); i++) {
            // Runs main-looper tasks one at a time, at most 100, and stops as soon as the conflict
            // is queued, so the sign-out lands in the middle of the refresh.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        signOut();
        List<String> log = EngineLog.lines();
        // Signing out during the pass ends the refresh with kind 4.
        assertTrue(log.toString(), log.contains("fireOnRefreshFinished [4, 0, ]"));

        // Once signed out, upload, delete and refresh each fail with kind 4; this refresh gives
        // the second kind-4 refresh line.
        CloudSaveManager.saveFolder(lost.getPath(), "Act II", 2000L, false);
        CloudSaveManager.deleteSave(lost.getPath());
        CloudSaveManager.refresh(false);
        log = EngineLog.lines();
        // An upload reports the path it was given, a delete only the save name.
        assertTrue(log.toString(), log.contains("fireOnSaveSaved [4, 0, , " + lost.getPath() + "]"));
        assertTrue(log.toString(), log.contains("fireOnSaveDeleted [4, 0, , Lost]"));
        assertEquals(log.toString(), 2, log.stream().filter("fireOnRefreshFinished [4, 0, ]"::equals).count());
    }

    @Test
    public void refreshKeepsANewerLocalSaveAndReportsServiceErrors() throws Exception {
        File folder = saveFolder("Newer", "cloud");
        CloudSaveManager.saveFolder(folder.getPath(), "Act I", 1000L, false);
        EngineLog.until("fireOnSaveSaved");
        // The local file changes after the upload, so it is newer than the cloud copy.
        Files.write(new File(folder, "player.chr").toPath(), "local".getBytes());
        CloudSaveManager.refresh(true);
        EngineLog.until("fireOnRefreshFinished [0");
        // The refresh has to leave the newer local text in place.
        assertEquals("local", text(folder));

        // With no signed-in player on the service, the refresh reports kind 4 with status code 4,
        // which StatusMessages names STATUS_SIGN_IN_REQUIRED.
        service.signedInPlayerId = null;
        CloudSaveManager.refresh(true, true);
        List<String> log = EngineLog.until("fireOnRefreshFinished [4");
        assertTrue(log.toString(), log.stream().anyMatch(line -> line.startsWith("fireOnRefreshFinished [4, 4, ")));
    }

    @Test
    public void failuresMapTheServiceStatus() {
        // Each status must map to the kind at the same index of kinds: 4 and 5 to 4, 6 to 7, 7 to
        // 9, 16 to 3, 17 to 12 and 8 to 2, with the status kept as the code.
        int[] statuses = {4, 5, 6, 7, 16, 17, 8};
        for (int status : statuses) {
            CloudSaveManager.onOpenSaveFailed("S" + status, null, new ApiException(new Status(status, "m")));
        }
        List<String> log = EngineLog.lines();
        String[] kinds = {"4, 4", "4, 5", "7, 6", "9, 7", "3, 16", "12, 17", "2, 8"};
        for (int i = 0; i < kinds.length; i++) {
            // The last seven lines are read, one per call, in the order of the calls.
            String line = log.get(log.size() - kinds.length + i);
            assertTrue(line, line.startsWith("fireOnSaveSaved [" + kinds[i] + ", "));
        }
    }

    @Test
    public void deleteRemovesAKnownSaveAndRefusesAnUnknownOne() throws Exception {
        File folder = saveFolder("Gone", "level 2");
        CloudSaveManager.saveFolder(folder.getPath(), "Act I", 1000L, false);
        EngineLog.until("fireOnSaveSaved");
        // A save uploaded from this device records the robolectric device name and a modified time
        // above zero.
        assertEquals("robolectric", CloudSaveManager.getDeviceName("Gone"));
        assertTrue(CloudSaveManager.getModifiedTime("Gone") > 0);
        CloudSaveManager.deleteSave(folder.getPath());
        // A path whose name is not among the cloud saves fails with kind 2 and reports the path as
        // given.
        CloudSaveManager.deleteSave("/nowhere/Unknown");
        List<String> log = EngineLog.until("fireOnSaveDeleted [0");
        assertTrue(log.toString(), log.contains("fireOnSaveDeleted [0, 0, , Gone]"));
        assertTrue(log.toString(), log.contains("fireOnSaveDeleted [2, 0, , /nowhere/Unknown]"));
        assertFalse(service.snapshots.containsKey("Gone"));
        assertFalse(CloudSaveManager.saveExists("Gone"));
        // After the delete, the lookups fall back to UNKNOWN DEVICE and a modified time of 0.
        assertEquals("UNKNOWN DEVICE", CloudSaveManager.getDeviceName("Gone"));
        assertEquals(0L, CloudSaveManager.getModifiedTime("Gone"));
    }
}
