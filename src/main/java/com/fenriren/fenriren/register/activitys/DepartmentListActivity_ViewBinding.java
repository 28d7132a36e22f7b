/*
 * Fills DepartmentListActivity's three annotated view fields from its layout and clears them
 * again. The one-argument constructor searches the window's decor view, and each lookup by id
 * fails when the view is missing or of another type. Calling unbind nulls the fields.
 */
package com.fenriren.fenriren.register.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenriren.fenriren.R;

public class DepartmentListActivity_ViewBinding implements Unbinder {
  private DepartmentListActivity target;

  @UiThread
  public DepartmentListActivity_ViewBinding(DepartmentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DepartmentListActivity_ViewBinding(DepartmentListActivity target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.departmentEdit = Utils.findRequiredViewAsType(source, R.id.departmentEdit, "field 'departmentEdit'", EditText.class);
    target.departementList = Utils.findRequiredViewAsType(source, R.id.departementList, "field 'departementList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DepartmentListActivity target = this.target;
    // Unbinding works once: the target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.departmentEdit = null;
    target.departementList = null;
  }
}
