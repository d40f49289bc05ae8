/*
 * Packs thirty separate deferred actions into one Runnable class. Each constructor records a kind
 * from 0 to 29 with the object to act on. run() switches on kind, casts target back to a concrete
 * type and performs that one action on it. Both fields are final, so an instance does the same
 * thing every time it runs, and instances share no state with each other.
 */
package androidx.activity;

import android.bluetooth.BluetoothSocket;
import android.os.HandlerThread;
import android.view.Surface;

import androidx.appcompat.widget.Toolbar;
import androidx.camera.camera2.internal.compat.i_2;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.impl.o_2;
import androidx.camera.core.impl.s_2;
import androidx.camera.core.n_2;
import androidx.camera.core.p_2;
import androidx.camera.core.w_2;
import androidx.camera.core.x_2;
import androidx.lifecycle.j0_2;

import callbacks.ErrorCallback;

import g0.u_2;

import h0.c0_2;
import h0.o0_2;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import app.dispatch.b0_2;
import app.dispatch.d2_2;
import p.e1_2$a;
import app.dispatch.g2_2;
import app.dispatch.v1_2;
import app.dispatch.v_2;
import app.dispatch.y1_2;

import printer.ChatMessageSender;
import printer.PrinterConnection;

import v.k0_2;
import v.p0_2;

public final class d_2 implements Runnable {
    // selects which action run() performs on the target
    public final int kind;
    public final Object target;

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        switch (kind) {
            case 0:
                ((ComponentActivity) this.target).invalidateMenu();
                return;
            case 1:
                f_2.a((f_2) this.target);
                return;
            case 2:
                ((OnBackPressedDispatcher) this.target).b();
                return;
            case 3:
                ((Toolbar) this.target).o();
                return;
            case 4:
                ((x.j_2) this.target).a();
                return;
            case 5:
                // Does nothing once the callback's t flag is set. Otherwise it reports to m_2.i
                // whether the owning state is REOPENING, then calls F(true) when this$1.c() is
                // true and G(true) when it is not.
                v_2.g_2.b_2 target = (v_2.g_2.b_2) this.target;
                if (!target.t) {
                    m_2.i(target.this$1.this$0.w == v_2.f_2.REOPENING, null);
                    if (target.this$1.c()) {
                        target.this$1.this$0.F(true);
                        return;
                    } else {
                        target.this$1.this$0.G(true);
                        return;
                    }
                }
                return;
            case 6:
                ((b0_2.d_2) this.target).c();
                return;
            case 7:
                // Calls n(entry) on each entry's own b() result. Entries are visited in insertion
                // order because the set is a LinkedHashSet, and an empty set makes the run a
                // no-op.
                Set entries = (LinkedHashSet) this.target;
                int staticValue = e1_2$a.b;
                Iterator it = entries.iterator();
                while (it.hasNext()) {
                    y1_2 entry = (y1_2) it.next();
                    entry.b().n(entry);
                }
                return;
            case 8:
                s_2.a(((v1_2) this.target).f);
                return;
            case 9:
                d2_2 instance = (d2_2) this.target;
                instance.r(instance);
                return;
            case 10:
                g2_2.v((g2_2) this.target);
                return;
            case 11:
                q.e_2.a(((i_2.a_2) this.target).b);
                return;
            case 12:
                ((v0.b_2.a_2) this.target).a(null);
                return;
            case 13:
                // Under lock u, clears w. If a pending p_2 is held in v, it clears v before
                // passing the item to f, so a later run finds nothing pending and the same item is
                // not handed over twice. f runs while the lock is still held.
                androidx.camera.core.m_2 processor = (androidx.camera.core.m_2) this.target;
                synchronized (processor.u) {
                    processor.w = null;
                    p_2 pending = processor.v;
                    if (pending != null) {
                        processor.v = null;
                        processor.f(pending);
                    }
                }
                return;
            case 14:
                ((ExecutorService) this.target).shutdown();
                return;
            case 15:
                // Fails the request with an ImageCaptureException that carries error code 0 and a
                // cancellation message, so whoever waits on the request sees an error rather than
                // a result.
                n_2.l_2 request = (n_2.l_2) this.target;
                n_2.h_2 defaults = n_2.M;
                request.b(new ImageCaptureException(0, "Request is canceled", null));
                return;
            case 16:
                ((n_2.j_2) this.target).c();
                return;
            case 17:
                ((HandlerThread) this.target).quitSafely();
                return;
            case 18:
                // Releases everything at most once. Under lock m, o is set only after p is drained
                // and closed, q is released and v_3 is notified, so later runs skip the block. If
                // one of those calls throws, o stays false and a later run starts over from p.
                p0_2 resource = (p0_2) this.target;
                synchronized (resource.m) {
                    if (!resource.o) {
                        resource.p.e();
                        resource.p.close();
                        resource.q.release();
                        resource.v_3.a();
                        resource.o = true;
                    }
                }
                return;
            case 19:
                ((w_2) this.target).f.cancel(true);
                return;
            case 20:
                ((Surface) this.target).release();
                return;
            case 21:
                v_2.d_2 stateCallback = (v_2.d_2) this.target;
                // Acts only while the owning state is PENDING_OPEN, and then calls G(false). In
                // any other state the run does nothing.
                if (stateCallback.this$0.w == v_2.f_2.PENDING_OPEN) {
                    stateCallback.this$0.G(false);
                    return;
                }
                return;
            case 22:
                ((g0.e_2) this.target).a();
                return;
            case 23:
                // Calls a() on every item of group d when d is set. A null group means there is
                // nothing to do.
                g0.p_2 group = ((u_2) this.target).d;
                if (group != null) {
                    for (g0.n_2 item : group.a()) {
                        item.a();
                    }
                    return;
                }
                return;
            case 24:
                // Always logs the timeout warning first. It then hands the encoder to c0_2.q only
                // when l0.e_2.a returns an entry for l0.d_2; otherwise the log line is the whole
                // effect.
                final androidx.camera.video.internal.encoder.c_2 encoder = (androidx.camera.video.internal.encoder.c_2) this.target;
                Set<c0_2.e_2> set = c0_2.X;
                k0_2.a("Recorder", "The source didn't become non-streaming before timeout. Waited 1000ms");
                if (l0.e_2.a(l0.d_2.class) != null) {
                    c0_2.q(encoder);
                    return;
                }
                return;
            case 25:
                x_2 useCase = (o0_2) this.target;
                o0_2.c_2 config = o0_2.w;
                useCase.l();
                return;
            case 26:
                ((g0.s_2) this.target).d();
                return;
            case 27:
                // Checks two counters in order. Example: with t=0 and s=0 it sets u, sends
                // ON_PAUSE, then sends ON_STOP and sets v. With t=1, s=0 and u still false from
                // earlier, it sends neither event. With t=1, s=0 and u already true, it sends only
                // ON_STOP.
                j0_2 lifecycleOwner = (j0_2) this.target;
                j0_2.b_2 companion = j0_2.A;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(lifecycleOwner, "this$0");
                if (lifecycleOwner.t == 0) {
                    lifecycleOwner.u = true;
                    lifecycleOwner.x.f(androidx.lifecycle.p_2.a_2.ON_PAUSE);
                }
                if (lifecycleOwner.s == 0 && lifecycleOwner.u) {
                    lifecycleOwner.x.f(androidx.lifecycle.p_2.a_2.ON_STOP);
                    lifecycleOwner.v = true;
                    return;
                }
                return;
            case 28:
                // Takes lock l first and then the flags object's own lock, never the reverse.
                // Inside, it clears g, sets every entry of b to false and marks d.
                s2.l_2 tracker = (s2.l_2) this.target;
                synchronized (tracker.l) {
                    tracker.g = false;
                    s2.l_2.a_2 flags = tracker.i;
                    synchronized (flags) {
                        Arrays.fill(flags.b, false);
                        flags.d = true;
                    }
                }
                return;
            default:
                // Kind 29 lands here. It closes the sender's Bluetooth socket when one exists, and
                // a null socket makes the run return at once.
                PrinterConnection printerConnection = (PrinterConnection) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(printerConnection, "this$0");
                ChatMessageSender chatMessageSender = printerConnection.sender;
                // A null sender throws NullPointerException here, before any socket work is tried.
                Objects.requireNonNull(chatMessageSender);
                try {
                    BluetoothSocket bluetoothSocket = chatMessageSender.socket;
                    if (bluetoothSocket != null) {
                        bluetoothSocket.close();
                        return;
                    }
                    return;
                } catch (IOException e) {
                    String message;
                    // An IOException from close is forwarded as its message to
                    // errorCallback.onError. It is dropped silently when there is no callback or
                    // the exception has no message.
                    if (chatMessageSender.errorCallback == null || (message = e.getMessage()) == null) {
                        return;
                    }
                    ErrorCallback errorCallback = chatMessageSender.errorCallback;
                    if (errorCallback != null) {
                        errorCallback.onError(message);
                        return;
                    }
                    return;
                }
        }
    }

    /**
     * Each constructor fixes one kind value, and run() picks its cast by that value, so a kind and
     * the type of object passed with it must stay paired.
     */
    public d_2(ComponentActivity componentActivity) {
        this.kind = 0;
        this.target = componentActivity;
    }

    public d_2(f_2 target) {
        this.kind = 1;
        this.target = target;
    }

    public d_2(OnBackPressedDispatcher onBackPressedDispatcher) {
        this.kind = 2;
        this.target = onBackPressedDispatcher;
    }

    public d_2(Toolbar toolbar) {
        this.kind = 3;
        this.target = toolbar;
    }

    public d_2(x.j_2 target) {
        this.kind = 4;
        this.target = target;
    }

    public d_2(v_2.g_2.b_2 target) {
        this.kind = 5;
        this.target = target;
    }

    public d_2(b0_2.d_2 target) {
        this.kind = 6;
        this.target = target;
    }

    public d_2(LinkedHashSet linkedHashSet) {
        this.kind = 7;
        this.target = linkedHashSet;
    }

    public d_2(v1_2 target) {
        this.kind = 8;
        this.target = target;
    }

    public d_2(d2_2 target) {
        this.kind = 9;
        this.target = target;
    }

    public d_2(g2_2 target) {
        this.kind = 10;
        this.target = target;
    }

    public d_2(i_2.a_2 target) {
        this.kind = 11;
        this.target = target;
    }

    public d_2(v0.b_2.a_2 target) {
        this.kind = 12;
        this.target = target;
    }

    public d_2(androidx.camera.core.m_2 target) {
        this.kind = 13;
        this.target = target;
    }

    public d_2(ExecutorService executorService) {
        this.kind = 14;
        this.target = executorService;
    }

    public d_2(n_2.l_2 target) {
        this.kind = 15;
        this.target = target;
    }

    public d_2(n_2.j_2 target) {
        this.kind = 16;
        this.target = target;
    }

    public d_2(HandlerThread handlerThread) {
        this.kind = 17;
        this.target = handlerThread;
    }

    public d_2(p0_2 target) {
        this.kind = 18;
        this.target = target;
    }

    public d_2(w_2 target) {
        this.kind = 19;
        this.target = target;
    }

    public d_2(Surface surface) {
        this.kind = 20;
        this.target = surface;
    }

    public d_2(o_2.b_2 target) {
        this.kind = 21;
        this.target = target;
    }

    public d_2(g0.e_2 target) {
        this.kind = 22;
        this.target = target;
    }

    public d_2(u_2 target) {
        this.kind = 23;
        this.target = target;
    }

    public d_2(androidx.camera.video.internal.encoder.c_2 target) {
        this.kind = 24;
        this.target = target;
    }

    public d_2(o0_2 target) {
        this.kind = 25;
        this.target = target;
    }

    public d_2(androidx.camera.view.c_2.a_2 target) {
        this.kind = 26;
        this.target = target;
    }

    public d_2(j0_2 target) {
        this.kind = 27;
        this.target = target;
    }

    public d_2(s2.l_2 target) {
        this.kind = 28;
        this.target = target;
    }

    public d_2(PrinterConnection printerConnection) {
        this.kind = 29;
        this.target = printerConnection;
    }
}
