package app.theme2;

import app.helpers.BuilderHelpers;
import e0.v_2;

/**
 * Immutable set of sixteen colors, each held as a long. A field added here must also go into the
 * constructor, equals, hashCode and toString, or palettes that differ only in it will compare
 * equal and hash alike.
 */
public final class InkPalette {
    public final long parchment;
    public final long ivory;
    public final long warmSand;
    public final long brand;
    public final long brandLight;
    public final long stone;
    public final long olive;
    public final long gold;
    public final long seal;
    public final long sealSoft;
    public final long actionSeal;
    public final long onSeal;
    public final long danger;
    public final long onDanger;
    public final long border;
    public final long borderSoft;

    /**
     * Arguments are positional, in declaration order. Swapping two longs compiles without error,
     * so callers must keep exactly this order.
     */
    public InkPalette(long parchment, long ivory, long warmSand, long brand, long brandLight, 
                    long stone, long olive, long gold, long seal, long sealSoft, 
                    long actionSeal, long onSeal, long danger, long onDanger, long border, long borderSoft) {
        this.parchment = parchment;
        this.ivory = ivory;
        this.warmSand = warmSand;
        this.brand = brand;
        this.brandLight = brandLight;
        this.stone = stone;
        this.olive = olive;
        this.gold = gold;
        this.seal = seal;
        this.sealSoft = sealSoft;
        this.actionSeal = actionSeal;
        this.onSeal = onSeal;
        this.danger = danger;
        this.onDanger = onDanger;
        this.border = border;
        this.borderSoft = borderSoft;
    }

    /**
     * Only eight of the sixteen colors have getters. The rest are read through the public final
     * fields.
     */
    public final long getBorder() {
        return this.border;
    }

    public final long getBrand() {
        return this.brand;
    }

    public final long getGold() {
        return this.gold;
    }

    public final long getIvory() {
        return this.ivory;
    }

    public final long getOnSeal() {
        return this.onSeal;
    }

    public final long getParchment() {
        return this.parchment;
    }

    public final long getSeal() {
        return this.seal;
    }

    public final long getStone() {
        return this.stone;
    }

    /**
     * Compares all sixteen colors in declaration order and returns false at the first mismatch.
     * Null and any non-InkPalette are unequal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InkPalette)) {
            return false;
        }
        InkPalette otherPalette = (InkPalette) other;
        if (!v_2.c(this.parchment, otherPalette.parchment)) {
            return false;
        }
        if (!v_2.c(this.ivory, otherPalette.ivory)) {
            return false;
        }
        if (!v_2.c(this.warmSand, otherPalette.warmSand)) {
            return false;
        }
        if (!v_2.c(this.brand, otherPalette.brand)) {
            return false;
        }
        if (!v_2.c(this.brandLight, otherPalette.brandLight)) {
            return false;
        }
        if (!v_2.c(this.stone, otherPalette.stone)) {
            return false;
        }
        if (!v_2.c(this.olive, otherPalette.olive)) {
            return false;
        }
        if (!v_2.c(this.gold, otherPalette.gold)) {
            return false;
        }
        if (!v_2.c(this.seal, otherPalette.seal)) {
            return false;
        }
        if (!v_2.c(this.sealSoft, otherPalette.sealSoft)) {
            return false;
        }
        if (!v_2.c(this.actionSeal, otherPalette.actionSeal)) {
            return false;
        }
        if (!v_2.c(this.onSeal, otherPalette.onSeal)) {
            return false;
        }
        if (!v_2.c(this.danger, otherPalette.danger)) {
            return false;
        }
        if (!v_2.c(this.onDanger, otherPalette.onDanger)) {
            return false;
        }
        if (!v_2.c(this.border, otherPalette.border)) {
            return false;
        }
        if (!v_2.c(this.borderSoft, otherPalette.borderSoft)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int colorHash = v_2.i;
        // Hash chain over the fields in declaration order. parchment seeds it times 31, each later
        // field goes through combineHash with 31, and borderSoft is added last with no further
        // multiply. Reordering these calls changes every hash value.
        int result = Long.hashCode(this.parchment) * 31;
        result = BuilderHelpers.combineHash(result, 31, this.ivory);
        result = BuilderHelpers.combineHash(result, 31, this.warmSand);
        result = BuilderHelpers.combineHash(result, 31, this.brand);
        result = BuilderHelpers.combineHash(result, 31, this.brandLight);
        result = BuilderHelpers.combineHash(result, 31, this.stone);
        result = BuilderHelpers.combineHash(result, 31, this.olive);
        result = BuilderHelpers.combineHash(result, 31, this.gold);
        result = BuilderHelpers.combineHash(result, 31, this.seal);
        result = BuilderHelpers.combineHash(result, 31, this.sealSoft);
        result = BuilderHelpers.combineHash(result, 31, this.actionSeal);
        result = BuilderHelpers.combineHash(result, 31, this.onSeal);
        result = BuilderHelpers.combineHash(result, 31, this.danger);
        result = BuilderHelpers.combineHash(result, 31, this.onDanger);
        result = BuilderHelpers.combineHash(result, 31, this.border);
        return Long.hashCode(this.borderSoft) + result;
    }

    @Override
    public String toString() {
        String parchmentStr = v_2.i(this.parchment);
        String ivoryStr = v_2.i(this.ivory);
        String warmSandStr = v_2.i(this.warmSand);
        String brandStr = v_2.i(this.brand);
        String brandLightStr = v_2.i(this.brandLight);
        String stoneStr = v_2.i(this.stone);
        String oliveStr = v_2.i(this.olive);
        String goldStr = v_2.i(this.gold);
        String sealStr = v_2.i(this.seal);
        String sealSoftStr = v_2.i(this.sealSoft);
        String actionSealStr = v_2.i(this.actionSeal);
        String onSealStr = v_2.i(this.onSeal);
        String dangerStr = v_2.i(this.danger);
        String onDangerStr = v_2.i(this.onDanger);
        String borderStr = v_2.i(this.border);
        String borderSoftStr = v_2.i(this.borderSoft);
        
        // Each label literal ends with the next field's name, so the output reads
        // "InkPalette(parchment=<p>, ivory=<i>, warmSand=..." and closes with ")" after
        // borderSoft. A new field needs its label spliced into the neighbouring literal.
        StringBuilder sb = BuilderHelpers.startBuilder("InkPalette(parchment=", parchmentStr, ", ivory=", ivoryStr, ", warmSand=");
        BuilderHelpers.appendPairs(sb, warmSandStr, ", brand=", brandStr, ", brandLight=");
        BuilderHelpers.appendPairs(sb, brandLightStr, ", stone=", stoneStr, ", olive=");
        BuilderHelpers.appendPairs(sb, oliveStr, ", gold=", goldStr, ", seal=");
        BuilderHelpers.appendPairs(sb, sealStr, ", sealSoft=", sealSoftStr, ", actionSeal=");
        BuilderHelpers.appendPairs(sb, actionSealStr, ", onSeal=", onSealStr, ", danger=");
        BuilderHelpers.appendPairs(sb, dangerStr, ", onDanger=", onDangerStr, ", border=");
        return BuilderHelpers.appendAndFinish(sb, borderStr, ", borderSoft=", borderSoftStr, ")");
    }
}
