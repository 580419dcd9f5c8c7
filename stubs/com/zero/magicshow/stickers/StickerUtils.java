// Stand-in for the not-served sticker library: only the members this app calls. Adds a text
// sticker to a StickerView.
package com.zero.magicshow.stickers;

import android.graphics.Typeface;

public class StickerUtils {
    public static void addTextSticker(StickerView view, String text, int color, Typeface typeface) {
        view.addText(text, color, typeface);
    }

    public static void addTextSticker(StickerView view, String text, int color) {
        view.addText(text, color, Typeface.DEFAULT);
    }
}
