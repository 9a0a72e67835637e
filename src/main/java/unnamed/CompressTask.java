/*
 * Zips the save's folder, with the folder as the top entry, into save.data at the given deflate
 * level, and finishes save.compressTask with true or the failure.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Runs on the save's handler thread and needs folderPath set beforehand.
 */
public final class CompressTask implements Runnable {
    private final CloudSave save;
    private final int level;

    public CompressTask(CloudSave save, int level) {
        this.save = save;
        this.level = level;
    }

    @Override
    public void run() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Closing the stream at the end of this block writes the archive's central directory.
            // That is why the bytes are taken only after the block.
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.setLevel(level);
                File folder = new File(save.folderPath);
                // Entry names start with the folder's own name. For example, a folder named Sys
                // gives the entries "Sys/" and "Sys/winsys.dxg".
                add(zip, folder, folder.getName());
            }
            save.data = bytes.toByteArray();
        } catch (IOException e) {
            save.compressTask.setException(e);
            return;
        }
        save.compressTask.setResult(true);
    }

    private static void add(ZipOutputStream zip, File file, String entryName) throws IOException {
        if (file.isDirectory()) {
            // A directory gets its own entry ending in a slash, so empty folders survive the round
            // trip. Its children are then added under that prefix.
            zip.putNextEntry(new ZipEntry(entryName + "/"));
            zip.closeEntry();
            for (File child : file.listFiles()) {
                add(zip, child, entryName + "/" + child.getName());
            }
        } else {
            zip.putNextEntry(new ZipEntry(entryName));
            Files.copy(file.toPath(), zip);
            zip.closeEntry();
        }
    }
}
