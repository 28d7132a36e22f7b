/*
 * Connects a PersonDataActivity to its layout. The constructor looks up a title bar, a round head
 * image, eight text labels and nine clickable row containers, and writes each one into the
 * activity's matching field. It sends every row click to the activity's single onViewClicked
 * method. The nine rows are also kept in this object so that unbind can later detach their
 * listeners and then clear the activity's fields. The source view must already contain every id
 * used, because each lookup is required, and unbind may run only once.
 */
package com.fenriren.fenriren.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenriren.fenriren.R;
import com.dralalia.xldutils.view.TitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the bound activity and the nine clickable rows between construction and unbind.
 */
public class PersonDataActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which also uses it to detect a second unbind
   * call.
   */
  private PersonDataActivity target;

  /**
   * The nine view fields below keep a reference to each clickable row, because unbind must reach
   * the same views again to remove their click listeners.
   */
  private View view2131689812;

  private View view2131689814;

  private View view2131689815;

  private View view2131689817;

  private View view2131689819;

  private View view2131689821;

  private View view2131689822;

  private View view2131689824;

  private View view2131689826;

  @UiThread
  public PersonDataActivity_ViewBinding(PersonDataActivity target) {
    // With no explicit source, the search starts from the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonDataActivity_ViewBinding(final PersonDataActivity target, View source) {
    this.target = target;

    // A required lookup fails with an exception when the id is missing or the view has the wrong
    // type, and the quoted description is used in that exception's message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.headIcon = Utils.findRequiredViewAsType(source, R.id.headIcon, "field 'headIcon'", CircleImageView.class);
    View view;
    // The view is fetched once and then cast separately, because the same object is stored in the
    // field, kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.headIconItem, "field 'headIconItem' and method 'onViewClicked'");
    target.headIconItem = Utils.castView(view, R.id.headIconItem, "field 'headIconItem'", LinearLayout.class);
    view2131689812 = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // pending, so a fast double tap opens one action, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine rows call the same method with the tapped view, so onViewClicked must tell the
        // rows apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nickNameItem, "field 'nickNameItem' and method 'onViewClicked'");
    target.nickNameItem = Utils.castView(view, R.id.nickNameItem, "field 'nickNameItem'", LinearLayout.class);
    view2131689814 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sexItem, "field 'sexItem' and method 'onViewClicked'");
    target.sexItem = Utils.castView(view, R.id.sexItem, "field 'sexItem'", LinearLayout.class);
    view2131689815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.trueName = Utils.findRequiredViewAsType(source, R.id.trueName, "field 'trueName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.trueNameItem, "field 'trueNameItem' and method 'onViewClicked'");
    target.trueNameItem = Utils.castView(view, R.id.trueNameItem, "field 'trueNameItem'", LinearLayout.class);
    view2131689817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.birthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'birthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.birthdayItem, "field 'birthdayItem' and method 'onViewClicked'");
    target.birthdayItem = Utils.castView(view, R.id.birthdayItem, "field 'birthdayItem'", LinearLayout.class);
    view2131689819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.home = Utils.findRequiredViewAsType(source, R.id.home, "field 'home'", TextView.class);
    view = Utils.findRequiredView(source, R.id.homeitem, "field 'homeitem' and method 'onViewClicked'");
    target.homeitem = Utils.castView(view, R.id.homeitem, "field 'homeitem'", LinearLayout.class);
    view2131689821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);
    view = Utils.findRequiredView(source, R.id.emailitem, "field 'emailitem' and method 'onViewClicked'");
    target.emailitem = Utils.castView(view, R.id.emailitem, "field 'emailitem'", LinearLayout.class);
    view2131689822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.qqNum = Utils.findRequiredViewAsType(source, R.id.qqNum, "field 'qqNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qqNumitem, "field 'qqNumitem' and method 'onViewClicked'");
    target.qqNumitem = Utils.castView(view, R.id.qqNumitem, "field 'qqNumitem'", LinearLayout.class);
    view2131689824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.signature = Utils.findRequiredViewAsType(source, R.id.signature, "field 'signature'", TextView.class);
    view = Utils.findRequiredView(source, R.id.signatureItem, "field 'signatureItem' and method 'onViewClicked'");
    target.signatureItem = Utils.castView(view, R.id.signatureItem, "field 'signatureItem'", LinearLayout.class);
    view2131689826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before the clean-up, so a second
    // call to unbind sees null and throws instead of running twice.
    PersonDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing all nineteen fields stops the activity from holding views after unbinding.
    target.titleBar = null;
    target.headIcon = null;
    target.headIconItem = null;
    target.nickName = null;
    target.nickNameItem = null;
    target.tv_sex = null;
    target.sexItem = null;
    target.trueName = null;
    target.trueNameItem = null;
    target.birthday = null;
    target.birthdayItem = null;
    target.home = null;
    target.homeitem = null;
    target.email = null;
    target.emailitem = null;
    target.qqNum = null;
    target.qqNumitem = null;
    target.signature = null;
    target.signatureItem = null;

    // The anonymous listeners capture the target, so each one is removed before the reference is
    // dropped. Otherwise a row that is still alive would keep the activity reachable.
    view2131689812.setOnClickListener(null);
    view2131689812 = null;
    view2131689814.setOnClickListener(null);
    view2131689814 = null;
    view2131689815.setOnClickListener(null);
    view2131689815 = null;
    view2131689817.setOnClickListener(null);
    view2131689817 = null;
    view2131689819.setOnClickListener(null);
    view2131689819 = null;
    view2131689821.setOnClickListener(null);
    view2131689821 = null;
    view2131689822.setOnClickListener(null);
    view2131689822 = null;
    view2131689824.setOnClickListener(null);
    view2131689824 = null;
    view2131689826.setOnClickListener(null);
    view2131689826 = null;
  }
}
