/*
 * Binds each VideoAlbum to an album row. Glide loads the cover, the name, description and video
 * count are set, and a tap opens the album's detail screen with the whole album object. The list
 * starts empty, and callers fill it through the adapter's data methods.
 */
package com.zensatra.kwallpaper.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatra.kwallpaper.R;
import com.zensatra.kwallpaper.bean.model.VideoAlbum;
import com.zensatra.kwallpaper.utils.Navigator;

/**
 * List of albums: cover, name, description and video count; a tap opens the album.
 */
public class VideoAlbumAdapter extends BaseQuickAdapter<VideoAlbum, BaseViewHolder> {

    private Context context;

    public VideoAlbumAdapter(Context context) {
        // With null data the list is empty until the caller sets data.
        super(R.layout.item_album, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final VideoAlbum item) {
        Glide.with(context).load(item.getCoverImg()).into((ImageView) helper.getView(R.id.item_album_cover));
        // The count is joined with the localized unit; for example, 5 gives "5 " followed by
        // video_unit.
        helper.setText(R.id.item_album_name, item.getAlbumName())
                .setText(R.id.item_album_desc, item.getAlbumDesc())
                .setText(R.id.item_album_videonums, item.getVideoNums() + " " + context.getResources().getString(R.string.video_unit));

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole album is handed over, so the detail screen can draw its header before
                // any request.
                Navigator.openVideoAlbumDetail(context, item);
            }
        });
    }
}
