package com.zensatra.kwallpaper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zensatra.kwallpaper.R;
import com.zensatra.kwallpaper.activity.PreViewListActivity;
import com.zensatra.kwallpaper.analytics.ApiRequests;
import com.zensatra.kwallpaper.bean.model.WpVideo;
import com.zensatra.kwallpaper.service.VideoWallPaperService;

import java.util.List;

/**
 * Full-screen pages of PreViewListActivity, one video each. A page shows the cover until the
 * activity moves the shared TextureView into its container; its buttons show the description and
 * set the video as the wallpaper.
 */
public class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.ViewHolder> {

    private Context context;
    private List<WpVideo> videoList;
    /**
     * Source type handed to the wallpaper service, as PreViewListActivity plays with it.
     */
    private int videoType;

    /**
     * costType (0 free, 1 paid) is taken with the list but changes nothing on the pages.
     */
    public PreviewAdapter(Context context, List<WpVideo> videoList, int videoType, int costType) {
        this.context = context;
        // The list is held by reference. getItemCount and the pages follow it as it stands.
        this.videoList = videoList;
        this.videoType = videoType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_preview, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final WpVideo video = videoList.get(position);
        // PreViewListActivity reads the position back from the snapped page's tag.
        holder.itemView.setTag(position);
        // Visibility is reset on every bind, so a recycled holder never keeps a hidden cover.
        holder.coverImageView.setVisibility(View.VISIBLE);
        Glide.with(context).load(video.getThumbUrl()).into(holder.coverImageView);

        holder.descButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PreViewListActivity) context).showVideoDescription(video);
            }
        });
        holder.wallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As on the single preview: report the choice, then hand the video to the service.
                ApiRequests.setUserWallpaper(context, 0, video.getVideoId(), null);
                // A video without an album id is handed over with album id 0.
                VideoWallPaperService.setVideoWallpaper(context, video.getAlbumId() == null ? 0 : video.getAlbumId(), videoType, video.getVideoUrl());
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImageView;
        View descButton;
        View wallpaperButton;

        ViewHolder(View itemView) {
            super(itemView);
            coverImageView = (ImageView) itemView.findViewById(R.id.coverImageView);
            descButton = itemView.findViewById(R.id.preview_item_desc);
            wallpaperButton = itemView.findViewById(R.id.preview_item_wallpaper);
        }
    }
}
