/*
 * Shows the user's collected words as a paged list that grows as the user scrolls and starts again
 * from page one on refresh. loadWords asks ApiRequests for one page; the reply replaces the list
 * for page one and is appended for later pages. An empty reply stops further load-more requests,
 * and an empty first page also shows the empty view. A long press on a row asks for confirmation,
 * then asks the server to uncollect the word and removes the row once the server answers with code
 * "1".
 */
package com.zensatra.kwallpaper.activity;

import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatra.kwallpaper.R;
import com.zensatra.kwallpaper.analytics.ApiRequests;
import com.zensatra.kwallpaper.bean.model.WordBean;
import com.zensatra.kwallpaper.bean.response.AlbumWordListRspData;
import com.zensatra.kwallpaper.bean.response.RequestData;
import com.zensatra.kwallpaper.utils.DialogUtils;
import com.zensatra.kwallpaper.widget.AlbumItemDecoration;

import java.util.List;

public class MyCollectWordsActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
	private CollectWordAdapter adapter;
	private RecyclerView recyclerView;
	/**
	 * Last page requested; starts at 1, goes up by one per load-more request and goes back to 1 on
	 * refresh.
	 */
	private int pageIndex = 1;
	@Override
	public void onLoadMoreRequested() {
		pageIndex++;
		loadWords(pageIndex);
	}

	/**
	 * page is captured by the callback so the reply can tell a first page (replace or show empty)
	 * from a later one (append or end).
	 */
	private void loadWords(final int page) {
		ApiRequests.loadCollectedWordPage( this, page,
				new ApiRequests.AlbumWordListCallback() {
					@Override
					public void onError(int statusCode, String errorMsg) {
						// On failure both the refresh spinner and load-more are stopped, so the
						// list stops asking for further pages.
						refreshLayout.setRefreshing(false);
						adapter.loadMoreEnd();
					}

					@Override
					public void onSuccess(AlbumWordListRspData rspData) {


						adapter.loadMoreComplete();
						refreshLayout.setRefreshing(false);

						List<WordBean> wordBeans = rspData.getBody().getAlbumWords();
						if(wordBeans !=null && wordBeans.size() >0){
							if (page == 1) {
								// Replacing rather than appending keeps a pull-to-refresh from
								// stacking a second copy of page one on the old rows.
								adapter.setNewData(wordBeans);
							} else {
								adapter.addData(wordBeans);
							}
						} else {
							// An empty later page only means the list has reached its end, so the
							// empty view is kept for an empty first page.
							if(page == 1){
								adapter.setEmptyView(R.layout.empty_view,recyclerView);

							}
							//判断是否加载到最后一页
							adapter.loadMoreEnd();

						}

					}
				});
	}

	@Override
	protected void setupActionBar(ActionBar actionBar) {
		actionBar.setTitle("我收藏的单词");
		actionBar.setDisplayHomeAsUpEnabled(true);
	}

	@Override
	protected void initViews() {
		recyclerView = (RecyclerView) findViewById(R.id.common_refresh_recyclerview);

	}

	@Override
	protected void setupContentView() {
		setContentView(R.layout.activity_mycollect_words);

	}

	@Override
	protected void initData() {
		adapter = new CollectWordAdapter();
		adapter.setLoadMoreView(new AlbumItemDecoration());
		adapter.setEnableLoadMore(true);
		// Binds load-more to this activity and the recycler view, so reaching the list's end calls
		// onLoadMoreRequested.
		adapter.setOnLoadMoreListener(this,recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(adapter);
		loadWords(pageIndex);
	}

	@Override
	protected void setupListeners() {

	}

	@Override
	protected void onRefresh() {
		// Resetting the counter makes the reload replace the list and makes the next load-more
		// after it ask for page 2.
		pageIndex = 1;
		loadWords(pageIndex);
	}



	/**
	 * Binds each WordBean to one row of item_collectword_list and handles deleting it; the null
	 * passed to the base constructor starts the adapter with no rows.
	 */
	class CollectWordAdapter extends BaseQuickAdapter<WordBean,BaseViewHolder>{

		public CollectWordAdapter() {
			super(R.layout.item_collectword_list,null);
		}

		@Override
		protected void convert(BaseViewHolder helper, final WordBean item) {
			helper.setText(R.id.item_word_enword,item.getEnWord());
			helper.setText(R.id.item_word_phoneticSymbol,item.getPhoneticSymbol());
			helper.setText(R.id.item_word_explanation,item.getExplanation());
			// The listener captures this row's item, so the confirmed delete sends that word's id.
			helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {

					DialogUtils.showConfirmDeleteDialog(MyCollectWordsActivity.this, new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(MaterialDialog dialog, DialogAction which) {

							deleteWord(item.getWordId());

						}});

					return false;
				}
			});
		}

		/**
		 * Finds the row by word id with a linear search and returns -1 when no row has it; the
		 * position is looked up only when the server replies because the list may have changed
		 * since the long press.
		 */
		private int indexOfWordId(Long wordId) {
			for (int i = 0; i < getData().size(); i++) {
				if (wordId.equals(getData().get(i).getWordId())) {
					return i;
				}
			}
			return -1;
		}

		private void deleteWord(final long wordId) {
			ApiRequests.uncollectWord( MyCollectWordsActivity.this,wordId, new ApiRequests.RequestDataCallback() {
				@Override
				public void onError(int statusCode, String errorMsg) {

				}

				@Override
				public void onSuccess(RequestData rspData) {
					// Only a body code of "1" removes the row; any other code and any error leave
					// the list as it is.
					if ("1".equals(rspData.getBody().getCode())) {


						int index = indexOfWordId(wordId);
						// The word may already be gone, for example after a refresh replaced the
						// list, in which case nothing is removed.
						if (index >= 0) {
							adapter.remove(index);
						}
					}
				}
			});
		}
	}
}
