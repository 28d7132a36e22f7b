/*
 * Binds each School in the list to one row by putting its name into the row's schoolName text
 * view.
 */
package com.fenriren.fenriren.register.adpters;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.register.model.School;
import com.dralalia.xldutils.adapter.HFRecyclerAdapter;
import com.dralalia.xldutils.adapter.util.ViewHolder;

import java.util.List;

public class SchoolListAdapter extends HFRecyclerAdapter<School> {
    public SchoolListAdapter(List<School> mData) {
        // One layout serves every data row.
        super(mData, R.layout.schoollist_item);
    }

    @Override
    public void onBind(int position, School school, ViewHolder holder) {
        holder.setText(R.id.schoolName,school.getName());

    }
}
