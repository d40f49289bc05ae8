/*
 * Static helpers that each work on their own arguments: attaching a suppressed exception, merging
 * collections into an insertion-ordered set, reading class ids and names from a NameResolver by
 * index, dropping null and empty items, resolving a class descriptor from a fully qualified name,
 * rounding floats, building a JVM signature for a class member, and mapping a type through a table
 * with a fallback resolver. None of the methods reads or writes the static field, so no call order
 * is needed between them.
 */
package app.countries;

import app.articles.ChatUtils;

import kotlin.jvm.internal.Intrinsics;

import com.seldeno.android.models.MarketingStoryTemplate;

import names.ClassId;
import names.FqName;
import names.FqNameUnsafe;
import names.Name;

import platform.JavaToKotlinClassMap;

import descriptors.AddBanksDepsQualifier;
import descriptors.ActionClientClickListener;
import descriptors.AccountsViewModel;
import descriptors.ClassDescriptor;
import descriptors.KoinResolver;
import descriptors.Node;

import app.json.JsonConverter;

import lists.ItemList;

import resolve.DescriptorUtils;

import jvm.JvmClassName;

import errors.SuppressStrategy;

import lookup.LookupLocation;

import scopes.Item;
import scopes.MemberScope;

import signatures.RandomStringGenerator;

import tables.MappingTable;

import value.StringValue;

import typesystem.ChatFragment;
import typesystem.TypeMapper;

import metadata.NameResolver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.Set;

import app.conversation.SortableLabel;

public class CountryUtils {

    public static Hashtable extraCache;

    public static final void addSuppressed(Throwable throwable, Throwable exception) {
        Intrinsics.checkNotNullParameter(throwable, "<this>");
        Intrinsics.checkNotNullParameter(exception, "exception");
        // The identity check skips self-suppression, which Throwable.addSuppressed would reject
        // with an IllegalArgumentException.
        if (throwable != exception) {
            SuppressStrategy.instance.addSuppressed(throwable, exception);
        }
    }

    // Adds the elements of collection to target, reusing target when it already is a LinkedHashSet.
    public static final <T> Collection<T> mergeCollections(Collection<? extends T> target, Collection<? extends T> collection) {
        Intrinsics.checkNotNullParameter(collection, "collection");
        // An empty collection returns target unchanged, so mergeCollections(null, emptyList)
        // returns null.
        if (collection.isEmpty()) {
            return (Collection<T>) target;
        }
        if (target == null) {
            // When target is null the given collection itself is returned, not a copy, so a later
            // merge into a LinkedHashSet result mutates that collection.
            return (Collection<T>) collection;
        }
        // Reusing a LinkedHashSet mutates the caller's target; other collection types are copied
        // and left untouched. Example: list [a, b] merged with [b, c] gives a new set [a, b, c],
        // with the duplicate dropped and first-seen order kept.
        if (target instanceof LinkedHashSet) {
            ((LinkedHashSet<T>) target).addAll(collection);
            return (Collection<T>) target;
        }
        LinkedHashSet<T> set = new LinkedHashSet<>(target);
        set.addAll(collection);
        return set;
    }

    public static final ClassId readClassId(NameResolver nameResolver, int index) {
        Intrinsics.checkNotNullParameter(nameResolver, "<this>");
        // The same index is passed to both resolver calls, so the qualified string and its local
        // flag come from one entry.
        return ClassId.fromString(nameResolver.getQualifiedName(index), nameResolver.isLocalName(index));
    }

    public static final Name readPackageName(NameResolver nameResolver, int index) {
        Intrinsics.checkNotNullParameter(nameResolver, "<this>");
        return Name.fromString(nameResolver.getString(index));
    }

    public static final ItemList<Item> filterValidItems(Iterable<? extends Item> items) {
        ItemList<Item> destination = new ItemList<>();
        for (Item item : items) {
            // Null and the shared Item.Empty singleton, compared by identity, are dropped; all
            // other items keep their encounter order.
            if (item != null && item != Item.Empty.INSTANCE) {
                destination.add(item);
            }
        }
        return destination;
    }

    public static final StringValue toFqName(String value) {
        // Wraps the string as is in a StringValue; no parsing or validation happens here.
        return new StringValue(value);
    }

    public static final ClassDescriptor findClassDescriptor(AccountsViewModel module, FqName fqName, LookupLocation lookupLocation) {
        Intrinsics.checkNotNullParameter(module, "<this>");
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        Intrinsics.checkNotNullParameter(lookupLocation, "lookupLocation");
        // The root name has no parent or short name, so it cannot denote a class and yields null.
        if (fqName.isRoot()) {
            return null;
        }
        FqName parent = fqName.parent();
        Intrinsics.checkNotNullExpressionValue(parent, "fqName.parent()");
        MemberScope scope = module.getPackage(parent).getMemberScope();
        Name shortName = fqName.shortName();
        Intrinsics.checkNotNullExpressionValue(shortName, "fqName.shortName()");
        // First treats fqName as a top-level class: for a.b.C, C is looked up in the member scope
        // of package a.b.
        Node classifier = scope.findClassifier(shortName, lookupLocation);

        ClassDescriptor classDescriptor;
        if (classifier instanceof ClassDescriptor) {
            classDescriptor = (ClassDescriptor) classifier;
        } else {
            classDescriptor = null;
        }
        if (classDescriptor == null) {
            // Not a top-level class: look it up as a nested class of its outer class.
            FqName outerName = fqName.parent();
            Intrinsics.checkNotNullExpressionValue(outerName, "fqName.parent()");
            // Recursion walks up one segment at a time: for a.b.Outer.Inner, Inner is not found in
            // package a.b.Outer, so Outer is resolved in package a.b, then Inner is taken from its
            // inner scope. A chain that reaches the root ends in null.
            ClassDescriptor outer = findClassDescriptor(module, outerName, lookupLocation);
            Node nested;
            MemberScope innerScope;
            if (outer != null && (innerScope = outer.getInnerScope()) != null) {
                Name nestedName = fqName.shortName();
                Intrinsics.checkNotNullExpressionValue(nestedName, "fqName.shortName()");
                nested = innerScope.findClassifier(nestedName, lookupLocation);
            } else {
                nested = null;
            }
            return nested instanceof ClassDescriptor ? (ClassDescriptor) nested : null;
        }
        return classDescriptor;
    }

    public static final int roundFloat(float value) {
        // Math.round would turn NaN into 0, so NaN is rejected explicitly instead. Other values
        // round half up, so 2.5f gives 3 and -2.5f gives -2, and values outside the int range
        // saturate at Integer.MIN_VALUE or Integer.MAX_VALUE.
        if (Float.isNaN(value)) {
            throw (new IllegalArgumentException("Cannot round NaN value."));
        } else {
            return Math.round(value);
        }
    }

    public static final String getJvmSignature(TypeMapper typeMapper,
                                               ClassDescriptor classDescriptor, String jvmDescriptor) {
        Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
        Intrinsics.checkNotNullParameter(jvmDescriptor, "jvmDescriptor");
        JavaToKotlinClassMap classMap = JavaToKotlinClassMap.INSTANCE;
        FqNameUnsafe unsafeName = DescriptorUtils.getFqNameSafe(classDescriptor).toUnsafe();
        Intrinsics.checkNotNullExpressionValue(unsafeName, "fqNameSafe.toUnsafe()");
        // If the class's name maps to a Java class id, the internal name comes from that Java
        // class; otherwise it is computed from the descriptor itself with ChatFragment.DEFAULT.
        ClassId classId = classMap.findJavaClassId(unsafeName);
        String internalName;
        if (classId == null) {
            internalName = RandomStringGenerator.computeInternalName(classDescriptor, ChatFragment.DEFAULT);
        } else {
            JvmClassName jvmClassName = JvmClassName.byClassId(classId);
            internalName = jvmClassName.getInternalName();
            Intrinsics.checkNotNullExpressionValue(internalName, "byClassId(it).internalName");
        }
        return typeMapper.buildSignature(internalName, jvmDescriptor);
    }

    public static final AddBanksDepsQualifier findMappedType(ActionClientClickListener type) {
        Intrinsics.checkNotNullParameter(type, "<this>");
        // A non-null table entry wins; a missing key or a null value falls back to
        // KoinResolver.resolve. The cast requires MappingTable.mappings to be a HashMap at
        // runtime, otherwise a ClassCastException is thrown.
        AddBanksDepsQualifier mapped = (AddBanksDepsQualifier) ((HashMap) MappingTable.mappings).get(type);
        return mapped == null ? KoinResolver.resolve(type) : mapped;
    }
}
