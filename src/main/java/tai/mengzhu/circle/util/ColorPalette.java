package tai.mengzhu.circle.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The colours the graffiti and text tools offer. Entry 0 is the slot that opens the colour picker;
 * entry 1 is the default colour. The entries differ, since the lists find an entry by its value.
 */
public final class ColorPalette {

    public static List<Integer> colors() {
        return new ArrayList<>(Arrays.asList(
                0xFF9E9E9E, 0xFFF44336, 0xFF000000, 0xFFFFFFFF, 0xFFFFEB3B,
                0xFF4CAF50, 0xFF2196F3, 0xFF9C27B0, 0xFFFF9800, 0xFF795548, 0xFF00BCD4, 0xFFE91E63));
    }
}
