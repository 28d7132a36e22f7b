/*
 * Connects the @BindView fields of BookDetailFragment to the views of its inflated layout, and
 * releases them again. The constructor looks up each id in the given source view, checks that it
 * is a TextView, and assigns it to the matching field. unbind later drops the target and nulls the
 * same thirteen fields, so the fragment holds no views from a destroyed layout. unbind may run
 * only once per instance.
 */
package com.fenriren.fenriren.booked.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenriren.fenriren.R;

public class BookDetailFragment_ViewBinding implements Unbinder {
    private BookDetailFragment target;

    @UiThread
    public BookDetailFragment_ViewBinding(BookDetailFragment target, View source) {
        this.target = target;

        // The quoted field name goes into the error raised when the id is missing from the layout
        // or the view found has another type.
        target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
        target.tvIsbn = Utils.findRequiredViewAsType(source, R.id.tv_isbn, "field 'tvIsbn'", TextView.class);
        target.tv_writer = Utils.findRequiredViewAsType(source, R.id.tv_writer, "field 'tv_writer'", TextView.class);
        target.tvPublishing = Utils.findRequiredViewAsType(source, R.id.tv_publishing, "field 'tvPublishing'", TextView.class);
        target.tvPrinttime = Utils.findRequiredViewAsType(source, R.id.tv_printtime, "field 'tvPrinttime'", TextView.class);
        target.tvEdition = Utils.findRequiredViewAsType(source, R.id.tv_edition, "field 'tvEdition'", TextView.class);
        target.tvImpression = Utils.findRequiredViewAsType(source, R.id.tv_impression, "field 'tvImpression'", TextView.class);
        target.tvPages = Utils.findRequiredViewAsType(source, R.id.tv_pages, "field 'tvPages'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.tvOpen = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tvOpen'", TextView.class);
        target.tvWrap = Utils.findRequiredViewAsType(source, R.id.tv_wrap, "field 'tvWrap'", TextView.class);
        target.tvPaper = Utils.findRequiredViewAsType(source, R.id.tv_paper, "field 'tvPaper'", TextView.class);
        target.tvSuit = Utils.findRequiredViewAsType(source, R.id.tv_suit, "field 'tvSuit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookDetailFragment target = this.target;
        // Because target is cleared before the fields are, a second unbind on this binder fails
        // here with IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is nulled, so the fragment keeps no references
        // to views of the old layout.
        target.tvBookName = null;
        target.tvIsbn = null;
        target.tv_writer = null;
        target.tvPublishing = null;
        target.tvPrinttime = null;
        target.tvEdition = null;
        target.tvImpression = null;
        target.tvPages = null;
        target.tvNum = null;
        target.tvOpen = null;
        target.tvWrap = null;
        target.tvPaper = null;
        target.tvSuit = null;
    }
}
