/*
 * Supplies a saved-state Bundle from one of three sources. Each constructor pairs a kind with its
 * target, and b() casts target back to that type and asks it for the Bundle.
 */
package androidx.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.q_2;

public final class c_2 implements androidx.savedstate.a_2.b_2 {
    // selects which target provides the saved state
    public final int kind;
    public final Object target;

    @Override // androidx.savedstate.a_2.b_2
    public final Bundle b() {
        switch (this.kind) {
            case 0:
                return ComponentActivity.O1((ComponentActivity) this.target);
            case 1:
                return q_2.S1((q_2) this.target);
            // Only the FragmentManager constructor sets kind 2, so this cast holds for it. Any
            // other kind value never reaches here.
            default:
                return ((FragmentManager) this.target).e0();
        }
    }

    public c_2(ComponentActivity componentActivity) {
        this.kind = 0;
        this.target = componentActivity;
    }

    public c_2(q_2 target) {
        this.kind = 1;
        this.target = target;
    }

    public c_2(FragmentManager fragmentManager) {
        this.kind = 2;
        this.target = fragmentManager;
    }
}
