/*
 * Cache key wrapping one non-null object. Equality and hash delegate to that object, while the
 * digest is fed the bytes of the object's toString in the key charset.
 */
package app.cache.key;

import cache.CacheKey;

import java.security.MessageDigest;
import java.util.Objects;

public final class ObjectKey implements CacheKey {
    public final Object object;

    public ObjectKey(Object obj) {
        // Rejecting null here means equals, hashCode, toString and updateDigest need no null
        // checks of their own.
        Objects.requireNonNull(obj, "Argument must not be null");
        this.object = obj;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        // Two objects with the same toString add the same bytes, even when equals tells them
        // apart.
        messageDigest.update(this.object.toString().getBytes(CacheKey.CHARSET));
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ObjectKey) {
            return this.object.equals(((ObjectKey) obj).object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.object.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ObjectKey{object=");
        return StringBuilderHelper.appendAndToString(sb, this.object, '}');
    }
}
