/*
 * Shows broadcast messages in a RecyclerView. onCreateBaseHolder inflates one message row per
 * holder. onBindBaseHolder casts the item at a position to Message and writes its type label,
 * content and creation time into that holder's three text views.
 */
package com.zalroria.tunneltone.core.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.trinea.android.common.util.StringUtils;

import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.Util.TimeUtils;
import com.zalroria.tunneltone.base.adapter.LQBaseRecyclerAdapter;
import com.zalroria.tunneltone.base.interfaces.PropertyKeys;
import com.zalroria.tunneltone.model.Message;

// 广播的adapter
public class BroadcastAdapter extends LQBaseRecyclerAdapter implements PropertyKeys {

    public BroadcastAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseHolder onCreateBaseHolder(ViewGroup parent, int viewType) {
        return createBroadcastHolder(parent, viewType);
    }

    @Override
    public void onBindBaseHolder(BaseHolder holder, int position) {
        Message msg = (Message) getItem(position);
        // A null holder or item skips binding entirely, leaving whatever the row already shows.
        if (holder != null && msg != null) {
            BroadcastHolder broadcastHolder = (BroadcastHolder) holder;
            if (!StringUtils.isEmpty(msg.getMessagetype())){
                // Only these four type codes set a label; an empty or unlisted code leaves the
                // type view's text as it was.
                switch (msg.getMessagetype()){
                    case "1000":
                        broadcastHolder.tvMainMsgType.setText(R.string.msg_type_system);
                        break;
                    case "1030":
                        broadcastHolder.tvMainMsgType.setText(R.string.msg_type_consume);
                        break;
                    case "1050":
                        broadcastHolder.tvMainMsgType.setText(R.string.msg_type_coupon);
                        break;
                    case "1090":
                        broadcastHolder.tvMainMsgType.setText(R.string.msg_type_recharge);
                        break;
                }
            }
            StringBuilder builder = new StringBuilder();
            // The title is prefixed only when it is non-empty and the account number is "0". For
            // example, title "A" with content "B" gives "【A】\tB"; otherwise the text is just "B".
            if (!StringUtils.isEmpty(msg.getTitle()) && msg.getAccountno().equals("0")){
                builder.append("【"+msg.getTitle()+"】");
                builder.append("\t");
            }
            builder.append(msg.getContent());
            broadcastHolder.tvMainMsgContent.setText(builder.toString());
            // createtime is parsed as a long before formatting, so a non-numeric value throws
            // NumberFormatException.
            broadcastHolder.tvMainMsgTime.setText(TimeUtils.formatMinute(Long.parseLong(msg.getCreatetime())));
        }
    }

    /**
     * 实例并返回一个BroadcastHolder
     */
    public BroadcastHolder createBroadcastHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent and stored in emptyView before a new holder wraps
        // it.
        emptyView = LayoutInflater.from(context)
                .inflate(R.layout.item_main_message, null);

        return new BroadcastHolder(emptyView);
    }

    class BroadcastHolder extends BaseHolder{
        @Bind(R.id.tv_main_msg_type)                    // 广播类型
        TextView tvMainMsgType;
        @Bind(R.id.tv_main_msg_time)                    // 广播时间
        TextView tvMainMsgTime;
        @Bind(R.id.tv_main_msg_content)                 // 广播内容
        TextView tvMainMsgContent;

        public BroadcastHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The click listener is attached only if onItemClickListener is already set when the
            // holder is built; holders created earlier keep no listener.
            if (onItemClickListener != null)
                itemView.setOnClickListener(onItemClickListener);
        }
    }
}
