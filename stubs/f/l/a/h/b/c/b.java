// Stand-in for the not-served image filter library: the filter types this app names (the
// adjustments of the Params tool and the colour filters of the Filter tool and the camera).
package f.l.a.h.b.c;

public enum b {
    NONE, IMAGE_ADJUST, BRIGHTNESS, CONTRAST, EXPOSURE, HUE, SATURATION, SHARPEN,
    SEPIA, GRAY, WARM, COOL, VIVID
}
