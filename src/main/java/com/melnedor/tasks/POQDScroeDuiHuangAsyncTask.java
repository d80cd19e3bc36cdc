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
     * Parsing replaces this reference; the object passed by the caller is not updated.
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
        // Only JsonSyntaxException is caught; any other exception from the parse escapes.
        try {
            duihuanModel = gson.fromJson(urlString, ScoreDuiHuanOneModel.class);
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
