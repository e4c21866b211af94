/*
 * Feeds a ViewPager from pages that are all built up front, one per image. setImages drops the old
 * pages and inflates a holder for each VideoImage, starting a Picasso load and filling in the time
 * and address. It then notifies the pager. instantiateItem only attaches a page view that already
 * exists and returns that view as the page key, so isViewFromObject can compare by identity. The
 * first container the pager passes in is kept so clearItems can detach pages later.
 * notifyDataSetChanged arms a counter that makes getItemPosition report pages as gone, so the
 * pager rebuilds them from the new holders.
 */
package com.zalroria.tunneltone.core.traffic.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.model.VideoImage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class TunnelImageAdapter extends PagerAdapter {

    /**
     * The list index is the page position; each holder owns its page view until clearItems.
     */
    List<ViewHolder> holders = new ArrayList<>();
    LayoutInflater inflater;
    Context context;
    /**
     * Set on the first instantiateItem and reused by clearItems to remove views.
     */
    ViewGroup container;

    public TunnelImageAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * imgs must not be null. For example, three images give three holders, so getCount returns 3
     * once this method returns.
     */
    public void setImages(List<VideoImage> imgs) {
        clearItems();

        for (int i = 0; i < imgs.size(); i++) {
            ViewHolder holder = createItemHolder(imgs.get(i));
            holders.add(holder);
        }

        notifyDataSetChanged();
    }

    /**
     * The position passed to destroyItem does not matter, because destroyItem removes by view
     * alone. This method notifies even when there was nothing to clear, and setImages notifies a
     * second time after refilling.
     */
    public void clearItems() {
        if (holders.size() > 0) {
            for (ViewHolder holder : holders) {
                View view = holder.mainView;
                // container stays null until the pager shows a page; before that no page was added.
                if (container != null)
                    destroyItem(container, 0, view);
            }

            holders.clear();
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return holders.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Only the first container is kept; later calls still add to the container they are given.
        if (this.container == null)
            this.container = container;

        // Each view is inflated once in setImages, so a page that is rebuilt re-adds the same view
        // object.
        container.addView(holders.get(position).mainView);
        return holders.get(position).mainView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private ViewHolder createItemHolder(VideoImage img) {
        // The view is inflated with no parent so that instantiateItem can add it to the pager
        // later.
        View view = inflater.inflate(R.layout.item_tunnel_image, null);
        ViewHolder holder = new ViewHolder(view);
        // A null entry still gets a page, showing only the layout's defaults with no image load
        // and no text.
        if (img != null) {
            Picasso.with(context).load(img.imgUrl)
                    .error(R.drawable.bg_no_image)
                    .placeholder(R.drawable.bg_image_loading)
                    .into(holder.ivTunnelImage);
            holder.tvTunnelAddress.setText(img.address);
            holder.tvTunnelTime.setText(img.time);
        }
        return holder;
    }

    @Override
    public void notifyDataSetChanged() {
        // The counter is set before super runs, so getItemPosition calls made during the refresh
        // see it. For example, with 3 pages the next 3 calls return POSITION_NONE, and later calls
        // fall back to super's answer.
        pendingRefreshCount = getCount();
        super.notifyDataSetChanged();
    }

    /**
     * Number of getItemPosition calls still to be answered with POSITION_NONE after the last data
     * change.
     */
    private int pendingRefreshCount = 0;

    // Reports every current page as changed once after a data update so the pager rebuilds them.
    @Override
    public int getItemPosition(Object object) {
        if (pendingRefreshCount > 0) {
            pendingRefreshCount--;
            return PagerAdapter.POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    /**
     * The fields are filled by ButterKnife.bind from the inflated page view.
     */
    class ViewHolder {
        @Bind(R.id.view_tunnel_image)
        View mainView;
        @Bind(R.id.iv_tunnel_image)
        ImageView ivTunnelImage;
        @Bind(R.id.tv_tunnel_time)
        TextView tvTunnelTime;
        @Bind(R.id.tv_tunnel_address)
        TextView tvTunnelAddress;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
