package tai.mengzhu.circle.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The colour filters of the superpose tool: 4x5 colour matrices (ColorMatrix layout); the first is
 * the identity (the image unchanged).
 */
public final class FilterUtils {

    public static List<float[]> getFilterMatrices() {
        List<float[]> list = new ArrayList<>();
        // Original.
        list.add(new float[]{
                1, 0, 0, 0, 0,
                0, 1, 0, 0, 0,
                0, 0, 1, 0, 0,
                0, 0, 0, 1, 0});
        // Warm (sepia).
        list.add(new float[]{
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0});
        // Grey.
        list.add(new float[]{
                0.299f, 0.587f, 0.114f, 0, 0,
                0.299f, 0.587f, 0.114f, 0, 0,
                0.299f, 0.587f, 0.114f, 0, 0,
                0, 0, 0, 1, 0});
        // Cool (blue).
        list.add(new float[]{
                0.8f, 0, 0, 0, 0,
                0, 0.9f, 0, 0, 0,
                0, 0, 1.2f, 0, 30,
                0, 0, 0, 1, 0});
        // Inverted.
        list.add(new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0});
        return list;
    }
}
