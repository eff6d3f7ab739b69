/*
 * Visual transformation that displays text as a run of mask characters of the same length. Because
 * the lengths match, it pairs the result with IdentityOffsetMapping. Two instances are equal when
 * their mask characters match.
 */
package editor.input;

import strings.TextUtils2;
import text.AnnotatedString;

/**
 * PasswordMaskTransformation — 密码掩码可视化变换。
 */
public final class PasswordMaskTransformation implements VisualTransformation {

    public final char maskChar;

    public PasswordMaskTransformation() {
        this.maskChar = (char) 0x2022; // •
    }

    @Override
    public TransformedText filter(AnnotatedString text) {
        // Only the source length is used, so styles and annotations are dropped; for example "abc"
        // becomes three mask characters.
        return new TransformedText(
            new AnnotatedString(TextUtils2.repeatString(text.text.length(), String.valueOf(maskChar)), null, 6),
            IdentityOffsetMapping.INSTANCE
        );
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PasswordMaskTransformation)) return false;
        PasswordMaskTransformation that = (PasswordMaskTransformation) o;
        return maskChar == that.maskChar;
    }

    @Override
    public int hashCode() {
        return Character.hashCode(maskChar);
    }
}
