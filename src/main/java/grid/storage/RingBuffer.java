/*
 * Holds one of three shapes, chosen by the constructor and recorded in kind. Kind 0 is a
 * rows-by-columns byte matrix with get, set and a text dump. Kind 1 is an int mode kept in columns
 * and saved to launcher preferences. Kind 2 is an Object array that grow() doubles. Each method
 * only works on the shape it casts storage to; for example, getCell on a kind 2 instance fails its
 * cast.
 */
package grid.storage;

import android.content.SharedPreferences;

import en.h_2;

import java.lang.reflect.Array;

import launcher.UiUtils;

public class RingBuffer {

    public Object storage;

    public int columns;

    public int rows;

    // 0: byte matrix, 1: launcher mode holder, 2: growable object array
    public final int kind;

    public RingBuffer(int columns, int rows) {
        this.kind = 0;
        // The matrix is indexed as [row][column], so each inner array is one row of columns bytes.
        this.storage = (byte[][]) Array.newInstance(byte.class, rows, columns);
        this.columns = columns;
        this.rows = rows;
    }

    public void grow() {
        Object[] old = (Object[]) this.storage;
        int length = old.length;
        // Capacity doubles, for example from 16 to 32.
        Object[] grown = new Object[length << 1];
        h_2.v(old, grown, 0, this.columns, 0, 10);
        h_2.v(old, grown, length - this.columns, 0, this.columns, 4);
        this.storage = grown;
        // After growing, columns is 0 and rows holds the old length, which is 16 when growing from
        // 16 to 32.
        this.columns = 0;
        this.rows = length;
    }

    public byte getCell(int column, int row) {
        return ((byte[][]) this.storage)[row][column];
    }

    public void saveLauncherState() {
        // When the stored mode differs from the launcher's current mode, the saved position keys
        // are removed before the new mode is written. Both edits are skipped when preferences are
        // null, and apply() writes asynchronously.
        if (this.columns != UiUtils.getLauncherMode() && UiUtils.getPreferences() != null) {
            SharedPreferences.Editor editorEdit = UiUtils.getPreferences().edit();
            editorEdit.remove("launcher_x");
            editorEdit.remove("launcher_y");
            editorEdit.remove("launcher_in_right_side");
            editorEdit.apply();
        }
        int mode = this.columns;
        if (UiUtils.getPreferences() != null) {
            SharedPreferences.Editor editorEdit2 = UiUtils.getPreferences().edit();
            editorEdit2.putInt("launcher_mode", mode);
            editorEdit2.apply();
        }
    }

    public void setCell(int column, int row, int value) {
        ((byte[][]) this.storage)[row][column] = (byte) value;
    }

    public void setFlag(int column, int row, boolean flag) {
        ((byte[][]) this.storage)[row][column] = (byte) (flag ? 1 : 0);
    }

    @Override // java.lang.Object
    public String toString() {
        switch (this.kind) {
            case 0:
                // Each cell prints as two characters: " 0", " 1", or two spaces for any other
                // byte, and each row ends with a newline. A single row holding 1 and 5 gives " 1
                // \n".
                StringBuilder sb = new StringBuilder((this.columns * 2 * this.rows) + 2);
                for (int row = 0; row < this.rows; row++) {
                    for (int column = 0; column < this.columns; column++) {
                        switch (((byte[][]) this.storage)[row][column]) {
                            case 0:
                                sb.append(" 0");
                                break;
                            case 1:
                                sb.append(" 1");
                                break;
                            default:
                                sb.append("  ");
                                break;
                        }
                    }
                    sb.append('\n');
                }
                return sb.toString();
            default:
                return super.toString();
        }
    }

    /**
     * The mode goes into columns and rows is set to -1. Building this kind writes preferences at
     * once through saveLauncherState().
     */
    public RingBuffer(int mode) {
        this.kind = 1;
        this.rows = -1;
        this.columns = mode;
        saveLauncherState();
    }

    public RingBuffer() {
        this.kind = 2;
        // The array starts with 16 slots.
        this.storage = new Object[16];
    }
}
