/*
 * Collects a search string in a dialog-style screen pinned to the top of the window and broadcasts
 * it over RxBus. The intent's "type" extra decides which tag the text is posted under, and both
 * the back and search buttons close the screen.
 */
package com.fenriren.fenriren.bookspecify.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenriren.fenriren.R;
import com.dralalia.xldutils.activitys.DialogActivity;
import com.dralalia.xldutils.utils.RxBus;

public class SearchActivity extends DialogActivity {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.tv_search)
    EditText tvSearch;
    @BindView(R.id.search_btn)
    TextView searchBtn;

    private int type;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        getWindow().setGravity(Gravity.TOP);

        // Defaults to 0 when the caller passes no "type"; in that case a search click posts
        // nothing and only closes the screen.
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected int exitAnim() {
        return 1;
    }

    @OnClick({R.id.back_btn, R.id.search_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.search_btn:
                // Example: with type 2 and text "math", "math" is posted on tag "search"; with
                // type 1 it goes on "search_1". Empty text is posted as it is.
                String search = tvSearch.getText().toString();
                if (type == 2) {
                    RxBus.get().post("search", search);
                } else if (type == 1) {
                    RxBus.get().post("search_1", search);
                }
                finish();
                break;
        }
    }
}
