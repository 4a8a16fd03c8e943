/*
 * Shows one text row per section title, in the order of the titles vector. Each row is a recycled
 * or newly inflated view whose text is the title at that position, and the position is also the
 * id.
 */
package app.drug.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Vector;

import res.LayoutIds;

/**
 * One clickable row per section title, in the order of the titles.
 */
public class PageAdapter extends BaseAdapter {

    private final Context context;
    /**
     * A raw Vector. getView casts each element to String, so any other element type throws there.
     */
    private final Vector titles;

    public PageAdapter(Context context, Vector titles) {
        this.context = context;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast only holds while the root of the item page layout is a TextView.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(LayoutIds.itemPage, parent, false));
        view.setText((String) titles.get(position));
        return view;
    }
}
