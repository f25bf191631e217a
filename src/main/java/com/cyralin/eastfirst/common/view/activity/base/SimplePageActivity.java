package com.cyralin.eastfirst.common.view.activity.base;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cyralin.eastfirst.common.view.widget.TitleBar;
import com.gansutoutiao.news.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain screen: its title and rows of what the app keeps for it; a subclass fills the rows and
 * says what a tap on one does.
 */
public abstract class SimplePageActivity extends BaseActivity {
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    protected abstract int titleRes();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_page);
        TitleBar titleBar = (TitleBar) findViewById(R.id.simple_title);
        titleBar.setTitelText(getString(titleRes()));
        titleBar.setLeftBtnOnClickListener(this::finish);
        ListView list = (ListView) findViewById(R.id.simple_list);
        adapter = new ArrayAdapter<>(this, R.layout.item_simple_row, rows);
        list.setAdapter(adapter);
        list.setEmptyView(findViewById(R.id.simple_empty));
        list.setOnItemClickListener((parent, view, position, id) -> onRowClick(position));
        loadRows();
    }

    /** Fills the rows, now or when they come, through showRows. */
    protected void loadRows() {
    }

    protected void showRows(List<String> newRows) {
        rows.clear();
        rows.addAll(newRows);
        adapter.notifyDataSetChanged();
    }

    protected void onRowClick(int position) {
    }
}
