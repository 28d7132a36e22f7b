/*
 * Connects the title bar, tab strip, pager and status bar spacer of BookedFragment to the views of
 * its layout, and clears them again. The constructor finds each required id in the source view
 * with its expected type. unbind, allowed once, nulls the target and all four fields.
 */
package com.fenriren.fenriren.booked.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenriren.fenriren.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.dralalia.xldutils.view.TitleBar;

public class BookedFragment_ViewBinding implements Unbinder {
    private BookedFragment target;

    @UiThread
    public BookedFragment_ViewBinding(BookedFragment target, View source) {
        this.target = target;

        // Each lookup fails, naming the field, if the id is missing or the view found has another
        // type.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.slding_tab = Utils.findRequiredViewAsType(source, R.id.slding_tab, "field 'slding_tab'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookedFragment target = this.target;
        // A second unbind call fails here because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.slding_tab = null;
        target.viewPager = null;
        target.topView = null;
    }
}
