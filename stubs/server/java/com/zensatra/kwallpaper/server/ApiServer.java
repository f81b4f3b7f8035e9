package com.zensatra.kwallpaper.server;

import static com.zensatra.kwallpaper.ApiUrls.AccountApi.*;
import static com.zensatra.kwallpaper.ApiUrls.AlbumApi.*;
import static com.zensatra.kwallpaper.ApiUrls.DouyinApi.*;
import static com.zensatra.kwallpaper.ApiUrls.UserApi.*;
import static com.zensatra.kwallpaper.ApiUrls.WordApi.*;
import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.US_ASCII;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zensatra.kwallpaper.ApiUrls;
import com.zensatra.kwallpaper.httpmanager.DesEncryptor;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's API server, which can't be had: it answers every method that ApiUrls
 * names from its own in-memory state, seeded from stubs/server/data (seed.json and placeholder
 * media in files/). Requests carry data = Base64(DES(JSON of BaseRequest)) in the query or the
 * form body; answers are {"body": {"code": "1"|"0", "message": ..., ...}}, HTTP 400 for a request
 * it can't decrypt or read. SMS codes are printed on the console in place of an SMS gateway.
 * Run alone with main(); tests call ensureStarted().
 */
public class ApiServer {

    static final String BASE = ApiUrls.BASE_URL;
    static final int PAGE_SIZE = 6;
    private static boolean started;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final File mediaDir;
    private final File uploadDir;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<Long, JsonObject> albums = new LinkedHashMap<>();
    private final Map<Long, JsonObject> videos = new LinkedHashMap<>();
    private final Map<Long, JsonObject> words = new LinkedHashMap<>();
    private final Map<String, Set<Long>> albumCollects = new HashMap<>();
    private final Map<String, Set<Long>> wordCollects = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, JsonObject> wallpapers = new HashMap<>();
    private final List<JsonObject> classifications = new ArrayList<>();
    private final List<JsonObject> resources = new ArrayList<>();
    private final JsonObject appParams;
    private final Random random = new Random();
    private long nextId = 1000;

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("API stand-in listening on " + BASE);
    }

    /** Starts the stand-in once per JVM; a port already bound (another classloader's copy) counts as started. */
    public static synchronized void ensureStarted() {
        if (started) return;
        try {
            start();
        } catch (BindException e) {
            // already served on this port
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        started = true;
    }

    private static void start() throws IOException {
        ApiServer api = new ApiServer(new File(System.getProperty("kwallpaper.server.data", "stubs/server/data")));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(BASE).getPort()), 0);
        // No executor: the one dispatcher thread handles the exchanges in turn, so the state needs no locks.
        server.createContext("/", api::handle);
        server.start();
    }

    ApiServer(File dataDir) throws IOException {
        mediaDir = new File(dataDir, "files");
        uploadDir = Files.createTempDirectory("kwallpaper-uploads").toFile();
        JsonObject seed = (JsonObject) absolute(JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, "seed.json").toPath()), UTF_8)));
        for (JsonElement e : seed.getAsJsonArray("users")) users.put(str(e.getAsJsonObject(), "userid"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("albums")) albums.put(num(e.getAsJsonObject(), "albumId"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("videos")) videos.put(num(e.getAsJsonObject(), "videoId"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("words")) words.put(num(e.getAsJsonObject(), "wordId"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("classifications")) classifications.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("resources")) resources.add(e.getAsJsonObject());
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("albumCollects").entrySet())
            albumCollects.put(e.getKey(), ids(e.getValue()));
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("wordCollects").entrySet())
            wordCollects.put(e.getKey(), ids(e.getValue()));
        appParams = seed.getAsJsonObject("appParams");
    }

    // ==================== HTTP ====================

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            serveFile(ex, path.substring("/files/".length()));
            return;
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        String data = form(ex.getRequestURI().getRawQuery()).get("data");
        Object answer;
        try {
            if (path.equals("/upload")) {
                decrypt(data);
                answer = upload(ex.getRequestHeaders().getFirst("Content-Type"), body);
            } else if (path.matches("/(album|douyin|user|account|word)")) {
                JsonObject request = decrypt(data != null ? data : form(new String(body, UTF_8)).get("data"));
                JsonElement args = request.get("extendArgs");
                JsonObject wrap = new JsonObject();
                wrap.add("body", call(path.substring(1) + "/" + str(request, "method"), str(request, "uid"),
                        args == null || args.isJsonNull() ? new JsonObject() : args.getAsJsonObject()));
                answer = wrap;
            } else {
                send(ex, 404, "text/plain", "no such address".getBytes(UTF_8));
                return;
            }
        } catch (Exception e) {
            send(ex, 400, "text/plain", ("cannot read the request: " + e).getBytes(UTF_8));
            return;
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        File f = new File(uploadDir, name);
        if (!f.isFile()) f = new File(mediaDir, name);
        if (!name.matches("[A-Za-z0-9_-][A-Za-z0-9._-]*") || !f.isFile()) {
            send(ex, 404, "text/plain", "no such file".getBytes(UTF_8));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg"
                : name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(f.toPath()));
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
        return map;
    }

    private static JsonObject decrypt(String data) throws Exception {
        Cipher cipher = Cipher.getInstance(DesEncryptor.ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(DesEncryptor.KEY.getBytes(US_ASCII), "DES"));
        return JsonParser.parseString(new String(cipher.doFinal(java.util.Base64.getMimeDecoder().decode(data)), UTF_8)).getAsJsonObject();
    }

    /** Multipart fields userid, type ("0" video, "2" image) and file; the file is kept and served under /files/. */
    private JsonObject upload(String contentType, byte[] body) throws IOException {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!m.find()) throw new IllegalArgumentException("not multipart");
        byte[] delimiter = ("\r\n--" + m.group(1)).getBytes(ISO_8859_1);
        Map<String, String> fields = new HashMap<>();
        String fileName = null;
        byte[] file = null;
        int pos = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0) + delimiter.length - 2;
        while (body[pos] != '-') {
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(ISO_8859_1), pos);
            int next = indexOf(body, delimiter, headEnd + 4);
            String head = new String(body, pos, headEnd - pos, UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher filename = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (filename.find()) {
                fileName = filename.group(1);
                file = content;
            } else if (name.find()) {
                fields.put(name.group(1), new String(content, UTF_8));
            }
            pos = next + delimiter.length;
        }
        JsonObject answer = new JsonObject();
        String type = fields.getOrDefault("type", "");
        if (file == null || !(type.equals("0") || type.equals("2"))) {
            answer.addProperty("code", 0);
            answer.addProperty("message", file == null ? "没有文件" : "不支持的上传类型");
            return answer;
        }
        Matcher ext = Pattern.compile("\\.([A-Za-z0-9]{1,5})$").matcher(fileName);
        String stored = "u" + (nextId++) + "." + (ext.find() ? ext.group(1) : type.equals("0") ? "mp4" : "png");
        Files.write(new File(uploadDir, stored).toPath(), file);
        answer.addProperty("code", 1);
        answer.addProperty("url", BASE + "files/" + stored);
        answer.addProperty("thumUrl", type.equals("0") ? BASE + "files/video_thumb.png" : BASE + "files/" + stored);
        return answer;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) if (data[i + j] != part[j]) continue outer;
            return i;
        }
        throw new IllegalArgumentException("broken multipart body");
    }

    // ==================== methods ====================

    /** A business error: answered with code "0" and the reason in message. */
    private static class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    private JsonObject call(String key, String uid, JsonObject args) {
        try {
            return dispatch(key, uid, args);
        } catch (Fail f) {
            return body("0", f.getMessage());
        }
    }

    private JsonObject dispatch(String key, String uid, JsonObject args) {
        JsonObject answer;
        switch (key) {
            case "account/" + accountLogin: {
                JsonObject user = users.get(uid);
                if (user == null) throw new Fail("账号不存在");
                if (!str(user, "password").equals(str(args, "password"))) throw new Fail("密码错误");
                user.addProperty("deviceid", str(args, "deviceid"));
                user.addProperty("token", UUID.randomUUID().toString());
                answer = body("1", "登录成功");
                answer.add("userInfo", userOut(user, true));
                return answer;
            }
            case "account/" + accountRegister: {
                String id = str(args, "userId");
                if (id.isEmpty() || str(args, "password").isEmpty()) throw new Fail("账号或密码不能为空");
                if (users.containsKey(id)) throw new Fail("该账号已注册");
                JsonObject user = new JsonObject();
                user.addProperty("userid", id);
                user.addProperty("password", str(args, "password"));
                user.addProperty("username", id);
                user.addProperty("deviceid", str(args, "deviceid"));
                if (num(args, "isPhone") == 1) user.addProperty("phonenumber", id);
                user.addProperty("status", 1);
                user.addProperty("level", 1);
                user.addProperty("token", UUID.randomUUID().toString());
                users.put(id, user);
                answer = body("1", "注册成功");
                answer.add("userinfo", userOut(user, true));
                return answer;
            }
            case "account/" + registerComplete: {
                JsonObject user = user(str(args, "userId"));
                if (str(args, "userName").isEmpty()) throw new Fail("用户名不能为空");
                user.addProperty("username", str(args, "userName"));
                if (!str(args, "avatarUrl").isEmpty()) user.addProperty("iconpath", str(args, "avatarUrl"));
                if (!str(args, "avatarThumbUrl").isEmpty()) user.addProperty("siconpath", str(args, "avatarThumbUrl"));
                answer = body("1", "资料已保存");
                answer.add("userinfo", userOut(user, true));
                return answer;
            }
            case "user/" + accountMobileSmsCode: {
                String phone = str(args, "phonenumber");
                if (!phone.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(phone, code);
                System.out.println("[SMS] code for " + phone + ": " + code);
                return body("1", "验证码已发送");
            }
            case "user/" + accountMobileVerify: {
                String phone = str(args, "phonenumber");
                if (smsCodes.get(phone) == null || !smsCodes.get(phone).equals(str(args, "smscode"))) throw new Fail("验证码错误");
                smsCodes.remove(phone);
                return body("1", "验证成功");
            }
            case "user/" + findUserInfo: {
                String tar = str(args, "tarUserId");
                answer = body("1", "");
                answer.add("userinfo", userOut(user(tar), tar.equals(uid)));
                return answer;
            }
            case "douyin/" + GET_APP_PARAMS:
                answer = body("1", "");
                answer.add("appParams", appParams);
                return answer;
            case "douyin/" + FIND_VIP_RESOURCE_PAGE:
                return list("resources", page(resources, args));
            case "album/" + FIND_CLASSIFICATION_LIST:
                return list("classificationBeans", classifications);
            case "album/" + FIND_CLASSIFICATION_VIDEO_LIST:
                return list("resources", page(resources.stream()
                        .filter(r -> num(r, "classificationId") == num(args, "classificationId")).collect(Collectors.toList()), args));
            case "album/" + FIND_HOME_ALBUM_LIST:
                answer = body("1", "");
                answer.add("weeklyAlbums", array(albumList(uid, al -> num(al, "type") == 1 && num(al, "costType") == 0,
                        Comparator.comparing((JsonObject al) -> str(al, "createTime")).reversed()), 1));
                answer.add("recommendAlbums", array(recommended(uid, al -> true), PAGE_SIZE));
                answer.add("vipAlbums", array(albumList(uid, al -> num(al, "costType") == 1, null), PAGE_SIZE));
                return answer;
            case "album/" + FIND_HOME_RECOMMEND_ALBUM_LIST:
                return list("myAlbumList", page(recommended(uid, al -> true), args));
            case "album/" + FIND_RECOMMENDED_ALBUM_LIST:
                return list("myAlbumList", page(albumList(uid, al -> num(al, "costType") == 1, null), args));
            case "album/" + FIND_USER_ALBUM_LIST: {
                String tar = str(args, "tarUserId");
                // Signed out: no albums of one's own, only the recommended ones.
                if (!tar.isEmpty()) user(tar);
                Set<Long> collected = albumCollects.getOrDefault(tar, Collections.emptySet());
                answer = list("myAlbumList", albumList(uid, al -> str(al, "userid").equals(tar), null));
                answer.add("collectAlbumList", array(albumList(uid, al -> collected.contains(num(al, "albumId")), null), Integer.MAX_VALUE));
                answer.add("recommendAlbumList", array(recommended(uid,
                        al -> !str(al, "userid").equals(tar) && !collected.contains(num(al, "albumId"))), PAGE_SIZE));
                return answer;
            }
            case "album/" + FIND_ALBUM:
                answer = body("1", "");
                answer.add("album", albumOut(album(num(args, "albumId")), uid));
                return answer;
            case "album/" + FIND_ALBUM_VIDEO_LIST: {
                long id = num(album(num(args, "albumId")), "albumId");
                return list("videos", videos.values().stream().filter(v -> num(v, "albumId") == id).collect(Collectors.toList()));
            }
            case "word/" + FIND_ALBUM_WORD_LIST: {
                long id = num(album(num(args, "albumId")), "albumId");
                return list("albumWords", words.values().stream().filter(w -> num(w, "albumId") == id)
                        .map(w -> wordOut(w, uid)).collect(Collectors.toList()));
            }
            case "album/" + USER_WALL_PAPER: {
                JsonObject record = args.deepCopy();
                record.addProperty("time", now());
                wallpapers.put(uid, record);
                System.out.println("[wallpaper] record of " + uid + ": " + record);
                return body("1", "设置成功");
            }
        }
        // The rest change state and need a signed-in caller.
        user(uid);
        switch (key) {
            case "album/" + NEW_ALBUM: {
                if (str(args, "albumName").isEmpty()) throw new Fail("相册名称不能为空");
                JsonObject al = new JsonObject();
                al.addProperty("albumId", nextId++);
                al.addProperty("userid", uid);
                al.addProperty("albumName", str(args, "albumName"));
                al.addProperty("albumDesc", str(args, "albumDesc"));
                al.addProperty("createTime", now());
                al.addProperty("coverImg", "");
                al.addProperty("thumbUrl", "");
                al.addProperty("costType", 0);
                al.addProperty("type", 0);
                albums.put(num(al, "albumId"), al);
                answer = body("1", "创建成功");
                answer.add("album", albumOut(al, uid));
                return answer;
            }
            case "album/" + EDIT_ALBUM: {
                JsonObject al = ownAlbum(uid, num(args, "albumId"));
                if (str(args, "albumName").isEmpty()) throw new Fail("相册名称不能为空");
                al.addProperty("albumName", str(args, "albumName"));
                al.addProperty("albumDesc", str(args, "albumDesc"));
                return body("1", "修改成功");
            }
            case "album/" + EDIT_ALBUM_COVER: {
                JsonObject al = ownAlbum(uid, num(args, "albumId"));
                al.addProperty("coverImg", str(args, "coverImg"));
                al.addProperty("thumbUrl", str(args, "thumbUrl"));
                return body("1", "封面已更新");
            }
            case "album/" + FOLLOW_ALBUM: {
                long id = num(album(num(args, "albumId")), "albumId");
                Set<Long> set = albumCollects.computeIfAbsent(uid, k -> new LinkedHashSet<>());
                if (set.remove(id)) return body("1", "已取消收藏");
                set.add(id);
                return body("1", "收藏成功");
            }
            case "album/" + ADD_VIDEO: {
                long albumId = num(ownAlbum(uid, num(args, "albumId")), "albumId");
                if (str(args, "videoUrl").isEmpty()) throw new Fail("视频地址不能为空");
                JsonObject v = new JsonObject();
                v.addProperty("videoId", nextId++);
                v.addProperty("albumId", albumId);
                v.addProperty("userid", uid);
                for (String k : new String[]{"videoTitle", "videoDesc", "videoUrl", "thumbUrl"}) v.addProperty(k, str(args, k));
                v.addProperty("uploadTime", now());
                videos.put(num(v, "videoId"), v);
                answer = body("1", "上传成功");
                answer.add("video", v);
                return answer;
            }
            case "album/" + DELETE_VIDEO:
                videos.remove(num(ownVideo(uid, num(args, "videoId")), "videoId"));
                return body("1", "已删除");
            case "album/" + UPDATE_VIDEO_INFO: {
                JsonObject v = ownVideo(uid, num(args, "videoId"));
                v.addProperty("videoTitle", str(args, "videoTitle"));
                v.addProperty("videoDesc", str(args, "videoDesc"));
                return body("1", "修改成功");
            }
            case "word/" + ADD_ALBUM_WORD: {
                long albumId = num(ownAlbum(uid, num(args, "albumId")), "albumId");
                if (str(args, "enWord").isEmpty()) throw new Fail("单词不能为空");
                JsonObject w = new JsonObject();
                w.addProperty("wordId", nextId++);
                w.addProperty("albumId", albumId);
                setWord(w, args);
                w.addProperty("addTime", now());
                words.put(num(w, "wordId"), w);
                answer = body("1", "添加成功");
                answer.add("albumWord", wordOut(w, uid));
                return answer;
            }
            case "word/" + UPDATE_ALBUM_WORD: {
                if (str(args, "enWord").isEmpty()) throw new Fail("单词不能为空");
                setWord(ownWord(uid, num(args, "wordId")), args);
                return body("1", "修改成功");
            }
            case "word/" + DELETE_ALBUM_WORD: {
                long id = num(ownWord(uid, num(args, "wordId")), "wordId");
                words.remove(id);
                wordCollects.values().forEach(set -> set.remove(id));
                return body("1", "已删除");
            }
            case "word/" + COLLECT_WORD:
                wordCollects.computeIfAbsent(uid, k -> new LinkedHashSet<>()).add(num(word(num(args, "wordId")), "wordId"));
                return body("1", "收藏成功");
            case "word/" + UN_COLLECT_WORD:
                wordCollects.getOrDefault(uid, new LinkedHashSet<>()).remove(num(args, "wordId"));
                return body("1", "已取消收藏");
            case "word/" + FIND_COLLECT_WORDS: {
                List<JsonObject> list = wordCollects.getOrDefault(uid, Collections.emptySet()).stream()
                        .map(words::get).map(w -> wordOut(w, uid)).collect(Collectors.toList());
                Collections.reverse(list);
                return list("albumWords", page(list, args));
            }
        }
        throw new Fail("未知方法");
    }

    // ==================== state helpers ====================

    private JsonObject user(String id) {
        JsonObject user = users.get(id);
        if (user == null) throw new Fail(id.isEmpty() ? "请先登录" : "用户不存在");
        return user;
    }

    private JsonObject album(long id) {
        JsonObject al = albums.get(id);
        if (al == null) throw new Fail("相册不存在");
        return al;
    }

    private JsonObject ownAlbum(String uid, long id) {
        JsonObject al = album(id);
        if (!str(al, "userid").equals(uid)) throw new Fail("只能修改自己的相册");
        return al;
    }

    private JsonObject ownVideo(String uid, long id) {
        JsonObject v = videos.get(id);
        if (v == null) throw new Fail("视频不存在");
        ownAlbum(uid, num(v, "albumId"));
        return v;
    }

    private JsonObject word(long id) {
        JsonObject w = words.get(id);
        if (w == null) throw new Fail("单词不存在");
        return w;
    }

    private JsonObject ownWord(String uid, long id) {
        JsonObject w = word(id);
        ownAlbum(uid, num(w, "albumId"));
        return w;
    }

    private static void setWord(JsonObject w, JsonObject args) {
        for (String k : new String[]{"enWord", "phoneticSymbol", "explanation", "audioUrl"}) w.addProperty(k, str(args, k));
    }

    private JsonObject userOut(JsonObject user, boolean self) {
        JsonObject out = user.deepCopy();
        out.remove("password");
        if (!self) out.remove("token");
        return out;
    }

    /** An album as the caller sees it: owner's name and avatar, counts, and the caller's collect flag. */
    private JsonObject albumOut(JsonObject al, String uid) {
        JsonObject out = al.deepCopy();
        long id = num(al, "albumId");
        JsonObject owner = users.get(str(al, "userid"));
        out.addProperty("userName", owner == null ? "" : str(owner, "username"));
        out.addProperty("userAvatar", owner == null ? "" : str(owner, "siconpath"));
        out.addProperty("videoNums", videos.values().stream().filter(v -> num(v, "albumId") == id).count());
        out.addProperty("collectNums", albumCollects.values().stream().filter(set -> set.contains(id)).count());
        out.addProperty("collect", albumCollects.getOrDefault(uid, Collections.emptySet()).contains(id));
        return out;
    }

    private JsonObject wordOut(JsonObject w, String uid) {
        JsonObject out = w.deepCopy();
        out.addProperty("collect", wordCollects.getOrDefault(uid, Collections.emptySet()).contains(num(w, "wordId")));
        return out;
    }

    private List<JsonObject> albumList(String uid, Predicate<JsonObject> which, Comparator<JsonObject> order) {
        List<JsonObject> list = albums.values().stream().filter(which).map(al -> albumOut(al, uid)).collect(Collectors.toList());
        if (order != null) list.sort(order);
        return list;
    }

    /** Free albums that have videos, most collected first. */
    private List<JsonObject> recommended(String uid, Predicate<JsonObject> which) {
        return albumList(uid, al -> num(al, "costType") == 0 && which.test(al), null).stream()
                .filter(al -> num(al, "videoNums") > 0)
                .sorted(Comparator.comparing((JsonObject al) -> -num(al, "collectNums"))).collect(Collectors.toList());
    }

    /** pageIndex counts from 1. */
    private static List<JsonObject> page(List<JsonObject> all, JsonObject args) {
        long skip = (Math.max(1, num(args, "pageIndex")) - 1) * PAGE_SIZE;
        return all.stream().skip(skip).limit(PAGE_SIZE).collect(Collectors.toList());
    }

    private static JsonArray array(List<JsonObject> list, int limit) {
        JsonArray array = new JsonArray();
        list.stream().limit(limit).forEach(array::add);
        return array;
    }

    private static JsonObject list(String field, List<JsonObject> list) {
        JsonObject answer = body("1", "");
        answer.add(field, array(list, Integer.MAX_VALUE));
        return answer;
    }

    private static JsonObject body(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return answer;
    }

    private static Set<Long> ids(JsonElement array) {
        Set<Long> set = new LinkedHashSet<>();
        for (JsonElement e : array.getAsJsonArray()) set.add(e.getAsLong());
        return set;
    }

    /** Seed addresses are written relative ("files/x.png"); they are handed out absolute. */
    private static JsonElement absolute(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) entry.setValue(absolute(entry.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray array = e.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) array.set(i, absolute(array.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("files/")) {
            return new com.google.gson.JsonPrimitive(BASE + e.getAsString());
        }
        return e;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
