/*
 * Binds the four views that EvaluationActivity's fields need from its layout and clears them again
 * on unbind; the one-argument constructor searches the activity's decor view.
 */
package com.fenriren.fenriren.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.mine.imagePicker.ImagePickerView;

public class EvaluationActivity_ViewBinding implements Unbinder {
    private EvaluationActivity target;

    @UiThread
    public EvaluationActivity_ViewBinding(EvaluationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EvaluationActivity_ViewBinding(EvaluationActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is missing or the view
        // has a different type.
        target.rbEvaluation = Utils.findRequiredViewAsType(source, R.id.rb_evaluation, "field 'rbEvaluation'", RatingBar.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
        target.etEva = Utils.findRequiredViewAsType(source, R.id.et_eva, "field 'etEva'", EditText.class);
        target.pickerView = Utils.findRequiredViewAsType(source, R.id.it_picker_view, "field 'pickerView'", ImagePickerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EvaluationActivity target = this.target;
        // Target is nulled first, so a second unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so code must not touch them once
        // unbound.
        target.rbEvaluation = null;
        target.tvScore = null;
        target.etEva = null;
        target.pickerView = null;
    }
}
