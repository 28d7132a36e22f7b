// Stands in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no registry here serves.
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A group row whose sub items BaseQuickAdapter.expand/collapse insert after it or remove.
 */
public abstract class AbstractExpandableItem<T> {

    private boolean expanded;
    private List<T> subItems = new ArrayList<>();

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public List<T> getSubItems() {
        return subItems;
    }

    public boolean hasSubItem() {
        return !subItems.isEmpty();
    }

    public void addSubItem(T item) {
        subItems.add(item);
    }
}
