/*
 * Connects ImmediatelySpecifyActivity to its layout. It finds the add button, the two recycler
 * views, the add row and both radio buttons, and assigns them to the activity's fields. The button
 * taps go to onClick and the radio taps go to onRadioButtonClicked. The clickable views are
 * remembered here so unbind can strip their listeners. Binding needs the content view already set,
 * and unbind works only once.
 */
package com.fenriren.fenriren.bookspecify.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenriren.fenriren.R;

public class ImmediatelySpecifyActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; the null check there makes a repeat call throw.
   */
  private ImmediatelySpecifyActivity target;

  /**
   * Kept only so unbind can clear this view's listener; the next two fields do the same for rbtn_0
   * and rbtn_1.
   */
  private View view2131689766;

  private View view2131689660;

  private View view2131689661;

  /**
   * Searches from the decor view, which requires setContentView to have run already.
   */
  @UiThread
  public ImmediatelySpecifyActivity_ViewBinding(ImmediatelySpecifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImmediatelySpecifyActivity_ViewBinding(final ImmediatelySpecifyActivity target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the tvAdd field and the onClick handler; a missing id makes
    // findRequiredView fail.
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onClick'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    view2131689766 = view;
    // Debounced: a click arriving before the previous one has been handled is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvTextbook = Utils.findRequiredViewAsType(source, R.id.rv_textbook, "field 'rvTextbook'", RecyclerView.class);
    target.rvCourse = Utils.findRequiredViewAsType(source, R.id.rv_course, "field 'rvCourse'", RecyclerView.class);
    target.rl_add = Utils.findRequiredViewAsType(source, R.id.rl_add, "field 'rl_add'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rbtn_0, "method 'onRadioButtonClicked'");
    view2131689660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The View is cast to RadioButton for the handler; a view of another type fails with a
        // message naming the method.
        target.onRadioButtonClicked((RadioButton) Utils.castParam(p0, "doClick", 0, "onRadioButtonClicked", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.rbtn_1, "method 'onRadioButtonClicked'");
    view2131689661 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButtonClicked((RadioButton) Utils.castParam(p0, "doClick", 0, "onRadioButtonClicked", 0));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImmediatelySpecifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any second unbind throw.
    this.target = null;

    target.tvAdd = null;
    target.rvTextbook = null;
    target.rvCourse = null;
    target.rl_add = null;

    // Detaching listeners lets the views stop referencing the activity held by the anonymous
    // listeners.
    view2131689766.setOnClickListener(null);
    view2131689766 = null;
    view2131689660.setOnClickListener(null);
    view2131689660 = null;
    view2131689661.setOnClickListener(null);
    view2131689661 = null;
  }
}
