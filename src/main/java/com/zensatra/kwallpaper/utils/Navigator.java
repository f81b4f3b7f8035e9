/*
 * Starts the app's screens from a Context. Each method builds an explicit Intent for one activity
 * class, puts its arguments as extras under IntentExtras keys and calls startActivity. Each extra
 * is stored with the Java type it is put with: long for album and video ids, int for video type,
 * cost type and classification id, and serialized models for albums and videos. Reading one back
 * with a getter of a different type returns the default instead.
 */
package com.zensatra.kwallpaper.utils;

import android.content.Context;
import android.content.Intent;

import com.zensatra.kwallpaper.activity.AboutActivity;
import com.zensatra.kwallpaper.activity.AgreementActivity;
import com.zensatra.kwallpaper.activity.AlbumWordActivity;
import com.zensatra.kwallpaper.activity.ClassificationDetailActivity;
import com.zensatra.kwallpaper.activity.EditVideoAlbumActivity;
import com.zensatra.kwallpaper.activity.EditVideoInfoActivity;
import com.zensatra.kwallpaper.activity.ImportWordsActivity;
import com.zensatra.kwallpaper.activity.LocalVideoActivity;
import com.zensatra.kwallpaper.activity.MyCollectWordsActivity;
import com.zensatra.kwallpaper.activity.PreViewActivity;
import com.zensatra.kwallpaper.activity.PreViewListActivity;
import com.zensatra.kwallpaper.activity.RecommendMoreActivity;
import com.zensatra.kwallpaper.activity.VideoAlbumDetailActivity;
import com.zensatra.kwallpaper.activity.VideoAlbumUploadActivity;
import com.zensatra.kwallpaper.activity.VipMoreActivity;
import com.zensatra.kwallpaper.activity.WebViewActivity;
import com.zensatra.kwallpaper.activity.account.LoginActivity;
import com.zensatra.kwallpaper.activity.account.RegisterPhoneActivity;
import com.zensatra.kwallpaper.bean.model.VideoAlbum;
import com.zensatra.kwallpaper.bean.model.WpVideo;

import java.io.Serializable;
import java.util.List;

public class Navigator {

    /**
     * Sends the video object and its id together with the int videoType; videoId is a long, so it
     * must be read back as a long extra.
     */
    public static void openPreView(Context context, int videoType, long videoId, WpVideo video) {
        Intent intent = new Intent(context, PreViewActivity.class);
        intent.putExtra(IntentExtras.wpVideo, video);
        intent.putExtra(IntentExtras.wpVideoId, videoId);
        intent.putExtra(IntentExtras.videoType, videoType);
        context.startActivity(intent);
    }

    /**
     * Opens the preview from a file path, so wpVideo and wpVideoId are not set. Android requires
     * FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an Activity, so this
     * variant works from such contexts.
     */
    public static void openPreViewByPath(Context context, int videoType, String videoPath) {
        Intent intent = new Intent(context, PreViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(IntentExtras.videoPath, videoPath);
        intent.putExtra(IntentExtras.videoType, videoType);
        context.startActivity(intent);
    }

    public static void openImportWords(Context context, long albumId) {
        Intent intent = new Intent(context, ImportWordsActivity.class);
        intent.putExtra(IntentExtras.albumId, albumId);
        context.startActivity(intent);
    }

    /**
     * albumUserId travels as a String, while albumId is a long.
     */
    public static void openAlbumWords(Context context, long albumId, String albumUserId) {
        Intent intent = new Intent(context, AlbumWordActivity.class);
        intent.putExtra(IntentExtras.albumId, albumId);
        intent.putExtra(IntentExtras.albumUserId, albumUserId);
        context.startActivity(intent);
    }

    /**
     * The remark is put under the wpVideoDesc key, next to the id and title under the wpVideo
     * keys.
     */
    public static void openEditVideoInfo(Context context, long id, String title, String remark) {
        Intent intent = new Intent(context, EditVideoInfoActivity.class);
        intent.putExtra(IntentExtras.wpVideoId, id);
        intent.putExtra(IntentExtras.wpVideoTitle, title);
        intent.putExtra(IntentExtras.wpVideoDesc, remark);
        context.startActivity(intent);
    }

    /**
     * This method, openEditVideoAlbum and openVideoAlbumUpload each pass the same VideoAlbum under
     * the album key.
     */
    public static void openVideoAlbumDetail(Context context, VideoAlbum album) {
        Intent intent = new Intent(context, VideoAlbumDetailActivity.class);
        intent.putExtra(IntentExtras.album, album);
        context.startActivity(intent);
    }

    public static void openWebView(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // This key is a string literal, not an IntentExtras field, so it must be matched by hand
        // where it is read.
        intent.putExtra("linkUrl", url);
        context.startActivity(intent);
    }

    public static void openPreViewList(Context context, List<WpVideo> videoList, int position, int videoType, int costType) {
        Intent intent = new Intent(context, PreViewListActivity.class);
        // The cast requires a Serializable list implementation such as ArrayList; any other List
        // throws ClassCastException here, before the activity starts.
        intent.putExtra(IntentExtras.wpVideoList, (Serializable) videoList);
        intent.putExtra(IntentExtras.wpVideoPosition, position);
        intent.putExtra(IntentExtras.videoType, videoType);
        intent.putExtra(IntentExtras.costType, costType);
        context.startActivity(intent);
    }

    public static void openRegisterPhone(Context context) {
        Intent intent = new Intent(context, RegisterPhoneActivity.class);
        context.startActivity(intent);
    }

    public static void openPreViewListNewTask(Context context, List<WpVideo> videoList, int position, int videoType, int costType) {
        Intent intent = new Intent(context, PreViewListActivity.class);
        // Puts the same four extras as openPreViewList and adds the new-task flag so callers
        // outside an Activity can use it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(IntentExtras.wpVideoList, (Serializable) videoList);
        intent.putExtra(IntentExtras.wpVideoPosition, position);
        intent.putExtra(IntentExtras.videoType, videoType);
        intent.putExtra(IntentExtras.costType, costType);
        context.startActivity(intent);
    }

    public static void openEditVideoAlbum(Context context, VideoAlbum album) {
        Intent intent = new Intent(context, EditVideoAlbumActivity.class);
        intent.putExtra(IntentExtras.album, album);
        context.startActivity(intent);
    }

    public static void openLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    public static void openVideoAlbumUpload(Context context, VideoAlbum album) {
        Intent intent = new Intent(context, VideoAlbumUploadActivity.class);
        intent.putExtra(IntentExtras.album, album);
        context.startActivity(intent);
    }

    public static void openAbout(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    public static void openAgreement(Context context) {
        Intent intent = new Intent(context, AgreementActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开本地视频界面
     */
    public static void openLocalVideo(Context context) {
        Intent intent = new Intent(context, LocalVideoActivity.class);
        context.startActivity(intent);
    }

    public static void openClassificationDetail(Context context, int classificationId) {
        Intent intent = new Intent(context, ClassificationDetailActivity.class);
        // classificationId is put as an int, unlike the long album and video ids.
        intent.putExtra(IntentExtras.classificationId, classificationId);
        context.startActivity(intent);
    }

    public static void openMyCollectWords(Context context) {
        Intent intent = new Intent(context, MyCollectWordsActivity.class);
        context.startActivity(intent);
    }

    public static void openRecommendMore(Context context) {
        Intent intent = new Intent(context, RecommendMoreActivity.class);
        context.startActivity(intent);
    }

    public static void openVipMore(Context context) {
        Intent intent = new Intent(context, VipMoreActivity.class);
        context.startActivity(intent);
    }
}
