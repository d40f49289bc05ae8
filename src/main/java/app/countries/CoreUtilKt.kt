/*
 * Standalone helpers that share no state. They cover random values over inclusive ranges without
 * overflow at the upper bound, a floor log2, a binary search that turns a miss into an insertion
 * point, a check for an exception class that walks superclasses, and adapters over the x_2, v_2,
 * o0_2 and c_2 types. getPackageFragments fills a new list through collectPackageFragments.
 * withLocalContext pairs a context switch with its restore in a finally block.
 */
package app.countries

import cp.b_2
import eo.c_2
import eo.o0_2
import eo.u_2
import eo.v_2
import eo.x_2
import app.query.n0_2
import jq.a0_2
import oo.k_2
import qo.o_2
import sp.i_2
import tp.e0_2
import wn.j_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.random.Random

/**
 * 空范围描述
 */
fun emptyRangeMessage(from: Any, until: Any): String {
    // The half-open bracket shows that until is excluded.
    return "Random range is empty: [$from, $until)."
}

/**
 * 收集 fqName 下的 PackageFragment
 */
fun collectPackageFragments(v: v_2, fqName: b_2, collection: MutableCollection<u_2>) {
    // An x_2 fills the caller's collection itself through b; any other v_2 has the list from a
    // appended with addAll.
    if (v is x_2) {
        v.b(fqName, collection)
    } else {
        collection.addAll(v.a(fqName))
    }
}

/**
 * 创建值参数
 */
fun createValueParameters(
    newValueParametersTypes: Collection<k_2>,
    oldValueParameters: Collection<o0_2>,
    owner: kotlin.reflect.jvm.internal.impl.descriptors.a_2
): List<o0_2> {
    // zip pairs types and old parameters by position and stops at the shorter collection, so any
    // surplus on either side produces no parameter.
    return newValueParametersTypes.zip(oldValueParameters)
        .map { (type, oldParam) ->
            val index = oldParam.j()
            val annotations = oldParam.w()
            val name = oldParam.getName()
            val outType = type.a
            val isVar = type.b
            val hasDefault = oldParam.k0()
            val isCrossinline = oldParam.g0()
            // A vararg element type is derived from the new type only when the old parameter had
            // one; otherwise it stays null.
            val varargElementType =
                if (oldParam.u0() != null)
                    jp.a_2.k(owner).q().g(type.a)
                else
                    null
            val source = oldParam.k()

            // Type and isVar come from the new pair; every other field is copied from the old
            // parameter, and the second argument is always null.
            n0_2(
                owner, null,
                index, annotations, name, outType, isVar, hasDefault,
                isCrossinline, varargElementType, source
            )
        }
}

/**
 * log2
 */
fun floorLog2(i: Int): Int {
    // Example: 8 has 28 leading zeros, so the result is 31 - 28 = 3. Zero gives 32 leading zeros
    // and returns -1, and any negative input returns 31.
    return 31 - Integer.numberOfLeadingZeros(i)
}

/**
 * 沿超类型链递归查找第一个类，并返回其 o_2 作用域
 */
fun findContainingClass(c: c_2): o_2? {
    jp.a_2.a_5

    var firstParent: c_2? = null
    // Takes the first entry that bo.g_2.y does not reject and whose descriptor passes fp.g_2.o,
    // then casts that descriptor to c_2.
    for (p: e0_2 in c.v().V0().a()) {
        if (bo.g_2.y(p))
            continue

        val parentDescriptor = p.V0().d()
        if (fp.g_2.o(parentDescriptor)) {
            firstParent = parentDescriptor as c_2
            break
        }
    }

    if (firstParent == null)
        return null
    // Recurses from that parent until its a0() is an o_2, and returns null as soon as a level has
    // no qualifying parent.
    return (firstParent.a0() as? o_2) ?: findContainingClass(firstParent)
}

/**
 * 获取
 */
fun getValueOf(
    i: i_2,
    p: j_2
): Any? {
    // p is ignored; the result comes only from i.b().
    return i.b()
}

/**
 * 进程是否取消
 */
fun isProcessCanceled(e: Throwable): Boolean {
    // Compares canonical names, so no compile-time reference to that class is needed. It climbs
    // from the runtime class to Object, whose superclass is null, so subclasses also match.
    var c : Class<*>? = e::class.java
    do {
        if (c!!.canonicalName == "com.intellij.openapi.progress.ProcessCanceledException") {
            return true
        }
        c = c.superclass
    } while (c != null)
    return false
}

fun nextIntInRange(c: Random, e: IntRange): Int {
    if (e.isEmpty()) {
        throw IllegalArgumentException("Cannot get random in empty range: $e")
    }
    return when {
        // nextInt excludes its upper bound, so last + 1 is used. When last is Int.MAX_VALUE the
        // window shifts down one instead: for 5..MAX_VALUE, nextInt(4, MAX_VALUE) + 1 yields
        // 5..MAX_VALUE. Only the full Int range falls to plain nextInt().
        e.last < Int.MAX_VALUE -> c.nextInt(e.first, e.last + 1)
        e.first > Int.MIN_VALUE -> c.nextInt(e.first - 1, e.last) + 1
        else -> c.nextInt()
    }
}

fun nextLongInRange(c: Random, h: LongRange): Long {
    if (h.isEmpty()) {
        throw IllegalArgumentException("Cannot get random in empty range: $h")
    }
    return when {
        // Same shift as the Int version: last + 1 unless last is Long.MAX_VALUE, then first - 1
        // plus one, and plain nextLong() for the full Long range.
        h.last < Long.MAX_VALUE -> c.nextLong(h.first, h.last + 1)
        h.first > Long.MIN_VALUE -> c.nextLong(h.first - 1, h.last) + 1
        else -> c.nextLong()
    }
}

fun getPackageFragments(v: v_2, fqName: b_2): List<u_2> {
    // Entries keep the order in which they were added, and duplicates are kept.
    val sortedSetOf = ArrayList<u_2>()
    collectPackageFragments(v, fqName, sortedSetOf)
    return sortedSetOf
}

/**
 * 在目录中二分查找 i + 1；找不到时返回插入点
 */
fun binarySearchIndex(y: er.y_2, i: Int): Int {
    // y.y must be sorted ascending and hold at least y.x.size entries, because the bound comes
    // from y.x. Example: with y.y = [2, 5, 9], i = 4 finds 5 at index 1. With i = 5 the target 6
    // is missed and the result is 2, its insertion point. An empty y.x returns 0. i =
    // Int.MAX_VALUE wraps the target to Int.MIN_VALUE.
    var low = 0
    val segmentSize = y.x.size
    var high = segmentSize - 1
    val z = i + 1
    val directory = y.y
    var mid : Int = -1
    while (low <= high) {
        // The unsigned shift keeps the midpoint non-negative even if low + high overflows.
        mid = (low + high).ushr(1)
        val midVal = directory[mid]
        if (midVal < z) {
            low = mid + 1
        } else if (midVal > z) {
            high = mid - 1
        } else {
            break
        }
    }
    // A miss is first encoded as -low - 1, and inv() turns that back into low, so every result is
    // non-negative.
    if (low > high) mid = -low - 1
    if (mid < 0) mid = mid.inv()
    return mid
}

/**
 * 在切换后的线程上下文中调用 p，结束后恢复原上下文
 */
fun <T, V> withLocalContext(
    f: CoroutineContext,
    o: V,
    o1: Any?,
    p: Function2<V, Continuation<T>, Any?>,
    d: Continuation<T>
): Any? {
    // The value returned by a0_2.c is handed back to a0_2.a in finally, so the previous context is
    // restored even when p throws.
    val oldValue = a0_2.c(f, o1)
    try {
        return p(o, iq.y_2(d, f))
    } finally {
        a0_2.a(f, oldValue)
    }
}
