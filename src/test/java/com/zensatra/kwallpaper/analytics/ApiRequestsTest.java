/*
 * Calls each request method of ApiRequests against the local API server and checks the parsed
 * response bodies. setUp gives the application context to UserPrefs, com.a.a.g and ToastUtil,
 * starts the server and saves a signed-out user. Tests that change data first call newUser, which
 * registers a unique account and signs it in locally, so later requests act as that user.
 * Await.call turns each callback request into its response; a failed request instead yields an
 * "error: " string, which the tests compare directly. Seed data on the server supplies the fixed
 * accounts, albums, VIP pages and classifications that the read-only checks expect.
 */
package com.zensatra.kwallpaper.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zensatra.kwallpaper.Await;
import com.zensatra.kwallpaper.analytics.ApiRequests.*;
import com.zensatra.kwallpaper.bean.model.VideoAlbum;
import com.zensatra.kwallpaper.bean.model.WordBean;
import com.zensatra.kwallpaper.bean.response.*;
import com.zensatra.kwallpaper.server.ApiServer;
import com.zensatra.kwallpaper.utils.ToastUtil;
import com.zensatra.kwallpaper.utils.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.Proxy;
import java.util.List;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Every job of ApiRequests against the API stand-in, started in-process. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestsTest {

    private static final String FILES = "http://127.0.0.1:8360/files/";
    /**
     * Application context passed to every request.
     */
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        UserPrefs.init(app);
        com.a.a.g.init(app);
        ToastUtil.setAppContext(app);
        ApiServer.ensureStarted();
        // An empty id saves a signed-out state, so tests that never call newUser run without a
        // user.
        signIn("");
    }

    private void signIn(String userId) {
        // The logged-in flag is true only for a non-empty id; the other profile fields stay empty.
        UserPrefs.saveUserInfo(!userId.isEmpty(), userId, "", "", "", "", "");
    }

    private RequestData.BodyEntity plain(Consumer<RequestDataCallback> request) {
        // Type arguments are given explicitly. Only the body is returned, and most tests read its
        // code or message.
        return Await.<RequestData, RequestDataCallback>call(RequestDataCallback.class, request).getBody();
    }

    /** Registers and signs in a new account, so each test changes only what it made. */
    private String newUser() {
        String id = "u" + System.nanoTime();
        UserInfoData reg = Await.call(UserInfoCallback.class, cb -> ApiRequests.register(app, 0, id, "secret1", "dev", cb));
        // Code "1" marks success in these bodies; refusals in later tests come back as "0" or as a
        // message.
        assertEquals("1", reg.getBody().getCode());
        signIn(id);
        return id;
    }

    private long newAlbum() {
        NewAlbumRspData rsp = Await.call(NewAlbumCallback.class, cb -> ApiRequests.createAlbum(app, "Trip", "", cb));
        return rsp.getBody().getAlbum().getAlbumId();
    }

    @Test
    public void loginGivesTheUserOrTheReason() {
        LoginReqData ok = Await.call(LoginCallback.class, cb -> ApiRequests.login(app, "13800000001", "123456", "dev", cb));
        assertEquals("小壁", ok.getBody().getUserInfo().getUsername());
        // A refusal reaches the test as "error: " followed by the server's message, not as a
        // response object.
        assertEquals("error: 密码错误", Await.call(LoginCallback.class, cb -> ApiRequests.login(app, "13800000001", "654321", "dev", cb)));
        assertEquals("error: 账号不存在", Await.call(LoginCallback.class, cb -> ApiRequests.login(app, "13899999999", "123456", "dev", cb)));
        // This seed account is banned, so even the correct password fails.
        assertEquals("error: 此账号已被封禁", Await.call(LoginCallback.class, cb -> ApiRequests.login(app, "13800000004", "123456", "dev", cb)));
    }

    @Test
    public void registerThenCompleteSavesTheProfile() {
        String id = newUser();
        UserInfoData again = Await.call(UserInfoCallback.class, cb -> ApiRequests.register(app, 0, id, "secret1", "dev", cb));
        // Registering the same id a second time is answered with a message in the body, not with
        // an error string.
        assertEquals("该账号已注册", again.getBody().getMessage());
        UserInfoData done = Await.call(UserInfoCallback.class,
                cb -> ApiRequests.completeRegister(app, id, "Neo", FILES + "red.png", FILES + "red.png", cb));
        assertEquals("Neo", done.getBody().getUserinfo().getUsername());
        UserInfoData found = Await.call(UserInfoCallback.class, cb -> ApiRequests.findUserInfo(app, id, cb));
        assertEquals(FILES + "red.png", found.getBody().getUserinfo().getIconpath());
        // Another user's status (banned) leaves the signed-in user's saved level as it was.
        int level = com.a.a.g.b("accountLimitLevel", -1);
        Await.call(UserInfoCallback.class, cb -> ApiRequests.findUserInfo(app, "13800000004", cb));
        assertEquals(level, com.a.a.g.b("accountLimitLevel", -1));
        LoginReqData login = Await.call(LoginCallback.class, cb -> ApiRequests.login(app, id, "secret1", "dev", cb));
        assertEquals("Neo", login.getBody().getUserInfo().getUsername());
    }

    @Test
    public void onlyTheSmsCodePrintedOnTheConsoleVerifies() {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            // System.out is redirected only for this call, because the code appears only in the
            // line the server prints.
            GetSmsCodeRspBean sent = Await.call(GetSmsCodeCallback.class, cb -> ApiRequests.getSmsCode(app, 0, "13900000007", cb));
            assertEquals("1", sent.getBody().getCode());
        } finally {
            System.setOut(console);
        }
        Matcher m = Pattern.compile("13900000007: (\\d{6})").matcher(printed.toString());
        assertTrue(m.find());
        // Picks a code that differs from the real one: 000000, or 111111 if the real code happens
        // to be 000000.
        String wrong = m.group(1).equals("000000") ? "111111" : "000000";
        assertEquals("验证码错误", plain(cb -> ApiRequests.verifySmsCode(app, "13900000007", wrong, cb)).getMessage());
        assertEquals("1", plain(cb -> ApiRequests.verifySmsCode(app, "13900000007", m.group(1), cb)).getCode());
    }

    @Test
    public void albumsAreEditedCollectedAndListedForTheirUser() {
        String me = newUser();
        long id = newAlbum();
        assertEquals("1", plain(cb -> ApiRequests.editAlbumInfo(app, id, "Sea", "waves", cb)).getCode());
        assertEquals("1", plain(cb -> ApiRequests.editAlbumCover(app, id, FILES + "blue.png", FILES + "green.png", cb)).getCode());
        // followAlbum toggles: the first call on seed album 1 collects it, and a second call
        // cancels.
        assertEquals("收藏成功", plain(cb -> ApiRequests.followAlbum(app, 1L, cb)).getMessage());
        UserAlbumListRspBean mine = Await.call(UserAlbumListCallback.class, cb -> ApiRequests.getUserAlbumsByUser(app, me, cb));
        VideoAlbum created = mine.getBody().getMyAlbumList().get(0);
        assertEquals("Sea", created.getAlbumName());
        // The album's thumbnail is the second URL given to editAlbumCover.
        assertEquals(FILES + "green.png", created.getThumbUrl());
        assertEquals(1L, mine.getBody().getCollectAlbumList().get(0).getAlbumId());
        assertEquals("已取消收藏", plain(cb -> ApiRequests.followAlbum(app, 1L, cb)).getMessage());
        NewAlbumRspData one = Await.call(NewAlbumCallback.class, cb -> ApiRequests.getAlbum(app, 1L, cb));
        assertFalse(one.getBody().getAlbum().getCollect());
        // Album 1 belongs to another account, so the edit is refused with a message.
        assertEquals("只能修改自己的相册", plain(cb -> ApiRequests.editAlbumInfo(app, 1L, "Mine", "", cb)).getMessage());
    }

    @Test
    public void albumVideosAreAddedEditedAndDeleted() {
        newUser();
        long id = newAlbum();
        UploadVideoRspData up = Await.call(UploadVideoCallback.class,
                cb -> ApiRequests.uploadVideo(app, id, "Sea", "", FILES + "sample.mp4", FILES + "video_thumb.png", cb));
        // The video id from the upload response keys the edit and the delete.
        Long video = up.getBody().getVideo().getVideoId();
        assertEquals("1", plain(cb -> ApiRequests.updateVideoInfo(app, video, "Calm sea", "", cb)).getCode());
        AlbumVideoListRspData list = Await.call(AlbumVideoListCallback.class, cb -> ApiRequests.getAlbumVideos(app, id, cb));
        assertEquals("Calm sea", list.getBody().getVideos().get(0).getVideoTitle());
        assertEquals("1", plain(cb -> ApiRequests.deleteVideo(app, video, cb)).getCode());
        list = Await.call(AlbumVideoListCallback.class, cb -> ApiRequests.getAlbumVideos(app, id, cb));
        assertTrue(list.getBody().getVideos().isEmpty());
        UploadVideoRspData denied = Await.call(UploadVideoCallback.class,
                cb -> ApiRequests.uploadVideo(app, 1L, "x", "", FILES + "sample.mp4", "", cb));
        // An upload into album 1, which is not this user's, answers with code "0".
        assertEquals("0", denied.getBody().getCode());
    }

    @Test
    public void wordsCarryTheCallersCollectFlag() {
        newUser();
        long id = newAlbum();
        AddWordRspData added = Await.call(AddWordCallback.class, cb -> ApiRequests.addWord(app, id, "tide", "taɪd", "n. 潮汐", "", cb));
        Long word = added.getBody().getAlbumWord().getWordId();
        assertEquals("1", plain(cb -> ApiRequests.updateWord(app, word, "tides", "taɪdz", "n. 潮汐", "", cb)).getCode());
        assertEquals("1", plain(cb -> ApiRequests.collectWord(app, word, cb)).getCode());
        AlbumWordListRspData inAlbum = Await.call(AlbumWordListCallback.class, cb -> ApiRequests.getAlbumWords(app, id, cb));
        // isCollect reports the calling user's collect flag.
        assertTrue(inAlbum.getBody().getAlbumWords().get(0).isCollect());
        List<WordBean> collected = Await.<AlbumWordListRspData, AlbumWordListCallback>call(AlbumWordListCallback.class,
                cb -> ApiRequests.loadCollectedWordPage(app, 1, cb)).getBody().getAlbumWords();
        assertEquals("tides", collected.get(0).getEnWord());
        assertEquals("1", plain(cb -> ApiRequests.uncollectWord(app, word, cb)).getCode());
        // After uncollecting, page 1 of collected words is empty, although the word stays in the
        // album until deleteWord.
        AlbumWordListRspData none = Await.call(AlbumWordListCallback.class, cb -> ApiRequests.loadCollectedWordPage(app, 1, cb));
        assertTrue(none.getBody().getAlbumWords().isEmpty());
        assertEquals("1", plain(cb -> ApiRequests.deleteWord(app, word, cb)).getCode());
        inAlbum = Await.call(AlbumWordListCallback.class, cb -> ApiRequests.getAlbumWords(app, id, cb));
        assertTrue(inAlbum.getBody().getAlbumWords().isEmpty());
    }

    @Test
    public void vipAndCategoryPagesEndWithAnEmptyPage() {
        // Sizes of pages 1 to 3. "[6, 2, 0]" shows 6 items a page over 8 resources, with an empty
        // page marking the end.
        int[] sizes = new int[3];
        for (int page = 1; page <= 3; page++) {
            int p = page;
            VipResourceListRspBean rsp = Await.call(VipResourceListCallback.class, cb -> ApiRequests.loadVipResourcePage(app, p, cb));
            sizes[page - 1] = rsp.getBody().getResources().size();
        }
        assertEquals("[6, 2, 0]", java.util.Arrays.toString(sizes));
        ClassificationListRspData kinds = Await.call(ClassificationListCallback.class, cb -> ApiRequests.getClassifications(app, cb));
        assertEquals(14, kinds.getBody().getClassificationBeans().size());
        // Page 1 of this classification holds 3 videos and page 2 none, so the list ends after one
        // page.
        VipResourceListRspBean first = Await.call(VipResourceListCallback.class, cb -> ApiRequests.loadClassificationVideos(app, 1, 100, cb));
        assertEquals(3, first.getBody().getResources().size());
        VipResourceListRspBean last = Await.call(VipResourceListCallback.class, cb -> ApiRequests.loadClassificationVideos(app, 2, 100, cb));
        assertTrue(last.getBody().getResources().isEmpty());
    }

    @Test
    public void homeListsAndAppParams() throws IOException {
        // With no connection the failure reaches the caller.
        Await.refused(Proxy.Type.HTTP, () -> assertEquals("error: Connection refused",
                Await.call(HomeAlbumCallback.class, cb -> ApiRequests.getHomeAlbums(app, cb))));
        // The same request succeeds once it runs outside Await.refused.
        HomeAlbumRspData home = Await.call(HomeAlbumCallback.class, cb -> ApiRequests.getHomeAlbums(app, cb));
        assertEquals("海边一周", home.getBody().getWeeklyAlbums().get(0).getAlbumName());
        assertEquals("影院时光", home.getBody().getVipAlbums().get(0).getAlbumName());
        assertEquals("海边一周", home.getBody().getRecommendAlbums().get(0).getAlbumName());
        UserAlbumListRspBean more = Await.call(UserAlbumListCallback.class, cb -> ApiRequests.loadHomeRecommendAlbumPage(app, 1, cb));
        // The first recommended album on page 1 reports 2 videos.
        assertEquals(2, more.getBody().getMyAlbumList().get(0).getVideoNums());
        UserAlbumListRspBean vip = Await.call(UserAlbumListCallback.class, cb -> ApiRequests.getRecommendedAlbums(app, 1, cb));
        assertEquals("影院时光", vip.getBody().getMyAlbumList().get(0).getAlbumName());
        AppParamsRspBean params = Await.call(AppParamsCallback.class, cb -> ApiRequests.getAppParams(app, cb));
        // checkSwitch in the app parameters is "0".
        assertEquals("0", params.getBody().getAppParams().getCheckSwitch());
    }
}
