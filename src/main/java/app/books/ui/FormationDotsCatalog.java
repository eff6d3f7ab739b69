/*
 * Fills DOTS once, when the class is first loaded. It scans the grid row by row and keeps each
 * cell that lies inside an ellipse near the top or inside any of several slanted bands below it,
 * so the list runs top to bottom and left to right within a row.
 */
package app.books.ui;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

// 在 51×69 的网格上取落在若干几何区域内的点，并为每个点分配一个伪随机的出现顺序。
public abstract class FormationDotsCatalog {
    public static final ArrayList DOTS;

    static {
        ArrayList<Pair> points = new ArrayList<>();
        for (int row = 0; row < 69; row++) {
            for (int col = 0; col < 51; col++) {
                // Dividing by 50 and 68 maps the first and last column or row exactly to 0 and 1;
                // col 25 gives x = 0.5, the centre that dx is measured from.
                float x = (float) col / 50;
                float y = (float) row / 68;
                float dx = x - 0.5F;
                boolean inEllipse = (float) Math.pow(dx / 0.075F, 2.0) + (float) Math.pow((y - 0.19F) / 0.085F, 2.0) <= 1.0F;
                float halfWidth = 0.13F - Math.abs(y - 0.43F) * 0.12F;
                boolean inTrunk = 0.29F <= y && y <= 0.61F && Math.abs(dx) <= Math.max(0.075F, halfWidth);
                boolean inBar = 0.3F <= y && y <= 0.39F && Math.abs(dx) <= 0.2F - (y - 0.3F) * 0.55F;
                float innerSpread = (y - 0.38F) * 0.47F;
                boolean inInnerStrokes = 0.36F <= y && y <= 0.67F
                        && (Math.abs(x - (0.39F - innerSpread)) <= 0.035F || Math.abs(x - (innerSpread + 0.61F)) <= 0.035F);
                float outerSpread = (y - 0.6F) * 0.1F;
                boolean inOuterStrokes = 0.58F <= y && y <= 0.93F
                        && (Math.abs(x - (0.46F - outerSpread)) <= 0.045F || Math.abs(x - (outerSpread + 0.54F)) <= 0.045F);
                if (inEllipse || inTrunk || inBar || inInnerStrokes || inOuterStrokes) {
                    points.add(new Pair(Float.valueOf(x), Float.valueOf(y)));
                }
            }
        }
        int count = Math.max(1, points.size());
        ArrayList<FormationDot> dots = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(points, 10));
        int index = 0;
        for (Pair point : points) {
            float px = ((Number) point.getFirst()).floatValue();
            float py = ((Number) point.getSecond()).floatValue();
            // rank is (index*173 + 47) mod count. For example, with count 100, index 0 gets rank
            // 47 and index 1 gets rank 20. The max(1, ...) above avoids a modulo by zero, and
            // every rank is distinct unless count is a multiple of 173.
            dots.add(new FormationDot(px, py, (index * 173 + 47) % count));
            index++;
        }
        DOTS = dots;
    }
}
