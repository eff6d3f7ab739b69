/*
 * Edit command that marks a composing region in an editing buffer. apply first clears any existing
 * composition. It then clamps both ends into 0..text length and orders them, so start 5 and end 2
 * on a 3-character text give the region 2..3. An empty range after clamping leaves no composition
 * at all.
 */
package editor.input;

import ranges.MathKt;

/**
 * SetComposingRegionCommand — 设置合成区域命令。
 */
public final class SetComposingRegionCommand implements EditCommand {

    public final int start;
    public final int end;

    public SetComposingRegionCommand(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public void apply(EditingBuffer buffer) {
        // Clearing first means a collapsed or fully out-of-range request removes the old region
        // instead of keeping it.
        if (buffer.compositionStart != -1) {
            buffer.compositionStart = -1;
            buffer.compositionEnd = -1;
        }

        int clampedStart = MathKt.coerceIn(start, 0, buffer.text.length());
        int clampedEnd = MathKt.coerceIn(end, 0, buffer.text.length());

        if (clampedStart == clampedEnd) return;

        if (clampedStart < clampedEnd) {
            buffer.setComposition(clampedStart, clampedEnd);
        } else {
            buffer.setComposition(clampedEnd, clampedStart);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SetComposingRegionCommand)) return false;
        SetComposingRegionCommand that = (SetComposingRegionCommand) o;
        return start == that.start && end == that.end;
    }

    @Override
    public int hashCode() {
        int result = start;
        result = 31 * result + end;
        return result;
    }

    @Override
    public String toString() {
        return "SetComposingRegionCommand(start=" + start + ", end=" + end + ")";
    }
}
