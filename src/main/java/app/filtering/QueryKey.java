/*
 * Identifies a query by latitude bound, longitude bound and step. Equality and hashing both use
 * exactly these three fields and accept nulls, so equal keys always hash alike.
 */
package app.filtering;

import app.parts.Bound;
import app.parts.Step;

public final class QueryKey {

  public final Bound    lat;
  public final Bound    lng;
  public final Step     step;

  /**
   * The viewport flag is accepted but not stored, so it never affects equality, hashing or
   * toString.
   */
  public QueryKey(Bound lat, Bound lng, Step step, boolean viewport) {
    this.lat = lat;
    this.lng = lng;
    this.step = step;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof QueryKey)) return false;
    QueryKey k = (QueryKey) o;
    return eq(lat, k.lat) && eq(lng, k.lng) && eq(step, k.step);
  }

  /** Null-safe equality. */
  public static boolean eq(Object a, Object b) { return a == null ? b == null : a.equals(b); }

  @Override
  public int hashCode() {
    // XOR makes the hash order-blind, so keys with lat and lng swapped share a hash while equals
    // still tells them apart.
    return hash(lat) ^ hash(lng) ^ hash(step);
  }

  /** Null-safe hash code, 0 for null. */
  public static int hash(Object a) { return a == null ? 0 : a.hashCode(); }

  @Override
  public String toString() {
    return "[ " + lat + " , " + lng + " : " + (step == null ? "null" : step.value) + " ]"; }
}
