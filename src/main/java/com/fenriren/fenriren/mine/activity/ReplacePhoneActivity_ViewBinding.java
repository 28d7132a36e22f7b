package com.fenriren.fenriren.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenriren.fenriren.R;
import com.dralalia.xldutils.view.TitleBar;

/**
 * Binds the activity's views and routes clicks on getCode and confirm_btn to onViewClicked.
 */
public class ReplacePhoneActivity_ViewBinding implements Unbinder {
  private ReplacePhoneActivity target;

  private View getCodeView;

  private View confirmBtnView;

  @UiThread
  public ReplacePhoneActivity_ViewBinding(ReplacePhoneActivity target) {
    // Looks views up from the window's decor view, so the layout must already be set when binding
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplacePhoneActivity_ViewBinding(final ReplacePhoneActivity target, View source) {
    this.target = target;

    // The findRequired* calls throw if the id is missing or the view has another type. The quoted
    // field name goes into that message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.oldPhone = Utils.findRequiredViewAsType(source, R.id.oldPhone, "field 'oldPhone'", EditText.class);
    target.newPhone = Utils.findRequiredViewAsType(source, R.id.newPhone, "field 'newPhone'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.getCode, "field 'getCode' and method 'onViewClicked'");
    target.getCode = Utils.castView(view, R.id.getCode, "field 'getCode'", TextView.class);
    // The view is kept so unbind can detach its listener.
    getCodeView = view;
    // The debouncing listener suppresses rapid repeated clicks, which limits duplicate SMS
    // requests and submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textView5 = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'textView5'", TextView.class);
    target.phoneCode = Utils.findRequiredViewAsType(source, R.id.phoneCode, "field 'phoneCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onViewClicked'");
    target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", Button.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.oldPhoneLayout = Utils.findRequiredViewAsType(source, R.id.oldPhoneLayout, "field 'oldPhoneLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplacePhoneActivity target = this.target;
    // unbind may run only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call hits the check above.
    this.target = null;

    target.titleBar = null;
    target.oldPhone = null;
    target.newPhone = null;
    target.getCode = null;
    target.textView5 = null;
    target.phoneCode = null;
    target.confirmBtn = null;
    target.oldPhoneLayout = null;

    getCodeView.setOnClickListener(null);
    getCodeView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
