/* Cloud save jobs through CloudSaveManager, after MainActivity has started the app. */
package com.hg.coreframework;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.games.PlayGamesService;
import com.hg.engine.EngineLog;
import com.hg.titanquest.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import unnamed.Platform;

@RunWith(RobolectricTestRunner.class)
public class CloudSaveManagerTest {
    private PlayGamesService service;
    private File main;

    @Before
    public void start() {
        service = new PlayGamesService();
        PlayGamesService.instance = service;
        service.signIn("p1", "Ada", null);
        Robolectric.buildActivity(MainActivity.class).setup();
        main = new File(Platform.instance.getExternalFilesDir(null), "Preferences/SaveData/Main");
    }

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
        assertTrue(log.toString(), log.contains("fireOnSaveSaved [0, 0, , Hero]"));
        assertTrue(CloudSaveManager.isInListOfCloudSaves("Hero"));
        assertEquals("Act I", service.snapshots.get("Hero").description);

        new File(folder, "player.chr").delete();
        CloudSaveManager.refresh(false);
        log = EngineLog.until("fireOnRefreshFinished");
        assertTrue(log.toString(), log.contains("fireOnUpdateCloudDownloadProgress [1, 1]"));
        assertTrue(log.toString(), log.contains("skipFolderInNextLocalSaveSync [Hero]"));
        assertTrue(log.toString(), log.contains("fireOnRefreshFinished [0, 0, ]"));
        assertArrayEquals("level 7".getBytes(), Files.readAllBytes(new File(folder, "player.chr").toPath()));
    }
}
