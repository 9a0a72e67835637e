/*
 * Unzips save.data into the directory and finishes save.decompressTask with true or the failure.
 * The int argument is the call's kind and is not used.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Runs on the save's handler thread and expects save.data to hold a zip made by CompressTask.
 */
public final class DecompressTask implements Runnable {
    private final CloudSave save;
    private final String directory;

    public DecompressTask(CloudSave save, int kind, String directory) {
        this.save = save;
        this.directory = directory;
    }

    @Override
    public void run() {
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(save.data))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                // Entry names resolve against directory. For example, "Sys/winsys.dxg" under the
                // sys save directory becomes SaveData/Sys/winsys.dxg.
                File file = new File(directory, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    // Parents are also created for file entries, so files still extract from an
                    // archive that lacks directory entries.
                    file.getParentFile().mkdirs();
                    // Files.copy reads the zip stream only up to the end of the current entry.
                    // REPLACE_EXISTING overwrites local files of the same name.
                    Files.copy(zip, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        } catch (IOException e) {
            save.decompressTask.setException(e);
            return;
        }
        save.decompressTask.setResult(true);
    }
}
