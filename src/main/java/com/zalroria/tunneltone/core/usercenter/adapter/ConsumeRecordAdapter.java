/*
 * Renders consume records as list rows. getView takes a recycled row's ViewHolder from its tag or
 * inflates a new row. For a ConsumeRecord item it writes the park name, the plate number with a
 * color suffix, the formatted fee time, the fee and the status. Text colors come from three values
 * resolved once in the constructor and are chosen by the record's status.
 */
package com.zalroria.tunneltone.core.usercenter.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.Util.TimeUtils;
import com.zalroria.tunneltone.base.adapter.LQBaseAdapter;
import com.zalroria.tunneltone.model.ConsumeRecord;

/**
 * 支付记录的adapter
 */
public class ConsumeRecordAdapter extends LQBaseAdapter {
    //三个颜色
    private int colorBlue;
    private int colorLight;
    private int colorDark;

    public ConsumeRecordAdapter(Context context) {
        super(context);
        Resources resources = context.getResources();
        // Resolving the colors here means getView does no color lookups per row.
        colorBlue = resources.getColor(R.color.text_color_blue);
        colorLight = resources.getColor(R.color.text_color_light);
        colorDark = resources.getColor(R.color.text_color_dark);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle. The new row is inflated against
        // parent without attaching, and its holder goes into the tag so later calls skip the view
        // lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_consume_record, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Object object = getItem(position);
        // An item that is null or not a ConsumeRecord leaves the row exactly as it was recycled.
        if (object != null && object instanceof ConsumeRecord) {
            ConsumeRecord consumeRecord = (ConsumeRecord) object;

            String carNum = context.getString(R.string.plate_no_title) + consumeRecord.plateno;
            // feeTime must be a decimal string that fits a long; otherwise Long.parseLong throws
            // NumberFormatException.
            String timeStr = "时间：" + TimeUtils.formatMinute(Long.parseLong(consumeRecord.feeTime));
            holder.tvConsumeParkName.setText(consumeRecord.parkName);
            // Appends one character by color code. For example, plateno "A123" with code "02"
            // becomes the plate title plus "A123蓝". Any other code adds nothing.
            switch (consumeRecord.platecolor) {
                case "03":
                    carNum += "黑";
                    break;
                case "02":
                    carNum += "蓝";
                    break;
                case "01":
                    carNum += "黄";
                    break;
            }
            holder.tvConsumeCarNum.setText(carNum);
            holder.tvConsumeParkName.setText(consumeRecord.parkName);
            holder.tvConsumeInPassTime.setText(timeStr);

            holder.tvConsumeRecharged.setText(context.getString(R.string.already_fee, consumeRecord.getFeeString()));
            // Status 0 dims every text. Statuses 1 and 2 use the dark color with a blue status.
            // Any other status changes neither the colors nor the status text, so a recycled row
            // keeps its earlier ones.
            switch (consumeRecord.status) {
                case 0:
                    holder.tvConsumeCarNum.setTextColor(colorLight);
                    holder.tvConsumeInPassTime.setTextColor(colorLight);
                    holder.tvConsumeParkName.setTextColor(colorLight);
                    holder.tvConsumeRecharged.setTextColor(colorLight);
                    holder.tvStatus.setTextColor(colorLight);
                    holder.tvStatus.setText(consumeRecord.getFeeTypeString());
                    break;
                case 2:
                case 1:
                    holder.tvConsumeCarNum.setTextColor(colorDark);
                    holder.tvConsumeInPassTime.setTextColor(colorDark);
                    holder.tvConsumeParkName.setTextColor(colorDark);
                    holder.tvConsumeRecharged.setTextColor(colorDark);
                    holder.tvStatus.setTextColor(colorBlue);
                    holder.tvStatus.setText(consumeRecord.getFeeTypeString());
                    break;
            }
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_consume_park_name)
        TextView tvConsumeParkName;
        @Bind(R.id.tv_consume_recharged_money)
        TextView tvConsumeRecharged;
        @Bind(R.id.tv_consume_plate_no)
        TextView tvConsumeCarNum;
        @Bind(R.id.tv_consume_in_pass_time)
        TextView tvConsumeInPassTime;
        @Bind(R.id.tv_consume_recharged_status)
        TextView tvStatus;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
