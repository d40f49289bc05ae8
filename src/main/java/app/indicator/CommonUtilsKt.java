/*
 * Collects standalone helpers: a factory that picks a channel type from a capacity and overflow
 * policy, accessors for the bounds of a KotlinType, set builders, a close-and-suppress routine,
 * and a view-model factory chooser.
 */
package app.indicator;

import android.os.Bundle;

import androidx.lifecycle.StateViewModelFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import builders.MapBuilder;
import builders.SetBuilder;

import channels.AbstractChannel;
import channels.ArrayChannel;
import channels.Channel;
import channels.ConflatedChannel;
import channels.LinkedOrRendezvousChannel;

import kotlin.collections.ArraysKt;
import collections.EmptySet;

import exceptions.ExceptionsKt;

import factory.DefaultViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.io.Closeable;
import java.util.Collections;
import java.util.Objects;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import kotlin.NoWhenBranchMatchedException;

import kotlinx.coroutines.channels.BufferOverflow;

import parameter.DefinitionParameters;
import qualifier.Qualifier;
import reflect.KClass;
import savedstate.SavedStateRegistryOwner;
import scope.Scope;

import types.FlexibleType;
import types.KotlinType;
import types.SimpleType;
import types.UnwrappedType;

import viewmodel.ViewModelParameter;

public class CommonUtilsKt {
    // Set bits in mask mark arguments left at their defaults.
    public static Channel createChannel(int capacity, BufferOverflow onBufferOverflow, Function1 onUndeliveredElement, int mask) {
        AbstractChannel channel;
        if ((mask & 1) != 0) {
            capacity = 0;
        }
        if ((mask & 2) != 0) {
            onBufferOverflow = BufferOverflow.SUSPEND;
        }
        // -2 buffered, -1 conflated, 0 rendezvous, Integer.MAX_VALUE unlimited
        if (capacity != -2) {
            if (capacity == -1) {
                // A conflated channel keeps only the latest value, so it accepts only the SUSPEND
                // policy; DROP_OLDEST or DROP_LATEST throws here.
                boolean isSuspend = onBufferOverflow == BufferOverflow.SUSPEND;
                if (!isSuspend) {
                    throw new IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow".toString());
                }
                channel = new ConflatedChannel<>(null);
            } else if (capacity == 0) {
                // kind 1 is the rendezvous channel
                channel = onBufferOverflow == BufferOverflow.SUSPEND ? new LinkedOrRendezvousChannel<>(null, 1) : new ArrayChannel<>(1, onBufferOverflow, null);
            } else if (capacity != Integer.MAX_VALUE) {
                // For example, capacity 1 with DROP_OLDEST behaves like keeping the newest value,
                // so it becomes a ConflatedChannel; capacity 5 with SUSPEND becomes an
                // ArrayChannel of 5.
                channel = capacity == 1 && onBufferOverflow == BufferOverflow.DROP_OLDEST ? new ConflatedChannel<>(null) : new ArrayChannel<>(capacity, onBufferOverflow, null);
            } else {
                // kind 0 is the unlimited linked channel
                channel = new LinkedOrRendezvousChannel<>(null, 0);
            }
        } else {
            // For the buffered case, SUSPEND takes the factory's default capacity, while a
            // dropping policy uses a buffer of 1.
            if (onBufferOverflow == BufferOverflow.SUSPEND) {
                Objects.requireNonNull(Channel.FACTORY);
                capacity = Channel.Factory.CHANNEL_DEFAULT_CAPACITY;
            } else {
                capacity = 1;
            }
            channel = new ArrayChannel<>(capacity, onBufferOverflow, null);
        }
        return channel;
    }

    public static final FlexibleType requireSuccess(final KotlinType type) {
        // The cast throws ClassCastException when the unwrapped type is not flexible; isSuccess
        // tests the same condition without throwing.
        return (FlexibleType) type.unwrap();
    }

    public static final <E> Set<E> freezeSet(final Set<E> set) {
        // Only a set created by SetBuilder is accepted; the same instance is marked read-only and
        // returned, not a copy.
        SetBuilder setBuilder = (SetBuilder) set;
        final MapBuilder<E, ?> backing = setBuilder.backing;
        backing.checkIsMutable();
        backing.isReadOnly = true;
        return setBuilder;
    }

    public static final void closeFinally(final Closeable closeable, final Throwable cause) {
        try {
            if (closeable != null) {
                // With no earlier failure, an exception from close propagates to the caller.
                if (cause == null) {
                    closeable.close();
                    return;
                }
                try {
                    closeable.close();
                } catch (final Throwable closeException) {
                    // When a failure is already in progress, a close error is attached to it as
                    // suppressed, so the original cause stays the primary exception.
                    ExceptionsKt.addSuppressed(cause, closeException);
                }
            }
        } catch (Throwable thrown) {
            // Any throwable, checked or not, leaves unwrapped.
            throw rethrow(thrown);
        }
    }

    public static final <T extends ViewModel> ViewModelProvider.Factory createViewModel(final ViewModelStoreOwner owner, final KClass<T> clazz, final Qualifier qualifier, final Function0<? extends DefinitionParameters> parameters, final Function0<Bundle> state, final Scope scope) {
        final ViewModelParameter viewModelParameter = new ViewModelParameter(clazz, qualifier, state, parameters, owner, owner instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) owner : null);
        // A state-aware factory is used only when the owner is a SavedStateRegistryOwner and a
        // state supplier was given; otherwise the default factory is used.
        if ((SavedStateRegistryOwner) viewModelParameter.registryOwner != null) {
            final Function0 stateDefinition = (Function0) viewModelParameter.state;
            if (stateDefinition != null) return new StateViewModelFactory<>(scope, viewModelParameter);
        }
        return new DefaultViewModelFactory<>(scope, viewModelParameter);
    }

    public static final boolean isSuccess(final KotlinType type) {
        return type.unwrap() instanceof FlexibleType;
    }

    public static final SimpleType getLeftState(final KotlinType type) {
        UnwrappedType unwrapped = type.unwrap();
        if (unwrapped instanceof FlexibleType) {
            // A flexible type yields its lower bound, and a simple type is its own bound; any
            // other unwrapped kind throws.
            return ((FlexibleType) unwrapped).lowerBound;
        } else {
            if (unwrapped instanceof SimpleType) {
                return (SimpleType) unwrapped;
            } else {
                throw new NoWhenBranchMatchedException();
            }
        }
    }

    public static final <T> Set<T> singletonSet(final T element) {
        Set<T> singleton = Collections.singleton(element);
        // The returned set is immutable and holds exactly the one element.
        Intrinsics.checkNotNullExpressionValue(singleton, "singleton(element)");
        return singleton;
    }

    public static final <T> Set<T> setOfItems(final T... items) {
        // No arguments give the shared EmptySet; duplicate items collapse to one entry.
        return (items.length > 0) ? ArraysKt.toSet(items) : EmptySet.INSTANCE;
    }

    public static final SimpleType getRightState(final KotlinType type) {
        UnwrappedType unwrapped = type.unwrap();
        if (unwrapped instanceof FlexibleType) {
            // Mirrors getLeftState but returns the upper bound of a flexible type.
            return ((FlexibleType) unwrapped).upperBound;
        } else {
            if (unwrapped instanceof SimpleType) {
                return (SimpleType) unwrapped;
            } else {
                throw new NoWhenBranchMatchedException();
            }
        }
    }

    // Throws any throwable unchanged, checked ones included.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of erasure the cast is unchecked, so the throwable passes through as is; the
        // return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
