/*
 * Downloads a page over HTTP as a string, writes it to a fixed cache file, then rereads and
 * rewrites that HTML before showing it. setLoadUrl starts the chain: the FinalHttp callback hands
 * the text to writeStringAsynTask, whose onPostExecute starts loadHtmlFromStorageAsynTask only
 * after a successful write. That task swaps a font placeholder for a bundled asset font, adds an
 * alert handler to image tags and makes relative asset paths absolute. It then loads the result
 * with the cache file as base URL. A failed request or a missing saved file falls back to
 * errorPagePath, and the back key walks the WebView history.
 */
package com.galveza.view;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.pelleRio.afinal.http.FinalHttp;
import com.pelleRio.afinal.http.core.AjaxCallBack;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 自己规定某个固定路径属性来替换html
 */
public class TffChangeWebView extends WebView {

    /**
     * Static, so every instance writes and reads the same fonts/test.html under this directory.
     */
    private static String fileDir = AppUtils.getMyCacheDir();
    private FinalHttp finalHttp;
    /**
     * Empty until setErrorPage is called; it must be set before setLoadUrl for a failed request to
     * show a page.
     */
    private String errorPagePath = "";

    public TffChangeWebView(Context context) {
        super(context);
        initWebView();
    }


    public TffChangeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }


    public TffChangeWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        initWebView();
    }

    /**
     * Returns at once; the page appears later, after the download and two background tasks finish.
     */
    public void setLoadUrl(String url) {
        copyWebToSd(url);
    }

    public void setErrorPage(String path) {
        this.errorPagePath = path;
    }

    private void initWebView() {
        // Every constructor calls this, so finalHttp is non-null before copyWebToSd runs.
        finalHttp = new FinalHttp();
    }


    private void copyWebToSd(String url) {
        finalHttp.get(url, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // The path here must match savePath in loadHtmlFromStorageAsynTask, or the reader
                // will not find the file.
                new writeStringAsynTask().execute(new String[]{fileDir + "fonts/" + "test.html", s});
                super.onSuccess(s);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Log.i("wan", "请求失败返回的网页---" + t);
                // The error page is loaded as a URL, unlike the later failure path, which passes
                // it as a base URL.
                loadUrl(errorPagePath);
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }


    /**
     * FileWriter without an append flag replaces any previous content; an IOException is logged
     * and returns false instead of propagating.
     */
    public boolean wirteString(String path, String str) {
        try {
            FileWriter fileWriter = new FileWriter(path);
            BufferedWriter writer = new BufferedWriter(fileWriter);
            writer.write(str);
            writer.close();
            Log.i("wan", "写入字符串成功！");
            return true;
        } catch (IOException iox) {
            iox.printStackTrace();
            Log.i("wan", "写入字符串失败！" + iox.getMessage());
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        // Back stops any current load; with history it goes back and consumes the key, otherwise
        // default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.stopLoading();
            if (canGoBack()) {
                goBack();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    class writeStringAsynTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the target path and params[1] the HTML text.
            if (wirteString(params[0], params[1])) {
                return "success";
            } else {
                return "fail";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            // Starting the read here, rather than beside the write, ensures the file is complete
            // before it is parsed.
            if (s.equals("success")) {
                new loadHtmlFromStorageAsynTask().execute();
            } else {
                Log.i("wan", "写入文件错误");
            }
            super.onPostExecute(s);
        }
    }

    class loadHtmlFromStorageAsynTask extends AsyncTask<String, Integer, String> {
        String savePath = "";
        String html = "";
        String baseurl = "";

        @Override
        protected String doInBackground(String... params) {
            savePath = fileDir + "fonts/" + "test.html";
            File file = new File(savePath);
            if (file.exists()) {

                html = FileUtils.readString(savePath);
                // Each occurrence of the placeholder becomes a file URL to the font bundled in the
                // APK assets.
                html = html.replace("@fzxxs-font", "file:///android_asset/fonts/" + "fzxss.TTF");

                if (html.contains("<img")) {
                    // Every image tag gains an onclick that shows its own src in a JavaScript
                    // alert.
                    html = html.replace("<img", "<img onclick='alert(this.src)'");
                }
                // Relative asset paths are made absolute, because the base URL below points into
                // the local cache, not the server.
                html = html.replace("../cms/assets/", "http://mapp.portal.example/cms/assets/");
                // Remaining relative links resolve against the saved file's location.
                baseurl = "file://" + savePath;
                Log.i("wan_share", "修改后的html" + html);
                return "success";
            } else {
                Log.i("wan", "保存的网页文件损坏");
                return "fail";
            }

        }

        @Override
        protected void onPostExecute(String result) {
            if (result.equals("success")) {
                loadDataWithBaseURL(baseurl, html, "text/html", "UTF-8", baseurl);
            } else {
                // Here html is still empty, so the WebView shows blank content with errorPagePath
                // only as its base URL.
                loadDataWithBaseURL(errorPagePath, html, "text/html", "UTF-8", null);
            }

            super.onPostExecute(result);
        }
    }


    /**
     * Logs each line of the file; nothing is returned or displayed.
     */
    public void readFileByChars(String fileName) {
        File file = new File(fileName);
        InputStreamReader reader = null;
        try {
            reader = new InputStreamReader(new FileInputStream(file));
            BufferedReader bufferedreader = new BufferedReader(reader);
            String line;
            while ((line = bufferedreader.readLine()) != null) {

                Log.i("wan_share", "转换完的html是"+line);
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
