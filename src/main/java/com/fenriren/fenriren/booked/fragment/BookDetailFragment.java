/*
 * Shows the full details of one book. newInstance stores the Book in the arguments, and the first
 * time the fragment becomes visible it reads it back. If a Book is present, it requests the detail
 * record using the book's id and supplier id plus the user id and role saved in shared
 * preferences. A loading dialog shows while the request runs. The result then fills the bound text
 * views, or its message is shown as a toast. The request's Subscription is kept so that destroying
 * the view cancels it.
 */
package com.fenriren.fenriren.booked.fragment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.booked.model.Book;
import com.fenriren.fenriren.booked.model.BookInfo;
import com.fenriren.fenriren.net.HttpManager;
import com.dralalia.xldutils.fragment.BaseLazyFragment;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.utils.Toast;
import com.dralalia.xldutils.xldUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import org.reactivestreams.Subscription;

public class BookDetailFragment extends BaseLazyFragment {


    @BindView(R.id.tv_book_name)
    TextView tvBookName;
    @BindView(R.id.tv_isbn)
    TextView tvIsbn;
    @BindView(R.id.tv_publishing)
    TextView tvPublishing;
    @BindView(R.id.tv_printtime)
    TextView tvPrinttime;
    @BindView(R.id.tv_edition)
    TextView tvEdition;
    @BindView(R.id.tv_impression)
    TextView tvImpression;
    @BindView(R.id.tv_pages)
    TextView tvPages;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_open)
    TextView tvOpen;
    @BindView(R.id.tv_wrap)
    TextView tvWrap;
    @BindView(R.id.tv_paper)
    TextView tvPaper;
    @BindView(R.id.tv_writer)
    TextView tv_writer;
    @BindView(R.id.tv_suit)
    TextView tvSuit;
    private Book book;
    private int textBookId;
    /**
     * The detail request, cancelled in onDestroyView; a new view loads again.
     */
    private Subscription subscription;

    /**
     * The Book goes into the argument bundle under the key book, which onFirstVisibleToUser reads
     * back, so the Book type must stay Parcelable.
     */
    public static BookDetailFragment newInstance(Book book) {
        BookDetailFragment fragment = new BookDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("book", book);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_book_detail;
    }

    @Override
    protected void onFirstVisibleToUser() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            book = bundle.getParcelable("book");
        }
        // With no arguments or no Book under book, nothing is requested and the views keep the
        // text from the layout.
        if (book != null) {
            textBookId = book.getId();
            getTextBookDetail();
        }
    }

    @Override
    protected void onVisibleToUser() {

    }

    @Override
    protected void onInvisibleToUser() {

    }

    private void getTextBookDetail() {
        int userId = SharedPreferencesUtils.getInt("userId");
        int role = SharedPreferencesUtils.getInt("role");

        HttpManager.getBookInfo(textBookId, userId, role, book.getSupplierId())
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(@NonNull Subscription subscription) throws Exception {
                        // The qualified name is needed because the parameter of the same name
                        // shadows the field; storing it here is what lets onDestroyView cancel the
                        // request.
                        BookDetailFragment.this.subscription = subscription;
                        showDialog();
                    }
                }).subscribe(new ResultDataSubscriber<BookInfo>() {
            @Override
            public void onSuccess(String msg, BookInfo data) {
                dismissDialog();
                initUI(data);
            }

            @Override
            protected void onError(int code, String msg) {
                // Both callbacks dismiss the dialog that doOnSubscribe opened.
                super.onError(code, msg);
                dismissDialog();
                Toast.create(xldUtils.mContext).show(msg);
            }
        });
    }

    private void initUI(BookInfo bookInfo) {
        tv_writer.setText(bookInfo.getWriter());
        tvBookName.setText(bookInfo.getName());
        tvIsbn.setText(bookInfo.getIsbn());
        tvPublishing.setText(bookInfo.getPublishing());
        tvPrinttime.setText(bookInfo.getPrintTime());
        tvEdition.setText(bookInfo.getEdition());
        tvImpression.setText(bookInfo.getImpression());
        // Pages go through String.valueOf because TextView.setText with an int looks up a string
        // resource instead of showing the number.
        tvPages.setText(String.valueOf(bookInfo.getPages()));
        tvNum.setText(bookInfo.getNum());
        tvOpen.setText(bookInfo.getFolio());
        tvWrap.setText(bookInfo.getWrap());
        tvPaper.setText(bookInfo.getPaper());
        // A suit value of 0 shows 否 (no); any other value, for example 1 or 2, shows 是 (yes).
        tvSuit.setText(bookInfo.getSuit() == 0 ? "否" : "是");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The field stays null when the view is destroyed before the request was ever subscribed,
        // so the check avoids a NullPointerException.
        if (subscription != null) {
            subscription.cancel();
        }
    }

}
