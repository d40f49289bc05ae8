/*
 * Adapts one of two targets to the a.b_2 callback. A constructor fixes kind and target, and
 * a(Context) passes the context to a static method on the target's class, chosen by kind.
 */
package androidx.activity;

import android.content.Context;

import androidx.fragment.app.q_2;

public final class b_2 implements a.b_2 {
    // selects which target the callback is forwarded to
    public final int kind;
    public final Object target;

    public b_2(ComponentActivity componentActivity) {
        this.kind = 0;
        this.target = componentActivity;
    }

    @Override
    public final void a(Context context) {
        switch (this.kind) {
            case 0:
                ComponentActivity.N1((ComponentActivity) this.target, context);
                return;
            // Kind 1 from the q_2 constructor lands here, so the cast to q_2 matches what was
            // stored.
            default:
                q_2.R1((q_2) this.target, context);
                return;
        }
    }

    public b_2(q_2 target) {
        this.kind = 1;
        this.target = target;
    }
}
