/*
 * Renders the body of one detail entry from a JSON object in Compose, with caseIndex choosing the
 * branch. Every branch first honours the composer's skip request and returns Unit. Indices 0 to 2
 * show the "detail" field through ButtonComponents.DetailBody, and index 3 shows the "text" field.
 * Any other index builds a multi-line notice from the counts under the "affected" object and draws
 * it as one text block whose colour follows the dark-theme setting.
 */
package app.ask;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.graphics.ColorKt;
import app.components.ButtonComponents;
import app.concern.ProfileCreateScreen;
import app.theme2.DarkThemeUtils;
import app.theme2.TextStyles;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;

import java.util.List;

public final class ComposableDetailLambda implements Function2 {
    /**
     * The JSON entry that every branch reads from; only the key that is looked up differs between
     * branches.
     */
    public final JsonObject detailJson;
    /**
     * Selects the branch in invoke; every value above 3 falls through to the notice branch.
     */
    public final int caseIndex;

    public ComposableDetailLambda(JsonObject detailJson, int caseIndex) {
        this.caseIndex = caseIndex;
        this.detailJson = detailJson;
    }

    @Override
    public final Object invoke(Object v1, Object v2) {
        switch (caseIndex) {
            case 0: {
                Composer composer2 = (Composer)v1;
                ComposerImpl composerImpl;
                // Skip when nothing changed and the composer allows skipping.
                if ((((Number)v2).intValue() & 3) == 2 && (composerImpl = (ComposerImpl)composer2).getSkipping()) {
                    composerImpl.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                ButtonComponents.DetailBody(ButtonComponents.textOf((JsonElement)this.detailJson.get("detail")), composer2, 0);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer3 = (Composer)v1;
                ComposerImpl composerImpl;
                if ((((Number)v2).intValue() & 3) == 2 && (composerImpl = (ComposerImpl)composer3).getSkipping()) {
                    composerImpl.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                ButtonComponents.DetailBody(ButtonComponents.textOf((JsonElement)this.detailJson.get("detail")), composer3, 0);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer3 = (Composer)v1;
                ComposerImpl composerImpl;
                if ((((Number)v2).intValue() & 3) == 2 && (composerImpl = (ComposerImpl)composer3).getSkipping()) {
                    composerImpl.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                ButtonComponents.DetailBody(ButtonComponents.textOf((JsonElement)this.detailJson.get("detail")), composer3, 0);
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer3 = (Composer)v1;
                ComposerImpl composerImpl;
                if ((((Number)v2).intValue() & 3) == 2 && (composerImpl = (ComposerImpl)composer3).getSkipping()) {
                    composerImpl.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                ButtonComponents.DetailBody(ButtonComponents.textOf((JsonElement)this.detailJson.get("text")), composer3, 0);
                return Unit.INSTANCE;
            }
        }
        Composer it = (Composer)v1;
        ComposerImpl composerImpl;
        if ((((Number)v2).intValue() & 3) == 2 && (composerImpl = (ComposerImpl)it).getSkipping()) {
            composerImpl.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        // A missing "affected" key, or a value of any other JSON type, leaves typedValue null, and
        // that same null is then passed to every readIntField call below.
        Object value = this.detailJson.get("affected");
        boolean condition = value instanceof JsonObject;
        JsonObject typedValue;
        if (condition) {
            typedValue = (JsonObject)value;
        } else {
            typedValue = null;
        }
        // The list starts with a fixed lead line; the middle lines are appended only when their
        // counts are positive, and the closing line is always added last.
        List list = CollectionsKt.mutableListOf(new String[]{"按新生辰排出来是另一张盘。这份档案名下："});
        // The readings line appears only for a count above zero, and the count is read a second
        // time to build the line.
        if (ProfileCreateScreen.readIntField(typedValue, "readings") > 0) {
            String string2 = "· " + ProfileCreateScreen.readIntField(typedValue, "readings") + " 册命书按旧生辰写就，会移到命书册「未关联档案的旧册」，仍可阅读；";
            list.add(string2);
        }
        // Each book count becomes a phrase only when it is positive: a count of 0 or below turns
        // into null and is dropped by listOfNotNull below.
        int a2 = ProfileCreateScreen.readIntField(typedValue, "monthlyBooks");
        Integer readIntField = a2;
        String b = null;
        if (a2 <= 0) {
            readIntField = null;
        }
        if (readIntField != null) {
            b = HashCombiner.formatCount(readIntField.intValue(), " 册月度命书");
        }
        int readIntField2 = ProfileCreateScreen.readIntField(typedValue, "annualBooks");
        Integer readIntField3 = readIntField2;
        if (readIntField2 <= 0) {
            readIntField3 = null;
        }
        String du = null;
        if (readIntField3 != null) {
            du = HashCombiner.formatCount(readIntField3.intValue(), " 册年度命书");
        }
        // Example: monthlyBooks 2 and annualBooks 0 leave a single phrase, so the line carries
        // just the monthly phrase. With both positive, the two phrases are joined by "、" with the
        // monthly one first. With neither positive, no line is added.
        List list2 = CollectionsKt.listOfNotNull(new String[]{b, du});
        if (!list2.isEmpty()) {
            CharSequence charSequence2 = CollectionsKt.joinToString(list2, "、", "", "", -1, "...", null);
            String string3 = "· " + charSequence2 + "会删除，分享链接随之失效；";
            list.add(string3);
        }
        list.add("按新生辰重新生成需另扣问币。日签会按新盘重写，你记下的事与关注事项照旧保留。");
        // The lines are joined with newlines into one string; a limit of -1 means no truncation,
        // so the "..." marker never appears.
        String joined = CollectionsKt.joinToString(list, "\n", "", "", -1, "...", null);
        // The text colour is one of two fixed ARGB values, chosen by isDarkTheme; the joined
        // string, this style and the composer are the meaningful arguments here.
        ButtonComponents.text(joined, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyles.INSTANCE.bodyMedium(ColorKt.Color(DarkThemeUtils.isDarkTheme(it, 0) ? 4283782735L : 4284047446L)), it, 0, 0, 65534);
        return Unit.INSTANCE;
    }

}
