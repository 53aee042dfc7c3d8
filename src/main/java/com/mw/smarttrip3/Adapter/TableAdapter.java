/*
 * Turns a list of items into rows of up to five text cells. A subclass only says which values go
 * in which column. getView inflates item_table_row once per new row, caches the row's cells in its
 * tag, then fills or hides each cell. The list is held by reference, so changes the caller makes
 * to it show up on the next getView.
 */
package com.mw.smarttrip3.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mw.smarttrip3.R;

import java.util.List;

/**
 * List adapter for the report and alarm tables: one item_table_row per item, whose columns the
 * subclass names in the order of the screen's column titles. Unused columns are hidden.
 */
public abstract class TableAdapter<T> extends BaseAdapter {

    /**
     * Cell ids in column order. Its length caps the columns at five, so any extra values returned
     * by columns are never shown.
     */
    private static final int[] COLUMN_IDS = {R.id.tv_col1, R.id.tv_col2, R.id.tv_col3, R.id.tv_col4, R.id.tv_col5};

    private Context context;
    private List<T> list;

    public TableAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * The texts of the item's columns.
     */
    protected abstract Object[] columns(T item);

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView[] viewHolder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_table_row, null);
            viewHolder = new TextView[COLUMN_IDS.length];
            for (int i = 0; i < COLUMN_IDS.length; i++) {
                viewHolder[i] = (TextView) convertView.findViewById(COLUMN_IDS[i]);
            }
            // The TextView array is kept in the tag so that reused rows skip findViewById. The
            // else branch assumes every convertView was built by this method.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TextView[]) convertView.getTag();
        }
        // Example: a two-value array sets text on cells 0 and 1 and hides cells 2 to 4. The
        // VISIBLE call is needed because a reused row may have had that cell hidden.
        Object[] columns = columns(list.get(position));
        for (int i = 0; i < viewHolder.length; i++) {
            if (i < columns.length) {
                // A null value becomes an empty string rather than the text "null" that
                // String.valueOf would produce.
                viewHolder[i].setText(columns[i] == null ? "" : String.valueOf(columns[i]));
                viewHolder[i].setVisibility(View.VISIBLE);
            } else {
                viewHolder[i].setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
