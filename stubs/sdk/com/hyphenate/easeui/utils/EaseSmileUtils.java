// Stands in for EaseUI's EaseSmileUtils (IM SDK, not served): shows each default emoji code in a text as its picture.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.model.EaseDefaultEmojiconDatas;

public class EaseSmileUtils {

    public static Spannable getSmiledText(Context context, CharSequence text) {
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
        String plain = text.toString();
        for (EaseEmojicon emojicon : EaseDefaultEmojiconDatas.getData()) {
            String code = emojicon.getEmojiText();
            for (int i = plain.indexOf(code); i >= 0; i = plain.indexOf(code, i + code.length())) {
                spannable.setSpan(new ImageSpan(emojicon.getDrawable(context)), i, i + code.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
