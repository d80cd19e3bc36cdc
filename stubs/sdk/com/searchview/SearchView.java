// Stand-in for the search-box widget library (not served): back button, text field and 搜索 button in a row.
package com.searchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qdxwView.R;

public class SearchView extends LinearLayout {

    private final EditText editText;
    private ICallBack searchCallBack;
    private bCallBack backCallBack;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TextView back = new TextView(context);
        back.setId(R.id.search_view_back);
        back.setText("返回");
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backCallBack != null) {
                    backCallBack.BackAciton();
                }
            }
        });
        addView(back);
        editText = new EditText(context);
        editText.setId(R.id.search_view_edit);
        editText.setHint("请输入查询内容");
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        TextView search = new TextView(context);
        search.setId(R.id.search_view_search);
        search.setText("搜索");
        search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchCallBack != null) {
                    searchCallBack.SearchAciton(editText.getText().toString());
                }
            }
        });
        addView(search);
    }

    public void setOnClickSearch(ICallBack callBack) {
        this.searchCallBack = callBack;
    }

    public void setOnClickBack(bCallBack callBack) {
        this.backCallBack = callBack;
    }
}
