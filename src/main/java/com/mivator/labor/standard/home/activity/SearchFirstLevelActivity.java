/*
 * Lets the user type a search or pick an earlier one, and passes the text as "searchText" to
 * SearchSecondLevelActivity. Past searches are kept as a string set under "searchNames" in the
 * "search" preferences. onResume reads a copy into spNames, and initChildViews builds one label
 * per entry from it. jumpToSecondPage adds to spNames and writes the whole set back, while the
 * clear dialog writes an empty set and reloads it, so spNames and the stored set stay in step.
 */
package com.mivator.labor.standard.home.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivator.labor.R;
import com.mivator.labor.common.activity.NormalBaseActivity;
import com.mivator.labor.common.model.WageBean;
import com.mivator.labor.common.utils.PopWindowUtil;
import com.mivator.labor.standard.view.HistoryRecordView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 项目搜索第一页
 */

public class SearchFirstLevelActivity extends NormalBaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {
    private TextView searchPage;
    private ImageView cleanImage;
    private ImageView cleanHistoryImage;
    private ImageView backArrowImage;
    private EditText editText;
    //展示历史记录的View
    private HistoryRecordView mRecordView;
    private SharedPreferences sp;
    /**
     * Working copy of the stored history; being a set, a search made twice is kept once, and
     * labels follow HashSet order, not entry order.
     */
    private Set<String> spNames;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_first_level);
        sp = getSharedPreferences("search", MODE_PRIVATE);
        searchPage = (TextView) findViewById(R.id.search_page);
        cleanImage = (ImageView) findViewById(R.id.clean_text);
        backArrowImage = (ImageView) findViewById(R.id.back_image);
        cleanHistoryImage = (ImageView) findViewById(R.id.clean_history);
        editText = (EditText) findViewById(R.id.edit_text);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {
        searchPage.setOnClickListener(this);
        cleanImage.setOnClickListener(this);
        backArrowImage.setOnClickListener(this);
        editText.setOnEditorActionListener(this);
        cleanHistoryImage.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 复制一份，SharedPreferences 返回的集合不能直接修改
        spNames = new HashSet<>(sp.getStringSet("searchNames", new HashSet<String>()));
        initChildViews();
    }


    private void initChildViews() {


        mRecordView = (HistoryRecordView) findViewById(R.id.label_history_search);
        // Clears the old labels first; without this, each resume would add the whole history
        // again.
        mRecordView.removeAllViews();

        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixel values, not density-scaled.
        params.leftMargin = 5;
        params.rightMargin = 5;
        params.topMargin = 5;
        params.bottomMargin = 5;

        String[] names = spNames.toArray(new String[spNames.size()]);
        for (int i = 0; i < names.length; i++) {
            final TextView textView = new TextView(SearchFirstLevelActivity.this);
            textView.setText(names[i]);
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_record_text_style));
            mRecordView.addView(textView, params);
            // The listener is set on the container, not on each label, and receives the key the
            // container reports. It is set once per entry, so with an empty history this pass sets
            // none.
            mRecordView.setItemClickListener(new HistoryRecordView.OnItemClickListener() {
                @Override
                public void onItemClick(String key) {
                    Intent intent = new Intent(mContext, SearchSecondLevelActivity.class);
                    intent.putExtra("searchText", key);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clean_text:
                editText.setText("");
                break;
            case R.id.back_image:
                finish();
                break;
            case R.id.search_page:


                jumpToSecondPage();

                break;
            case R.id.clean_history:

                showAlert();
                break;

            default:
                break;
        }
    }

    private void jumpToSecondPage() {
        Intent intent = new Intent(SearchFirstLevelActivity.this, SearchSecondLevelActivity.class);
        // The passed text and the stored entry are both trimmed.
        intent.putExtra("searchText", editText.getText().toString().trim());

        if (!"".equals(editText.getText().toString())) {
            //保存搜索记录到本地
            spNames.add(editText.getText().toString().trim());
            SharedPreferences.Editor editor = sp.edit();
            // Writes the whole modified copy back; apply saves asynchronously, while spNames
            // already holds the new entry for this screen.
            editor.putStringSet("searchNames", spNames);
            editor.apply();
        }


        startActivity(intent);
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            // Returning true marks the keyboard's search key as handled; other actions return
            // false and keep their default handling.
            case EditorInfo.IME_ACTION_SEARCH:
                jumpToSecondPage();
                return true;
            default:
                break;
        }
        return false;
    }

    private void showAlert() {
        // Obtained through getSingleton with this activity, and its click listener is set again on
        // every call.
        final PopWindowUtil popWindow = PopWindowUtil.getSingleton(this);
        popWindow.setOnPopClickListener(new PopWindowUtil.OnPopClickListener() {
            @Override
            public void onClickOk(int type, List<Integer> selPosition, WageBean wageBean) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putStringSet("searchNames", new HashSet<String>());
                editor.apply();
                // Reloads spNames from the stored empty set and rebuilds at once, so the labels
                // vanish without waiting for onResume.
                spNames = new HashSet<>(sp.getStringSet("searchNames", new HashSet<String>()));
                initChildViews();
            }
        });
        popWindow.showPopWindow("确定删除历史搜索记录?", "取消", "确定", 9);
    }
}
