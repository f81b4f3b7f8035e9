/*
 * Exercises the album word screen and the paged list of collected words against the local API
 * server. setUp registers a fresh account whose id is made unique with System.nanoTime and saves
 * it locally as signed in. Each test then builds its own album and words through ApiRequests
 * before opening a screen. The row helpers wait on the RecyclerView instead of reading it at once,
 * because the adapters fill only after the server answers. One test covers the owner's import,
 * collect toggle and delete, one switches the saved user so the same album is seen by a visitor,
 * and one checks load-more over eight collected words.
 */
package com.zensatra.kwallpaper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zensatra.kwallpaper.Await;
import com.zensatra.kwallpaper.R;
import com.zensatra.kwallpaper.analytics.ApiRequests;
import com.zensatra.kwallpaper.bean.model.WordBean;
import com.zensatra.kwallpaper.bean.response.AddWordRspData;
import com.zensatra.kwallpaper.bean.response.NewAlbumRspData;
import com.zensatra.kwallpaper.server.ApiServer;
import com.zensatra.kwallpaper.utils.IntentExtras;
import com.zensatra.kwallpaper.utils.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The album's word list (collect, import, delete) and the paged list of collected words. */
@RunWith(RobolectricTestRunner.class)
public class WordScreensTest {

    /**
     * Id of the account registered in setUp. The owner test passes it as the album's user id, so
     * the signed-in user matches the album owner.
     */
    private String userId;

    @Before
    public void setUp() {
        ApiServer.ensureStarted();
        // nanoTime keeps ids distinct across tests, so registration never runs into an existing
        // account on the shared server.
        userId = "w" + System.nanoTime();
        Await.call(ApiRequests.UserInfoCallback.class, cb -> ApiRequests.register(RuntimeEnvironment.getApplication(), 0, userId, "secret1", "dev", cb));
        // Registration happens on the server first; this call then marks the same id as logged in
        // locally, with empty name, avatar and token.
        UserPrefs.saveUserInfo(true, userId, "", "", "", "", "");
    }

    /** A new album of the signed-in user holding these words, each collected by the user. */
    private long newAlbumWithWords(String... words) {
        Context app = RuntimeEnvironment.getApplication();
        NewAlbumRspData album = Await.call(ApiRequests.NewAlbumCallback.class, cb -> ApiRequests.createAlbum(app, "Words", "", cb));
        // The album id from the create response keys every addWord call below.
        long albumId = album.getBody().getAlbum().getAlbumId();
        for (String w : words) {
            // Each word is added and then collected by the signed-in user. With no arguments the
            // album stays empty; with n words the user's collected list grows by n.
            AddWordRspData added = Await.call(ApiRequests.AddWordCallback.class, cb -> ApiRequests.addWord(app, albumId, w, "", "", null, cb));
            Await.call(ApiRequests.RequestDataCallback.class, cb -> ApiRequests.collectWord(app, added.getBody().getAlbumWord().getWordId(), cb));
        }
        return albumId;
    }

    private static View row(RecyclerView list, int position) {
        // A view holder exists only once its row is laid out, so this waits for it instead of
        // dereferencing null for a row not yet bound.
        Await.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Presses the positive button of the latest dialog. It must be called right after the action
     * that opens the delete confirmation.
     */
    private static void confirmDelete() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void ownerImportsCollectsUncollectsAndDeletesAWord() {
        // The album starts empty, so the imported word is the only row.
        long albumId = newAlbumWithWords();
        Intent intent = new Intent().putExtra(IntentExtras.albumId, albumId).putExtra(IntentExtras.albumUserId, userId);
        ActivityController<AlbumWordActivity> controller = Robolectric.buildActivity(AlbumWordActivity.class, intent).setup();
        AlbumWordActivity activity = controller.get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.common_refresh_recyclerview);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();

        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(R.id.menu_import_words));
        // The import menu item starts another activity. Robolectric does not launch it, so its
        // intent is replayed into a separately built ImportWordsActivity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        ImportWordsActivity importer = Robolectric.buildActivity(ImportWordsActivity.class, next).setup().get();
        ((TextView) importer.findViewById(R.id.import_word_enword)).setText("apple");
        importer.findViewById(R.id.import_word_add).performClick();
        // The importer finishes after a successful add, so its finishing marks the word as stored.
        Await.until(importer::isFinishing);

        // Brings the word screen back to the front, as after closing the importer. The list is
        // expected to show the imported word after this cycle.
        controller.pause().stop().restart().start().resume();
        Await.until(() -> adapter.getData().size() == 1);
        View row = row(list, 0);
        assertEquals("apple", text(row, R.id.item_word_enword));
        // A freshly imported word is not yet collected by its owner, unlike the words created by
        // newAlbumWithWords.
        assertEquals("收藏", text(row, R.id.item_word_collect));

        // Tapping the row toggles the collect flag: the first tap collects and shows a toast, the
        // second uncollects. The row is looked up again each time because its holder may be
        // rebound.
        row.performClick();
        Await.until(() -> "已收藏".equals(text(row(list, 0), R.id.item_word_collect)));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        row(list, 0).performClick();
        Await.until(() -> "收藏".equals(text(row(list, 0), R.id.item_word_collect)));

        // For the owner the long press returns true, meaning it was consumed, and it opens the
        // delete confirmation.
        assertTrue(row(list, 0).performLongClick());
        confirmDelete();
        Await.until(() -> adapter.getData().isEmpty());
    }

    @Test
    public void aVisitorSeesTheCallersFlagsButNoImportOrDelete() {
        // Both words are collected by the owner account before the saved user is switched.
        long albumId = newAlbumWithWords("one", "two");
        Intent intent = new Intent().putExtra(IntentExtras.albumId, albumId).putExtra(IntentExtras.albumUserId, userId);
        // Saving an id with a "v" prefix makes the signed-in user someone else, while the intent
        // still names the owner as the album's user.
        UserPrefs.saveUserInfo(true, "v" + userId, "", "", "", "", "");
        AlbumWordActivity activity = Robolectric.buildActivity(AlbumWordActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.common_refresh_recyclerview);
        Await.until(() -> list.getAdapter().getItemCount() == 2);
        // The row shows "收藏" even though the owner collected the word, because the flag shown is
        // the caller's.
        assertEquals("收藏", text(row(list, 0), R.id.item_word_collect));

        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertNull(menu.findItem(R.id.menu_import_words));
        // false means the long press was not consumed, so a visitor gets no delete.
        assertFalse(row(list, 0).performLongClick());
    }

    @Test
    public void collectedWordsPageToTheEndAndALongPressUncollects() {
        // Eight words make one full page of 6 and a second page of 2.
        String[] words = new String[8];
        for (int i = 0; i < words.length; i++) words[i] = "word" + i;
        newAlbumWithWords(words);
        MyCollectWordsActivity activity = Robolectric.buildActivity(MyCollectWordsActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.common_refresh_recyclerview);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();

        // 6 a page; at the end the footer asks for the next page, until one is empty.
        Await.until(() -> adapter.getData().size() == 6);
        // Scrolling to position 6 brings the load-more footer into view, which asks for page 2.
        list.scrollToPosition(6);
        Await.until(() -> adapter.getData().size() == 8);
        list.scrollToPosition(8);
        // Position 8 is the footer row after the eight words. Its load-end view appears once a
        // request has returned an empty page.
        Await.until(() -> row(list, 8).findViewById(R.id.load_more_load_end_view).getVisibility() == View.VISIBLE);
        // The list comes in reverse order of collection: word7 is at the top and word0 at the
        // bottom.
        assertEquals("word0", text(row(list, 7), R.id.item_word_enword));

        list.scrollToPosition(0);
        assertEquals("word7", text(row(list, 0), R.id.item_word_enword));
        row(list, 0).performLongClick();
        confirmDelete();
        // The delete is an uncollect (uncollectWord); the row leaves once the server agrees.
        Await.until(() -> adapter.getData().size() == 7);
        // With word7 gone, word6 becomes the first item.
        assertEquals("word6", ((WordBean) adapter.getData().get(0)).getEnWord());
    }
}
