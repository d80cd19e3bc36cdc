/*
 * Search screen: the SearchView search callback runs loadData, which fetches one page of results,
 * rebuilds the result lists and returns before the adapter is notified. Results are kept as one
 * flat list, list_string1, of title, link and picture URL triples. list_string holds one reference
 * to that same list per result, so its size gives the row count while MyPagerAdater reads the
 * strings from list_string1 at offsets of three per row. Tapping a row whose link contains "http"
 * fills the share fields of POQDConstant and opens the detail screen.
 */
package com.quadator.taishan.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnedor.constant.POQDConstant;
import com.melnedor.utils.POQDActivityMethod;
import com.melnedor.utils.POQDHttpUtils;
import com.pelleRio.afinal.bitmap.FinalBitmap;
import com.searchview.ICallBack;
import com.searchview.SearchListView;
import com.searchview.SearchView;
import com.searchview.bCallBack;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchList extends AppCompatActivity {

    private SearchListView searchList;
    private ArrayList<searchEntity> data;
    private SearchView searchView;
    /**
     * Only read when building the request, so every search asks for page 1.
     */
    private int page = 1;
    private boolean flag = false;
    private ArrayList<ArrayList<String>> list_string;
    private ArrayList<String> list_string1;
    private String json_str;
    private static List<searchEntity> list_pic_bean;
    private static String error_tip;

    private static String TAG;
    private ExecutorService es;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        searchList = (SearchListView) findViewById(R.id.search_list);

        // Starts empty so getCount returns 0 before the first search.
        list_string = new ArrayList<ArrayList<String>>();
        final MyPagerAdater myPagerAdater = new MyPagerAdater();
        searchList.setAdapter(myPagerAdater);

        searchView = (SearchView) findViewById(R.id.search_view);
        searchView.setOnClickSearch(new ICallBack() {
            @Override
            public void SearchAciton(String string) {
                //每次有新的搜索 先将之前的数据清空
                loadData(string);
                // loadData has already replaced both lists when it returns, so the notify redraws
                // with the new results.
                myPagerAdater.notifyDataSetChanged();
                System.out.println("我收到了-----" + string);
            }
        });
        searchView.setOnClickBack(new bCallBack() {
            @Override
            public void BackAciton() {
                finish();
            }
        });
    }

    //发送http请求获取搜索数据
    @SuppressLint("StaticFieldLeak")
    private void loadData(final String string) {
        try {
            // The keyword is URL-encoded as UTF-8, so "a b" is sent as "a+b"; per asks for 31
            // results.
            json_str = POQDHttpUtils.getJsonData("http://mapp.news.example/api/searchpost.ashx?action=search&per=31&page="+page+"&keys="+URLEncoder.encode(string, "UTF-8"));
            JSONObject total = new JSONObject(json_str);
            //取data数组
            JSONArray jsonArray = total.getJSONArray("data");
            // Both lists are replaced on every search, so earlier results are dropped. If parsing
            // fails partway, they keep the triples added before the exception.
            list_string1 = new ArrayList<String>();
            list_string = new ArrayList<ArrayList<String>>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = null;
                json = (JSONObject) jsonArray.get(i);

                String title = json.getString("post_title");
                String detailUrl = json.getString("post_link");
                String picUrl = json.getString("item_small_pic");
                // The picture field may list several URLs separated by |; only the first is kept,
                // so "x.jpg|y.jpg" becomes "x.jpg". Both branches add the same triple.
                if (picUrl.contains("|")) {
                    picUrl = picUrl.substring(0, picUrl.indexOf("|"));
                    list_string1.add(title);
                    list_string1.add(detailUrl);
                    list_string1.add(picUrl);
                    // The same list_string1 object is added once per result; with 2 results
                    // list_string has size 2 and list_string1 holds 6 strings.
                    list_string.add(list_string1);
                } else {
                    list_string1.add(title);
                    list_string1.add(detailUrl);
                    list_string1.add(picUrl);
                    list_string.add(list_string1);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }


    /**
     * ViewHolder
     */
    static final class ViewHolder {
        ImageView imageView;
        TextView textView;
    }

    public class MyPagerAdater extends BaseAdapter {


        @Override
        public int getCount() {
            return list_string.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the entry for row i, which is the same flat list for every row.
            return list_string.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if (view == null){
                holder =new ViewHolder();
                view = getLayoutInflater().inflate(R.layout.search_item,null);
                holder.imageView = (ImageView) view.findViewById(R.id.tv_img);
                holder.textView = (TextView) view.findViewById(R.id.tv_title);
                view.setTag(holder);
            }else {
                holder = (ViewHolder) view.getTag();
            }
            //使用绘图FinalBitmap--display(搜索的imageview,url)
            FinalBitmap finalBitmap = POQDConstant.finalBitmap;
            // Row i's triple starts at i * 3: row 1 reads the title at index 3 and the picture at
            // index 5.
            finalBitmap.display(holder.imageView, list_string1.get(i * 3 + 2));
            holder.textView.setText(list_string1.get(i * 3));

            //如果包含http那么就隐藏textview
            if (holder.textView.getText().toString().contains("http")) {
                holder.textView.setVisibility(View.GONE);
            } else {
                holder.textView.setVisibility(View.VISIBLE);
            }

            //点击事件
            searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    //链接为web url时才打开详情页
                    String url = list_string1.get(i * 3 + 1);
                    if (url.contains("http")) {
                        POQDConstant.ShareTitleString = list_string1.get(i * 3);
                        POQDConstant.ShareContent = "";
                        // The share link is the item link with its first "api" replaced by "m".
                        POQDConstant.ShareLinkUrl = list_string1.get(i * 3 + 1).toString().replaceFirst("api", "m");
                        POQDConstant.ShareImageUrl = list_string1.get(i * 3 + 2).toString();

                        POQDActivityMethod.startActivityIntent(SearchList.this, POQDSubscribeWebViewActivity.class, url, "", "search");

                    }
                }
            });
            return view;
        }
    }

}
