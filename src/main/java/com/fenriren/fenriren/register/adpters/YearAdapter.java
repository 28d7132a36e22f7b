/*
 * Shows a two-level expandable list: GradeClass0Level rows at the top level, which may open to
 * reveal Clazz rows beneath them. The view type of each row picks both the layout registered in
 * the constructor and the branch taken in convert. Tapping a top row that has sub-items toggles it
 * in place through the base adapter's expand and collapse. Tapping a top row with no sub-items, or
 * any Clazz row, is reported to the single listener set through setOnLevelClickListener.
 */
package com.fenriren.fenriren.register.adpters;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fenriren.fenriren.R;
import com.fenriren.fenriren.register.model.Clazz;
import com.fenriren.fenriren.register.model.GradeClass0Level;

import java.util.List;

public class YearAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private Context context;
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    public YearAdapter(List<MultiItemEntity> data, Context context) {
        super(data);
        this.context = context;
        // Each view type is tied to its own layout, and convert binds only these same two
        // constants, so every item must report one of them.
        addItemType(TYPE_LEVEL_0, R.layout.item_expandable_lv0);
        addItemType(TYPE_LEVEL_1, R.layout.item_expandable_lv1);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                final GradeClass0Level lv0 = (GradeClass0Level) item;
                helper.setText(R.id.schoolName, lv0.getName())
                        .setImageResource(R.id.iv, lv0.isExpanded() ? R.mipmap.jiantou_shang : R.mipmap.jiantou_xia);
                // The indicator image is hidden when the row has no sub-items, matching the click
                // handler, which then reports the row instead of toggling it.
                helper.getView(R.id.iv).setVisibility(lv0.hasSubItem() ? View.VISIBLE : View.GONE);
                // The item is stored as the row's tag so the click handler reads back whatever
                // this view currently shows.
                helper.itemView.setTag(lv0);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time, not captured at bind, because expands
                        // or collapses above this row move it without a rebind.
                        int pos = helper.getAdapterPosition();
                        // A top row with no sub-items counts as a final pick and goes to the
                        // listener; with no listener the tap is ignored.
                        if (!lv0.hasSubItem()) {
                            GradeClass0Level tag = (GradeClass0Level) v.getTag();
                            if (listener != null) {
                                listener.onLevel0Click(tag);
                            }

                        } else {
                            // The expanded state chooses the toggle: expand(pos) opens this row's
                            // Clazz children below it and collapse(pos) closes them.
                            if (lv0.isExpanded()) {
                                collapse(pos);
                            } else {
                                expand(pos);
                            }
                        }

                    }
                });
                break;
            case TYPE_LEVEL_1:
                final Clazz clazz = (Clazz) item;
                helper.itemView.setTag(clazz);
                helper.setText(R.id.departement, clazz.getName());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The Clazz comes from the row's tag, set during this bind.
                        Clazz c = (Clazz) v.getTag();

                        if (listener != null) {
                            listener.onLevel1Click(c);
                        }
                    }
                });
                break;
        }
    }

    /**
     * One listener serves both levels; it stays null until setOnLevelClickListener is called, and
     * a later call replaces it.
     */
    private OnLevelClickListener listener;

    public void setOnLevelClickListener(OnLevelClickListener listener) {
        this.listener = listener;
    }

    public interface OnLevelClickListener {
        void onLevel0Click(GradeClass0Level level0Item);

        void onLevel1Click(Clazz c);
    }
}
