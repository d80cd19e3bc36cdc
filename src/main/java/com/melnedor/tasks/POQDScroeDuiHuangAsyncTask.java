/*
 * Parses a score-exchange JSON string in the background and copies the parsed data into the model
 * passed to the constructor; the main thread does nothing beyond the base call.
 */
package com.melnedor.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melnedor.models.ScoreDuiHuanOneModel;

/**
 * 定义异步任务
 */
public class POQDScroeDuiHuangAsyncTask extends AsyncTask<Void, Void, String> {

    private Context context;
    private String urlString;

    /**
     * The caller's model; parsing fills its data.
     */
    private ScoreDuiHuanOneModel duihuanModel;

    private Gson gson = new Gson();

    /**
     * 构造函数
     */
    public POQDScroeDuiHuangAsyncTask(Context context, ScoreDuiHuanOneModel duihuanModel, String urlString) {
        this.context = context;
        this.duihuanModel = duihuanModel;
        this.urlString = urlString;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            ScoreDuiHuanOneModel parsed = gson.fromJson(urlString, ScoreDuiHuanOneModel.class);
            // The check keeps the caller's data unchanged when Gson yields no object, and a syntax
            // error leaves it unchanged too.
            if (parsed != null) {
                duihuanModel.setData(parsed.getData());
            }
        } catch (JsonSyntaxException exception) {
            exception.printStackTrace();
        }
        return urlString;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
    }
}
