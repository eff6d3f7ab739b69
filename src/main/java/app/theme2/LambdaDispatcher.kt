/*
 * Maps one integer, caseIndex, to one of many small one-argument functions, so a single class can
 * serve wherever a (Any?) -> Any? is expected. invoke first casts the argument to the type its
 * case needs, so a value of any other type throws ClassCastException. It then either returns a
 * computed value or makes a call and returns Unit. Case 6 creates new instances of this class with
 * indices 7, 8 and 9 and hands them on, so those cases later run through this same dispatch.
 */
package app.theme2

import app.language.ChineseConverter
import app.net.Api
import app.net.ConcernProgress
import app.net.DailyExcerpt
import app.net.JsonHelper

class LambdaDispatcher(val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (caseIndex) {
            // Cases 0 and 23 pass their text through ChineseConverter.convertDefault first, while
            // cases 10 and 14 pass their literal text unconverted.
            0 -> {
                val source = value as D0.x_2
                D0.v_2.e(
                    ChineseConverter.convertDefault("正在铺开今天…"),
                    source
                )
                return Unit
            }
            1 -> {
                val source = value as p3.j_2
                // source.b() is called twice, once to read e and once to read f, and f is passed
                // on increased by one.
                return m3.e_2.s(source.b().e, source.b().f + 1)
            }
            2 -> {
                val source = value as g0.e_2
                val b = d0.f_2.b(source.f()) + source.C(2.0f)
                val density = source.C(2.0f)
                var i = 0.0f
                // Each pass covers the span from i to i + density and then advances by 2·density,
                // so spans never overlap and an equal space lies between them. With a density of
                // 4, spans start at 0, 8, 16 and so on until i reaches d0.f_2.d(source.f()).
                while (i < d0.f_2.d(source.f())) {
                    g0.e_2.p(
                        source,
                        e0.v_2.b(0.55f, e0.v_2.c),
                        R3.l_2.n(i, b),
                        R3.l_2.n(i + density, b),
                        source.C(1.0f),
                        0,
                        null,
                        0,
                        496
                    )
                    i += 2.0f * density
                }
                return Unit
            }
            3 -> {
                // Cases 3, 4, 11, 12, 24 and 28 only check the type. The cast throws
                // ClassCastException on a wrong value; otherwise the case returns Unit.
                value as F0.J_2
                return Unit
            }
            4 -> {
                value as F0.J_2
                return Unit
            }
            5 -> {
                val source = value as p3.j_2
                // Returns group 1 of source.a() as a CharSequence when p3.w_2.p(source.a.group(),
                // "&") is true, and an empty string otherwise.
                return if (p3.w_2.p(source.a.group(), "&")) {
                    (source.a() as p3.i_2).get(1) as CharSequence
                } else {
                    ""
                }
            }
            6 -> {
                val source = value as k.o_2
                // Both branches build a k.x_2 from a k.K_2 part and a k.L_2 part, each wrapping a
                // new LambdaDispatcher together with l.e_2.r(260, ...). They differ in which case
                // indices they use and in which part gets the extra .a(...) built on l.e_2.r(160,
                // ...).
                return if (source.c() != null) {
                    // When c() is non-null, the K part uses case 7, which returns the value
                    // unchanged, and the L part uses case 8, which returns −value/6; k.F.c is
                    // added to the L part.
                    k.x_2(
                        k.K_2(
                            k.U_2(
                                null,
                                k.S_2(
                                    V.c_2(
                                        LambdaDispatcher(caseIndex = 7),
                                        3
                                    ),
                                    l.e_2.r(260, 0, null, 6)
                                ),
                                null,
                                null,
                                false,
                                null,
                                61
                            )
                        ),
                        k.L_2(
                            k.U_2(
                                null,
                                k.S_2(
                                    V.c_2(
                                        LambdaDispatcher(caseIndex = 8),
                                        5
                                    ),
                                    l.e_2.r(260, 0, null, 6)
                                ),
                                null,
                                null,
                                false,
                                null,
                                61
                            )
                        ).a(k.F.c(l.e_2.r(160, 0, null, 6), 2))
                    )
                } else {
                    // When c() is null, the K part uses case 9 (−value/6) with k.F.b added, and
                    // the L part uses case 7.
                    k.x_2(
                        k.K_2(
                            k.U_2(
                                null,
                                k.S_2(
                                    V.c_2(
                                        LambdaDispatcher(caseIndex = 9),
                                        3
                                    ),
                                    l.e_2.r(260, 0, null, 6)
                                ),
                                null,
                                null,
                                false,
                                null,
                                61
                            )
                        ).a(k.F.b(l.e_2.r(160, 0, null, 6), 0.0f, 2)),
                        k.L_2(
                            k.U_2(
                                null,
                                k.S_2(
                                    V.c_2(
                                        LambdaDispatcher(caseIndex = 7),
                                        5
                                    ),
                                    l.e_2.r(260, 0, null, 6)
                                ),
                                null,
                                null,
                                false,
                                null,
                                61
                            )
                        )
                    )
                }
            }
            7 -> {
                val source = value as Int
                return source
            }
            8 -> {
                val source = value as Int
                // Integer division truncates toward zero, so 100 gives −16 and 5 gives 0. Case 9
                // computes the same result.
                return -source / 6
            }
            9 -> {
                val source = value as Int
                return -source / 6
            }
            10 -> {
                val source = value as D0.x_2
                D0.v_2.e("所关注的事", source)
                return Unit
            }
            11 -> {
                value as ConcernProgress
                return Unit
            }
            12 -> {
                value as Boolean
                return Unit
            }
            13 -> {
                val source = value as D0.x_2
                // Cases 13, 18, 25, 26 and 27, and the else branch, all hand the value to D0.v_2.d
                // and return Unit.
                D0.v_2.d(source)
                return Unit
            }
            14 -> {
                val source = value as D0.x_2
                D0.v_2.e("有未读", source)
                return Unit
            }
            15 -> {
                val source = value as G3.f_2
                // Cases 15 to 17 each return the result of a different builder for the same G3.f_2
                // input.
                return Api.createJson(source)
            }
            16 -> {
                val source = value as G3.f_2
                return DailyExcerpt.defaultJson(source)
            }
            17 -> {
                val source = value as G3.f_2
                return JsonHelper.buildJson(source)
            }
            18 -> {
                val source = value as D0.x_2
                D0.v_2.d(source)
                return Unit
            }
            19 -> {
                val source = value as e0.C_2
                (source as e0.Q_2).h(-90.0f)
                return Unit
            }
            20 -> {
                val source = value as e0.C_2
                (source as e0.Q_2).h(90.0f)
                return Unit
            }
            21 -> {
                val source = value as List<*>
                return V2.m_2.R0(source, "", null, null, null, 62)
            }
            22 -> {
                val source = value as G3.f_2
                // Changes the given object in place and returns Unit, not the object.
                source.c = true
                return Unit
            }
            23 -> {
                val source = value as D0.x_2
                D0.v_2.e(
                    ChineseConverter.convertDefault("分享日签"),
                    source
                )
                return Unit
            }
            24 -> {
                value as D0.x_2
                return Unit
            }
            25 -> {
                val source = value as D0.x_2
                D0.v_2.d(source)
                return Unit
            }
            26 -> {
                val source = value as D0.x_2
                D0.v_2.d(source)
                return Unit
            }
            27 -> {
                val source = value as D0.x_2
                D0.v_2.d(source)
                return Unit
            }
            28 -> {
                value as D0.x_2
                return Unit
            }
            else -> {
                // This branch is reached for any index above 28 or below 0.
                val source = value as D0.x_2
                D0.v_2.d(source)
                return Unit
            }
        }
    }
}
