/*
 * Base for ListView adapters backed by one list of T: getCount, getItem and isEmpty read that
 * list, addItems, setItems and clear change it and call notifyDataSetChanged, and subclasses build
 * the rows in getView.
 */
package com.zalroria.tunneltone.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalroria.tunneltone.base.interfaces.PropertyKeys;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class LQBaseAdapter<T> extends BaseAdapter implements PropertyKeys{

    protected Context context;

    protected LayoutInflater inflater;

    protected List<T> items = Collections.synchronizedList(new ArrayList<T>());

    public LQBaseAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    public void addItems(List<T> list) {
        // A null or empty list is ignored and no change is announced.
        if (list != null && !list.isEmpty()) {
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * The adapter keeps the caller's list object itself, not a copy, so the synchronized wrapper
     * is replaced. The old list is cleared first, unless it is the list passed in.
     */
    public void setItems(List<T> list) {
        if (this.items != list) {
            this.items.clear();
        }
        // Passing null leaves items null, so the next getCount or isEmpty throws a
        // NullPointerException.
        this.items = list;
        notifyDataSetChanged();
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
    public T getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so it follows the slot, not the item.
        return i;
    }

    @Override
    public abstract View getView(int i, View view, ViewGroup viewGroup);


}
