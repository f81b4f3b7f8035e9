/*
 * Adds one word to an album. initData reads the album id from the intent, and the add button sends
 * the trimmed word, phonetic symbol and explanation through ApiRequests.addWord. The screen closes
 * only when the server replies with code "1". On any other code only the message is shown, and the
 * fields keep their text for another try.
 */
package com.zensatra.kwallpaper.activity;

import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zensatra.kwallpaper.R;
import com.zensatra.kwallpaper.analytics.ApiRequests;
import com.zensatra.kwallpaper.bean.response.AddWordRspData;
import com.zensatra.kwallpaper.utils.IntentExtras;
import com.zensatra.kwallpaper.utils.ToastUtil;

/**
 * 导入单词: adds one word (word, phonetic symbol, explanation) to the album, then closes.
 */
public class ImportWordsActivity extends BaseActivity {
    private EditText enWordEdit, phoneticEdit, explanationEdit;
    private Button addButton;
    /**
     * Album the word is added to; it is 0 when the starting intent carries no album id, and it is
     * passed to the server unchanged.
     */
    private long albumId;

    @Override
    protected void setupContentView() {
        setContentView(R.layout.activity_import_words);
    }

    @Override
    protected void initViews() {
        enWordEdit = (EditText) findViewById(R.id.import_word_enword);
        phoneticEdit = (EditText) findViewById(R.id.import_word_phonetic);
        explanationEdit = (EditText) findViewById(R.id.import_word_explanation);
        addButton = (Button) findViewById(R.id.import_word_add);
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setTitle("导入单词");
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initData() {
        albumId = getIntent().getLongExtra(IntentExtras.albumId, 0L);
    }

    @Override
    protected void setupListeners() {
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the word is required. Trimming makes a blank word count as empty, while the
                // phonetic symbol and the explanation may be empty.
                String enWord = enWordEdit.getText().toString().trim();
                if (TextUtils.isEmpty(enWord)) {
                    ToastUtil.showToast("请输入单词");
                    return;
                }
                // The phonetic symbol and the explanation are read and trimmed at the moment of
                // the click, the same way as the word.
                ApiRequests.addWord(ImportWordsActivity.this, albumId, enWord,
                        phoneticEdit.getText().toString().trim(), explanationEdit.getText().toString().trim(),
                        null, new ApiRequests.AddWordCallback() {
                            @Override
                            public void onSuccess(AddWordRspData rspData) {
                                // The message is shown for every reply, including one that then
                                // closes the screen.
                                ToastUtil.showToast(rspData.getBody().getMessage());
                                if ("1".equals(rspData.getBody().getCode())) {
                                    finish();
                                }
                            }

                            @Override
                            public void onError(int code, String message) {

                            }
                        });
            }
        });
    }
}
