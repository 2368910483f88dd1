/*
 * Downloads a text body over HTTP GET on a background thread and then hands the result to the main
 * looper. fetchText passes the result to a callback, but only when it looks like a URL.
 * fetchPaymentUrl stores the result in MyApplication.price instead. Both methods share readStream,
 * which drains and closes the response stream. A non-200 status or any exception produces no
 * result; the error is only printed.
 */
package app.pay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lantetia.game.tt.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 用于从指定链接获取文本。
 */
public class RemoteTextFetcher {

    public interface TextCallback {
        void onTextReceived(String textContent);
    }

    /**
     * Runs fetchText on a new thread because Android forbids network calls on the main thread.
     */
    public static void fetchTextAsync(String textUrl, TextCallback callback) {
        new Thread(() -> {
            fetchText(textUrl, callback);
        }).start();
    }

    public static void fetchPaymentUrlAsync() {
        new Thread(() -> { fetchPaymentUrl(); }).start();
    }

    public static void fetchText(String textUrl, TextCallback callback) {
        try {
            // 创建URL对象
            URL url = new URL(textUrl);
            // 打开HTTP连接
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Only the connect timeout is set here; the read timeout keeps the connection's
            // default.
            connection.setConnectTimeout(5000);
            connection.setRequestMethod("GET");
            int code = connection.getResponseCode();
            if (code == 200) {
                InputStream is = connection.getInputStream();
                byte[] bt = readStream(is);
                final String notifyText = new String(bt, StandardCharsets.UTF_8);//返回结果

                // 在主线程处理结果
                new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(@NonNull Message msg) {
                        super.handleMessage(msg);
                        String text = notifyText.trim();
                        if(!(TextUtils.isEmpty(text))) { //url可能无效，没有http
                            if(text.startsWith("http")) {
                                callback.onTextReceived(text);
                            }
                        }
                        // Clears anything still queued on this one-off handler after it has run
                        // once.
                        removeCallbacksAndMessages(null);
                    }
                }.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On a 200 response, overwrites MyApplication.price with the trimmed body on the main thread.
     * On a failure or any other status, the previous value stays.
     */
    public static void fetchPaymentUrl() {
        try {
            // 创建URL对象
            URL url = new URL("http://www.appserver.example/xiaotouzi/zhifu.html");
            // 打开HTTP连接
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5000);
            connection.setRequestMethod("GET");
            int code = connection.getResponseCode();
            if (code == 200) {
                InputStream is = connection.getInputStream();
                byte[] bt = readStream(is);
                final String notifyText = new String(bt, StandardCharsets.UTF_8);//返回结果

                // 在主线程保存结果
                new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(@NonNull Message msg) {
                        super.handleMessage(msg);
                        MyApplication.price = notifyText.trim();
                        removeCallbacksAndMessages(null);
                    }
                }.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the stream in reads of up to 1024 bytes until read returns -1. For example, a
     * 2500-byte body might arrive as 1024 + 1024 + 452. The finally block closes the stream even
     * when a read throws.
     */
    public static byte[] readStream(InputStream inputStream) throws Exception {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        try {
            while ((len = inputStream.read(buffer)) != -1) {
                bout.write(buffer, 0, len);
            }
        } finally {
            inputStream.close();
        }

        return bout.toByteArray();
    }
}
