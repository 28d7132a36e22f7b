/*
 * Connects ImmediatelySpecifyActivityTec to its layout. It looks up the add button, both recycler
 * views, the add row and the two radio buttons, and stores them in the activity's fields. Clicks
 * are routed to the activity's onClick and onRadioButtonClicked. The views that carry listeners
 * are also kept here so unbind can detach them. The activity's content view must exist before
 * binding, and unbind may run only once.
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

public class ImmediatelySpecifyActivityTec_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a second unbind finds null and throws.
   */
  private ImmediatelySpecifyActivityTec target;

  /**
   * Held only so unbind can remove this view's click listener; the two fields below serve the same
   * purpose for the radio buttons.
   */
  private View view2131689766;

  private View view2131689660;

  private View view2131689661;

  /**
   * Uses the window's decor view as the root to search, so the layout must already be set on the
   * activity.
   */
  @UiThread
  public ImmediatelySpecifyActivityTec_ViewBinding(ImmediatelySpecifyActivityTec target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImmediatelySpecifyActivityTec_ViewBinding(final ImmediatelySpecifyActivityTec target,
      View source) {
    this.target = target;

    View view;
    // tv_add is both the tvAdd field and the onClick trigger, so the one lookup is cast and also
    // given a listener. findRequiredView fails when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onClick'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    view2131689766 = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled.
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
        // castParam hands the clicked View to the handler as a RadioButton, failing with a message
        // naming onRadioButtonClicked if it is another type.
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
    ImmediatelySpecifyActivityTec target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind fails at the check above.
    this.target = null;

    target.tvAdd = null;
    target.rvTextbook = null;
    target.rvCourse = null;
    target.rl_add = null;

    // Removing the listeners stops these views from calling into the activity, because each
    // anonymous listener holds a reference to target.
    view2131689766.setOnClickListener(null);
    view2131689766 = null;
    view2131689660.setOnClickListener(null);
    view2131689660 = null;
    view2131689661.setOnClickListener(null);
    view2131689661 = null;
  }
}
