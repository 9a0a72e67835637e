/*
 * Stand-in for the Play services base library's DataHolder, whose served build fails the JVM's
 * bytecode verifier: a table of rows under named columns, with the status code of the call that
 * produced it, as a Parcelable.
 */
package com.google.android.gms.common.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Closeable;
import java.util.Arrays;

public final class DataHolder implements Parcelable, Closeable {
    public static final Parcelable.Creator<DataHolder> CREATOR = new Parcelable.Creator<DataHolder>() {
        @Override
        public DataHolder createFromParcel(Parcel in) {
            String[] columns = in.createStringArray();
            Object[][] rows = new Object[in.readInt()][];
            for (int r = 0; r < rows.length; r++) {
                rows[r] = in.readArray(DataHolder.class.getClassLoader());
            }
            return new DataHolder(columns, rows, in.readInt());
        }

        @Override
        public DataHolder[] newArray(int size) {
            return new DataHolder[size];
        }
    };

    private final String[] columns;
    private final Object[][] rows;
    private boolean closed;
    private final int statusCode;

    public DataHolder(String[] columns, Object[][] rows, int statusCode) {
        this.columns = columns;
        this.rows = rows;
        this.statusCode = statusCode;
    }

    public int getCount() {
        return rows.length;
    }

    public int getStatusCode() {
        return statusCode;
    }

    private Object get(String column, int row) {
        if (closed) {
            throw new IllegalStateException("Buffer is closed.");
        }
        int index = Arrays.asList(columns).indexOf(column);
        if (index < 0) {
            throw new IllegalArgumentException("No such column: " + column);
        }
        // The library's DataHolder reads cells from cursor windows, takes a window index in its
        // getters and reports a bad row as a CursorIndexOutOfBoundsException; this stub takes no
        // window index, and a bad row gives an ArrayIndexOutOfBoundsException instead.
        return rows[row][index];
    }

    public String getString(String column, int row) {
        return (String) get(column, row);
    }

    public int getInteger(String column, int row) {
        return ((Number) get(column, row)).intValue();
    }

    public long getLong(String column, int row) {
        return ((Number) get(column, row)).longValue();
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        closed = true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeStringArray(columns);
        out.writeInt(rows.length);
        for (Object[] row : rows) {
            out.writeArray(row);
        }
        out.writeInt(statusCode);
    }
}
