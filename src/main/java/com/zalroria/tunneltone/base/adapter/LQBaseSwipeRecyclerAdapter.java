/*
 * Base for RecyclerView adapters with swipeable rows on RecyclerSwipeAdapter: holder creation and
 * binding go to the abstract onCreateBaseHolder and onBindBaseHolder, and addItems, setItems and
 * clear change the list of T and send matching range notifications. Unlike in the plain recycler
 * base, BaseHolder here is a static nested class.
 */
package com.zalroria.tunneltone.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class LQBaseSwipeRecyclerAdapter<T> extends RecyclerSwipeAdapter {


    protected Context context;

    protected LayoutInflater inflater;

    /**
     * Starts as a synchronized list, but setItems swaps in the caller's own list object.
     */
    protected List<T> items = Collections.synchronizedList(new ArrayList<T>());

    protected View emptyView;

    protected View.OnClickListener onItemClickListener;

    public LQBaseSwipeRecyclerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 返回数据条数
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 创建子View,交给onCreateBaseHolder处理
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return onCreateBaseHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only hands out holders from onCreateBaseHolder, so holders are always
        // BaseHolder and this cast holds.
        onBindBaseHolder((BaseHolder) holder, position);
    }

    public T getItem(int position) {
        // An out-of-range position throws IndexOutOfBoundsException from the list.
        return items.get(position);
    }

    /**
     * 向一个已存在的List尾部中添加数据
     *
     * @param list :添加数据到list中
     */
    public void addItems(List<T> list) {
        if (list != null && !list.isEmpty()) {
            // The old size is read before addAll. With 5 items and 3 added, the insert is 5 and 3.
            int old = items.size();
            items.addAll(list);
            notifyItemRangeInserted(old, list.size());
        }
    }

    /**
     * 替换一个List
     *
     * @param list :新的list
     */
    public void setItems(List<T> list) {
        // Captured before the clear below empties the list.
        int old = items.size();
        if (items != list) {
            // The same object passed back is kept, so its items are reported removed and then
            // reinserted.
            items.clear();
        }
        // With 3 old items and 7 new, this reports positions 0 to 2 removed and then 0 to 6
        // inserted; a null list throws on items.size() after the swap.
        notifyItemRangeRemoved(0, old);
        this.items = list;
        notifyItemRangeInserted(0, items.size());
    }

    /**
     * 清空集合对象
     */
    public void clear() {
        // The old size is taken first so the removed range spans all former rows.
        int old = items.size();
        this.items.clear();
        notifyItemRangeRemoved(0, old);
    }

    /**
     * 设置点击事件
     *
     * @param listener 点击监听
     */
    public void setOnItemClickListener(View.OnClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Static, so subclasses can create holders without an adapter instance.
     */
    public static class BaseHolder extends RecyclerView.ViewHolder {

        public BaseHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * 此方法用于创建ViewHolder
     */
    public abstract BaseHolder onCreateBaseHolder(ViewGroup parent, int viewType);

    /**
     * 此方法用于给item加载数据
     */
    public abstract void onBindBaseHolder(BaseHolder holder, int position);


}
