/*
 * Adapts an Android Parcel to VersionedParcel by storing each field as an entry: a size int, a
 * field id int, then the payload. When writing, p is called with a field id before the value; p
 * first back-fills the previous entry's size through a(), so a() must also run after the last
 * field. When reading, i seeks forward through the entries between startPosition and endPosition
 * until it finds the wanted id, and then the typed readers consume the payload. b creates a nested
 * instance over the same Parcel that shares the three caches.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

import u0.a_2;

public class ParcelVersionedParcel extends VersionedParcel {
    public final String indent;
    public final Parcel parcel;
    public final int startPosition;
    public final int endPosition;
    /**
     * Maps each field id to the parcel offset of its entry's size slot, which a() later fills in.
     */
    public final SparseIntArray keyPositions = new SparseIntArray();
    /**
     * Field id of the entry being written; it stays -1 until the first p call, so a() writes
     * nothing before that.
     */
    public int pendingKey = -1;
    /**
     * Offset where the next unscanned entry starts; i advances it by each entry's stored size.
     */
    public int nextEntryPos = 0;
    public int nextEntryKey = -1;

    public ParcelVersionedParcel(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new a_2<String, Method>(),
                new a_2<String, Method>(), new a_2<String, Class>());
    }

    public ParcelVersionedParcel(Parcel p, int start, int end, String indent, a_2<String, Method> readCache, a_2<String, Method> writeCache, a_2<String, Class> classCache) {
        super(readCache, writeCache, classCache);
        parcel = p;
        startPosition = start;
        endPosition = end;
        this.nextEntryPos = this.startPosition;
        this.indent = indent;
    }

    @Override
    public void a() {
        if (pendingKey >= 0) {
            int position = keyPositions.get(pendingKey);
            int current = parcel.dataPosition();
            parcel.setDataPosition(position);
            // The size counts from the size slot itself, so it covers the size int, the id int and
            // the payload; e.g. an entry started at 100 with one int payload ends at 112, and 12
            // is stored.
            parcel.writeInt(current - position);
            parcel.setDataPosition(current);
        }
    }

    @Override
    public VersionedParcel b() {
        return new ParcelVersionedParcel(parcel,
                parcel.dataPosition(),
                nextEntryPos == startPosition ? endPosition : nextEntryPos,
                (new StringBuilder().append(indent)).append("  ").toString(), a, b, c);
    }

    @Override
    public boolean f() {
        return parcel.readInt() != 0;
    }

    @Override
    public byte[] g() {
        int length = parcel.readInt();
        // A negative length, which r writes for a null array, reads back as null.
        if (length < 0) {
            return null;
        }
        byte[] bytes = new byte[length];
        parcel.readByteArray(bytes);
        return bytes;
    }

    @Override
    public CharSequence h() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
    }

    // Scans the remaining entries (size, key, payload) until the requested field is reached.
    @Override
    public boolean i(int fieldId) {
        do {
            if (nextEntryPos >= endPosition) {
                return nextEntryKey == fieldId;
            }
            if (nextEntryKey == fieldId) {
                return true;
            }
            // Keys are compared as decimal strings, so key 3 ends a search for 20 because "3"
            // sorts after "20".
            if (String.valueOf(nextEntryKey).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            }
            // Reads the size and id of the next entry and moves nextEntryPos past it, which leaves
            // the data position at that entry's payload.
            parcel.setDataPosition(nextEntryPos);
            int entrySize = parcel.readInt();
            nextEntryKey = parcel.readInt();
            nextEntryPos = entrySize + nextEntryPos;
        } while (true);
    }

    @Override
    public int j() {
        return parcel.readInt();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T l() {
        return (T) parcel.readParcelable(ParcelVersionedParcel.class.getClassLoader());
    }

    @Override
    public String n() {
        return parcel.readString();
    }

    @Override
    public void p(int fieldId) {
        a();
        pendingKey = fieldId;
        keyPositions.put(fieldId, parcel.dataPosition());
        // Zero is a placeholder for the size, which a() overwrites once the payload is written.
        parcel.writeInt(0);
        parcel.writeInt(fieldId);
    }

    @Override
    public void q(boolean val) {
        parcel.writeInt(val ? 1 : 0);
    }

    @Override
    public void r(byte[] b) {
        if (b != null) {
            parcel.writeInt(b.length);
            parcel.writeByteArray(b);
        } else {
            // -1 marks a null array so that g returns null for it.
            parcel.writeInt(-1);
        }
    }

    @Override
    public void s(CharSequence text) {
        TextUtils.writeToParcel(text, parcel, 0);
    }

    @Override
    public void t(int val) {
        parcel.writeInt(val);
    }

    @Override
    public void u(Parcelable p) {
        parcel.writeParcelable(p, 0);
    }

    @Override
    public void v(String val) {
        parcel.writeString(val);
    }
}
