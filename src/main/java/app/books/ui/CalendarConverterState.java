/*
 * Keeps the fields of a calendar-conversion form as Compose snapshot state, so composables that
 * read them recompose when they change. A new form is on the solar calendar at 1 January 1990. Its
 * lunar side is month 1, not leap, with a month count of 12. True solar time is off, and gender,
 * birthplace and name are blank. getMissingFieldHint checks birthplace before gender and returns
 * the first hint that applies, or null once both are filled.
 */
package app.books.ui;

import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.text.StringsKt;

/** 历法转换表单的可观察状态。 */
public final class CalendarConverterState {
    public final MutableIntState solarYear; public final MutableIntState solarMonth; public final MutableIntState solarDay;
    public final MutableIntState lunarYear; public final MutableState lunarMonth; public final MutableIntState lunarDay;
    public final MutableIntState lunarMonthCount; public final MutableIntState leapMonthIndex;
    /**
     * The object-valued states use neverEqualPolicy, so writing a value equal to the current one
     * still counts as a change and triggers recomposition.
     */
    public final MutableState calendarType;
    public final MutableState trueSolarTime; public final MutableState gender; public final MutableState birthplace;
    public final MutableState name; public String cachedError;

    public CalendarConverterState() {
        super();
        this.calendarType = SnapshotStateKt.mutableStateOf("solar", SnapshotStateKt.neverEqualPolicy());
        this.solarYear = SnapshotIntStateKt.mutableIntStateOf(1990);
        this.solarMonth = SnapshotIntStateKt.mutableIntStateOf(1);
        this.solarDay = SnapshotIntStateKt.mutableIntStateOf(1);
        this.lunarYear = SnapshotIntStateKt.mutableIntStateOf(1990);
        this.lunarMonth = SnapshotStateKt.mutableStateOf(new LunarMonth(1, false), SnapshotStateKt.neverEqualPolicy());
        this.lunarDay = SnapshotIntStateKt.mutableIntStateOf(1);
        this.lunarMonthCount = SnapshotIntStateKt.mutableIntStateOf(12);
        this.leapMonthIndex = SnapshotIntStateKt.mutableIntStateOf(0);
        this.trueSolarTime = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.neverEqualPolicy());
        this.gender = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.neverEqualPolicy());
        this.birthplace = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.neverEqualPolicy());
        this.name = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.neverEqualPolicy());
    }

    /**
     * Returns null both when the key is absent and when the primitive is not an int; for example
     * {"y":"abc"} gives null for "y". A nested object or array under the key makes
     * getJsonPrimitive throw instead of returning null.
     */
    public static final Integer getIntFromJson(final JsonObject obj, final String key) {
        JsonElement element = (JsonElement) obj.get(key);
        return element != null ? JsonElementKt.getIntOrNull(JsonElementKt.getJsonPrimitive(element)) : null;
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
     * isBlank treats whitespace-only text as missing. When both fields are blank, only the
     * birthplace hint is returned.
     */
    public final String getMissingFieldHint() {
        return StringsKt.isBlank(this.getBirthplace()) ? "还差出生地——用于真太阳时校正。"
                : StringsKt.isBlank((String) this.gender.getValue()) ? "还差生理性别——用于定大运顺逆，不作其他判断。" : null;
    }
}
