/*
 * Search input screen that lists saved search history when the box is blank and server suggestions
 * while the user types. The flag field switches the list between two modes: "1" shows rows from
 * the local records table through a cursor adapter, and "2" shows sear_list through
 * SeacherAdapter. Text edits change the mode; in mode "2" getResult fetches suggestions
 * asynchronously and rebinds the list through queryData. Pressing Enter or tapping a row saves the
 * term if it is new, opens SearchResultActivity with the term as the "Search" extra, and closes
 * this screen.
 */
package com.evlenia.tongyiyiyao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.evlenia.entity.SearchHistory;
import com.evlenia.okhttputil.OkHttpClientManager;
import com.evlenia.util.CustomizeToast;
import com.evlenia.util.DialogUtils;
import com.evlenia.util.RecordSQLiteOpenHelper;
import com.evlenia.util.Static;
import com.evlenia.wight.MyListView;

import java.util.ArrayList;
import java.util.List;

import ll.formwork.manager.ScreenManager;

/**
 *  搜索输入页：显示搜索历史和搜索联想结果
 */

public class SearchContentActivity extends Activity implements View.OnClickListener {
    private EditText  et_search;
    private TextView   tv_tip;
    private MyListView listView;
    private TextView   tv_clear;
    private BaseAdapter    adapter;
    private RecordSQLiteOpenHelper     helper   =new RecordSQLiteOpenHelper(this);
    private SQLiteDatabase db;
    private ImageView back_;
    /**
     * The field has the same name as its class; where the name is used as a value it means this
     * field, while new SeacherAdapter() still names the type.
     */
    private SeacherAdapter    SeacherAdapter;
    private List<String> sear_list=new ArrayList<String>();
    /**
     * "1" means the list shows history and "2" means it shows suggestions; queryData, the row
     * click handler and the response handler all branch on it.
     */
    private String   flag="1";
    private Dialog dialog;
    /**
     * Current search term; getResult reads it when sending a request and compares against it again
     * when the response arrives.
     */
    private String Search;
    private CustomizeToast customizeToast;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog= DialogUtils.createLoadingDialog(SearchContentActivity.this);
        customizeToast=new CustomizeToast(SearchContentActivity.this);
        setContentView(R.layout.activity_searchcontent);
        initView();
        // Wipes every saved record, then reloads the list, which is empty in history mode, and
        // empties the suggestion list if a suggestion adapter exists.
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteData();
                queryData("");
                if (SeacherAdapter!=null){
                    sear_list.clear();
                    SeacherAdapter.notifyDataSetChanged();
                }
            }
        });
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter sends both a down and an up event; acting only on ACTION_DOWN handles each
                // press once.
                if (keyCode == KeyEvent.KEYCODE_ENTER&&event.getAction() == KeyEvent.ACTION_DOWN){
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(
                            SearchContentActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // A term is saved only if it is non-blank and not already stored, so
                    // submitting "cold" twice leaves one row because hasData finds the exact match
                    // the second time.
                    boolean isflag = hasData(et_search.getText().toString().trim());
                    if (!("".equals(et_search.getText().toString().trim()))&&isflag==false) {
                        insertData(et_search.getText().toString()
                                .trim());
                        queryData("");
                    }
                    Search = et_search.getText()
                            .toString().trim();
                    if (!"".equals(et_search.getText()
                            .toString().trim())) {
                        Intent intent = new Intent(SearchContentActivity.this, SearchResultActivity.class);
                        intent.putExtra("Search",et_search.getText()
                                .toString().trim());
                        ScreenManager.getScreenManager().StartPage(SearchContentActivity.this, intent, true);
                        ScreenManager.getScreenManager().goBlackPage();
                        finish();
                    }else{
                        CustomizeToast.SetToastShow("请输入查询条件");
                    }
                }
                // Returning false lets the EditText also handle the key as usual.
                return false;
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty and switches to history mode; flag is set
                // before queryData so that the cursor-adapter branch runs.
                if(s.toString().trim().length()==0){
                    tv_tip.setText("搜索历史");
                    flag="1";
                    String  tempName = et_search.getText().toString();
                    queryData(tempName);
                }else{
                    tv_tip.setText("搜索结果");
                    Search= et_search.getText().toString();
                    flag="2";
                    // Every non-blank edit sends its own request; out-of-order responses are
                    // filtered in onResponse.
                    getResult();
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The tapped row's layout depends on which adapter is showing, so flag picks the
                // text1 or the serch_item view to read the term from.
                String name="";
                if ("1".equals(flag)){
                    TextView textView=(TextView) view.findViewById(R.id.text1);
                    name = textView.getText().toString();
                }
                if ("2".equals(flag)){
                    TextView textView=(TextView) view.findViewById(R.id.serch_item);
                    name = textView.getText().toString();
                }

                et_search.setText(name);
                boolean isflag = hasData(name);
                if(!isflag){
                    insertData(name);
                }
                Intent intent = new Intent(SearchContentActivity.this, SearchResultActivity.class);
                intent.putExtra("Search",name);
                ScreenManager.getScreenManager().StartPage(SearchContentActivity.this, intent, true);
                ScreenManager.getScreenManager().goBlackPage();
                finish();
            }

        });
        // The first load shows the full history, because flag starts as "1" and the empty pattern
        // matches every row.
        queryData("");
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause paired, as here.
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * The term is passed as a bound parameter, not pasted into the SQL, and the database is closed
     * after the write.
     */
    private void insertData(String tempName) {
        db = helper.getWritableDatabase();
        db.execSQL("insert into records(name) values(?)", new Object[]{tempName});
        db.close();
    }
    /**
     * Matches any name that contains tempName, newest first by id; for example "cold" becomes
     * "%cold%" and matches "cold medicine". The id is renamed _id because CursorAdapter needs a
     * column by that name.
     */
    private void queryData(String tempName) {
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "select id as _id,name from records where name like ?"+" order by id desc "+" ", new String[]{"%" + tempName + "%"});
        // 创建adapter适配器对象
        if ("1".equals(flag)){
            // changeCursor closes the previous adapter's cursor before a new adapter takes the
            // fresh one.
            if (adapter != null) {
                ((CursorAdapter) adapter).changeCursor(null);
            }
            adapter = new SimpleCursorAdapter(this,R.layout.simple_list_item_1, cursor, new String[] { "name" },  new int[] { R.id.text1 },CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        // In suggestion mode the history cursor is not needed, so it is closed and the list is
        // rebound to a new adapter over sear_list.
        if ("2".equals(flag)){
            cursor.close();
            SeacherAdapter=new SeacherAdapter();
            listView.setAdapter(SeacherAdapter);
            SeacherAdapter.notifyDataSetChanged();
        }

    }
    /**
     * Checks for an exact name match; moveToNext is true when at least one row exists.
     */
    private boolean hasData(String tempName) {
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "select id as _id,name from records where name =?", new String[]{tempName});
        boolean has = cursor.moveToNext();
        cursor.close();
        return has;
    }

    private void deleteData() {
        db = helper.getWritableDatabase();
        db.execSQL("delete from records");
        db.close();
    }

    private void initView() {
        et_search = (EditText) findViewById(R.id.et_search);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        listView = (MyListView) findViewById(R.id.listView);
        tv_clear = (TextView) findViewById(R.id.tv_clear);
        back_=(ImageView) findViewById(R.id.back_);
        back_.setOnClickListener(this);
    }
    private  void getResult() {
        // Keeps the term this request was sent for, so the response can be matched against it
        // later.
        final String text = Search;
        // The term is percent-encoded before being appended, so a space becomes %20.
        String url = Static.URL_ANTOSERACH + Uri.encode(Search);
        Log.d("ljl","-----请求url-----------"+url);
      OkHttpClientManager.getAsyn(
              url, new OkHttpClientManager.ResultCallback<SearchHistory>() {
                          @Override
                          public void onError(Request request, Exception e) {
                              Log.d("ljl","-----请求失败-----------"+e);
                          }
                          @Override
                          public void onResponse(SearchHistory response) {
                              Log.d("ljl","-----请求成功-----------"+response);
                              // Drops stale responses: for example, after typing "a" and then
                              // "ab", a late reply for "a" is ignored because Search is now "ab";
                              // replies that arrive after the box is cleared back to history mode
                              // are dropped too.
                              if (!"2".equals(flag) || !text.equals(Search)) {
                                  return;
                              }
                              if (sear_list != null) {
                                  sear_list.clear();
                              }
                              flag="2";
                              SearchHistory.DataBean databean = response.getData();
                              List<String> namelist =    databean.getGoodNameList();
                              for (int i = 0; i <namelist.size() ; i++) {
                                  sear_list.add(namelist.get(i));
                              }
                              // With flag "2", this closes the unused cursor and rebinds the list
                              // so it shows the new sear_list.
                              queryData(Search);
                          }
                      });
    }
    @Override
    public void onClick(View v) {

      // back_ is the only view registered with this listener.
      switch (v.getId()){
          case R.id.back_:
              ScreenManager.getScreenManager().goBlackPage();
              finish();
              break;
      }

    }
    /**
     * Reads sear_list directly rather than keeping a copy, so callers must call
     * notifyDataSetChanged or rebind after changing the list.
     */
    private class SeacherAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return sear_list.size();
        }

        @Override
        public Object getItem(int position) {
            return sear_list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Recycled row views keep their ViewHolder as a tag, so findViewById runs only once
            // for each inflated row.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(SearchContentActivity.this).inflate(R.layout.seacheradapter_item, null);
                viewHolder.serch_item = (TextView) convertView.findViewById(R.id.serch_item);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.serch_item.setText(sear_list.get(position));

            return convertView;
        }
    }
    public class ViewHolder {
        private TextView serch_item;
    }
}
