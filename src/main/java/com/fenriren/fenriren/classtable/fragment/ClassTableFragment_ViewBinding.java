/*
 * Connects ClassTableFragment's bound fields to the views of its inflated layout and releases them
 * again. The constructor looks up each view by id in the given source view and assigns it to the
 * matching field. unbind sets those fields back to null and can run only once.
 */
package com.fenriren.fenriren.classtable.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenriren.fenriren.R;
import com.dralalia.xldutils.view.TitleBar;

public class ClassTableFragment_ViewBinding implements Unbinder {
  private ClassTableFragment target;

  @UiThread
  public ClassTableFragment_ViewBinding(ClassTableFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.weekNames = Utils.findRequiredViewAsType(source, R.id.weekNames, "field 'weekNames'", LinearLayout.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", TextView.class);
    target.sections = Utils.findRequiredViewAsType(source, R.id.sections, "field 'sections'", LinearLayout.class);
    target.mFreshLayout = Utils.findRequiredViewAsType(source, R.id.mFreshLayout, "field 'mFreshLayout'", SwipeRefreshLayout.class);
    // The panels are listed from weekPanel_1 to weekPanel_7, the index order initWeekCourseView
    // uses with courseModels.
    target.mWeekViews = Utils.listOf(
        Utils.<LinearLayout>findRequiredViewAsType(source, R.id.weekPanel_1, "field 'mWeekViews'", LinearLayout.class)
        , Utils.<LinearLayout>findRequiredViewAsType(source, R.id.weekPanel_2, "field 'mWeekViews'", LinearLayout.class)
        , Utils.<LinearLayout>findRequiredViewAsType(source, R.id.weekPanel_3, "field 'mWeekViews'", LinearLayout.class)
        , Utils.<LinearLayout>findRequiredViewAsType(source, R.id.weekPanel_4, "field 'mWeekViews'", LinearLayout.class)
        , Utils.<LinearLayout>findRequiredViewAsType(source, R.id.weekPanel_5, "field 'mWeekViews'", LinearLayout.class)
        , Utils.<LinearLayout>findRequiredViewAsType(source, R.id.weekPanel_6, "field 'mWeekViews'", LinearLayout.class)
        , Utils.<LinearLayout>findRequiredViewAsType(source, R.id.weekPanel_7, "field 'mWeekViews'", LinearLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassTableFragment target = this.target;
    // A second call throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.weekNames = null;
    target.topView = null;
    target.sections = null;
    target.mFreshLayout = null;
    target.mWeekViews = null;

    // Clearing the reference marks this binding as used, which is how the check above detects a
    // second call.
    this.target = null;
  }
}
