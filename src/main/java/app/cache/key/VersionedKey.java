/*
 * Cache key pairing another key with an int version. The same inner key under a different version
 * differs in equality, hash and digest.
 */
package app.cache.key;

import cache.CacheKey;

import util.HashUtil;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class VersionedKey implements CacheKey {
    public final CacheKey innerKey;
    public final int version;

    public VersionedKey(int version, CacheKey innerKey) {
        this.version = version;
        this.innerKey = innerKey;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        this.innerKey.updateDigest(messageDigest);
        // The version is added after the inner key's bytes as four big-endian bytes, so version 1
        // adds 00 00 00 01.
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.version).array());
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof VersionedKey)) {
            return false;
        }
        VersionedKey versionedKey = (VersionedKey) obj;
        // Both the version and the inner key must match, so keys that differ only in version are
        // never equal.
        if (this.version != versionedKey.version || !this.innerKey.equals(versionedKey.innerKey)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return HashUtil.hash(this.innerKey, this.version);
    }
}
