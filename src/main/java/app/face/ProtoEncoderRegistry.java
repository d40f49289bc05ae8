/*
 * A single shared instance, DEFAULT, implements cd.a_2. Its method a makes 108 calls to
 * configBuilder.a in a fixed sequence, and each call pairs a class literal with the static field a
 * of a class in com.google.android.gms.internal.mlkit_vision_face_bundled. Nothing is stored or
 * returned here, so the only effect of a is what configBuilder keeps from these calls.
 */
package app.face;

public final class ProtoEncoderRegistry implements cd.a_2 {
    /**
     * Created once when the class loads and exposed only as the interface type cd.a_2.
     */
    public static final cd.a_2 DEFAULT = new ProtoEncoderRegistry();

    @Override
    public final void a(cd.b_2 configBuilder) {
        // Each first argument is unqualified and the file has no imports, so it names a class in
        // app.face. Each second argument is fully qualified, so equal short names on the two sides
        // are different classes; r1_2 here and r1_2.class further down are one example.
        configBuilder.a(q2_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.r1_2.a);
        configBuilder.a(a4_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.g3_2.a);
        configBuilder.a(r2_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.s1_2.a);
        configBuilder.a(u2_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.u1_2.a);
        configBuilder.a(s2_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.t1_2.a);
        configBuilder.a(t2_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.v1_2.a);
        configBuilder.a(c2_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.a1_2.a);
        configBuilder.a(b2_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.z0_2.a);
        configBuilder.a(j2_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.k1_2.a);
        configBuilder.a(y3_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.a3_2.a);
        configBuilder.a(a2_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.y0_2.a);
        configBuilder.a(z1_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.x0_2.a);
        configBuilder.a(a3_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.d2_2.a);
        configBuilder.a(s4_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.g1_2.a);
        configBuilder.a(h2_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.i1_2.a);
        configBuilder.a(g2_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.f1_2.a);
        configBuilder.a(b3_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.e2_2.a);
        configBuilder.a(v3_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.x2_2.a);
        configBuilder.a(w3_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.y2_2.a);
        configBuilder.a(y2_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.b2_2.a);
        configBuilder.a(r4_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.h0_2.a);
        configBuilder.a(z2_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.c2_2.a);
        configBuilder.a(c3_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.f2_2.a);
        configBuilder.a(f3_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.i2_2.a);
        configBuilder.a(e3_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.h2_2.a);
        configBuilder.a(d3_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.g2_2.a);
        configBuilder.a(k3_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.n2_2.a);
        configBuilder.a(l3_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.o2_2.a);
        configBuilder.a(o3_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.q2_2.a);
        configBuilder.a(n3_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.p2_2.a);
        configBuilder.a(x2_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.a2_2.a);
        configBuilder.a(p3_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.r2_2.a);
        configBuilder.a(q3_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.s2_2.a);
        configBuilder.a(r3_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.t2_2.a);
        configBuilder.a(s3_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.u2_2.a);
        configBuilder.a(u3_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.v2_2.a);
        configBuilder.a(t3_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.w2_2.a);
        configBuilder.a(j3_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.j2_2.a);
        configBuilder.a(n2_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.p1_2.a);
        configBuilder.a(h3_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.l2_2.a);
        configBuilder.a(g3_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.k2_2.a);
        configBuilder.a(i3_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.m2_2.a);
        configBuilder.a(x3_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.z2_2.a);
        configBuilder.a(e4_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.k3_2.a);
        configBuilder.a(n1_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.m0_2.a);
        configBuilder.a(l1_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.k0_2.a);
        configBuilder.a(k1_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.j0_2.a);
        configBuilder.a(m1_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.l0_2.a);
        configBuilder.a(p1_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.o0_2.a);
        configBuilder.a(o1_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.n0_2.a);
        configBuilder.a(q1_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.p0_2.a);
        configBuilder.a(r1_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.q0_2.a);
        configBuilder.a(s1_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.r0_2.a);
        configBuilder.a(t1_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.s0_2.a);
        configBuilder.a(u1_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.t0_2.a);
        configBuilder.a(b1_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.d0_2.a);
        configBuilder.a(d1_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.f0_2.a);
        configBuilder.a(c1_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.e0_2.a);
        configBuilder.a(l2_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.n1_2.a);
        configBuilder.a(d2_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.b1_2.a);
        configBuilder.a(j0_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.l_2.a);
        configBuilder.a(i0_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.m_2.a);
        configBuilder.a(e2_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.d1_2.a);
        configBuilder.a(l0_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.n_2.a);
        configBuilder.a(k0_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.o_2.a);
        configBuilder.a(p0_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.r_2.a);
        configBuilder.a(o0_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.s_2.a);
        configBuilder.a(n0_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.p_2.a);
        configBuilder.a(m0_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.q_2.a);
        configBuilder.a(r0_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.t_2.a);
        configBuilder.a(q0_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.u_2.a);
        configBuilder.a(t0_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.v_2.a);
        configBuilder.a(s0_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.w_2.a);
        configBuilder.a(a1_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.b0_2.a);
        configBuilder.a(z0_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.c0_2.a);
        configBuilder.a(v0_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.x_2.a);
        configBuilder.a(u0_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.y_2.a);
        configBuilder.a(y0_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.z_2.a);
        configBuilder.a(w0_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.a0_2.a);
        configBuilder.a(m4_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.d3_2.a);
        configBuilder.a(f4_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.c1_2.a);
        configBuilder.a(j4_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.z1_2.a);
        configBuilder.a(i4_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.y1_2.a);
        configBuilder.a(g4_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.h1_2.a);
        // This l4_2.class is app.face.l4_2, not the mlkit_vision_face_bundled.l4_2 that
        // FaceDetectorBuilder and FaceOptionsBuilder extend.
        configBuilder.a(l4_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.c3_2.a);
        configBuilder.a(k4_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.b3_2.a);
        configBuilder.a(n4_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.e3_2.a);
        configBuilder.a(h4_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.l1_2.a);
        configBuilder.a(q4_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.m3_2.a);
        configBuilder.a(p4_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.n3_2.a);
        configBuilder.a(o4_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.l3_2.a);
        configBuilder.a(z3_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.f3_2.a);
        configBuilder.a(k2_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.m1_2.a);
        configBuilder.a(o2_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.q1_2.a);
        configBuilder.a(j1_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.i0_2.a);
        configBuilder.a(i2_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.j1_2.a);
        configBuilder.a(m2_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.o1_2.a);
        configBuilder.a(f2_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.e1_2.a);
        configBuilder.a(w2_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.x1_2.a);
        configBuilder.a(v2_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.w1_2.a);
        configBuilder.a(h0_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.k_2.a);
        configBuilder.a(b4_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.h3_2.a);
        configBuilder.a(d4_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.j3_2.a);
        configBuilder.a(c4_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.i3_2.a);
        configBuilder.a(i1_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.g0_2.a);
        configBuilder.a(y1_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.w0_2.a);
        configBuilder.a(w1_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.v0_2.a);
        configBuilder.a(v1_2.class, com.google.android.gms.internal.mlkit_vision_face_bundled.u0_2.a);
    }
}
