/*
 * Supplies the pages of a banner-style guide pager, each inflated from one layout that shows a
 * background drawable. createView inflates the layout and wires the button once, then UpdateUI
 * runs for each page to set its image and decide whether the button shows. Tapping the button
 * hands control back to the host through the CloseActivityCallback given to the constructor.
 */
package com.zalroria.tunneltone.core.main.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.zalroria.tunneltone.R;

public class LaunchGuideHolder implements Holder<Integer>{
    View rootView;
    ImageView backgroundImage;
    Button mainPageButton;
    CloseActivityCallback closeCallback;

    public LaunchGuideHolder(CloseActivityCallback closeCallback){
        this.closeCallback = closeCallback;
    }
    @Override
    public View createView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_launch_guide, null);
        backgroundImage = (ImageView) rootView.findViewById(R.id.iv_launch_background);
        mainPageButton = (Button) rootView.findViewById(R.id.btn_main_page);
        mainPageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeCallback.onClose();
            }
        });
        return rootView;
    }
    @Override
    public void UpdateUI(Context context, int position, Integer data) {
        backgroundImage.setImageResource(data);
        // Only position 3, the fourth page counting from zero, shows the button; every other
        // position sets GONE explicitly, so the button never stays visible from an earlier call.
        if(position == 3){
            //show main page button
            mainPageButton.setVisibility(View.VISIBLE);
        }else{
            mainPageButton.setVisibility(View.GONE);
        }

    }
    public interface CloseActivityCallback{
        public void onClose();
    }
}
