/*
 * Shows the user's album as a four-column grid, starting from the photos passed in the "photoList"
 * extra, and keeps it in step with the server. Adding a photo opens SelectPhotoDialog for a
 * result. The returned file path is uploaded, and the resulting URL is saved for the current
 * userId. Deleting sends the photo's id to the server. Both actions change the shared models list,
 * which the adapter reads directly, and then call notifyDataSetChanged. Both the title back button
 * and the system back key set RESULT_OK with an empty intent and close the screen.
 */
package com.fenriren.fenriren.mine.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.custom.MyGridLayoutManager;
import com.fenriren.fenriren.mine.adapter.ImagePickerAdapter;
import com.fenriren.fenriren.mine.model.ImagePickerModel;
import com.fenriren.fenriren.net.HttpManager;
import com.google.gson.JsonObject;
import com.dralalia.xldutils.activitys.SelectPhotoDialog;
import com.dralalia.xldutils.activitys.TitleActivity;
import com.dralalia.xldutils.bean.ResultData;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.utils.Toast;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

/**
 * 个人相册
 *
 */
public class PersonAlbumActivity extends TitleActivity {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_add)
    TextView     tvAdd;
    private ImagePickerAdapter adapter;
    /**
     * The adapter is given this same list in initView, so any add or remove here followed by
     * notifyDataSetChanged is what changes the grid.
     */
    private ArrayList<ImagePickerModel> models = new ArrayList<>();
    /**
     * The limit that onClick compares with adapter.getItemCount() before opening the picker.
     */
    private int                         maxSize = 20;


    @Override
    protected int setContentId() {
        return R.layout.activity_person_album;
    }

    @Override
    protected void initView() {
        super.initView();

        setTitle("个人相册");
        setTitleColor(R.color.color_txt_3);
        setLeftButtonTextLeft(null, R.mipmap.back_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backTip();
            }
        });

        // Photos handed over by the launching screen; a null or empty list leaves the grid empty.
        ArrayList<ImagePickerModel> photoList = getIntent().getParcelableArrayListExtra("photoList");
        if (photoList != null && photoList.size() > 0) {
            models.addAll(photoList);
        }


        MyGridLayoutManager layoutManager = new MyGridLayoutManager(this, 4);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setSpanCount(4);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new ImagePickerAdapter(this, models);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnDeleteClickListener(new ImagePickerAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(int position) {
                // The adapter position only picks the model; on success deletePhoto removes that
                // object from the list rather than the index.
                deletePhoto(position, models.get(position));
            }
        });

    }

    /**
     * The result intent carries no data, so the caller learns only that the screen closed, not
     * which photos changed.
     */
    private void backTip() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.tv_add)
    void onClick(View view) {
        // With 19 items the picker opens; with 20 the toast reads "最多添加20张照片" and nothing is
        // launched.
        if (adapter.getItemCount() < maxSize) {
            ActivityUtil.create(mContext).go(SelectPhotoDialog.class).startForResult(0);
        } else {
            Toast.create(PersonAlbumActivity.this).show("最多添加" + maxSize + "张照片");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only request code 0 from onClick is handled; its "path" extra is the picked image
            // file.
            if (requestCode == 0 && data != null) {
                String path = data.getStringExtra("path");
                savePhoto(path);
            }
        }
    }

    /**
     * A progress dialog is shown once the request is subscribed. On success the server's message
     * is shown and the model is dropped from the list; on error the dialog is dismissed, the
     * message is shown, and the list stays as it was.
     */
    private void deletePhoto(int position, final ImagePickerModel model) {
        HttpManager.deletePhoto(model.getId())
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(@NonNull Subscription subscription) throws Exception {
                        showDialog();
                    }
                })
                .subscribe(new ResultDataSubscriber<JsonObject>() {
                    @Override
                    public void onSuccess(String msg, JsonObject jsonObject) {
                        dismissDialog();
                        Toast.create(mContext).show(msg);
                        models.remove(model);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        dismissDialog();
                        Toast.create(mContext).show(msg);
                    }
                });
    }

    /**
     * Chains two requests: uploadFile yields the stored URL as a String, and flatMap passes that
     * URL to savePhoto for this user. The ImagePickerModel returned by the second request is
     * appended to the grid. The dialog is shown before the chain starts and dismissed on either
     * outcome.
     */
    private void savePhoto(String path) {
        // Read once into a final local so the anonymous Function can capture it.
        final int userId = SharedPreferencesUtils.getInt("userId");
        showDialog();
        HttpManager.uploadFile(mContext, new File(path))
                .flatMap(new Function<String, Publisher<ResultData<ImagePickerModel>>>() {
                    @Override
                    public Publisher<ResultData<ImagePickerModel>> apply(@NonNull String url) throws Exception {
                        return HttpManager.savePhoto(userId, url);
                    }
                })
                .subscribe(new ResultDataSubscriber<ImagePickerModel>() {
                    @Override
                    public void onSuccess(String msg, ImagePickerModel imagePickerModel) {
                        dismissDialog();

                        models.add(imagePickerModel);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        dismissDialog();
                        Toast.create(mContext).show(msg);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // backTip sets the result and calls finish before the default back handling runs.
        backTip();
        super.onBackPressed();
    }
}
