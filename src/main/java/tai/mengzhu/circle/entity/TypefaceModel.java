package tai.mengzhu.circle.entity;

import android.graphics.Typeface;

import kotlin.jvm.internal.Intrinsics;

/**
 * Pairs a display name with an Android Typeface. Both fields are final and checked non-null in the
 * constructor, which throws if either argument is null.
 */
public final class TypefaceModel {
    private final String name;
    private final Typeface typeface;

    public TypefaceModel(String name, Typeface typeface) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(typeface, "typeface");
        this.name = name;
        this.typeface = typeface;
    }

    public final String getName() {
        return this.name;
    }

    public final Typeface getTypeface() {
        return this.typeface;
    }
}
