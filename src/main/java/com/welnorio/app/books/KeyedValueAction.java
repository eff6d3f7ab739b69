/*
 * Forwards a String key and a value together with a captured target, whose type depends on kind.
 * For kind 0 the target is a Map and a float position is recorded. Other kinds pass the target to
 * applyProfileAesthetic.
 */
package com.welnorio.app.books;

import java.util.Map;

import kotlin.jvm.functions.Function2;

/** 接收（key, value）的双参动作转发器。 */
public final class KeyedValueAction implements Function2 {
    public final int kind;
    public final Object target;

    public KeyedValueAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object key, Object value) {
        int kindSwitch = this.kind;
        // The key is cast to String before the kind check, so a non-String key fails for every
        // kind.
        String keyStr = (String) key;
        switch (kindSwitch) {
            case 0: {
                // The value must be a boxed Float here, and a null value throws
                // NullPointerException on unboxing.
                float valFloat = (float) (Float) value;
                return PersonalBookReaderKt.recordPosition(
                        (Map) this.target,
                        keyStr,
                        valFloat
                );
            }
            // Every kind other than 0 treats target as a Function2 and passes value on as a boxed
            // Integer.
            default: {
                Integer idx = (Integer) value;
                return BooksScreenKt.applyProfileAesthetic(
                        (Function2) this.target,
                        keyStr,
                        idx
                );
            }
        }
    }
}
