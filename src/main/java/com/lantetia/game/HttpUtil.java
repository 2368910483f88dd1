/*
 * Fetches small text resources with HTTP GET, starting a new background thread for each call, and
 * hands the UTF-8 decoded, trimmed body back on the main thread. getPrice stores the body from a
 * fixed URL in the shared MyApplication.price field, which DialogUtil reads when building an
 * order. getHtml passes the body to a caller's listener only when it looks like a URL. Both rely
 * on read, which drains and closes the response stream. A non-200 response or any exception ends
 * the call with only a printed stack trace, so the listener is not called and the old price stays
 * in place.
 */
package com.lantetia.game;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.lantetia.game.tt.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUtil {
    /**
     * 定义获取文件内容的方法
     */
    public static void getPrice() {
        //开启一个子线程，进行网络操作，等待有返回结果，使用handler通知UI
        new Thread(() -> {
            try {
                //定义一个URL对象
                URL url = new URL("http://www.appvendor.example/xiaotouzi/zhifu.html");
                //打开连接
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                //设置请求方式
                conn.setConnectTimeout(5000);
                conn.setRequestMethod("GET");
                //获取响应码 200   = 代表成功
                if (conn.getResponseCode() == 200) {
                    InputStream is = conn.getInputStream();
                    //把流的内容转换成字符串
                    byte[] data = read(is);
                    String result = new String(data, StandardCharsets.UTF_8);
                    // A one-off Handler bound to the main looper gets a single empty message, so
                    // the shared field is written on the UI thread and not on this worker thread.
                    new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            // Trimming drops the whitespace and newlines around the served text.
                            MyApplication.price = result.trim();
                            //移除消息
                            removeCallbacksAndMessages(null);
                        }
                    }.sendEmptyMessage(0);
                }
            } catch (Exception e) {
                // Errors, including a connect timeout, are only printed, and nothing is posted to
                // the main thread.
                e.printStackTrace();
            }
        }).start();
    }


    /**
     * Receives the trimmed body on the main thread, at most once per getHtml call.
     */
    public interface OnResultListener {
        void onResult(String result);
    }

    /**
     * 定义获取文件内容的方法
     */
    public static void getHtml(String path, OnResultListener onResultListener) {
        //开启一个子线程，进行网络操作，等待有返回结果，使用handler通知UI
        new Thread(() -> {
            try {
                //定义一个URL对象
                URL url = new URL(path);
                //打开连接
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                //设置请求方式
                conn.setConnectTimeout(5000);
                conn.setRequestMethod("GET");
                //获取响应码 200   = 代表成功
                if (conn.getResponseCode() == 200) {
                    InputStream is = conn.getInputStream();
                    //把流的内容转换成字符串
                    byte[] data = read(is);
                    String result = new String(data, StandardCharsets.UTF_8);
                    new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            String s = result.trim();
                            if (!TextUtils.isEmpty(s) && s.startsWith("http")) {
                                onResultListener.onResult(s);
                            }

                            //移除消息
                            removeCallbacksAndMessages(null);
                        }
                    }.sendEmptyMessage(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    //通过将流的内容读取到内存当中
    private static byte[] read(InputStream is) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int len = 0;
        byte[] buffer = new byte[1024];
        //循环读取
        try {
            // is.read returns -1 only at the end of the stream, and each chunk of up to 1024 bytes
            // is copied with its real length, so a short final read adds no stale buffer bytes.
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
        } finally {
            // The stream is closed even when a read throws, and the exception still reaches the
            // caller's catch.
            is.close();
        }
        return bos.toByteArray();
    }
}
