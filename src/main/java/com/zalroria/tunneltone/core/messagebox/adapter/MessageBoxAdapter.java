/*
 * Fills the rows of the message box list from Message items. Each row shows the creation time, a
 * "new" marker driven by read status, a title chosen from the message-type code, and the content,
 * with the message title in brackets in front of the content. Rows are recycled through a
 * ViewHolder kept in the view tag, so each call sets the row's views again from the current item.
 */
package com.zalroria.tunneltone.core.messagebox.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.trinea.android.common.util.StringUtils;

import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.Util.TimeUtils;
import com.zalroria.tunneltone.base.adapter.LQBaseAdapter;
import com.zalroria.tunneltone.model.Message;

public class MessageBoxAdapter extends LQBaseAdapter<Message> {
    /**
     * Message-type codes as strings, compared with getMessagetype() in the title switch of
     * getView.
     */
    private static final String SYSTEM = "1000";
    private static final String COUPON = "1050";
    private static final String CONSUME = "1030";
    private static final String RECHARGE = "1090";

    public MessageBoxAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated and its holder stored as the tag only when no recycled view is
        // offered; a recycled view reuses the holder from its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_message_box, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Message item = getItem(position);
        if (item != null) {
            // createtime holds epoch time as a decimal string; Long.parseLong throws
            // NumberFormatException if it is not numeric.
            holder.tvMsgTime.setText(TimeUtils.formatMinute(Long.parseLong(item.getCreatetime())));
            // Only items whose account number is not "0" use status for the marker: status 0 shows
            // it and status 1 hides it. Items with account number "0" always hide it.
            if (!item.getAccountno().equals("0")) {
                switch (item.getStatus()) {
                    case 0:
                        holder.ivNew.setVisibility(View.VISIBLE);
                        break;

                    case 1:
                        holder.ivNew.setVisibility(View.INVISIBLE);
                        break;
                }
            } else {
                holder.ivNew.setVisibility(View.INVISIBLE);
            }

            // Only the four known type codes set a title string.
            if (!StringUtils.isEmpty(item.getMessagetype())) {
                switch (item.getMessagetype()) {
                    case SYSTEM:
                        holder.tvMsgTitle.setText(R.string.msg_type_system);
                        break;

                    case COUPON:
                        holder.tvMsgTitle.setText(R.string.msg_type_coupon);
                        break;

                    case CONSUME:
                        holder.tvMsgTitle.setText(R.string.msg_type_consume);
                        break;

                    case RECHARGE:
                        holder.tvMsgTitle.setText(R.string.msg_type_recharge);
                        break;
                }
            }
            final StringBuilder builder = new StringBuilder();

            // The bracketed title prefix is added only for account-number-"0" items with a
            // non-empty title, e.g. title "Notice" and content "Hi" give "【Notice】\tHi"; any other
            // item shows the content alone.
            if (!StringUtils.isEmpty(item.getTitle()) && item.getAccountno().equals("0")) {
                builder.append("【" + item.getTitle() + "】");
                builder.append("\t");
            }
            builder.append(item.getContent());
            holder.tvMsgContent.setText(builder.toString());
        }

        return convertView;
    }

    /**
     * Holds the row's views once, so recycled rows skip repeated view lookups.
     */
    static class ViewHolder {
        @Bind(R.id.iv_msg_new) ImageView ivNew;
        @Bind(R.id.tv_msg_title) TextView tvMsgTitle;
        @Bind(R.id.tv_msg_time) TextView tvMsgTime;
        @Bind(R.id.tv_msg_content) TextView tvMsgContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
