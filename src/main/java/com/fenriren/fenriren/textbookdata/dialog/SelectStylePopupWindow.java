/*
 * Shows a focusable, full-width popup with two LinearLayout columns. The constructor loads the
 * first column from HttpManager.getMenu. load fills a column from a request, and add builds one
 * clickable TextView for each entry. A click in the first column on an id above 0 reloads the
 * second column from getMenu2 and keeps the popup open. Any other click reports the id to the
 * listener, if one is set, and dismisses the popup.
 */
package com.fenriren.fenriren.textbookdata.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dralalia.xldutils.bean.ResultData;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;
import com.fenriren.fenriren.R;
import com.fenriren.fenriren.net.HttpManager;
import com.fenriren.fenriren.textbookdata.model.MenuModel;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Category filter: top-level categories (getMenu) on the left, the tapped one's subcategories (getMenu2) on the
 * right. Picking a subcategory, or "全部" (id 0, no filter), reports its id and closes.
 */
public class SelectStylePopupWindow extends PopupWindow {
    private final Activity activity;
    private final LinearLayout menu, menu2;
    private OnStyleClickListener listener;

    public SelectStylePopupWindow(Activity activity) {
        // Passing true makes the popup focusable, and with the background set just below, a tap
        // outside it can close it.
        super(View.inflate(activity, R.layout.popup_select_style, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        menu = getContentView().findViewById(R.id.ll_menu);
        menu2 = getContentView().findViewById(R.id.ll_menu2);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        load(HttpManager.getMenu(), menu);
    }

    private void load(Flowable<ResultData<List<MenuModel>>> request, final LinearLayout column) {
        request.subscribe(new ResultDataSubscriber<List<MenuModel>>() {
            @Override
            public void onSuccess(String msg, List<MenuModel> menus) {
                // Clears the column first, so each new getMenu2 result replaces the earlier
                // subcategories instead of adding to them.
                column.removeAllViews();
                // Only the first column gets the leading "全部" entry with id 0. The second column
                // shows exactly what getMenu2 returned.
                if (column == menu) {
                    add(column, 0, "全部");
                }
                for (MenuModel model : menus) {
                    add(column, model.getId(), model.getName());
                }
            }
        });
    }

    private void add(final LinearLayout column, final int id, String name) {
        TextView item = new TextView(activity);
        item.setText(name);
        item.setPadding(30, 24, 30, 24);
        item.setTextColor(activity.getResources().getColor(R.color.color_txt_3));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, tapping a top category with id 5 loads its subcategories and keeps
                // the popup open. Tapping "全部" (id 0), any second-column entry, or a first-column
                // entry with an id of 0 or below reports that id and closes the popup.
                if (column == menu && id > 0) {
                    load(HttpManager.getMenu2(id), menu2);
                    return;
                }
                if (listener != null) {
                    listener.onStyleClick(id);
                }
                dismiss();
            }
        });
        column.addView(item);
    }

    public void setOnStyleClickListener(OnStyleClickListener listener) {
        this.listener = listener;
    }

    public interface OnStyleClickListener {
        void onStyleClick(int id);
    }
}
