/*
 * Shows textbooks with cover, name, publisher, writer, price and grade, and gives each row a minus
 * icon. The icon takes the book out of both the shown list and selectItem. The caller fills both
 * lists, and a tap on a row whose model is not in selectItem does nothing.
 */
package com.fenriren.fenriren.bookspecify.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.textbookdata.model.TextBookInfoModel;
import com.dralalia.xldutils.adapter.HFRecyclerAdapter;
import com.dralalia.xldutils.adapter.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SeeTextBookAdapter extends HFRecyclerAdapter<TextBookInfoModel> {

    /**
     * Books that can be removed from the list; contains and remove match by
     * TextBookInfoModel.equals.
     */
    public ArrayList<TextBookInfoModel> selectItem = new ArrayList<>();

    public SeeTextBookAdapter(List<TextBookInfoModel> mData) {
        super(mData, R.layout.item_textbook_data_list1);
    }

    @Override
    public void onBind(int position, final TextBookInfoModel model, ViewHolder holder) {
        holder.setText(R.id.classTitle, String.format(Locale.CHINA, "%s", model.getName()));
        holder.setText(R.id.publishing, String.format(Locale.CHINA, "%s", model.getPublishing()));
        holder.setText(R.id.classTeacher, String.format(Locale.CHINA, "%s", model.getWriter()));
        holder.setText(R.id.classPrice, String.format(Locale.CHINA, "￥%.2f", model.getPricing()));
        holder.setText(R.id.tv_score, String.format(Locale.CHINA, "%.2f分", model.getGrade()));
        ImageView bookImg = holder.bind(R.id.goodsImage);
        String img = model.getImg();
        // A null image becomes an empty string, because Uri.parse throws on null; the view then
        // gets an empty URI.
        if (TextUtils.isEmpty(img)) {
            img = "";
        }
        bookImg.setImageURI(Uri.parse(img));
        final ImageView iv_sub = holder.bind(R.id.image_jia);
        iv_sub.setImageResource(R.mipmap.jian);
        iv_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the book from the adapter's data and from selectItem, then redraws the
                // whole list.
                if (selectItem.contains(model)) {
                   mData.remove(model);
                    selectItem.remove(model);
                    notifyDataSetChanged();
                }
            }
        });
    }
}
