/*
 * Supplies list rows for sharing to the WeChat and WeChat-moments platforms, each row showing a
 * title with an icon on its left. The constructor builds one ready-configured ShareAction per
 * platform, and getItem returns it for the tapped position. titleIds, iconIds and shareActions are
 * parallel: index i in each refers to the same platform. The count comes from titleIds, so all
 * three must keep the same length and order.
 */
package com.zalroria.tunneltone.Util.umeng;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.Util.SystemUtils;
import com.zalroria.tunneltone.Util.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

public class ShareWayAdapter extends BaseAdapter {

    int[] titleIds = {
            R.string.share_way_wx,
            R.string.share_way_wx_circle,
    };
    int[] iconIds = {
            R.drawable.umeng_socialize_wechat,
            R.drawable.umeng_socialize_wxcircle,
    };

    Activity activity;
    /**
     * Filled in the constructor in the same order as titleIds: WEIXIN first, WEIXIN_CIRCLE second.
     */
    List<ShareAction> shareActions = new ArrayList<>();

    String shareUrl = "https://app.example/iparking-api-app/resources/Download/index.html";
    /**
     * One listener is shared by both actions and shows a toast for success, failure or
     * cancellation, whichever platform was used.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            //分享成功后回调
            ToastUtils.showToastResId(R.string.share_success);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            //分享失败的回调
            ToastUtils.showToastResId(R.string.share_failed);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            //分享取消后回调
            ToastUtils.showToastResId(R.string.share_cancel);
        }
    };

    public ShareWayAdapter(Activity activity) {
        if (activity == null) {
            // A null activity is rejected before any action is built, since every ShareAction,
            // string lookup and UMImage below needs it.
            throw new IllegalArgumentException("share- activity不能为空");
        }
        this.activity = activity;

        // The same share_text string serves as both body and title. The target URL and launcher
        // icon are identical for both platforms.
        shareActions.add(new ShareAction(this.activity).setPlatform(SHARE_MEDIA.WEIXIN)
                .withText(this.activity.getString(R.string.share_text))
                .withTitle(this.activity.getString(R.string.share_text))
                .withTargetUrl(shareUrl)
                .withMedia(new UMImage(this.activity, R.drawable.ic_launcher))
                .setCallback(shareListener));
        // Identical to the WEIXIN action except for the platform.
        shareActions.add(new ShareAction(this.activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withText(this.activity.getString(R.string.share_text))
                .withTitle(this.activity.getString(R.string.share_text))
                .withTargetUrl(shareUrl)
                .withMedia(new UMImage(this.activity, R.drawable.ic_launcher))
                .setCallback(shareListener));

    }

    @Override
    public int getCount() {
        return titleIds.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns a ShareAction, which the caller must cast before sharing.
        return shareActions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a fresh view on every call without reusing convertView. The layout's root must
        // be a TextView, or the cast below throws ClassCastException.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_share, null);
        TextView titleView = (TextView) view;

        titleView.setText(titleIds[position]);
        Drawable drawable = activity.getResources().getDrawable(iconIds[position]);
        // setCompoundDrawables uses the drawable's existing bounds, so a 40dp square is converted
        // to pixels and set first.
        drawable.setBounds(0, 0, SystemUtils.dip2px(activity, 40), SystemUtils.dip2px(activity, 40));
        titleView.setCompoundDrawables(drawable, null, null, null);
        return view;
    }
}
