// Stand-in for the not-served image filter library: a filter's display name and thumbnail.
package f.l.a.g.b;

import com.baoan.tikujingxuan.R;

public class b {
    public static String a(f.l.a.h.b.c.b type) {
        switch (type) {
            case SEPIA: return "怀旧";
            case GRAY: return "黑白";
            case WARM: return "暖色";
            case COOL: return "冷色";
            case VIVID: return "鲜艳";
            default: return "原图";
        }
    }

    public static int b(f.l.a.h.b.c.b type) {
        switch (type) {
            case SEPIA: return R.mipmap.ic_filter_sepia;
            case GRAY: return R.mipmap.ic_filter_gray;
            case WARM: return R.mipmap.ic_filter_warm;
            case COOL: return R.mipmap.ic_filter_cool;
            case VIVID: return R.mipmap.ic_filter_vivid;
            default: return R.mipmap.ic_filter_none;
        }
    }
}
