package com.dralalia.xldutils.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;

import java.util.regex.Pattern;

public class StringUtils {

    /** Mainland mobile number: 11 digits starting with 13-19. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * text with the color resource applied over [start, end).
     */
    public static SpannableString getSpannableString(Context context, String text, int start, int end, int color) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(context.getResources().getColor(color)), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * text with the color resource over [start1, end1) and a size of size dp over [start2, end2).
     */
    public static SpannableString getSpannableString(Context context, String text, int start1, int end1,
                                                     int start2, int end2, int color, int size) {
        SpannableString span = getSpannableString(context, text, start1, end1, color);
        span.setSpan(new AbsoluteSizeSpan(size, true), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * text with a size of size dp over [start, end).
     */
    public static SpannableString getSizeSpanString(String text, int start, int end, int size) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new AbsoluteSizeSpan(size, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isPhoneNumberValid(String phone) {
        return PHONE.matcher(phone).matches();
    }

    public static boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
