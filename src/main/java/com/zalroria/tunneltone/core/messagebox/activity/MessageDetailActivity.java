/*
 * Shows one message passed in the "desc" extra, as MessageBoxActivity sends it on a tap. The
 * content line may be prefixed by the title, the time is formatted from the creation timestamp,
 * and the header text is picked from the message type code. Nothing is filled when the extra is
 * missing.
 */
package com.zalroria.tunneltone.core.messagebox.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.trinea.android.common.util.StringUtils;

import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.Util.TimeUtils;
import com.zalroria.tunneltone.base.activity.LQBaseActivity;
import com.zalroria.tunneltone.model.Message;

/**
 * 消息详情
 */
public class MessageDetailActivity extends LQBaseActivity{

    @Bind(R.id.tv_msg_title)
    TextView tvMsgTitle;
    @Bind(R.id.tv_msg_time)
    TextView tvMsgTime;
    @Bind(R.id.tv_msg_content)
    TextView tvMsgContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        ButterKnife.bind(this);
        setSupportActionBar(getToolbar());
        setTitle(R.string.title_message_detail);
        showBackButton(R.drawable.btn_back);


        Message msg = (Message) getIntent().getSerializableExtra("desc");
        if(msg!=null){
            StringBuilder contentTextBuilder = new StringBuilder();
            // The title is shown in 【】 brackets followed by a tab only when it is non-empty and
            // accountno is "0"; for example title "Notice" with content "Hi" gives "【Notice】\tHi",
            // otherwise just "Hi".
            if(!StringUtils.isEmpty(msg.getTitle()) && msg.getAccountno().equals("0")){
                contentTextBuilder.append("【" +msg.getTitle() + "】");
                contentTextBuilder.append("\t");
            }
            contentTextBuilder.append(msg.getContent());

            tvMsgContent.setText(contentTextBuilder);
            // createtime must be a numeric string, since it is parsed with Long.parseLong before
            // TimeUtils.formatMinute formats it.
            tvMsgTime.setText(TimeUtils.formatMinute(Long.parseLong(msg.getCreatetime())));
            if(!StringUtils.isEmpty(msg.getMessagetype())){
                // Type codes other than these four leave the title view unchanged.
                switch (msg.getMessagetype()){
                    case "1000":
                        tvMsgTitle.setText(R.string.msg_type_system);
                        break;
                    case "1050":
                        tvMsgTitle.setText(R.string.msg_type_coupon);
                        break;
                    case "1030":
                        tvMsgTitle.setText(R.string.msg_type_consume);
                        break;
                    case "1090":
                        tvMsgTitle.setText(R.string.msg_type_recharge);
                        break;
                }
            }
        }
    }
}
