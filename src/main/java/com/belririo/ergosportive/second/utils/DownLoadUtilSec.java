/*
 * Downloads a URL into a file with OkHttp and reports progress, success or failure to a listener.
 * get() lazily creates one shared instance, whose client performs the asynchronous call. The
 * response body is streamed in 2048-byte chunks into saveDir/fileName, creating the directory and
 * overwriting any existing file. Listener callbacks run on OkHttp's background thread, not on the
 * caller's thread.
 */
package com.belririo.ergosportive.second.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * <p>
 * Description:文件下载工具类
 */
public class DownLoadUtilSec {
    private static DownLoadUtilSec downloadUtil;
    private final OkHttpClient okHttpClient;

    public static DownLoadUtilSec get() {
        // Creates the instance lazily on first use. The constructor stays public, so other
        // instances can still be made.
        if (downloadUtil == null) {
            downloadUtil = new DownLoadUtilSec();
        }
        return downloadUtil;
    }

    public DownLoadUtilSec() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * @param url      下载连接
     * @param saveDir  储存下载文件的目录
     * @param fileName 下载文件名
     * @param listener 下载监听
     */

    public void download(final String url, final String saveDir, final String fileName, final OnDownloadListener listener) {
        final Request request = new Request.Builder().url(url).build();
        // Sends the request once on the calling thread with a separate client and closes the
        // response. Errors there are only printed, and the asynchronous download below runs either
        // way.
        OkHttpClient client = new OkHttpClient();
        try {
            client.newCall(request).execute().close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 储存下载文件的目录
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                File dir = new File(saveDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, fileName);
                InputStream is = null;
                try {
                    is = response.body().byteStream();
                    if (!response.isSuccessful()) {
                        // Non-2xx responses are thrown as IOException, so the catch below sends
                        // them to onDownloadFailed.
                        throw new IOException("Unexpected code " + response.code());
                    }
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // The percentage is computed in float and truncated: 1024 of 4096 bytes
                        // gives 25. It is reported once per chunk read.
                        int progress = (int) (sum * 1.0f / total * 100);
                        // 下载中
                        listener.onDownloading(progress);
                    }
                    fos.flush();
                    // 下载完成
                    listener.onDownloadSuccess(file);
                } catch (Exception e) {
                    listener.onDownloadFailed(e);
                } finally {
                    try {
                        // Close errors are ignored, so a failure here never reaches the listener.
                        if (is != null)
                            is.close();
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }


    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);

        /**
         * @param progress 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed(Exception e);
    }
}
