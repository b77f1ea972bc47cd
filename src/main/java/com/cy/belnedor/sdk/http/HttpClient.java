/*
 * Sends form POST requests to the host read from the SDK_HOST meta-data, each on its own new
 * thread, and posts the parsed result back through a main-looper Handler. post gets the body's
 * reply from request, which sends the stored cookie and saves any new one. deliver then routes the
 * reply's code, msg and data to a CodeDataResult. init must run before any post, since request
 * relies on the context and host it sets.
 */
package com.cy.belnedor.sdk.http;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.cy.belnedor.sdk.constants.Globals;
import com.cy.belnedor.sdk.http.result.CodeDataResult;
import com.cy.belnedor.sdk.http.result.CodeMsgResult;
import com.cy.belnedor.sdk.model.SPModel;
import com.cy.belnedor.sdk.utils.ResourceUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * 向 SDK 服务器 POST 表单, 在子线程请求, 结果回到主线程.
 * 服务器地址取自 meta-data SDK_HOST, 每个请求带 game_id, channel 和保存的 cookie
 */
public class HttpClient {
    private Context mContext;
    private String mHost;
    /**
     * Bound to the main looper, so callbacks always run on the UI thread whatever thread posts
     * them.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static HttpClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        try {
            mHost = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("SDK_HOST");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param params 依次为参数名和参数值
     */
    public void post(final String path, final CodeDataResult result, final String... params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(request(path, params));
                    // code is required and must be an int; a missing msg or data becomes an empty
                    // string.
                    deliver(result, json.getInt("code"), json.optString("msg"), json.optString("data"), null);
                } catch (JSONException e) {
                    deliver(result, -1, ResourceUtils.getStringByString(mContext, "yyj_sdk_return_data_error_from_server"), null, e);
                } catch (IOException e) {
                    // Network failures report code -1 with the exception text as the message.
                    deliver(result, -1, e.toString(), null, e);
                }
            }
        }).start();
    }

    private String request(String path, String[] params) throws IOException {
        // Fixed fields come first; with GAME_ID 12, CHANNEL_ID c1 and params account, a b,
        // password, x the body is game_id=12&channel=c1&account=a+b&password=x.
        StringBuilder body = new StringBuilder("game_id=" + Globals.GAME_ID + "&channel=" + URLEncoder.encode(Globals.CHANNEL_ID, "UTF-8"));
        // params must hold name and value pairs; names are appended as given, only values are URL
        // encoded, and a null value is sent as empty.
        for (int i = 0; i < params.length; i += 2) {
            body.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(mHost + path).openConnection();
        conn.setDoOutput(true);
        conn.setRequestProperty("Cookie", SPModel.getCookies(mContext));
        // The body is written before any header is read, since reading the response commits the
        // request.
        conn.getOutputStream().write(body.toString().getBytes("UTF-8"));
        String cookie = conn.getHeaderField("Set-Cookie");
        if (cookie != null) {
            // Only the name=value part before the first ';' is kept.
            SPModel.setCookies(mContext, cookie.split(";")[0]);
        }
        Scanner scanner = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
        // The \A delimiter makes the whole response one token; an empty body returns an empty
        // string.
        return scanner.hasNext() ? scanner.next() : "";
    }

    private void deliver(final CodeDataResult result, final int code, final String msg, final String data, final Exception e) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    // CodeMsgResult callers get msg on success; all others get data.
                    result.onSuccess(result instanceof CodeMsgResult ? msg : data);
                } else {
                    result.onError(code, msg, e);
                }
            }
        });
    }

    private static final class SingletonHolder {
        private static final HttpClient INSTANCE = new HttpClient();
    }
}
