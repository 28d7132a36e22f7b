/*
 * Hosts a teacher book-list fragment built from the text-book list passed in the intent, and
 * connects a search bar to RxBus tags. Tapping the search area opens SearchActivity. A string
 * posted on the search tag fills the bar and is re-posted on book_list, and tapping the filled bar
 * clears it and posts an empty string there. Posting on the finish tag closes the screen, and
 * onDestroy unregisters the tags.
 */
package com.fenriren.fenriren.bookspecify.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.bookspecify.fragment.BookListFragmentTec;
import com.fenriren.fenriren.textbookdata.model.TextBookInfoModel;
import com.dralalia.xldutils.activitys.BaseActivity;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.RxBus;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * 结果展示界面
 */
public class BookListActivityTec extends BaseActivity {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.search)
    FrameLayout searchLayout;
    private BookListFragmentTec fragmentTec;
    private Observable<String> register;

    @BindView(R.id.tv_search)
    TextView tv_search;
    private Observable<String> registerSearch;
    private String search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_list);
        ButterKnife.bind(this);

        initViewData();
    }

    private void initViewData() {
        // Can be null if the intent has no data extra, and it goes to the fragment unchanged.
        ArrayList<TextBookInfoModel> bookInfoModels = getIntent().getParcelableArrayListExtra("data");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Adds the list fragment into R.id.content only when it holds none yet; a recreated screen
        // gets its restored fragment back.
        fragmentTec = (BookListFragmentTec) getSupportFragmentManager().findFragmentById(R.id.content);
        if (fragmentTec == null) {
            fragmentTec = BookListFragmentTec.newInstance(bookInfoModels);
            transaction.add(R.id.content, fragmentTec);
            transaction.commit();
        }

        // A post of any string on the finish tag closes this screen, and the string is not used.
        register = RxBus.get().register("finish", String.class);
        register.subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                finish();
            }
        });
        tv_search.setHint("请输入要搜索的教材");
        // Each string posted here puts the bar into its filled state and passes the text on.
        registerSearch = RxBus.get().register("search", String.class);
        registerSearch.subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                search = s;
                tv_search.setText(s);
                tv_search.setHint("");
                // The filled look is a shaped background with a close icon on the right. The
                // icon's bounds come from its minimum size, since setCompoundDrawables only draws
                // drawables whose bounds are already set.
                tv_search.setBackground(getResources().getDrawable(R.drawable.shape_search_text));
                Drawable dra = getResources().getDrawable(R.mipmap.ico_search_text_close);
                dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
                tv_search.setCompoundDrawables(null, null, dra, null);
                // Forwards the search text on the book_list tag.
                RxBus.get().post("book_list", search);
                // Setting this listener also makes the text view clickable again after a previous
                // clear disabled it.
                tv_search.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on the filled bar empties it, restores the white background, left
                        // search icon and hint, and posts an empty string on book_list.
                        search = "";
                        tv_search.setText(search);
                        tv_search.setBackgroundResource(R.color.white);
                        Drawable dra = getResources().getDrawable(R.mipmap.search);
                        dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
                        tv_search.setCompoundDrawables(dra, null, null, null);
                        RxBus.get().post("book_list", search);
                        tv_search.setHint("请输入要搜索的教材");
                        // The text view ignores taps from here until a new search string attaches
                        // the listener again.
                        tv_search.setClickable(false);
                    }
                });
            }
        });
    }


    @OnClick({R.id.back_btn, R.id.search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.search:
                // Launches SearchActivity with the extra type set to 2.
                ActivityUtil.create(this).go(SearchActivity.class).put("type", 2).start();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onCreate always assigns register through initViewData, so this releases the finish,
        // book_list and search tags together. book_list is released even though this screen only
        // posts to it.
        if (register != null) {
            RxBus.get().unregister("finish");
            RxBus.get().unregister("book_list");
            RxBus.get().unregister("search");
        }
    }
}
