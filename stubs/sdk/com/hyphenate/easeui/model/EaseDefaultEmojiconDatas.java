// Stands in for EaseUI's EaseDefaultEmojiconDatas (IM SDK, not served): the default emojis and their text codes.
package com.hyphenate.easeui.model;

import com.hyphenate.easeui.domain.EaseEmojicon;

public class EaseDefaultEmojiconDatas {
    private static final EaseEmojicon[] DATA = {
            new EaseEmojicon(0xFFFFC107, "[):]"), new EaseEmojicon(0xFFFF9800, "[:D]"),
            new EaseEmojicon(0xFF8BC34A, "[;)]"), new EaseEmojicon(0xFF03A9F4, "[:-o]"),
            new EaseEmojicon(0xFFE91E63, "[:p]"), new EaseEmojicon(0xFF9C27B0, "[(H)]"),
            new EaseEmojicon(0xFFF44336, "[:@]"), new EaseEmojicon(0xFF607D8B, "[:s]")};

    public static EaseEmojicon[] getData() {
        return DATA;
    }
}
