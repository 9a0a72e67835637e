/* The open contents of a snapshot; reads and writes of any contents hold lock. */
package unnamed;

import java.io.FileInputStream;
import java.io.IOException;

public class StoredSnapshotContents {
    public static final Object lock = new Object();
    public final ContentsData fileContents;
    private boolean closed;

    public StoredSnapshotContents(ContentsData fileContents) {
        this.fileContents = fileContents;
    }

    public boolean isClosed() {
        return closed;
    }

    /** The whole contents, read from the start of the file. */
    public byte[] readFully() throws IOException {
        Checks.checkState("Must provide a previously opened SnapshotContents", !closed);
        synchronized (lock) {
            FileInputStream stream = new FileInputStream(fileContents.descriptor.getFileDescriptor());
            stream.getChannel().position(0L);
            return stream.readAllBytes();
        }
    }

    public void close() throws IOException {
        closed = true;
        fileContents.descriptor.close();
    }
}
