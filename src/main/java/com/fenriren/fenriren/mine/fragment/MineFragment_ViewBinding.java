/*
 * Connects MineFragment to its inflated layout. The constructor looks up each required view by id
 * and stores it in the fragment's field; for the clickable rows it also attaches a debouncing
 * listener that forwards to onViewClicked. Each clickable view is also kept in a field here, so
 * unbind can detach its listener. unbind is meant to run once after the constructor: it nulls the
 * fragment's fields and the listeners, and a second call throws IllegalStateException.
 */
package com.fenriren.fenriren.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenriren.fenriren.R;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound. unbind sets it to null, and that is how a repeated unbind is detected.
     */
    private MineFragment target;

    /**
     * Views that hold click listeners, kept only so unbind can remove them; serviceView has no
     * matching field in the fragment.
     */
    private View settingView;
    private View fromWhereView;
    private View personDataView;
    private View MyscheduleView;
    private View MyRetrunView;
    private View AddressView;
    private View messageCenterView;
    private View ll_history_specifyView;
    private View shareView;
    private View personDataTeaView;
    private View serviceView;

    /**
     * Must run on the UI thread with the fragment's root view as source. findRequiredView throws
     * IllegalStateException if an id is missing from the layout, and the description string names
     * the field and method in that message.
     */
    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        target.headIcon = Utils.findRequiredViewAsType(source, R.id.headIcon, "field 'headIcon'", ImageView.class);
        // For clickable views the lookup and the cast are separate steps, so the same View can be
        // assigned to the field and given a listener.
        View view = Utils.findRequiredView(source, R.id.setting, "field 'setting' and method 'onViewClicked'");
        target.setting = Utils.castView(view, R.id.setting, "field 'setting'", ImageView.class);
        settingView = view;
        // DebouncingOnClickListener drops further clicks until the main thread has handled the
        // first, so a double tap does not open two screens or two dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Each later clickable row repeats the same lookup, cast, store and listener steps, all
        // sending its clicks to the one onViewClicked switch.
        view = Utils.findRequiredView(source, R.id.fromWhere, "field 'fromWhere' and method 'onViewClicked'");
        target.fromWhere = Utils.castView(view, R.id.fromWhere, "field 'fromWhere'", LinearLayout.class);
        fromWhereView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personData, "field 'personData' and method 'onViewClicked'");
        target.personData = Utils.castView(view, R.id.personData, "field 'personData'", LinearLayout.class);
        personDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.Myschedule, "field 'Myschedule' and method 'onViewClicked'");
        target.Myschedule = Utils.castView(view, R.id.Myschedule, "field 'Myschedule'", LinearLayout.class);
        MyscheduleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.MyRetrun, "field 'MyRetrun' and method 'onViewClicked'");
        target.MyRetrun = Utils.castView(view, R.id.MyRetrun, "field 'MyRetrun'", LinearLayout.class);
        MyRetrunView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.Address, "field 'Address' and method 'onViewClicked'");
        target.Address = Utils.castView(view, R.id.Address, "field 'Address'", LinearLayout.class);
        AddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.messageCenter, "field 'messageCenter' and method 'onViewClicked'");
        target.messageCenter = Utils.castView(view, R.id.messageCenter, "field 'messageCenter'", LinearLayout.class);
        messageCenterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_history_specify, "field 'll_history_specify' and method 'onViewClicked'");
        target.ll_history_specify = Utils.castView(view, R.id.ll_history_specify, "field 'll_history_specify'", LinearLayout.class);
        ll_history_specifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onViewClicked'");
        target.share = Utils.castView(view, R.id.share, "field 'share'", LinearLayout.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Display-only views are looked up and cast in one step and get no listener.
        target.SingTv = Utils.findRequiredViewAsType(source, R.id.SingTv, "field 'SingTv'", TextView.class);
        target.schoolName = Utils.findRequiredViewAsType(source, R.id.schoolName, "field 'schoolName'", TextView.class);
        target.collegeSeries = Utils.findRequiredViewAsType(source, R.id.collegeSeries, "field 'collegeSeries'", TextView.class);
        target.majorName = Utils.findRequiredViewAsType(source, R.id.majorName, "field 'majorName'", TextView.class);
        target.personClass = Utils.findRequiredViewAsType(source, R.id.personClass, "field 'personClass'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.ll_stu = Utils.findRequiredViewAsType(source, R.id.ll_stu, "field 'll_stu'", LinearLayout.class);
        // personDataTea, bound after the display fields, goes through the same lookup, cast and
        // listener steps as the rows above.
        view = Utils.findRequiredView(source, R.id.personDataTea, "field 'personDataTea' and method 'onViewClicked'");
        target.personDataTea = Utils.castView(view, R.id.personDataTea, "field 'personDataTea'", LinearLayout.class);
        personDataTeaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.iv_info_right = Utils.findRequiredViewAsType(source, R.id.iv_info_right, "field 'iv_info_right'", ImageView.class);
        target.sexIcon = Utils.findRequiredViewAsType(source, R.id.sexIcon, "field 'sexIcon'", ImageView.class);
        target.sexIcon1 = Utils.findRequiredViewAsType(source, R.id.sexIcon1, "field 'sexIcon1'", ImageView.class);
        // The service row has no field in the fragment, so it is looked up only to attach the
        // click listener that starts the customer-service flow.
        view = Utils.findRequiredView(source, R.id.service, "method 'onViewClicked'");
        serviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears state in this order: first target, so a second call finds null and throws; then the
     * fragment's view fields; then each listener before its view reference is dropped.
     */
    @Override
    @CallSuper
    public void unbind() {
        MineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headIcon = null;
        target.setting = null;
        target.fromWhere = null;
        target.personData = null;
        target.Myschedule = null;
        target.MyRetrun = null;
        target.Address = null;
        target.messageCenter = null;
        target.ll_history_specify = null;
        target.share = null;
        target.SingTv = null;
        target.schoolName = null;
        target.collegeSeries = null;
        target.majorName = null;
        target.personClass = null;
        target.tv_name = null;
        target.ll_stu = null;
        target.personDataTea = null;
        target.iv_info_right = null;
        target.sexIcon = null;
        target.sexIcon1 = null;
        // Removing the listeners stops these views from calling into the fragment after unbind,
        // even if the views themselves outlive the binding.
        settingView.setOnClickListener(null);
        settingView = null;
        fromWhereView.setOnClickListener(null);
        fromWhereView = null;
        personDataView.setOnClickListener(null);
        personDataView = null;
        MyscheduleView.setOnClickListener(null);
        MyscheduleView = null;
        MyRetrunView.setOnClickListener(null);
        MyRetrunView = null;
        AddressView.setOnClickListener(null);
        AddressView = null;
        messageCenterView.setOnClickListener(null);
        messageCenterView = null;
        ll_history_specifyView.setOnClickListener(null);
        ll_history_specifyView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        personDataTeaView.setOnClickListener(null);
        personDataTeaView = null;
        serviceView.setOnClickListener(null);
        serviceView = null;
    }
}
