/*
 * Renders coupons as list rows. The constructor decodes bg_point into a repeating BitmapDrawable
 * kept in the static tileDrawable, and each new ViewHolder uses it as its divider background, so
 * an adapter must exist before any holder is made. getView reuses holders through the row tag. For
 * Coupon items it shows the amount, the end date in red, the minimum fee limit when nonzero, and a
 * background chosen by status.
 */
package com.zalroria.tunneltone.core.usercenter.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.Util.TimeUtils;
import com.zalroria.tunneltone.base.adapter.LQBaseAdapter;
import com.zalroria.tunneltone.model.Coupon;

public class CouponAdapter extends LQBaseAdapter<Coupon> {
    static class ViewHolder {
        @Bind(R.id.tv_coupon_amount)
        TextView tvCouponAmount;
        @Bind(R.id.tv_coupon_content)
        TextView tvCouponContent;
        @Bind(R.id.tv_coupon_limit)
        TextView tvCouponLimit;
        @Bind(R.id.iv_coupon_divider)
        ImageView ivDivider;

        @Bind(R.id.layout_coupon)
        LinearLayout layoutCoupon;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Reads the static drawable when the holder is created, so every divider shares that
            // one drawable instance.
            ivDivider.setBackgroundDrawable(tileDrawable);
        }
    }

    /**
     * Static, so each new CouponAdapter replaces it. Holders created afterwards use the latest
     * drawable, while earlier holders keep the one they got.
     */
    public static BitmapDrawable tileDrawable = null;

    public CouponAdapter(Context context) {
        super(context);

        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_point);

        tileDrawable = new BitmapDrawable(bmp);
        // REPEAT on both axes tiles the small bitmap across the divider instead of stretching it.
        tileDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        tileDrawable.setDither(true);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_coupon, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Object object = getItem(position);
        if (object != null && object instanceof Coupon) {
            Coupon data = (Coupon) object;
            // A coupon amount of 0 shows "免费"; any other amount goes through getCouponAtString
            // into coupon_title.
            if (data.getCouponAt() == 0) {
                holder.tvCouponAmount.setText("免费");
            } else {
                holder.tvCouponAmount.setText(context.getString(R.string.coupon_title, data.getCouponAtString()));
            }

            // Builds HTML so the label is grey and the end date red, and Html.fromHtml turns it
            // into styled text.
            holder.tvCouponContent.setText(Html.fromHtml("<font color='grey'>有效期至" +
                                                                 "</font><font color='#e60012'>" +
                                                                 TimeUtils
                                                                         .getTime(
                                                                                 data.getEndDt(), TimeUtils.getDayFormat())
                                                                 + "</font>"));
            // A zero minimum fee hides the limit line. The other branch sets VISIBLE again because
            // a recycled row may have hidden it.
            if (data.getMinUsefee() == 0L) {
                holder.tvCouponLimit.setVisibility(View.GONE);
            } else {
                holder.tvCouponLimit.setVisibility(View.VISIBLE);
                holder.tvCouponLimit.setText(context.getString(R.string.coupon_limit, data
                        .getMinUseFeeString()));
            }
            // Any status other than available gets the used background.
            if (data.getStatus() == Coupon.COUPON_STATUS_AVAILABLE) {
                holder.layoutCoupon.setBackgroundResource(R.drawable.bg_coupon);
            } else {
                holder.layoutCoupon.setBackgroundResource(R.drawable.bg_coupon_used);
            }

        }
        return convertView;
    }

}
