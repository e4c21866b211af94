/*
 * Shows recharge records as list rows and, in mode 2, lets the user tick records for an invoice.
 * The constructor resolves the colors and the preselection filter. setItems resets the shared
 * selectedRecords set and refills it from that filter. getView builds each row and tags it with a
 * ViewHolder and the row position, so onClick can find the record again. onClick toggles the
 * selection on row taps, or opens the receipt screen or view URL on receipt taps, and getSelected
 * returns a copy of the selection.
 */
package com.zalroria.tunneltone.core.usercenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.trinea.android.common.util.StringUtils;

import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.Util.TimeUtils;
import com.zalroria.tunneltone.Util.ToastUtils;
import com.zalroria.tunneltone.base.adapter.LQBaseAdapter;
import com.zalroria.tunneltone.core.usercenter.activity.ReceiptActivity;
import com.zalroria.tunneltone.model.RechargeRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RechargeRecordAdapter extends LQBaseAdapter implements View.OnClickListener{
    /**
     * Text colors are resolved once in the constructor so that getView does not look them up for
     * each row.
     */
    private int blueTextColor;
    private int lightTextColor;
    private int orangeTextColor;
    private int darkTextColor;
    /**
     * Holds the ticked records: setItems refills it, onClick toggles it, getView reads it for the
     * checkbox state and getSelected copies it out.
     */
    Set<RechargeRecord> selectedRecords;
    // 模式： 1.正常模式 2.开具发票模式
    int mode;

    /**
     * 用于初始化已选中的充值账单
     */
    String feeIdFilter = "";

    /**
     * A null or empty feeIdFilter leaves the field at its empty default, and setItems then
     * preselects nothing.
     */
    public RechargeRecordAdapter(Context context, int mode, String feeIdFilter) {
        super(context);
        if (!StringUtils.isEmpty(feeIdFilter)) {
            this.feeIdFilter = feeIdFilter;
        }
        this.mode = mode;
        Resources resources = context.getResources();
        lightTextColor = resources.getColor(R.color.text_color_light);
        darkTextColor = resources.getColor(R.color.text_color_dark);
        orangeTextColor = resources.getColor(R.color.text_color_orange);
        blueTextColor = resources.getColor(R.color.text_color_blue);
        selectedRecords = Collections.synchronizedSet(new HashSet<RechargeRecord>());
    }

    @Override
    public void setItems(List items) {
        // The selection is cleared for every new list, so ticks made in onClick do not survive a
        // reload. For example, with feeIdFilter "12,15", a record with fee id "15" is ticked again
        // and one with "13" is not.
        super.setItems(items);
        selectedRecords.clear();
        if (!StringUtils.isEmpty(feeIdFilter)) {
            // The list must hold RechargeRecord items, or the loop throws ClassCastException.
            for (RechargeRecord record : (List<RechargeRecord>)items) {
                // A record is preselected when its fee id is one of the comma-joined ids in feeIdFilter.
                if (Arrays.asList(feeIdFilter.split(",")).contains(record.getFeeId())) {
                    selectedRecords.add(record);
                }
            }
            Log.e("tunnel", "setItems,size=" + selectedRecords.size());
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call, so every view starts from the layout's default
        // colors and visibility before the switches below change them.
        ViewHolder holder = null;
        View view = null;
        if (mode == 2) {
            view = inflater.inflate(R.layout.item_recharge_record, parent, false);
            holder = new ViewHolder(view);
            // The position is kept on the checkbox tag, and onClick reads it back from there
            // whether the row or the receipt text was tapped.
            holder.cbReceipt.setTag(Integer.valueOf(position));
            // setOnClickListener makes tvReceipt clickable, so the setClickable(false) calls
            // further down must run after it to keep taps from reaching onClick.
            holder.tvReceipt.setOnClickListener(this);
            holder.tvReceipt.setTag(holder);
            view.setTag(holder);
        } else {
            view = inflater.inflate(R.layout.item_recharge_record, parent, false);
            holder = new ViewHolder(view);
            holder.cbReceipt.setTag(Integer.valueOf(position));
            holder.tvReceipt.setOnClickListener(this);
            holder.tvReceipt.setTag(holder);
            view.setTag(holder);
        }
        // The row shares this listener, and onClick tells row taps from receipt taps by view id.
        view.setOnClickListener(this);
        Object object = getItem(position);
        if (object != null && object instanceof RechargeRecord) {
            RechargeRecord rechargeRecord = (RechargeRecord) object;
            rechargeRecord.getFeeId();
            holder.tvRechargeAmount.setText(context.getString(R.string.recharge_amount, rechargeRecord.getFeeString()));
            holder.tvRechargeMethod.setText(rechargeRecord.getFeeTypeString());
            // getFeeTime must be a numeric string, or Long.parseLong throws NumberFormatException.
            holder.tvRechargeTime.setText(TimeUtils.formatMinute(Long.parseLong(rechargeRecord.getFeeTime())));
            String phone = rechargeRecord.getToLinkPhone();
            if (!StringUtils.isEmpty(phone)) {
                holder.tvRechargeForAnotherPhone.setVisibility(View.VISIBLE);
                holder.tvRechargeForAnotherPhone.setText(context.getString(R.string.recharge_for_another_phone, phone));
            } else {
                holder.tvRechargeForAnotherPhone.setVisibility(View.GONE);
            }
            // Bill state 0 dims both the amount and the method; states 1 and 2 give an orange
            // amount and a dark method; 3 and any other value keep the layout's colors.
            switch (rechargeRecord.getBillState()) {
                case 0:
                    holder.tvRechargeAmount.setTextColor(lightTextColor);
                    holder.tvRechargeMethod.setTextColor(lightTextColor);
                    break;
                case 1:
                case 2:
                    holder.tvRechargeAmount.setTextColor(orangeTextColor);
                    holder.tvRechargeMethod.setTextColor(darkTextColor);
                    break;
                case 3:
                    break;
            }

            // Modes other than 1 and 2 match no case, so the checkbox and the receipt text keep
            // the layout's visibility.
            switch (mode) {
                case 1:
                    holder.cbReceipt.setVisibility(View.GONE);
                    holder.tvReceipt.setVisibility(View.VISIBLE);
                    // With note info, status 1 or bill type "3" shows a dark label that cannot be
                    // tapped; otherwise a blue, clickable label leads to the view URL in onClick.
                    // Without note info, the blue label opens ReceiptActivity.
                    if (rechargeRecord.getAmFeeAddNoteInfo() != null) {
                        //已开始发票
                        if (rechargeRecord.getAmFeeAddNoteInfo().getStatus() == 1) {
                            holder.tvReceipt.setText("开票中");
                            holder.tvReceipt.setTextColor(darkTextColor);
                            holder.tvReceipt.setClickable(false);
                        } else {
                            if (rechargeRecord.getAmFeeAddNoteInfo().getBillType().equals("3")) {
                                holder.tvReceipt.setText("已出票");
                                holder.tvReceipt.setTextColor(darkTextColor);
                                holder.tvReceipt.setClickable(false);
                            } else {
                                holder.tvReceipt.setText(R.string.draw_receipt_success);
                                holder.tvReceipt.setTextColor(blueTextColor);
                                holder.tvReceipt.setClickable(true);
                            }
                        }
                    } else {
                        holder.tvReceipt.setText(R.string.to_draw_receipt);
                        holder.tvReceipt.setTextColor(blueTextColor);
                        holder.tvReceipt.setClickable(true);
                    }
                    break;
                case 2:
                    holder.cbReceipt.setVisibility(View.VISIBLE);
                    // Records that already have note info cannot be ticked: the checkbox is
                    // disabled and the receipt text shows their state, as in mode 1.
                    if (rechargeRecord.getAmFeeAddNoteInfo() != null) {
                        holder.cbReceipt.setEnabled(false);
                        holder.tvReceipt.setVisibility(View.VISIBLE);
                        //已开始发票
                        if (rechargeRecord.getAmFeeAddNoteInfo().getStatus() == 1) {
                            holder.tvReceipt.setText("开票中");
                            holder.tvReceipt.setTextColor(darkTextColor);
                            holder.tvReceipt.setClickable(false);
                        } else {
                            if (rechargeRecord.getAmFeeAddNoteInfo().getBillType().equals("3")) {
                                holder.tvReceipt.setText("已出票");
                                holder.tvReceipt.setTextColor(darkTextColor);
                                holder.tvReceipt.setClickable(false);
                            } else {
                                holder.tvReceipt.setText(R.string.draw_receipt_success);
                                holder.tvReceipt.setTextColor(blueTextColor);
                                holder.tvReceipt.setClickable(true);
                            }
                        }
                    } else {
                        holder.tvReceipt.setVisibility(View.GONE);
                        holder.cbReceipt.setEnabled(true);
                        // setCompoundDrawables draws nothing for a drawable without bounds, so
                        // explicit 100 by 100 bounds are set first.
                        Drawable top = context.getResources().getDrawable(R.drawable.bg_receipt_recharge_record);
                        top.setBounds(0, 0, 100, 100);
                        holder.cbReceipt.setCompoundDrawables(top, null, null, null);
                        // The checked state comes from selectedRecords, not from the view, so
                        // rebuilt rows show the current selection.
                        if (selectedRecords.contains(rechargeRecord)) {
                            holder.cbReceipt.setChecked(true);
                        } else {
                            holder.cbReceipt.setChecked(false);
                        }
                    }
                    break;
            }
        }
        return view;
    }

    /**
     * Returns a new list, so callers can change it without touching selectedRecords; its order
     * follows the set's iteration, not the order of the items.
     */
    public List<RechargeRecord> getSelected() {
        List<RechargeRecord> list = new ArrayList<>();
        list.addAll(selectedRecords);
        Log.e("tunnel", "getSelected,size=" + list.size());
        return list;
    }

    @Override
    public void onClick(View v) {
        // Both the row and tvReceipt carry the ViewHolder as their tag, and a view without one is
        // ignored.
        ViewHolder holder = (ViewHolder) v.getTag();
        if (holder != null) {
            // The record is found by the position that getView stored on the checkbox tag.
            RechargeRecord rechargeRecord = (RechargeRecord)getItem((Integer) holder.cbReceipt.getTag());
            switch (v.getId()) {
                // A row tap toggles the selection only for a record without note info, and it
                // flips the checkbox and the set together so they stay in step.
                case R.id.layout_recharge_record:
                    if (rechargeRecord.getAmFeeAddNoteInfo() == null) {
                        boolean isChecked = !holder.cbReceipt.isChecked();
                        holder.cbReceipt.setChecked(isChecked);
                        if (selectedRecords.contains(rechargeRecord)) {
                            selectedRecords.remove(rechargeRecord);
                            Log.e("tunnel", "removeItem,size=" + selectedRecords.size());
                        } else {
                            selectedRecords.add(rechargeRecord);
                            Log.e("tunnel", "addItem,size=" + selectedRecords.size());
                        }
                    }
                    break;
                // With note info, this opens the view URL or, when the URL is still empty, shows a
                // waiting toast. Without note info, it starts ReceiptActivity and passes the
                // record as an extra.
                case R.id.tv_receipt:
                    if (rechargeRecord.getAmFeeAddNoteInfo() != null) {
                        String viewUrl = rechargeRecord.getAmFeeAddNoteInfo().getViewUrl();
                        if (StringUtils.isEmpty(viewUrl)) {
                            ToastUtils.showToast("已提交数据，请等待后台响应");
                        } else {
                            openUrl(viewUrl);
                        }
                    } else {
                        Intent intent = new Intent(context, ReceiptActivity.class);
                        intent.putExtra("rechargeRecord", rechargeRecord);
                        context.startActivity(intent);
                    }
                    break;
            }
        }
    }

    /**
     * Hands the parsed URL to whichever app handles the ACTION_VIEW intent.
     */
    public void openUrl(String url) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        context.startActivity(intent);
    }

    static class ViewHolder {
        @Bind(R.id.tv_recharge_amount)
        TextView tvRechargeAmount;

        @Bind(R.id.tv_recharge_method)
        TextView tvRechargeMethod;

        @Bind(R.id.tv_receipt)
        TextView tvReceipt;

        @Bind(R.id.tv_recharge_time)
        TextView tvRechargeTime;

        @Bind(R.id.item_consume_record_view)
        RelativeLayout itemConsumeRecordView;

        @Bind(R.id.tv_recharge_for_another_phone)
        TextView tvRechargeForAnotherPhone;

        @Bind(R.id.cb_receipt)
        CheckBox cbReceipt;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
