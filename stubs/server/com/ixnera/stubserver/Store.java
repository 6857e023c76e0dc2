// Stand-in for the app's backend (which can't be had): the in-memory data it keeps, and the plain
// one-colour PNG pictures it serves (template stencils and default images, sheet images).
package com.ixnera.stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Everything the stand-in server holds. Records have public fields so tests can read them; the
 * server guards every access with this object's monitor.
 */
public final class Store {
    /** The language id the app asks templates for (GalleryFragment). */
    public static final String ENGLISH_LANGUAGE_ID = "5a827fce0eb0baa64484aafd";
    static final String[] LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".split("");
    static final String[] WORDS = {"Apple", "Ball", "Cat", "Dog", "Egg", "Fish", "Goat", "Hat", "Ink", "Jug",
            "Kite", "Lion", "Mango", "Nest", "Owl", "Pen", "Queen", "Rat", "Sun", "Tree", "Umbrella", "Van",
            "Watch", "Xylophone", "Yak", "Zebra"};

    public static final class Account {
        public String id;
        public String email;
        public String password;
        public String name;
        /** Index into the relations list ("0" Guardian / Parent, "1" Teacher). */
        public String role = "0";
        public String socialId;
        public String userName;
        public String userBio = "";
        public String phoneNumber = "";
        public String countryCode = "";
        public String dateOfBirth = "";
        public String profilePic = "";
        /** 1 email, 2 social. */
        public int registeredBy = 1;
        public String deviceToken;
        public String deviceType;
        public String appVersion;
        /** The token of the latest login; earlier tokens get 401. */
        public String accessToken;
        public int loginCount;
        public boolean isQrScanned;
        public boolean isEmailVerified;
        public long createdOn;
        public final Set<String> unlockedSheetIds = new LinkedHashSet<>();
        /** Sheets shared with this account and accepted. */
        public final Set<String> sharedSheetIds = new LinkedHashSet<>();
    }

    public static final class Player {
        public String id;
        public String ownerId;
        public String name;
        /** "dd/MM/yyyy", or the age when only an age was given (as the app sends it). */
        public String dob = "";
        public String age = "";
        public String relation = "";
        public String countryCode1 = "";
        public String phoneNo1 = "";
        public String countryCode2 = "";
        public String phoneNo2 = "";
        public String pin = "";
        public String profilePic = "";
        public long createdOn;
        public boolean deleted;
    }

    /** An account's link to a player (the owner's link is the admin one). */
    public static final class PlayerLink {
        public String playerId;
        public String accountId;
        public String relation;
        public boolean isAdmin;
        public boolean removed;
        public long createdOn;
    }

    public static final class Slot {
        public String id;
        public String alphabetName;
        public String alphabetWord;
        public String title = "";
        public double xCoordinate;
        public double yCoordinate;
        public double width;
        public double height;
        public String stencilImage = "";
        public String defaultImage = "";
        public String stencilImageOrignal = "";
        public String alphabetImage = "";
        public String originalImageId = "";

        Slot copy() {
            Slot s = new Slot();
            s.id = id;
            s.alphabetName = alphabetName;
            s.alphabetWord = alphabetWord;
            s.title = title;
            s.xCoordinate = xCoordinate;
            s.yCoordinate = yCoordinate;
            s.width = width;
            s.height = height;
            s.stencilImage = stencilImage;
            s.defaultImage = defaultImage;
            s.stencilImageOrignal = stencilImageOrignal;
            s.alphabetImage = alphabetImage;
            s.originalImageId = originalImageId;
            return s;
        }
    }

    public static final class Language {
        public String id;
        public String name;
        public String codeAndroid;
    }

    public static final class Size {
        public String id;
        public String name;
        public String length;
        public String breadth;
    }

    public static final class Template {
        public String id;
        public String name;
        public String languageId;
        public String sizeId;
        public String image = "";
        public final List<Slot> slots = new ArrayList<>();
    }

    public static final class Sheet {
        public String id;
        /** null for the original (bought / QR) sheets that every account sees. */
        public String ownerId;
        public String itemName;
        public String languageId = ENGLISH_LANGUAGE_ID;
        public String sizeId;
        /** 0 custom, 2 original that a QR code unlocks. */
        public int purchaseType;
        public String price = "0";
        public String desc = "";
        public String image = "";
        public String imageThumb = "";
        public List<String> tags = new ArrayList<>();
        public List<Slot> slots = new ArrayList<>();
        public String previousItem;
        public String qrCode;
        /** Locked for every account that has not unlocked it (original sheets). */
        public boolean locked;
        public int playedCount;
        public long createdOn;
        public boolean deleted;
    }

    public static final class GalleryImage {
        public String id;
        public String accountId;
        public String languageId = ENGLISH_LANGUAGE_ID;
        public String imageOf = "alphabet";
        /** The letter. */
        public String imageName;
        public String title;
        public List<String> tags = new ArrayList<>();
        public String stencilImage;
        public String originalImage;
        public long createdOn;
    }

    public static final class Notification {
        public String id;
        /** The receiving account. */
        public String accountId;
        /** 1 a shared sheet, 2 a class invite. */
        public int notificationType;
        public String sheetId;
        public String senderId;
        public String desc;
        public String className;
        public String sectionName;
        /** 0 open, 1 accepted, 2 rejected. */
        public int status;
        public boolean cleared;
        public long createdOn;
    }

    public static final class Feedback {
        public String id;
        public String accountId;
        public String subject;
        public String message;
        public String isConcern;
        public long createdOn;
    }

    public static final class Answer {
        public String alphabetName;
        public String alphabetWord;
        public String alphabetImage;
        /** 1 not answered, 2 wrong, 3 right. */
        public int answer;
    }

    public static final class GameSession {
        public String id;
        public String accountId;
        public String playerId;
        public String sheetId;
        /** 1 Time (quiz), 2 Value (vocabulary), 3 Sound (phonics). */
        public int playType;
        public long startDateTime;
        public long endDateTime;
        /** Minutes ahead of UTC, as the app sends it. */
        public int timeOffset;
        public int totalRight;
        public int totalWrong;
        public int totalNotAnswered;
        public int totalCharacters;
        public int totalPlayTime;
        public final List<Answer> answers = new ArrayList<>();
        public long createdOn;
    }

    public static final class Tag {
        public String id;
        public String name;
    }

    public static final class StoredFile {
        public String id;
        public String name;
        public String contentType;
        public byte[] bytes;
    }

    String baseUrl = "http://127.0.0.1/";
    Long now;
    int pageSize = 10;
    private long idCounter = 0x5f00000000L;

    String versionId;
    String currentVersion = "108";
    String criticalVersion = "108";
    int forceUpdate = 0;

    final List<String> relations = new ArrayList<>();
    final List<Account> accounts = new ArrayList<>();
    final Set<String> retiredTokens = new LinkedHashSet<>();
    final List<Player> players = new ArrayList<>();
    final List<PlayerLink> links = new ArrayList<>();
    final List<Language> languages = new ArrayList<>();
    final List<Size> sizes = new ArrayList<>();
    final List<Template> templates = new ArrayList<>();
    final List<Sheet> sheets = new ArrayList<>();
    final List<GalleryImage> gallery = new ArrayList<>();
    final List<Notification> notifications = new ArrayList<>();
    final List<Feedback> feedbacks = new ArrayList<>();
    final List<GameSession> sessions = new ArrayList<>();
    final List<Tag> tags = new ArrayList<>();
    final Map<String, StoredFile> files = new LinkedHashMap<>();
    final List<String> passwordResets = new ArrayList<>();
    final Map<String, String[]> videos = new LinkedHashMap<>();
    final String[] defaultImages = new String[26];
    final String[] stencilImages = new String[26];

    Store() {
        reset();
    }

    /** Back to the initial data: no accounts or user data; the template, tags, pictures and videos. */
    void reset() {
        now = null;
        pageSize = 10;
        currentVersion = "108";
        criticalVersion = "108";
        forceUpdate = 0;
        for (List<?> list : Arrays.asList(relations, accounts, players, links, languages, sizes, templates, sheets,
                gallery, notifications, feedbacks, sessions, tags, passwordResets)) {
            list.clear();
        }
        retiredTokens.clear();
        files.clear();
        videos.clear();
        versionId = newId();
        relations.add("Guardian / Parent");
        relations.add("Teacher");

        Language english = new Language();
        english.id = ENGLISH_LANGUAGE_ID;
        english.name = "English";
        english.codeAndroid = "en";
        languages.add(english);

        Size a3 = new Size();
        a3.id = newId();
        a3.name = "A3";
        a3.length = "1960";
        a3.breadth = "2544";
        sizes.add(a3);

        for (int i = 0; i < 26; i++) {
            int hue = colour(i);
            defaultImages[i] = saveFile("default_" + LETTERS[i] + ".png", "image/png",
                    png(120, 120, 0xff000000 | (hue & 0xffffff)));
            stencilImages[i] = saveFile("stencil_" + LETTERS[i] + ".png", "image/png",
                    png(120, 120, 0x80000000 | (hue & 0xffffff)));
        }
        addTemplate(ENGLISH_LANGUAGE_ID, "English Alphabet");

        for (String type : new String[]{"sound", "time", "value"}) {
            String video = saveFile(type + "_tutorial.mp4", "video/mp4", new byte[]{0, 0, 0, 0x18, 'f', 't', 'y', 'p'});
            String thumb = saveFile(type + "_tutorial.png", "image/png", png(64, 36, 0xff3f51b5));
            videos.put(type, new String[]{thumb, video});
        }

        for (String name : new String[]{"Animals", "Birds", "Fruits", "Vegetables", "Food", "Vehicles", "Toys",
                "Colours", "Nature", "Home", "School", "Sports"}) {
            addTag(name);
        }
    }

    /** A distinct light colour per letter (RGB). */
    private static int colour(int i) {
        int r = 80 + (i * 67) % 170;
        int g = 80 + (i * 113) % 170;
        int b = 80 + (i * 151) % 170;
        return (r << 16) | (g << 8) | b;
    }

    /** A plain width x height PNG filled with one ARGB colour. */
    static byte[] png(int width, int height, int argb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                byte[] row = new byte[1 + width * 4];
                for (int x = 0; x < width; x++) {
                    row[1 + x * 4] = (byte) (argb >> 16);
                    row[2 + x * 4] = (byte) (argb >> 8);
                    row[3 + x * 4] = (byte) argb;
                    row[4 + x * 4] = (byte) (argb >>> 24);
                }
                for (int y = 0; y < height; y++) z.write(row);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            writeInt(header, width);
            writeInt(header, height);
            header.write(new byte[]{8, 6, 0, 0, 0});
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    String newId() {
        idCounter++;
        return String.format(Locale.ROOT, "64%022x", idCounter);
    }

    long now() {
        return now != null ? now : System.currentTimeMillis();
    }

    /** Stores bytes and returns the server-relative URL path that serves them. */
    /** The receiver's notification of a sheet shared with it. */
    Notification addShareNotification(Account to, Account from, Sheet sheet) {
        Notification n = new Notification();
        n.id = newId();
        n.accountId = to.id;
        n.notificationType = 1;
        n.sheetId = sheet.id;
        n.senderId = from.id;
        n.desc = (Http.blank(from.name) ? from.email : from.name) + " shared the sheet " + sheet.itemName + " with you";
        n.createdOn = now();
        notifications.add(n);
        return n;
    }

    String saveFile(Http.Upload upload) {
        return saveFile(upload.fileName, upload.contentType, upload.bytes);
    }

    String saveFile(String name, String contentType, byte[] bytes) {
        StoredFile f = new StoredFile();
        f.id = newId();
        f.name = name;
        f.contentType = contentType;
        f.bytes = bytes;
        files.put(f.id, f);
        return "/files/" + f.id;
    }

    /** A stored path ("/files/...") as a full URL of this server; other URLs stay as they are. */
    String url(String pathOrUrl) {
        if (pathOrUrl == null || pathOrUrl.isEmpty()) return "";
        if (pathOrUrl.startsWith("/")) return baseUrl + pathOrUrl.substring(1);
        return pathOrUrl;
    }

    /** The stored file a URL of this server points at, or null. */
    StoredFile fileOf(String url) {
        if (url == null) return null;
        int i = url.indexOf("/files/");
        if (i < 0) return null;
        String id = url.substring(i + "/files/".length());
        int end = id.indexOf('/');
        return files.get(end < 0 ? id : id.substring(0, end));
    }

    // ---- accounts and tokens

    Account accountByEmail(String email) {
        if (email == null) return null;
        for (Account a : accounts) {
            if (a.email != null && a.email.equalsIgnoreCase(email.trim())) return a;
        }
        return null;
    }

    Account accountById(String id) {
        for (Account a : accounts) if (a.id.equals(id)) return a;
        return null;
    }

    Account accountBySocialId(String socialId) {
        if (Http.blank(socialId)) return null;
        for (Account a : accounts) if (socialId.equals(a.socialId)) return a;
        return null;
    }

    Account newAccount(String email, String password, String name) {
        Account a = new Account();
        a.id = newId();
        a.email = email == null ? "" : email.trim();
        a.password = password;
        a.name = name;
        a.userName = userNameFor(a.email, name);
        a.createdOn = now();
        accounts.add(a);
        return a;
    }

    private String userNameFor(String email, String name) {
        if (!Http.blank(email) && email.contains("@")) return email.substring(0, email.indexOf('@'));
        return name == null ? "" : name.trim().toLowerCase(Locale.ROOT).replace(' ', '_');
    }

    /** One token per login: a new one replaces (and retires) the previous one. */
    String issueToken(Account a) {
        if (a.accessToken != null) retiredTokens.add(a.accessToken);
        a.accessToken = UUID.randomUUID().toString().replace("-", "");
        a.loginCount++;
        return a.accessToken;
    }

    /** The account of the request's authorization header, or a 401. */
    Account auth(Http.Req r) {
        if (Http.blank(r.token)) throw Http.error(401, "Please log in to continue.");
        for (Account a : accounts) {
            if (r.token.equals(a.accessToken)) return a;
        }
        if (retiredTokens.contains(r.token)) {
            throw Http.error(401, "Your account has been logged in from another device.");
        }
        throw Http.error(401, "Your session has expired. Please log in again.");
    }

    // ---- templates, sheets, gallery

    Template addTemplate(String languageId, String name) {
        Size size = sizes.get(0);
        Template t = new Template();
        t.id = newId();
        t.name = name;
        t.languageId = languageId;
        t.sizeId = size.id;
        t.image = saveFile("template.png", "image/png", png(98, 127, 0xffeeeeee));
        int cellW = 392;
        int cellH = 424;
        int cell = 0;
        for (int i = 0; i < 26; i++) {
            int col;
            int row;
            do {
                col = cell % 5;
                row = cell / 5;
                cell++;
            } while (col < 2 && row < 2);
            Slot s = new Slot();
            s.id = newId();
            s.alphabetName = LETTERS[i];
            s.alphabetWord = LETTERS[i];
            s.xCoordinate = col * cellW + 16;
            s.yCoordinate = row * cellH + 16;
            s.width = cellW - 32;
            s.height = cellH - 32;
            s.stencilImage = stencilImages[i];
            s.stencilImageOrignal = stencilImages[i];
            s.defaultImage = defaultImages[i];
            s.alphabetImage = defaultImages[i];
            t.slots.add(s);
        }
        templates.add(t);
        return t;
    }

    Template templateFor(String languageId) {
        for (Template t : templates) if (t.languageId.equals(languageId)) return t;
        return null;
    }

    Language language(String id) {
        for (Language l : languages) if (l.id.equals(id)) return l;
        return languages.get(0);
    }

    Size size(String id) {
        for (Size s : sizes) if (s.id.equals(id)) return s;
        return sizes.get(0);
    }

    Sheet sheet(String id) {
        if (id == null) return null;
        for (Sheet s : sheets) if (!s.deleted && s.id.equals(id)) return s;
        return null;
    }

    boolean isOriginal(Sheet s) {
        return s.ownerId == null;
    }

    boolean lockedFor(Sheet s, Account a) {
        return s.locked && (a == null || !a.unlockedSheetIds.contains(s.id));
    }

    /** The sheets an account sees: originals, its own, and those shared with it and accepted. */
    List<Sheet> visibleSheets(Account a) {
        List<Sheet> out = new ArrayList<>();
        for (Sheet s : sheets) {
            if (s.deleted) continue;
            if (isOriginal(s) || a.id.equals(s.ownerId) || a.sharedSheetIds.contains(s.id)) out.add(s);
        }
        return out;
    }

    GalleryImage galleryImage(String id) {
        for (GalleryImage g : gallery) if (g.id.equals(id)) return g;
        return null;
    }

    Tag addTag(String name) {
        for (Tag t : tags) if (t.name.equalsIgnoreCase(name)) return t;
        Tag t = new Tag();
        t.id = newId();
        t.name = name;
        tags.add(t);
        return t;
    }

    // ---- players

    Player player(String id) {
        if (id == null) return null;
        for (Player p : players) if (!p.deleted && p.id.equals(id)) return p;
        return null;
    }

    PlayerLink link(String playerId, String accountId) {
        for (PlayerLink l : links) {
            if (l.playerId.equals(playerId) && l.accountId.equals(accountId)) return l;
        }
        return null;
    }

    PlayerLink activeLink(String playerId, String accountId) {
        PlayerLink l = link(playerId, accountId);
        return l == null || l.removed ? null : l;
    }

    List<PlayerLink> activeLinks(String playerId) {
        List<PlayerLink> out = new ArrayList<>();
        for (PlayerLink l : links) if (l.playerId.equals(playerId) && !l.removed) out.add(l);
        return out;
    }

    PlayerLink addLink(Player p, Account a, String relation, boolean isAdmin) {
        PlayerLink l = link(p.id, a.id);
        if (l == null) {
            l = new PlayerLink();
            l.playerId = p.id;
            l.accountId = a.id;
            links.add(l);
        }
        l.relation = relation;
        l.isAdmin = isAdmin;
        l.removed = false;
        l.createdOn = now();
        return l;
    }

    /** The player, if the account is linked to it; else 404. */
    Player linkedPlayer(Account a, String playerId) {
        Player p = player(playerId);
        if (p == null || activeLink(p.id, a.id) == null) throw Http.error(404, "Player not found");
        return p;
    }

    // ---- game sessions

    List<GameSession> sessionsOf(String playerId, String sheetId) {
        List<GameSession> out = new ArrayList<>();
        for (GameSession g : sessions) {
            if (playerId != null && !playerId.equals(g.playerId)) continue;
            if (sheetId != null && !sheetId.equals(g.sheetId)) continue;
            out.add(g);
        }
        out.sort((x, y) -> Long.compare(x.startDateTime, y.startDateTime));
        return out;
    }
}
