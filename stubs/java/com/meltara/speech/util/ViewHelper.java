/* Stand-in for the voice-read ad SDK's ViewHelper, missing from the shipped sources. */
package com.meltara.speech.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meltara.speech.navigation.VoicePlayPage;

import java.util.ArrayList;
import java.util.List;

public class ViewHelper {
    /** Shows the ad's pictures as the voice page's pages, one a screen wide, swiped sideways. */
    public static void bindPage(RecyclerView recyclerView, VoicePlayPage page) {
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
        List<String> urls = page.imageListModel != null ? page.imageListModel.items
                : page.imageInfoHolder != null ? page.imageInfoHolder.imageUrls : new ArrayList<>();
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView view = new ImageView(parent.getContext());
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ImageLoader.getInstance().loadImage(holder.itemView.getContext(), urls.get(position), (ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return urls.size();
            }
        });
    }
}
