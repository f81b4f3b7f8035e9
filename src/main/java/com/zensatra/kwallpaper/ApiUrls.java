package com.zensatra.kwallpaper;

/**
 * The API server's addresses and the method names each request carries.
 */
public class ApiUrls {

    /** The server's base address: the API stand-in on this machine (stubs/server). */
    public static final String BASE_URL = "http://127.0.0.1:8360/";

    /** Ends with '?': FileUploader appends "data=" directly. */
    public static final String UPLOAD_FILE_URL = BASE_URL + "upload?";

    public static class AlbumApi {
        public static final String ALBUM_URL = BASE_URL + "album";
        public static final String FIND_RECOMMENDED_ALBUM_LIST = "findRecommendedAlbumList";
        public static final String FIND_HOME_ALBUM_LIST = "findHomeAlbumList";
        public static final String FIND_ALBUM_VIDEO_LIST = "findAlbumVideoList";
        public static final String USER_WALL_PAPER = "userWallPaper";
        public static final String FIND_CLASSIFICATION_LIST = "findClassificationList";
        public static final String FIND_CLASSIFICATION_VIDEO_LIST = "findClassificationVideoList";
        public static final String FIND_HOME_RECOMMEND_ALBUM_LIST = "findHomeRecommendAlbumList";
        public static final String FIND_ALBUM = "findAlbum";
        public static final String FOLLOW_ALBUM = "followAlbum";
        public static final String EDIT_ALBUM = "editAlbum";
        public static final String NEW_ALBUM = "newAlbum";
        public static final String EDIT_ALBUM_COVER = "editAlbumCover";
        public static final String FIND_USER_ALBUM_LIST = "findUserAlbumList";
        public static final String ADD_VIDEO = "addVideo";
        public static final String DELETE_VIDEO = "deleteVideo";
        public static final String UPDATE_VIDEO_INFO = "updateVideoInfo";
    }

    public static class DouyinApi {
        public static final String DOUYIN_URL = BASE_URL + "douyin";
        public static final String FIND_VIP_RESOURCE_PAGE = "findVipResourcePage";
        public static final String GET_APP_PARAMS = "getAppParams";
    }

    public static class UserApi {
        public static final String USER_URL = BASE_URL + "user";
        public static final String accountMobileSmsCode = "accountMobileSmsCode";
        public static final String accountMobileVerify = "accountMobileVerify";
        public static final String findUserInfo = "findUserInfo";
    }

    public static class AccountApi {
        public static final String ACCOUNT_URL = BASE_URL + "account";
        public static final String accountLogin = "accountLogin";
        public static final String accountRegister = "accountRegister";
        public static final String registerComplete = "registerComplete";
    }

    public static class WordApi {
        public static final String WORD_URL = BASE_URL + "word";
        public static final String FIND_COLLECT_WORDS = "findCollectWords";
        public static final String FIND_ALBUM_WORD_LIST = "findAlbumWordList";
        public static final String ADD_ALBUM_WORD = "addAlbumWord";
        public static final String UPDATE_ALBUM_WORD = "updateAlbumWord";
        public static final String DELETE_ALBUM_WORD = "deleteAlbumWord";
        public static final String COLLECT_WORD = "collectWord";
        public static final String UN_COLLECT_WORD = "unCollectWord";
    }
}
