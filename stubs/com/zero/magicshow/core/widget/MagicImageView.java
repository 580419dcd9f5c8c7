// Stand-in for the not-served image filter library: an ImageView that keeps its source bitmap and
// computes colour filters and the six adjustments on the CPU (only the members this app calls).
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.EnumMap;
import java.util.Map;

import f.l.a.h.b.c.b;

public class MagicImageView extends ImageView {
    private Bitmap source;
    private Bitmap result;
    private b filterType = b.NONE;
    private final Map<b, Float> adjust = new EnumMap<>(b.class);

    public MagicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        source = bm;
        result = bm;
        super.setImageBitmap(bm);
        preview();
    }

    public void setFilter(b type) {
        filterType = type;
        preview();
    }

    public b getFilterType() {
        return filterType;
    }

    /** Sets one adjustment (BRIGHTNESS -0.5..0.5, CONTRAST 0..4, EXPOSURE -2..2, HUE 0..360, SATURATION 0..2, SHARPEN -4..4). */
    public void setAdjust(float value, b type) {
        adjust.put(type, value);
        preview();
    }

    /** Resets every adjustment. */
    public void resetAdjust() {
        adjust.clear();
        preview();
    }

    /** Renders the source with the current filter into the bitmap that getBitmap() returns. */
    public void render() {
        if (source != null) {
            result = applyMatrix(source, matrix(), filterType == b.IMAGE_ADJUST ? value(b.SHARPEN, 0f) : 0f);
        }
    }

    public Bitmap getBitmap() {
        return result;
    }

    // The view shows the colour part at once; sharpening is applied by render().
    private void preview() {
        setColorFilter(new ColorMatrixColorFilter(matrix()));
    }

    private float value(b type, float def) {
        Float v = adjust.get(type);
        return v == null ? def : v;
    }

    private ColorMatrix matrix() {
        if (filterType != b.IMAGE_ADJUST) {
            return filterMatrix(filterType);
        }
        ColorMatrix m = new ColorMatrix();
        float bright = value(b.BRIGHTNESS, 0f) * 255f;
        m.postConcat(new ColorMatrix(new float[]{1, 0, 0, 0, bright, 0, 1, 0, 0, bright, 0, 0, 1, 0, bright, 0, 0, 0, 1, 0}));
        float c = value(b.CONTRAST, 1f);
        float t = 128f * (1f - c);
        m.postConcat(new ColorMatrix(new float[]{c, 0, 0, 0, t, 0, c, 0, 0, t, 0, 0, c, 0, t, 0, 0, 0, 1, 0}));
        float e = (float) Math.pow(2, value(b.EXPOSURE, 0f));
        ColorMatrix exposure = new ColorMatrix();
        exposure.setScale(e, e, e, 1f);
        m.postConcat(exposure);
        m.postConcat(hueMatrix(value(b.HUE, 0f)));
        ColorMatrix saturation = new ColorMatrix();
        saturation.setSaturation(value(b.SATURATION, 1f));
        m.postConcat(saturation);
        return m;
    }

    /** The colour matrix of a colour filter (identity for NONE). */
    static ColorMatrix filterMatrix(b type) {
        ColorMatrix m = new ColorMatrix();
        switch (type) {
            case SEPIA:
                m.set(new float[]{0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0});
                break;
            case GRAY:
                m.setSaturation(0f);
                break;
            case WARM:
                m.setScale(1.15f, 1.05f, 0.85f, 1f);
                break;
            case COOL:
                m.setScale(0.85f, 1.0f, 1.15f, 1f);
                break;
            case VIVID:
                m.setSaturation(1.6f);
                break;
            default:
                break;
        }
        return m;
    }

    // Rotates the hue by the given degrees, keeping the luminance.
    private static ColorMatrix hueMatrix(float degrees) {
        double rad = Math.toRadians(degrees);
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);
        float r = 0.213f, g = 0.715f, bl = 0.072f;
        return new ColorMatrix(new float[]{
                r + cos * (1 - r) - sin * r, g - cos * g - sin * g, bl - cos * bl + sin * (1 - bl), 0, 0,
                r - cos * r + sin * 0.143f, g + cos * (1 - g) + sin * 0.140f, bl - cos * bl - sin * 0.283f, 0, 0,
                r - cos * r - sin * (1 - r), g - cos * g + sin * g, bl + cos * (1 - bl) + sin * bl, 0, 0,
                0, 0, 0, 1, 0});
    }

    /** Applies the colour matrix to every pixel, then a 3x3 sharpen (positive) or soften (negative) kernel. */
    static Bitmap applyMatrix(Bitmap src, ColorMatrix matrix, float sharpen) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        float[] m = matrix.getArray();
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            int a = c >>> 24, r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, bl = c & 0xff;
            int nr = clamp(m[0] * r + m[1] * g + m[2] * bl + m[3] * a + m[4]);
            int ng = clamp(m[5] * r + m[6] * g + m[7] * bl + m[8] * a + m[9]);
            int nb = clamp(m[10] * r + m[11] * g + m[12] * bl + m[13] * a + m[14]);
            int na = clamp(m[15] * r + m[16] * g + m[17] * bl + m[18] * a + m[19]);
            px[i] = (na << 24) | (nr << 16) | (ng << 8) | nb;
        }
        if (sharpen != 0f) {
            px = convolve(px, w, h, sharpen > 0 ? sharpen / 4f : sharpen / 16f);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    // Kernel [0 -k 0; -k 1+4k -k; 0 -k 0]; edge pixels reuse their nearest neighbour.
    private static int[] convolve(int[] px, int w, int h, float k) {
        int[] out = new int[px.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = px[y * w + x];
                int up = px[Math.max(y - 1, 0) * w + x], down = px[Math.min(y + 1, h - 1) * w + x];
                int left = px[y * w + Math.max(x - 1, 0)], right = px[y * w + Math.min(x + 1, w - 1)];
                int v = c & 0xff000000;
                for (int shift = 0; shift <= 16; shift += 8) {
                    float sum = (1 + 4 * k) * ((c >> shift) & 0xff) - k * (((up >> shift) & 0xff)
                            + ((down >> shift) & 0xff) + ((left >> shift) & 0xff) + ((right >> shift) & 0xff));
                    v |= clamp(sum) << shift;
                }
                out[y * w + x] = v;
            }
        }
        return out;
    }

    private static int clamp(float v) {
        return Math.max(0, Math.min(255, Math.round(v)));
    }
}
