/*
 * Base for list adapters with swipeable rows on top of BaseSwipeAdapter: items of type T sit in a
 * plain ArrayList that getCount and getItem read, and subclasses create row views, fill them by
 * position and give the swipe layout id for each row.
 */
package com.zalroria.tunneltone.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class LQBaseSwipeAdapter<T> extends BaseSwipeAdapter {

    protected Context context;

    protected LayoutInflater inflater;

    protected List<T> items = new ArrayList<>();

    public LQBaseSwipeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    public void addItems(List<T> list) {
        if (list != null && !list.isEmpty()) {
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setItems(List<T> list) {
        // A null or empty list is ignored here, so setItems cannot empty the adapter; clear does
        // that.
        if (list != null && !list.isEmpty()) {
            if (this.items != list) {
                this.items.clear();
            }
            this.items = list;
            notifyDataSetChanged();
        }
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // The parent signature returns Object, so callers cast the result back to T.
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public abstract View generateView(int i, ViewGroup viewGroup);

    @Override
    public abstract void fillValues(int i, View view);

    @Override
    public abstract int getSwipeLayoutResourceId(int i);
}
