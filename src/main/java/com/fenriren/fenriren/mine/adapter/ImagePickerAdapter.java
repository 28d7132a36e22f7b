/*
 * Shows picked images as a plain RecyclerView adapter: each row loads its image from the model's
 * path and has a delete icon. The adapter never changes the list itself. A delete tap only reports
 * the row's position to the listener set by setOnDeleteClickListener, and nothing happens when
 * none is set.
 */
package com.fenriren.fenriren.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.mine.model.ImagePickerModel;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, so changes the owner makes to this list show once the adapter is
     * notified.
     */
    private List<ImagePickerModel> list;
    private OnDeleteClickListener listener;

    public ImagePickerAdapter(Context context, List<ImagePickerModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_add_album_img, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.pic.setImageURI(list.get(position).getPath());
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    // This is the position bound in this call, captured by the listener.
                    listener.onDeleteClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView pic;
        private ImageView iv_delete;

        public ViewHolder(View itemView) {
            super(itemView);
            pic = (SimpleDraweeView) itemView.findViewById(R.id.pic);
            iv_delete= (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }
    /**
     * Receives the adapter position of the row whose delete icon was tapped.
     */
    public interface OnDeleteClickListener{
        void onDeleteClick(int position);
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.listener = listener;
    }
}
