/*
 * Reads and writes wp_video rows through DatabaseHelper, mapping them to WpVideo objects. Every
 * method opens its own database handle and closes it before returning, so no connection stays open
 * between calls. save works as an upsert: it asks hasVideo first, then inserts a full row or
 * changes only the title and description. The album queries sort by uploadTime as text.
 */
package com.zensatra.kwallpaper.database.video;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zensatra.kwallpaper.database.DatabaseHelper;
import com.zensatra.kwallpaper.bean.model.WpVideo;

import java.util.ArrayList;
import java.util.List;

public class VideoDao {

    private DatabaseHelper dbHelper;

    private Context context;

    public VideoDao(Context context){
        this.context = context;
        dbHelper = new DatabaseHelper(context);
    }

    /**
     * Returns an empty list when nothing matches. Each WpVideo gets albumId from the argument
     * rather than the column, which is equal since it is the filter.
     */
    public List<WpVideo> queryByAlbum(Long albumId){
        List<WpVideo> wpVideoList = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if(db.isOpen()){
            // uploadTime is a varchar, so "asc" sorts as text; the order is chronological only
            // when the stored times share one fixed-width format.
            Cursor cursor = db.rawQuery("select * from wp_video where albumId=? order by uploadTime asc", new String[]{String.valueOf(albumId)});
            while(cursor.moveToNext()){
                WpVideo video = new WpVideo();
                String userid = cursor.getString(cursor.getColumnIndex("userid"));
                long videoId = cursor.getLong(cursor.getColumnIndex("videoId"));
                String videoTitle = cursor.getString(cursor.getColumnIndex("videoTitle"));
                String videoDesc = cursor.getString(cursor.getColumnIndex("videoDesc"));
                String videoUrl = cursor.getString(cursor.getColumnIndex("videoUrl"));
                String thumbUrl = cursor.getString(cursor.getColumnIndex("thumbUrl"));
                String uploadTime = cursor.getString(cursor.getColumnIndex("uploadTime"));

                video.setUserid(userid);
                video.setAlbumId(albumId);
                video.setVideoId(videoId);
                video.setVideoTitle(videoTitle);
                video.setVideoDesc(videoDesc);
                video.setVideoUrl(videoUrl);
                video.setThumbUrl(thumbUrl);
                video.setUploadTime(uploadTime);

                wpVideoList.add(video);
            }
            cursor.close();
        }
        db.close();
        return wpVideoList;
    }

    public void save(WpVideo record){
        // hasVideo opens and closes its own handle, so the insert below starts from a separate
        // getWritableDatabase call.
        if(hasVideo(record.getVideoId())){
            updateVideo(record);
        }else{
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if(db.isOpen()){
                db.execSQL("insert into wp_video (userid,videoId,albumId,videoTitle," +
                                "videoDesc,videoUrl,thumbUrl,uploadTime) values (?,?,?,?,?,?,?,?)",
                        new Object[]{record.getUserid(),record.getVideoId(),record.getAlbumId(),
                        record.getVideoTitle(),record.getVideoDesc(),record.getVideoUrl(),
                        record.getThumbUrl(),record.getUploadTime()});
            }
            db.close();
        }
    }

    public boolean hasVideo(long videoId){
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        boolean hasVideo = false;
        if(db.isOpen()){
            Cursor cursor = db.rawQuery("select * from wp_video where videoId=?", new String[]{String.valueOf(videoId)});
            // True when at least one row has this videoId; duplicate rows still give true.
            hasVideo = cursor.moveToNext();
            cursor.close();
        }
        db.close();
        return hasVideo;
    }

    /**
     * Same filter and order as queryByAlbum, but fetches only the ids, so callers can compare an
     * album's contents without building objects.
     */
    public List<Long> queryVideoIdsByAlbum(Long albumId){
        List<Long> videoIds = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if(db.isOpen()){
            Cursor cursor = db.rawQuery("select videoId from wp_video where albumId=? order by uploadTime asc", new String[]{String.valueOf(albumId)});
            while(cursor.moveToNext()){
                Long videoId = cursor.getLong(cursor.getColumnIndex("videoId"));
                videoIds.add(videoId);
            }
            cursor.close();
        }
        db.close();
        return videoIds;

    }

    public void deleteVideo(long videoId){
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        if(sqLiteDatabase.isOpen()){
            // Deletes every row with this videoId, so any duplicates go too; an unknown id changes
            // nothing.
            sqLiteDatabase.execSQL("delete from wp_video where videoId=?", new Object[]{videoId});
        }
        sqLiteDatabase.close();
    }

    public void updateVideo(WpVideo record){
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        if(sqLiteDatabase.isOpen()){
            // Only the title and description are overwritten; userid, albumId, URLs and uploadTime
            // keep the values from the first insert.
            sqLiteDatabase.execSQL("update wp_video set videoTitle=?,videoDesc=? where videoId=?",
                    new Object[]{record.getVideoTitle(),record.getVideoDesc(),record.getVideoId()});
        }
        sqLiteDatabase.close();
    }
}
