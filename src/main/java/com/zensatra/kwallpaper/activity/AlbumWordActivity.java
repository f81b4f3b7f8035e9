package com.zensatra.kwallpaper.activity;

import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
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
import com.zensatra.kwallpaper.utils.IntentExtras;
import com.zensatra.kwallpaper.utils.Navigator;
import com.zensatra.kwallpaper.utils.ToastUtil;
import com.zensatra.kwallpaper.utils.UserPrefs;

import java.util.List;

/**
 * The words of one album. A tap collects or uncollects a word; the album's owner can also import
 * words (menu) and delete one (long press).
 */
public class AlbumWordActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private AlbumWordAdapter adapter;
    private long albumId;
    private boolean owner;

    @Override
    protected void setupContentView() {
        setContentView(R.layout.activity_mycollect_words);
    }

    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.common_refresh_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setTitle("专辑单词");
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initData() {
        albumId = getIntent().getLongExtra(IntentExtras.albumId, 0L);
        owner = UserPrefs.getUserId().equals(getIntent().getStringExtra(IntentExtras.albumUserId));
        adapter = new AlbumWordAdapter();
        recyclerView.setAdapter(adapter);
        loadWords();
    }

    @Override
    protected void onRefresh() {
        loadWords();
    }

    /**
     * Reloads on coming back, so words added in ImportWordsActivity show.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        loadWords();
    }

    private void loadWords() {
        ApiRequests.getAlbumWords(this, albumId, new ApiRequests.AlbumWordListCallback() {
            @Override
            public void onSuccess(AlbumWordListRspData rspData) {
                refreshLayout.setRefreshing(false);
                if ("1".equals(rspData.getBody().getCode())) {
                    List<WordBean> words = rspData.getBody().getAlbumWords();
                    adapter.setNewData(words);
                    if (words == null || words.isEmpty()) {
                        adapter.setEmptyView(R.layout.empty_view, recyclerView);
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * The word's collect flag picks the call: a collected word is uncollected, any other collected.
     */
    private void toggleCollect(final WordBean word) {
        ApiRequests.RequestDataCallback callback = new ApiRequests.RequestDataCallback() {
            @Override
            public void onSuccess(RequestData rspData) {
                ToastUtil.showToast(rspData.getBody().getMessage());
                if ("1".equals(rspData.getBody().getCode())) {
                    word.setCollect(!word.isCollect());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int code, String message) {

            }
        };
        if (word.isCollect()) {
            ApiRequests.uncollectWord(this, word.getWordId(), callback);
        } else {
            ApiRequests.collectWord(this, word.getWordId(), callback);
        }
    }

    private void deleteWord(final WordBean word) {
        ApiRequests.deleteWord(this, word.getWordId(), new ApiRequests.RequestDataCallback() {
            @Override
            public void onSuccess(RequestData rspData) {
                if ("1".equals(rspData.getBody().getCode())) {
                    int index = adapter.getData().indexOf(word);
                    if (index >= 0) {
                        adapter.remove(index);
                    }
                } else {
                    ToastUtil.showToast(rspData.getBody().getMessage());
                }
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (owner) {
            getMenuInflater().inflate(R.menu.album_words, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_import_words) {
            Navigator.openImportWords(this, albumId);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    class AlbumWordAdapter extends BaseQuickAdapter<WordBean, BaseViewHolder> {

        public AlbumWordAdapter() {
            super(R.layout.item_album_word, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, final WordBean item) {
            helper.setText(R.id.item_word_enword, item.getEnWord());
            helper.setText(R.id.item_word_phoneticSymbol, item.getPhoneticSymbol());
            helper.setText(R.id.item_word_explanation, item.getExplanation());
            helper.setText(R.id.item_word_collect, item.isCollect() ? "已收藏" : "收藏");
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleCollect(item);
                }
            });
            if (owner) {
                helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        DialogUtils.showConfirmDeleteDialog(AlbumWordActivity.this, new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                deleteWord(item);
                            }
                        });
                        return true;
                    }
                });
            }
        }
    }
}
