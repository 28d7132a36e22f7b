/*
 * Row holder that caches views by id, so bind() searches the row's views at most once per id that
 * is found. setText returns the holder, so calls can be chained.
 */
package com.dralalia.xldutils.adapter.util;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * Views already found, keyed by id.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The view with this id under the row, looked up once.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V bind(int id) {
        View view = views.get(id);
        // A null lookup is stored as null, so an id that does not exist is searched again on every
        // call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }

    public ViewHolder setText(int id, CharSequence text) {
        ((TextView) bind(id)).setText(text);
        return this;
    }
}
