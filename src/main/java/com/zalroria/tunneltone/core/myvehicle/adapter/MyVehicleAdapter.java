/*
 * Builds and fills the rows of a swipeable vehicle list and turns row taps and ETC switch flips
 * into calls on a VehicleClickCallback. generateView inflates a row, binds a ViewHolder, attaches
 * the shared listeners and stores the holder as the row's tag. fillValues reads that tag back,
 * stamps each clickable child with the current position, and sets plate styling, review state and
 * ETC state from a VehicleInfo. The listeners recover the position from those tags, so a row must
 * be filled before its clicks mean anything. Every SwipeLayout created is kept so
 * closeAllSwipeLayouts can close them together.
 */
package com.zalroria.tunneltone.core.myvehicle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.trinea.android.common.util.StringUtils;

import com.daimajia.swipe.SwipeLayout;
import com.kyleduo.switchbutton.SwitchButton;
import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.base.adapter.LQBaseSwipeAdapter;
import com.zalroria.tunneltone.base.interfaces.PropertyKeys;
import com.zalroria.tunneltone.model.VehicleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的车辆适配器
 *
 */
public class MyVehicleAdapter extends LQBaseSwipeAdapter implements PropertyKeys {
    Context context;
    VehicleClickCallback callback;
    List<SwipeLayout> swipeLayouts = new ArrayList<>();
    /**
     * Static, so every adapter instance shares these colours. Each constructor overwrites them
     * with the same resource values.
     */
    static int greyColor, blueColor, whiteColor, regularColor;

    /**
     * Resolves the four text colours once here, so fillValues does no resource lookups per row.
     */
    public MyVehicleAdapter(Context context, VehicleClickCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        greyColor = context.getResources().getColor(R.color.text_color_grey);
        blueColor = context.getResources().getColor(R.color.text_color_blue);
        regularColor = context.getResources().getColor(R.color.text_color_regular);
        whiteColor = context.getResources().getColor(R.color.text_color_white);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // The same id serves every position because all rows inflate one layout.
        return R.id.swipe_layout;
    }

    /**
     * One listener is shared by all rows. It reads the view id to tell which control was hit and
     * reads the tag to find which position it belongs to.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag is the position stored by fillValues. If a view was never filled, the tag is
            // null and this unboxing throws.
            int position = (int)view.getTag();
            switch (view.getId()) {
                case R.id.bottom_wrapper:
                    callback.onDeleteClick(position);
                    break;
                case R.id.tv_review_vehicle:
                    callback.onReviewClick(position);
                    break;
                case R.id.tv_auth_vehicle:
                    callback.onAuthClick(position);
            }
        }
    };

    /**
     * Reports user flips of the ETC switch. State restored in fillValues goes through
     * setCheckedImmediatelyNoEvent and does not reach this listener.
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                int position = (int)compoundButton.getTag();
                SwitchButton switchButton = (SwitchButton)compoundButton;
                callback.onEtcSwitchChanged(position, switchButton, isChecked);
            }
        };

    @Override
    public View generateView(int position, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_my_vehicle, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.tvReviewVehicle.setOnClickListener(itemClickListener);
        holder.bottomWrapper.setOnClickListener(itemClickListener);
        holder.tvAuthVehicle.setOnClickListener(itemClickListener);
        // The list grows by one entry per inflated row and is never trimmed.
        swipeLayouts.add(holder.swipeLayout);
        // fillValues depends on this tag to get the holder back.
        view.setTag(holder);
        return view;
    }

    @Override
    public void fillValues(int position, View convertView) {
        ViewHolder holder = (ViewHolder)convertView.getTag();
        Object object = getItem(position);
        // Anything other than a VehicleInfo leaves the row exactly as it was last filled.
        if (object != null && object instanceof VehicleInfo) {
            VehicleInfo info = (VehicleInfo)object;
            holder.tvReviewVehicle.setTag(position);
            holder.bottomWrapper.setTag(position);
            holder.tvAuthVehicle.setTag(position);
            holder.switchEtc.setTag(position);
            holder.tvPlateNo.setText(info.getPlateno());
            // Picks the plate's text colour and background from the colour code. Any other code
            // leaves whatever styling the row already had.
            switch (info.getPlatecolor()) {
                case "01"://黄牌
                    holder.tvPlateNo.setTextColor(regularColor);
                    holder.tvPlateNo.setBackgroundResource(R.drawable.bg_plate_yellow);
                    break;
                case "02"://蓝牌
                    holder.tvPlateNo.setTextColor(whiteColor);
                    holder.tvPlateNo.setBackgroundResource(R.drawable.bg_plate_blue);
                    break;
                case "03"://黑牌
                    holder.tvPlateNo.setTextColor(whiteColor);
                    holder.tvPlateNo.setBackgroundResource(R.drawable.bg_plate_black);
                    break;
                default:
                    break;
            }

            // An empty parent id marks the user's own vehicle, which can be reviewed, deleted and
            // switched for ETC. Any other value takes the authorised-vehicle branch below.
            if (info.getParentId() == null || StringUtils.isEmpty(info.getParentId())) {
                // Review grade drives the controls. Only grade 1 shows the ETC switch, its title
                // and the auth action. Grades 0 and unknown values leave review clickable in blue.
                // Grade 2 shows a grey, non-clickable "reviewing" label.
                switch (info.getCagrade()) {
                    case 0://不通过
                        holder.tvReviewVehicle.setVisibility(View.VISIBLE);
                        holder.tvAuthVehicle.setVisibility(View.GONE);
                        holder.tvReviewVehicle.setText(R.string.review_fail);
                        holder.tvReviewVehicle.setTextColor(blueColor);
                        holder.tvReviewVehicle.setClickable(true);
                        holder.switchEtc.setVisibility(View.INVISIBLE);
                        holder.tvEtcTitle.setVisibility(View.INVISIBLE);
                        break;
                    case 1://审核成功
                        holder.switchEtc.setVisibility(View.VISIBLE);
                        holder.tvEtcTitle.setVisibility(View.VISIBLE);
                        holder.tvAuthVehicle.setTextColor(blueColor);
                        holder.tvAuthVehicle.setVisibility(View.VISIBLE);
                        holder.tvReviewVehicle.setVisibility(View.VISIBLE);
                        holder.tvReviewVehicle.setText(R.string.review_success);
                        holder.tvReviewVehicle.setTextColor(greyColor);
                        holder.tvReviewVehicle.setClickable(false);
                        break;
                    case 2://审核中
                        holder.tvReviewVehicle.setVisibility(View.VISIBLE);
                        holder.tvReviewVehicle.setClickable(false);
                        holder.tvAuthVehicle.setVisibility(View.GONE);
                        holder.tvReviewVehicle.setTextColor(greyColor);
                        holder.tvReviewVehicle.setText(R.string.reviewing);
                        holder.switchEtc.setVisibility(View.INVISIBLE);
                        holder.tvEtcTitle.setVisibility(View.INVISIBLE);
                        break;
                    default://未审核
                        holder.tvReviewVehicle.setVisibility(View.VISIBLE);
                        holder.tvAuthVehicle.setVisibility(View.GONE);
                        holder.tvReviewVehicle.setText(R.string.un_review);
                        holder.tvReviewVehicle.setTextColor(blueColor);
                        holder.tvReviewVehicle.setClickable(true);
                        holder.switchEtc.setVisibility(View.INVISIBLE);
                        holder.tvEtcTitle.setVisibility(View.INVISIBLE);
                        break;
                }
                // The listener is attached before the state is set, but the no-event setter keeps
                // restoring a row's state from calling onEtcSwitchChanged. An isEtc value other
                // than 0 or 1 leaves the switch as the reused row had it.
                holder.switchEtc.setOnCheckedChangeListener(checkedChangeListener);
                //根据是否开通ETC 初始化switch 状态
                switch (info.getIsEtc()) {
                    case 0://未开通
                        holder.switchEtc.setCheckedImmediatelyNoEvent(false);
                        break;
                    case 1://已开通
                        holder.switchEtc.setCheckedImmediatelyNoEvent(true);
                        break;
                    default:
                        break;
                }

                // These two calls undo what the authorised-vehicle branch turns off, since the row
                // may last have shown an authorised vehicle.
                holder.tvAuthVehicle.setClickable(true);
                holder.swipeLayout.setSwipeEnabled(true);
            } else {
                //授权车辆
                holder.tvEtcTitle.setVisibility(View.GONE);
                // Authorised vehicles get a fixed, non-clickable label and no swipe, so the delete
                // panel under the row cannot be revealed for them.
                holder.switchEtc.setVisibility(View.INVISIBLE);
                holder.tvAuthVehicle.setText("授权车辆");//todo strings
                holder.tvAuthVehicle.setVisibility(View.VISIBLE);
                holder.tvAuthVehicle.setClickable(false);
                holder.swipeLayout.setSwipeEnabled(false);
                holder.tvReviewVehicle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds its fields in the constructor, then sets up the swipe so a drag from the bottom edge
     * uncovers bottomWrapper, the delete target.
     */
    static class ViewHolder {
        @Bind(R.id.tv_plate_no) TextView tvPlateNo;
        @Bind(R.id.swipe_layout) SwipeLayout swipeLayout;
        @Bind(R.id.bottom_wrapper) LinearLayout bottomWrapper;
        @Bind(R.id.tv_review_vehicle) TextView tvReviewVehicle;
        @Bind(R.id.tv_auth_vehicle) TextView tvAuthVehicle;
        @Bind(R.id.switch_etc) SwitchButton switchEtc;
        @Bind(R.id.tv_etc_title)TextView tvEtcTitle;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
            swipeLayout.addDrag(SwipeLayout.DragEdge.Bottom, bottomWrapper);
        }
    }

    /**
     * Each position is the tag value that fillValues stored on the clicked view.
     */
    public interface VehicleClickCallback {
        void onDeleteClick(int position);
        void onReviewClick(int position);
        void onAuthClick(int position);
        void onEtcSwitchChanged(int position, SwitchButton switchButton, boolean isChecked);
    }

    /**
     * 关闭所有打开的条目
     */
    public void closeAllSwipeLayouts() {
        // Closes every layout ever inflated by this adapter, not just those on screen.
        for (SwipeLayout item : swipeLayouts) {
            item.close();
        }
    }
}
