/*
 * Nests a plain holder class of public fields; its map g starts as an immutable empty map, so
 * replace it rather than adding to it.
 */
package com.android.volley;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public interface a_2 {


    class a_3 {

        public byte[] a;

        public String b;

        public long c;

        public long d;

        public long e;

        public long f;

        public Map<String, String> g = Collections.emptyMap();

        public List<o4.d_2> h;


    }
}
