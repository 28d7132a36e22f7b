/*
 * Downloads a URL into a file in a given directory and reports progress, success and failure to a
 * ReqProgressCallBack. The file name is derived from the URL, and an existing file is returned
 * without a request. Otherwise OkHttp fetches the URL on a worker thread and streams the body to
 * disk. Every callback from that path is posted to a main-looper Handler, so the callbacks run on
 * the UI thread in the order they were posted.
 */
package com.fenriren.fenriren.util.download;

import android.os.Handler;
import android.os.Looper;

import com.dralalia.xldutils.utils.Md5;
import com.dralalia.xldutils.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownLoadManager {

    /**
     * The instance is created lazily by getInstance and shared by all callers.
     */
    private static DownLoadManager instance;
    private OkHttpClient mOkHttpClient;
    /**
     * Because this Handler is bound to the main looper, its posts run on the UI thread.
     */
    private Handler okHttpHandler = new Handler(Looper.getMainLooper());


    private DownLoadManager() {
        // Connect, read and write each time out after 10 seconds.
        mOkHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)//超时时间 10s
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();

    }

    public static DownLoadManager getInstance() {
        if (instance == null) {
            instance = new DownLoadManager();
        }
        return instance;
    }


    /**
     * The success result is always the target File, cast to T.
     */
    public <T> void downLoadFile(String fileUrl, String destFileDir, final ReqProgressCallBack<T> callBack) {
        // Any two calls with the same URL and directory map to the same file, whatever the content
        // type.
        final File file = new File(destFileDir, Md5.getMd5Value(fileUrl) + ".png");
        // A file that exists is treated as already downloaded. onReqSuccess then runs at once on
        // the calling thread, with no progress reported.
        if (file.exists()) {
            callBack.onReqSuccess((T) file);
            return;
        }
        Request request = new Request.Builder().url(fileUrl).build();
        Call call = mOkHttpClient.newCall(request);
        // The method returns before the download; the callbacks below run on an OkHttp thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // No response arrived, so no file was created.
                Utils.systemErr("下载失败");
                failedCallBack("下载失败", callBack);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    // OkHttp reports -1 when the length is unknown, and onProgress then receives
                    // -1 as the total.
                    long total = response.body().contentLength();
                    Utils.systemErr("total------>" + total);
                    long current = 0;
                    is = response.body().byteStream();
                    // 错误状态（如 404）的内容不写入文件
                    if (!response.isSuccessful()) {
                        // The catch below handles this, deleting the file and reporting failure.
                        throw new IOException("HTTP " + response.code());
                    }
                    // Opening the stream creates the file, or truncates it if it already exists.
                    fos = new FileOutputStream(file);
                    // Reads up to 2048 bytes at a time and posts a progress update per read. For a
                    // 5000-byte body with full reads, the updates are 2048, 4096 and 5000.
                    while ((len = is.read(buf)) != -1) {
                        current += len;
                        fos.write(buf, 0, len);
                        Utils.systemErr("current------>" + current);
                        DownLoadManager.this.progressCallBack(total, current, callBack);
                    }
                    fos.flush();
                    // Posted after every progress post, so it reaches the UI thread last.
                    successCallBack((T) file, callBack);
                } catch (IOException e) {
                    Utils.systemErr(e.toString());
                    // 删除不完整的文件，避免下次被当作已下载
                    file.delete();
                    failedCallBack("下载失败", callBack);
                } finally {
                    // Errors while closing are only logged, because a result callback has already
                    // been posted.
                    try {
                        if (is != null)
                            is.close();
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                        Utils.systemErr(e.toString());
                    }
                }
            }
        });
    }


    /**
     * 处理进度信息显示
     *
     * @param total    总计大小
     * @param current  当前进度
     */
    private <T> void progressCallBack(final long total, final long current, final ReqProgressCallBack<T> callBack) {
        // Each update carries the same total and a running byte count.
        okHttpHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onProgress(total, current);
                }
            }
        });
    }

    /**
     * 在主线程回调成功，排在已发出的进度之后
     */
    private <T> void successCallBack(final T result, final ReqCallBack<T> callBack) {
        okHttpHandler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread.
                callBack.onReqSuccess(result);
            }
        });
    }

    /**
     * 在主线程回调失败
     */
    private <T> void failedCallBack(final String errorMsg, final ReqCallBack<T> callBack) {
        okHttpHandler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread.
                callBack.onReqFailed(errorMsg);
            }
        });
    }

    /**
     * Extends ReqCallBack, so a single object receives progress, success and failure; downLoadFile
     * requires this type.
     */
    public interface ReqProgressCallBack<T> extends ReqCallBack<T> {
        /**
         * 响应进度更新
         */
        void onProgress(long total, long current);
    }
}
