/*
 * Stand-in for Google Play services' Play Games service, which is not here: a plain in-memory
 * service that the client layer reaches where the real one is reached through its binder. It keeps
 * an account, players, achievements and snapshots, and answers each call as the service does: it
 * writes the result into a Parcel (a DataHolder carrying the status code, ContentsData for
 * snapshot data) and calls the caller's GamesCallbacksStub.onTransact with the code the stub
 * handles for that result. Runs and tests seed it through its plain methods.
 */
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.ContentsData;
import unnamed.GamesCallbacksStub;
import unnamed.SnapshotInfoEntity;

public final class PlayGamesService {
    public static final int STATUS_OK = 0;
    public static final int STATUS_SIGN_IN_REQUIRED = 4;
    public static final int STATUS_OPERATION_FAILED = 6;
    public static final int STATUS_ACHIEVEMENT_UNKNOWN = 3001;
    public static final int STATUS_ACHIEVEMENT_NOT_INCREMENTAL = 3002;
    public static final int STATUS_ACHIEVEMENT_UNLOCKED = 3003;
    public static final int STATUS_SNAPSHOT_NOT_FOUND = 4000;
    public static final int STATUS_SNAPSHOT_CONFLICT_MISSING = 4006;

    private static final String[] PLAYER_COLUMNS = {"external_player_id", "profile_name", "profile_icon_image_uri"};
    private static final String[] ACHIEVEMENT_COLUMNS = {"external_achievement_id", "type", "state", "current_steps", "total_steps"};
    private static final String[] SNAPSHOT_COLUMNS = {"unique_name", "description", "duration", "last_modified_timestamp", "device_name", "version"};

    /** The service every client reaches; a run or a test may put a fresh one here. */
    public static PlayGamesService instance = new PlayGamesService();

    public static final class Player {
        public final String name;
        public final String iconUri;

        Player(String name, String iconUri) {
            this.name = name;
            this.iconUri = iconUri;
        }
    }

    public static final class Achievement {
        public final boolean incremental;
        /** 0 unlocked, 1 revealed. */
        public int state = 1;
        public int currentSteps;
        public final int totalSteps;

        Achievement(boolean incremental, int totalSteps) {
            this.incremental = incremental;
            this.totalSteps = totalSteps;
        }
    }

    public static final class Snapshot {
        public final String description;
        public final long playedTime;
        public final long lastModified;
        public final String deviceName;
        public final byte[] data;
        public final long version;

        Snapshot(String description, long playedTime, long lastModified, String deviceName, byte[] data, long version) {
            this.description = description;
            this.playedTime = playedTime;
            this.lastModified = lastModified;
            this.deviceName = deviceName;
            this.data = data;
            this.version = version;
        }
    }

    /** A commit kept beside the current version of the snapshot name. */
    private static final class Conflict {
        final String name;
        final Snapshot committed;

        Conflict(String name, Snapshot committed) {
            this.name = name;
            this.committed = committed;
        }
    }

    public boolean present = true;
    public int versionCode = 24000000;
    public String signedInPlayerId;
    public final Map<String, Player> players = new LinkedHashMap<>();
    public final Map<String, Achievement> achievements = new LinkedHashMap<>();
    public final Map<String, Snapshot> snapshots = new LinkedHashMap<>();
    private final Map<String, Conflict> conflicts = new LinkedHashMap<>();
    private int conflictCount;
    /** A descriptor written with this flag is handed over: the service's own copy is closed. */
    private static final int HAND_OVER = Parcelable.PARCELABLE_WRITE_RETURN_VALUE;

    /** Binding from an app: every app here reaches the one service. */
    public static PlayGamesService connect(Context context) {
        return instance;
    }

    // Seeding ------------------------------------------------------------------------------------

    /** Adds the player and signs the account in as that player. */
    public void signIn(String playerId, String name, String iconUri) {
        players.put(playerId, new Player(name, iconUri));
        signedInPlayerId = playerId;
    }

    public void addAchievement(String id, boolean incremental, int totalSteps) {
        achievements.put(id, new Achievement(incremental, totalSteps));
    }

    /** Writes a snapshot as another device does: a new current version of the name. */
    public void writeSnapshot(String name, String description, long playedTime, String deviceName, byte[] data) {
        Snapshot current = snapshots.get(name);
        snapshots.put(name, new Snapshot(description, playedTime, System.currentTimeMillis(), deviceName, data,
                current == null ? 1 : current.version + 1));
    }

    // Players and achievements -------------------------------------------------------------------

    /** A null id loads the signed-in player. */
    public void loadPlayer(String playerId, GamesCallbacksStub callbacks) {
        String id = playerId == null ? signedInPlayerId : playerId;
        Player player = players.get(id);
        List<Object[]> rows = new ArrayList<>();
        int status = signedInPlayerId == null ? STATUS_SIGN_IN_REQUIRED : player == null ? STATUS_OPERATION_FAILED : STATUS_OK;
        if (status == STATUS_OK) {
            rows.add(new Object[] {id, player.name, player.iconUri});
        }
        answer(callbacks, 5007, holder(PLAYER_COLUMNS, rows, status));
    }

    public void loadAchievements(GamesCallbacksStub callbacks) {
        List<Object[]> rows = new ArrayList<>();
        if (signedInPlayerId != null) {
            achievements.forEach((id, a) -> rows.add(new Object[] {id, a.incremental ? 1 : 0, a.state, a.currentSteps, a.totalSteps}));
        }
        answer(callbacks, 5002, holder(ACHIEVEMENT_COLUMNS, rows, signInStatus()));
    }

    public void unlockAchievement(String id, GamesCallbacksStub callbacks) {
        Achievement a = achievements.get(id);
        int status = a == null ? STATUS_ACHIEVEMENT_UNKNOWN : signInStatus();
        if (status == STATUS_OK) {
            a.state = 0;
            a.currentSteps = a.totalSteps;
        }
        answerStatus(callbacks, 5003, status, id);
    }

    /** Raises the steps to at least the given number, at most the total; the total unlocks. */
    public void setAchievementSteps(String id, int steps, GamesCallbacksStub callbacks) {
        Achievement a = achievements.get(id);
        int status = a == null ? STATUS_ACHIEVEMENT_UNKNOWN : !a.incremental ? STATUS_ACHIEVEMENT_NOT_INCREMENTAL : signInStatus();
        if (status == STATUS_OK) {
            a.currentSteps = Math.min(a.totalSteps, Math.max(a.currentSteps, steps));
            if (a.currentSteps == a.totalSteps) {
                a.state = 0;
                status = STATUS_ACHIEVEMENT_UNLOCKED;
            }
        }
        answerStatus(callbacks, 5003, status, id);
    }

    /** The achievements screen, which the app starts for result. */
    public Intent getAchievementsIntent() {
        if (signedInPlayerId == null) {
            throw new IllegalStateException("Sign-in required");
        }
        return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS").putExtra("playerId", signedInPlayerId);
    }

    // Snapshots ----------------------------------------------------------------------------------

    public void loadSnapshots(boolean forceReload, GamesCallbacksStub callbacks) {
        List<Object[]> rows = new ArrayList<>();
        if (signedInPlayerId != null) {
            snapshots.forEach((name, s) -> rows.add(row(name, s)));
        }
        answer(callbacks, 12001, holder(SNAPSHOT_COLUMNS, rows, signInStatus()));
    }

    /**
     * Answers 12017 with both versions while a commit is kept beside the current one, else 12004
     * with the current version (a new empty one, version 0, when create is set).
     */
    public void openSnapshot(String name, boolean create, GamesCallbacksStub callbacks) throws IOException {
        Snapshot current = snapshots.get(name);
        if (current == null && create) {
            current = new Snapshot("", 0, 0, Build.MODEL, new byte[0], 0);
        }
        int status = current == null ? STATUS_SNAPSHOT_NOT_FOUND : signInStatus();
        for (Map.Entry<String, Conflict> entry : conflicts.entrySet()) {
            if (status == STATUS_OK && entry.getValue().name.equals(name)) {
                List<Object[]> rows = new ArrayList<>();
                rows.add(row(name, current));
                rows.add(row(name, entry.getValue().committed));
                Parcel parcel = Parcel.obtain();
                parcel.writeTypedObject(holder(SNAPSHOT_COLUMNS, rows, STATUS_OK), 0);
                parcel.writeString(entry.getKey());
                parcel.writeTypedObject(contents(current.data), HAND_OVER);
                parcel.writeTypedObject(contents(entry.getValue().committed.data), HAND_OVER);
                parcel.writeTypedObject(contents(new byte[0]), HAND_OVER);
                transact(callbacks, 12017, parcel);
                return;
            }
        }
        answerSnapshot(callbacks, name, status == STATUS_OK ? current : null, status);
    }

    /**
     * Commits data over the version it was opened from. If another device has written a newer
     * version since, the commit is kept beside it as a conflict for the next open.
     */
    public void commitSnapshot(SnapshotInfoEntity opened, byte[] data, String description, Long playedTime,
                               GamesCallbacksStub callbacks) {
        String name = opened.uniqueName;
        Snapshot current = snapshots.get(name);
        long version = current == null ? 0 : current.version;
        Snapshot committed = new Snapshot(description, playedTime == null ? opened.playedTime : playedTime,
                System.currentTimeMillis(), Build.MODEL, data, version + 1);
        int status = signInStatus();
        List<Object[]> rows = new ArrayList<>();
        if (status == STATUS_OK) {
            if (opened.version == version) {
                snapshots.put(name, committed);
            } else {
                conflicts.put("conflict-" + (++conflictCount), new Conflict(name, committed));
            }
            rows.add(row(name, committed));
        }
        answer(callbacks, 12005, holder(SNAPSHOT_COLUMNS, rows, status));
    }

    /** Makes the chosen version, with its data, the current one and answers it with 12004. */
    public void resolveConflict(String conflictId, SnapshotInfoEntity chosen, byte[] data, GamesCallbacksStub callbacks)
            throws IOException {
        Conflict conflict = conflicts.remove(conflictId);
        Snapshot resolved = null;
        if (conflict != null) {
            resolved = new Snapshot(chosen.description, chosen.playedTime, System.currentTimeMillis(), chosen.deviceName,
                    data, snapshots.get(conflict.name).version + 1);
            snapshots.put(conflict.name, resolved);
        }
        answerSnapshot(callbacks, chosen.uniqueName, resolved, conflict == null ? STATUS_SNAPSHOT_CONFLICT_MISSING : signInStatus());
    }

    public void deleteSnapshot(String name, GamesCallbacksStub callbacks) {
        int status = !snapshots.containsKey(name) ? STATUS_SNAPSHOT_NOT_FOUND : signInStatus();
        if (status == STATUS_OK) {
            snapshots.remove(name);
        }
        answerStatus(callbacks, 12012, status, name);
    }

    // Answers ------------------------------------------------------------------------------------

    private int signInStatus() {
        return signedInPlayerId == null ? STATUS_SIGN_IN_REQUIRED : STATUS_OK;
    }

    private static Object[] row(String name, Snapshot s) {
        return new Object[] {name, s.description, s.playedTime, s.lastModified, s.deviceName, s.version};
    }

    private static DataHolder holder(String[] columns, List<Object[]> rows, int status) {
        return new DataHolder(columns, rows.toArray(new Object[0][]), status);
    }

    /** The data in a file of its own, handed over as a descriptor the app can read and write. */
    private static ContentsData contents(byte[] data) throws IOException {
        File file = File.createTempFile("snapshot", ".bin");
        file.deleteOnExit();
        Files.write(file.toPath(), data);
        return new ContentsData(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE));
    }

    private static void answerSnapshot(GamesCallbacksStub callbacks, String name, Snapshot snapshot, int status) throws IOException {
        List<Object[]> rows = new ArrayList<>();
        if (snapshot != null) {
            rows.add(row(name, snapshot));
        }
        Parcel parcel = Parcel.obtain();
        parcel.writeTypedObject(holder(SNAPSHOT_COLUMNS, rows, status), 0);
        parcel.writeTypedObject(snapshot == null ? null : contents(snapshot.data), HAND_OVER);
        transact(callbacks, 12004, parcel);
    }

    private static void answer(GamesCallbacksStub callbacks, int code, DataHolder holder) {
        Parcel parcel = Parcel.obtain();
        parcel.writeTypedObject(holder, 0);
        transact(callbacks, code, parcel);
    }

    private static void answerStatus(GamesCallbacksStub callbacks, int code, int status, String value) {
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(status);
        parcel.writeString(value);
        transact(callbacks, code, parcel);
    }

    private static void transact(GamesCallbacksStub callbacks, int code, Parcel data) {
        Parcel reply = Parcel.obtain();
        try {
            data.setDataPosition(0);
            callbacks.onTransact(code, data, reply);
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
