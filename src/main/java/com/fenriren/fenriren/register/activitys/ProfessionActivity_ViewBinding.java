/*
 * Assigns and clears ProfessionActivity's three @BindView fields. The one-argument constructor
 * searches under the window's decor view, and findRequiredViewAsType throws when an id is absent
 * or of another view type.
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

public class ProfessionActivity_ViewBinding implements Unbinder {
  private ProfessionActivity target;

  @UiThread
  public ProfessionActivity_ViewBinding(ProfessionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfessionActivity_ViewBinding(ProfessionActivity target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.profrssionList = Utils.findRequiredViewAsType(source, R.id.profrssionList, "field 'profrssionList'", RecyclerView.class);
    target.profrssionEdit = Utils.findRequiredViewAsType(source, R.id.profrssionEdit, "field 'profrssionEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfessionActivity target = this.target;
    // A second unbind throws, since target was set to null by the first; the fields are then
    // nulled so the activity no longer holds its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.profrssionList = null;
    target.profrssionEdit = null;
  }
}
