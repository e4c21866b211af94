/*
 * Shows banner pages loaded from image URLs with Picasso, stretching each image to fill its view
 * with FIT_XY.
 */
package com.zalroria.tunneltone.core.main.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.zalroria.tunneltone.R;
import com.squareup.picasso.Picasso;

public class NetworkImageHolder implements Holder<String> {
    private ImageView imageView;
    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        // The no-image drawable is set before the URL is handed to Picasso.
        imageView.setImageResource(R.drawable.bg_no_image);
        Picasso.with(context).load(data).into(imageView);
    }
}
