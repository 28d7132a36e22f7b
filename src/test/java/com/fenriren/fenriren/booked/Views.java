package com.fenriren.fenriren.booked;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Finds the (laid out) views with an id under a root, e.g. one per list row. */
public final class Views {
    private Views() {
    }

    public static List<View> all(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    /** The first TextView under root showing text. */
    public static TextView withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of those views joined with "|". */
    public static String texts(View root, int id) {
        StringBuilder sb = new StringBuilder();
        for (View v : all(root, id)) {
            sb.append(sb.length() > 0 ? "|" : "").append(((TextView) v).getText());
        }
        return sb.toString();
    }
}
