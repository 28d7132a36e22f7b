/*
 * Binds ModifyPassActivity's six view fields and attaches click listeners to the forget link and
 * the confirm button, both routed to onViewClicked. unbind clears the fields and detaches those
 * listeners.
 */
package com.fenriren.fenriren.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenriren.fenriren.R;
import com.dralalia.xldutils.view.TitleBar;

public class ModifyPassActivity_ViewBinding implements Unbinder {
    private ModifyPassActivity target;

    /**
     * Keep the two clickable views so unbind can remove their listeners even after the activity's
     * own fields are nulled.
     */
    private View view2131689779;
    private View view2131689788;

    @UiThread
    public ModifyPassActivity_ViewBinding(ModifyPassActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyPassActivity_ViewBinding(final ModifyPassActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.oldPassEt = Utils.findRequiredViewAsType(source, R.id.oldPassEt, "field 'oldPassEt'", EditText.class);
        target.newPassEt = Utils.findRequiredViewAsType(source, R.id.newPassEt, "field 'newPassEt'", EditText.class);
        target.confirmPassEt = Utils.findRequiredViewAsType(source, R.id.confirmPassEt, "field 'confirmPassEt'", EditText.class);
        // One lookup serves both the field and the click handler; castView then checks that the
        // found view is a TextView.
        view = Utils.findRequiredView(source, R.id.forgetPass, "field 'forgetPass' and method 'onViewClicked'");
        target.forgetPass = Utils.castView(view, R.id.forgetPass, "field 'forgetPass'", TextView.class);
        view2131689779 = view;
        // DebouncingOnClickListener drops clicks that follow too soon after a previous one and
        // passes the rest to onViewClicked, which tells the two views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onViewClicked'");
        target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", Button.class);
        view2131689788 = view;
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
        ModifyPassActivity target = this.target;
        // A second unbind throws because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.oldPassEt = null;
        target.newPassEt = null;
        target.confirmPassEt = null;
        target.forgetPass = null;
        target.confirmBtn = null;

        // The listeners are removed so the views stop holding references to this activity through
        // the anonymous listener objects.
        view2131689779.setOnClickListener(null);
        view2131689779 = null;
        view2131689788.setOnClickListener(null);
        view2131689788 = null;
    }
}
