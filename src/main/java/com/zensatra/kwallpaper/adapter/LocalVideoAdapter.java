package com.zensatra.kwallpaper.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatra.kwallpaper.LocalVideoItem;
import com.zensatra.kwallpaper.R;
import com.zensatra.kwallpaper.utils.DateUtils;
import com.zensatra.kwallpaper.utils.Navigator;

/**
 * Local videos in a three-column grid under month headers (item type 1). A video opens the
 * preview of its file.
 */
public class LocalVideoAdapter extends BaseMultiItemQuickAdapter<LocalVideoItem, BaseViewHolder> {

    private Context context;

    public LocalVideoAdapter(Context context) {
        // Starts with no data until a list is set.
        super(null);
        this.context = context;
        // Type 0 is a video cell and type 1 a month header. getSpanSize relies on the same
        // numbers.
        addItemType(0, R.layout.item_localvideo);
        addItemType(1, R.layout.item_local_month);
    }

    @Override
    protected void convert(BaseViewHolder helper, final LocalVideoItem item) {
        if (item.getItemType() == 1) {
            // DateUtils.getMonth counts from 0, e.g. "2019-03-08" gives 2, shown as 3月.
            helper.setText(R.id.item_local_month, (DateUtils.getMonth(item.getDate()) + 1) + "月");
        } else {
            Glide.with(context).load(item.getThumbUrl()).into((ImageView) helper.getView(R.id.item_video_img));
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the file by its local path rather than by id.
                    Navigator.openPreViewByPath(context, 0, item.getVideoUrl());
                }
            });
        }
    }

    /**
     * Span size out of 3: a month header takes the whole row, a video one column. Positions past
     * the data, such as the empty view, take the whole row too.
     */
    public int getSpanSize(int position) {
        // The size check comes before get(position), so positions past the data never index out of
        // range.
        if (position >= getData().size() || getData().get(position).getItemType() == 1) {
            return 3;
        }
        return 1;
    }
}
