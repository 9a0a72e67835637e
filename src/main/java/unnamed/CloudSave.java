/*
 * One cloud save: a save folder of the game and the snapshot it is kept in. Compressing and
 * extracting run on the save's own background thread (handler) and finish compressTask and
 * decompressTask.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

public final class CloudSave {
    public final String name;
    public SnapshotInfo snapshot;
    public String deviceName;
    public String folderPath;
    public String description;
    public long playTime;
    public byte[] data;
    public final Handler handler;
    public TaskSource<Boolean> compressTask;
    public TaskSource<Boolean> decompressTask;

    public CloudSave(String name, SnapshotInfoEntity snapshot) {
        this.name = name;
        HandlerThread thread = new HandlerThread("CloudSave " + name);
        thread.start();
        this.handler = new Handler(thread.getLooper());
        if (snapshot != null) {
            update(snapshot);
        }
    }

    public void update(SnapshotInfo info) {
        snapshot = info;
        deviceName = info.getDeviceName();
    }

    public long getModifiedTime() {
        return snapshot == null ? 0L : snapshot.getLastModifiedTimestamp();
    }

    /**
     * The folder a save is extracted into. A save's zip holds its folder as the top entry, so the
     * "sys" save goes into Preferences/SaveData (giving Sys/winsys.dxg) and every other one into
     * Preferences/SaveData/Main (giving Main/<folder>/player.chr).
     */
    public static String getSaveDirectory(boolean sys) {
        String saveData = Platform.instance.getExternalFilesDir(null) + "/Preferences/SaveData";
        return sys ? saveData : saveData + "/Main";
    }
}
