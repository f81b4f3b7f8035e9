/*
 * Shows categories in a three-column grid of square tiles, each with a cover image and a name, and
 * tapping a tile opens that category's detail screen. onViewCreated builds the grid and adapter
 * and then requests the list. The request's success callback writes into that adapter. Only a
 * response whose body code is "1" fills the grid; errors and other codes leave it empty.
 */
package com.zensatra.kwallpaper.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatra.kwallpaper.R;
import com.zensatra.kwallpaper.analytics.ApiRequests;
import com.zensatra.kwallpaper.bean.model.ClassificationBean;
import com.zensatra.kwallpaper.bean.response.ClassificationListRspData;
import com.zensatra.kwallpaper.utils.ImageUtils;
import com.zensatra.kwallpaper.utils.Navigator;

public class ClassificationFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private ClassificationAdapter adapter;

    private void loadClassifications() {
        ApiRequests.getClassifications(getActivity(), new ApiRequests.ClassificationListCallback() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onSuccess(ClassificationListRspData bean) {
                if ("1".equals(bean.getBody().getCode())) {
                    // Replaces the adapter's whole list with the returned categories rather than
                    // appending to it.
                    adapter.setNewData(bean.getBody().getClassificationBeans());
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_classification, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.classification_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new ClassificationAdapter();
        recyclerView.setAdapter(adapter);
        // Runs after the adapter is set, since onSuccess calls adapter.setNewData.
        loadClassifications();
    }

    class ClassificationAdapter extends BaseQuickAdapter<ClassificationBean, BaseViewHolder> {

        private int itemSize;

        public ClassificationAdapter() {
            // Starts with no data; rows arrive later through setNewData.
            super(R.layout.item_classification, null);
            // Tile side in pixels is the screen width minus dimen_32, split three ways. For
            // example, a 1080 px screen with dimen_32 at 96 px gives (1080 - 96) / 3 = 328 px, and
            // the integer division drops any remainder. It is computed once, when the adapter is
            // built.
            itemSize = (ImageUtils.getScreenWidth(getActivity()) - getResources().getDimensionPixelSize(R.dimen.dimen_32)) / 3;
        }

        @Override
        protected void convert(BaseViewHolder holder, final ClassificationBean bean) {
            RelativeLayout itemLayout = holder.getView(R.id.item_class_layout);
            ViewGroup.LayoutParams layoutParams = itemLayout.getLayoutParams();
            // Width and height are both set to itemSize, so every tile is square whatever the item
            // layout declares.
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;
            itemLayout.setLayoutParams(layoutParams);

            ImageView coverImage = holder.getView(R.id.item_class_img);
            Glide.with(mContext).load(bean.getCoverUrl()).into(coverImage);
            // The label is looked up from the category ID, not read from the bean.
            holder.setText(R.id.item_class_name, ImageUtils.getCategoryName(mContext, bean.getClassificationId()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // bean is final, so each listener opens the category of its own row.
                    Navigator.openClassificationDetail(mContext, bean.getClassificationId());
                }
            });
        }
    }

}
