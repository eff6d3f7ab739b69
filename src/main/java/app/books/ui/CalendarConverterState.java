package app.books.ui;

import json.JsonElementKt;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import runtime.Composables;
import runtime.IntState;
import runtime.MutableComposeState;
import runtime.SnapshotPolicy;
import strings.StringExtensions;

/** 历法转换表单的可观察状态。 */
public final class CalendarConverterState {
    public final IntState solarYear; public final IntState solarMonth; public final IntState solarDay;
    public final IntState lunarYear; public final MutableComposeState lunarMonth; public final IntState lunarDay;
    public final IntState lunarMonthCount; public final IntState leapMonthIndex;
    public final MutableComposeState calendarType;
    public final MutableComposeState trueSolarTime; public final MutableComposeState gender; public final MutableComposeState birthplace;
    public final MutableComposeState name; public String cachedError;

    public CalendarConverterState() {
        super();
        // Never-equal states notify on every write, even one storing an equal value, so readers
        // refresh each time.
        this.calendarType = Composables.mutableStateOf("solar", SnapshotPolicy.NEVER_EQUAL);
        // Defaults to 1 January 1990 on both calendars, lunar month 1 not leap, 12 months and leap
        // index 0.
        this.solarYear = Composables.mutableIntStateOf(1990);
        this.solarMonth = Composables.mutableIntStateOf(1);
        this.solarDay = Composables.mutableIntStateOf(1);
        this.lunarYear = Composables.mutableIntStateOf(1990);
        this.lunarMonth = Composables.mutableStateOf(new LunarMonth(1, false), SnapshotPolicy.NEVER_EQUAL);
        this.lunarDay = Composables.mutableIntStateOf(1);
        this.lunarMonthCount = Composables.mutableIntStateOf(12);
        this.leapMonthIndex = Composables.mutableIntStateOf(0);
        this.trueSolarTime = Composables.mutableStateOf(Boolean.FALSE, SnapshotPolicy.NEVER_EQUAL);
        this.gender = Composables.mutableStateOf("", SnapshotPolicy.NEVER_EQUAL);
        this.birthplace = Composables.mutableStateOf("", SnapshotPolicy.NEVER_EQUAL);
        this.name = Composables.mutableStateOf("", SnapshotPolicy.NEVER_EQUAL);
    }

    /**
     * Returns null when the key is absent; otherwise the element is read as a primitive and its
     * int value, or null, is returned.
     */
    public static final Integer getIntFromJson(final JsonObject obj, final String key) {
        JsonElement element = (JsonElement) obj.get(key);
        return element != null ? JsonElementKt.intOrNull(JsonElementKt.asJsonPrimitive(element)) : null;
    }

    public final LunarMonth getLunarMonth() {
        return (LunarMonth) this.lunarMonth.getValue();
    }

    public final String getBirthplace() {
        return (String) this.birthplace.getValue();
    }

    public final boolean isTrueSolarTime() {
        return ((Boolean) this.trueSolarTime.getValue()).booleanValue();
    }

    /**
     * Birthplace is checked before gender, so at most one hint shows; null once both are
     * non-blank.
     */
    public final String getMissingFieldHint() {
        return StringExtensions.isBlankText(this.getBirthplace()) ? "还差出生地——用于真太阳时校正。"
                : StringExtensions.isBlankText((String) this.gender.getValue()) ? "还差生理性别——用于定大运顺逆，不作其他判断。" : null;
    }
}
