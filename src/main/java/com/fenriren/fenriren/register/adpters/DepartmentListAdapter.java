/*
 * Shows a two-level expandable list: level-0 rows that may open to reveal level-1 rows, each
 * level-1 row bound to a Series. Each row's view type picks both the layout registered in the
 * constructor and the branch taken in convert. Tapping a level-0 row that has sub-items toggles it
 * in place through the base adapter's expand and collapse. Tapping a level-0 row with no
 * sub-items, or any level-1 row, is reported to the single listener set through
 * setOnLevelClickListener.
 */
package com.fenriren.fenriren.register.adpters;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fenriren.fenriren.R;
import com.fenriren.fenriren.register.model.DepartLevel0Item;
import com.fenriren.fenriren.register.model.Series;

import java.util.List;

public class DepartmentListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {
    private Context context;
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 =1;
    public DepartmentListAdapter(List<MultiItemEntity> data,Context context) {
        super(data);
        this.context =context;
        // Each view type is tied to its own layout here, and convert binds only these same two
        // constants, so every item must report one of them.
        addItemType(TYPE_LEVEL_0,R.layout.item_expandable_lv0);
        addItemType(TYPE_LEVEL_1,R.layout.item_expandable_lv1);

    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()){
            case TYPE_LEVEL_0:
                final DepartLevel0Item lv0 = (DepartLevel0Item) item;
                helper.setText(R.id.schoolName,lv0.getName())
                        .setImageResource(R.id.iv,lv0.isExpanded()? R.mipmap.jiantou_shang :R.mipmap.jiantou_xia);
                // The indicator image is hidden for a row with no sub-items, matching the click
                // handler, which treats such a row as a final choice rather than a toggle.
                helper.getView(R.id.iv).setVisibility(lv0.hasSubItem()? View.VISIBLE:View.GONE);
                // The item is kept as the row's tag so the click handler can read back the item
                // this view currently shows.
                helper.itemView.setTag(lv0);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the tap happens, not at bind time, because
                        // earlier expands or collapses above this row shift positions without
                        // rebinding it.
                        int pos=helper.getAdapterPosition();
                        // A row without sub-items is passed out to the listener; with no listener
                        // set the tap does nothing.
                        if(!lv0.hasSubItem()){
                            DepartLevel0Item tag = (DepartLevel0Item) v.getTag();
                            if (listener!=null){
                                listener.onLevel0Click(tag);
                            }

                        }else {
                            // The item's expanded state picks the toggle: expand(pos) opens this
                            // item's sub-items below it and collapse(pos) closes them.
                            if(lv0.isExpanded()){
                                collapse(pos);
                            }else {
                                expand(pos);
                            }
                        }

                    }
                });
                break;
            case TYPE_LEVEL_1:
                // Level-1 rows are always leaves and never toggle anything.
                final Series series = (Series) item;
                helper.itemView.setTag(series);
                helper.setText(R.id.departement,series.getName());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Series tag = (Series) v.getTag();

                        if(listener!=null){
                            // The Series captured at bind time is what the listener receives.
                            listener.onLevel1Click(series);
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
    public void setOnLevelClickListener(OnLevelClickListener listener){
        this.listener=listener;
    }

    public interface OnLevelClickListener{
        void onLevel0Click(DepartLevel0Item level0Item);
        void onLevel1Click(Series series);
    }
}
