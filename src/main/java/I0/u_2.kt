/*
 * Runs one of ten two-argument bodies, with the choice fixed by the kind number given at
 * construction; every call to invoke runs that same body. Both call arguments and both captured
 * values are cast to the types the chosen branch expects, so a mismatch throws ClassCastException.
 * Branches 0, 3, 5, 6 and 8 share a skip check: when the masked second argument equals 2 and w()
 * returns true, only O() runs. Branches 1 and 2 write their results into Ref holders, while 4, 7
 * and the final branch hand a value back.
 */
package I0

import L0.a0_2

import Q3.i0_2
import Q3.i3_2
import Q3.n2_2

import Z4.a1_2
import Z4.q1_2
import Z4.r0_2

import com.web2native.ErrorHandlerActivity
import com.web2native.iap.PurchaseAndSubscriptionActivity
import com.web2native.onboarding.OnboardingActivity

import h0.b0_2
import h0.j0_2
import h0.l0_2
import h0.m0_2

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref.FloatRef
import kotlin.jvm.internal.Ref.LongRef

/**
 * Two-argument function body shared by several lambdas; [kind] selects which body runs,
 * [primary] and [secondary] hold the values each lambda captured.
 */
class u_2(primary: Any?, kind: Int, secondary: Any?) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    /**
     * Set once in the constructor, so an instance never switches to another branch.
     */
    @JvmField
    val kind: Int = kind

    @JvmField
    val primary: Any? = primary

    @JvmField
    val secondary: Any? = secondary

    override fun invoke(first: Any?, second: Any?): Any? {
        // Branches 4 and 7 and the final branch return a computed value. Every other branch
        // returns Unit.
        return when (kind) {
            0 -> {
                val composer = first as h0.u_2
                // Masking keeps bits 0, 1 and 3: a second argument of 6 gives 6 and 0xb = 2, so
                // the skip can happen, while 3 gives 3 and the full body runs.
                if (((second as Number).toInt() and 0xb) == 2 && composer.w()) {
                    composer.O()
                } else {
                    val active = (primary as q_2).e.getValue() as Boolean
                    composer.U(active)
                    // e(active) is called after U(active) with the same flag, and its Boolean
                    // result later chooses between N() and the group walk.
                    val changed = composer.e(active)
                    if (active) {
                        (secondary as Function2<Any?, Any?, Any?>).invoke(composer, 0)
                    } else {
                        // A nonzero l at this point throws right after the message call, before
                        // any group is touched.
                        if (composer.l != 0) {
                            h0.v_2.u("No nodes can be emitted before calling dactivateToEndGroup")
                            throw NullPointerException()
                        }
                        if (!composer.L) {
                            if (!changed) {
                                composer.N()
                            } else {
                                // Deactivate the skipped groups instead of removing them.
                                val groups: l0_2 = composer.D
                                // The walk covers groups from g up to but not including h, and the
                                // same start is reused after the loop for q and j.
                                val start = groups.g
                                val end = groups.h
                                var group = start
                                while (group < end) {
                                    // A node is recorded through m_2(0, node) only when v_2.m
                                    // accepts the group and the node at h(group) is an h0.f.
                                    if (h0.v_2.m(composer.D.b, group)) {
                                        val node = composer.D.h(group)
                                        if (node is h0.f) {
                                            composer.G(h0.m_2(0, node))
                                        }
                                    }
                                    val reader: l0_2 = composer.D
                                    val slotsStart = h0.v_2.r(reader.b, group)
                                    val next = group + 1
                                    val table: m0_2 = reader.a
                                    // The slot range ends where the next group's slots begin, or
                                    // at table.N for the last group. If table.L is 4 and next is
                                    // 4, next is not below L, so N is used.
                                    val slotsEnd = if (next < table.L) h0.v_2.i(table.K, next) else table.N
                                    for (slot in slotsStart until slotsEnd) {
                                        // The index is relative to the group: slot 12 with
                                        // slotsStart 10 gives index 2.
                                        val index = slot - slotsStart
                                        val data = reader.d[slot]
                                        if (data is j0_2) {
                                            composer.D.j(group)
                                            // Slot data of type j0_2 is recorded with code 0,
                                            // after j(group) repositions the reader.
                                            val change = h0.n_2(data, group, index, 0)
                                            composer.C(false)
                                            composer.G(change)
                                        } else if (data is b0_2) {
                                            val scope: h0.A_2? = data.b
                                            if (scope != null) {
                                                // The scope is marked through X, and b, f and g are
                                                // cleared, before the change with code 1 is
                                                // recorded. A b0_2 whose b is already null skips the
                                                // clearing but is still recorded.
                                                scope.X = true
                                                data.b = null
                                                data.f = null
                                                data.g = null
                                            }
                                            composer.D.j(group)
                                            val change = h0.n_2(data, group, index, 1)
                                            composer.C(false)
                                            composer.G(change)
                                        }
                                    }
                                    group = next
                                }
                                // After the loop, q receives the same start and end range, the
                                // reader returns to start via j, and l() runs last.
                                h0.v_2.q(composer.r, start, end)
                                composer.D.j(start)
                                composer.D.l()
                            }
                        }
                    }
                    // x and y are reset only when the reader position i matches y, and y gets -1.
                    if (composer.x && composer.D.i == composer.y) {
                        composer.y = -1
                        composer.x = false
                    }
                    // Reached on both the active and inactive paths, but not when the skip check
                    // calls O().
                    composer.p(false)
                }
                Unit
            }
            1 -> {
                val change = first as F0.m_2
                val offset = (second as w0.b_2).a
                // The order is fixed: n2_2.a receives the change first, then change.a() runs, and
                // only then does the LongRef take the offset.
                n2_2.a(primary as G0.c_2, change)
                change.a()
                (secondary as LongRef).element = offset
                Unit
            }
            2 -> {
                val value = (first as Number).toFloat()
                val previous = primary as FloatRef
                // The current element is read before the write, because the new value is built
                // from it.
                val current = previous.element
                // Only the difference goes through S_2.a, and the old element is added back. With
                // element at 10 and value 14, a receives 4 and element becomes a(4) + 10.
                previous.element = (secondary as T.S_2).a(value - current) + current
                Unit
            }
            3 -> {
                val composer = first as h0.u_2
                if (((second as Number).toInt() and 0xb) == 2 && composer.w()) {
                    composer.O()
                } else {
                    val scope = primary as Y.l_2
                    val provider = scope.b.b() as Y.m_2
                    val indexMap = provider.c()
                    val item = secondary as Y.k_2
                    // A hit in the map overwrites the stored index in item.c. On a miss, the index
                    // stored from an earlier call is used.
                    val cachedIndex = indexMap.get(item.a) as Int?
                    val indexState = item.c
                    val index: Int
                    if (cachedIndex != null) {
                        indexState.a(cachedIndex)
                        index = cachedIndex
                    } else {
                        index = (indexState.getValue() as Number).toInt()
                    }
                    composer.S(-715770513)
                    val count = provider.f()
                    val key = item.a
                    // Content is emitted only when the index is in range and the key at that index
                    // still equals item.a. With a count of 5 and an index of 7, nothing is
                    // emitted, but S/p and v_2.c still run.
                    if (index < count) {
                        val itemKey = provider.a(index)
                        if (itemKey == key) {
                            val content = Q6.n_2.b(composer, -1238863364, a0_2(index, 2, provider))
                            scope.a.a(itemKey, content, composer, 568)
                        }
                    }
                    composer.p(false)
                    // Runs on every non-skipped call, after the group that S opened is closed by
                    // p(false).
                    h0.v_2.c(key, B6.a_2(28, item), composer)
                }
                Unit
            }
            4 -> {
                val measureScope = first as r_2
                val constraints = (second as c1.a_2).a
                val layoutScope = Y.p_2(primary as Y.l_2, measureScope)
                (secondary as Function2<Any?, Any?, Any?>).invoke(layoutScope, c1.a_2(constraints)) as z_2
            }
            5 -> {
                val composer = first as h0.u_2
                if (((second as Number).toInt() and 0xb) == 2 && composer.w()) {
                    composer.O()
                } else {
                    val state = primary as h0.V_2
                    // Each side opens S with its own number, and the single p(false) after the if
                    // closes whichever group was opened.
                    if ((state.getValue() as a1_2?) != null) {
                        composer.S(481982160)
                        val data = state.getValue() as a1_2?
                        i0_2.a(data!!, Y.w_2(7, secondary as ErrorHandlerActivity), composer, 8)
                    } else {
                        composer.S(481982417)
                        val modifier: s0.l_2 = W.D_2.a()
                        d1.k_2.a(Z4.n_2.O, modifier, null, composer, 54, 4)
                    }
                    composer.p(false)
                }
                Unit
            }
            6 -> {
                val composer = first as h0.u_2
                if (((second as Number).toInt() and 0xb) == 2 && composer.w()) {
                    composer.O()
                } else {
                    val state = primary as h0.V_2
                    // The state must hold a non-null r0_2, because !! throws on null. The same
                    // state is also captured by the j_2 callback.
                    val data = state.getValue() as r0_2?
                    i3_2.a(data!!, D6.j_2(secondary as PurchaseAndSubscriptionActivity, 24, state), composer, 8)
                }
                Unit
            }
            7 -> {
                val composer = first as h0.u_2
                // Two groups are opened here and closed by the two p(false) calls after the loop,
                // and each array entry gets its own S/p pair.
                composer.S(935231726)
                composer.S(721128344)
                l0.c_2.M
                val builder = l0.e_2(S3.C_2.c())
                @Suppress("UNCHECKED_CAST")
                for (provided in primary as Array<h0.a0_2>) {
                    composer.S(680853375)
                    // When c is true, the entry is always put. When c is false, its value is
                    // computed only if the parent lacks the key, so w1 is not called at all in
                    // that case.
                    val canOverride = provided.c
                    val local = provided.a
                    if (!canOverride) {
                        // Only provide the value when the parent scope does not already hold one.
                        val parentScope = secondary as j0.d_2
                        if (!(parentScope as l0.c_2).containsKey(local)) {
                            builder.put(local, local.w1(provided.b, composer))
                        }
                    } else {
                        builder.put(local, local.w1(provided.b, composer))
                    }
                    composer.p(false)
                }
                // The map built from S3.C_2.c() plus the accepted entries is the value returned by
                // this branch.
                val result = builder.a()
                composer.p(false)
                composer.p(false)
                result
            }
            8 -> {
                val composer = first as h0.u_2
                if (((second as Number).toInt() and 0xb) == 2 && composer.w()) {
                    composer.O()
                } else {
                    val state = primary as h0.V_2
                    // When the state holds null, nothing is emitted, and the branch has no else
                    // side.
                    if ((state.getValue() as q1_2?) != null) {
                        val data = state.getValue() as q1_2?
                        S3.m_2.c(data!!, Y.w_2(25, secondary as OnboardingActivity), composer, 8)
                    }
                }
                Unit
            }
            else -> {
                // Any kind outside 0 to 8 lands here. The result is true only when both pairs are
                // equal.
                val left = first as P5.k_2?
                val right = second as P5.k_2?
                left == primary as P5.b_2? && right == secondary as P5.b_2?
            }
        }
    }
}
