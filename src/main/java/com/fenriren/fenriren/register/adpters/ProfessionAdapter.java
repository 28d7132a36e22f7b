/*
 * Binds each Profession in a flat list to a single-line row by showing its name.
 */
package com.fenriren.fenriren.register.adpters;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenriren.fenriren.R;
import com.fenriren.fenriren.register.model.Profession;

import java.util.List;

public class ProfessionAdapter extends BaseQuickAdapter<Profession, BaseViewHolder> {

    public ProfessionAdapter(@Nullable List<Profession> data) {
        // Reuses the school list row layout, so the name goes into the schoolName view.
        super(R.layout.schoollist_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Profession item) {
        helper.setText(R.id.schoolName, item.getName());
    }
}
