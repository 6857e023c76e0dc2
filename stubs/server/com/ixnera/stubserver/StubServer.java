// Stand-in for the app's backend (which can't be had): a small working server on the loopback
// with in-memory state, answering the endpoints of webservices/API.kt that the app calls, in the
// JSON shapes its models read. Tests and the start example run it in-process.
package com.ixnera.stubserver;

import com.ixnera.stubserver.Store.Account;
import com.ixnera.stubserver.Store.Answer;
import com.ixnera.stubserver.Store.Feedback;
import com.ixnera.stubserver.Store.GalleryImage;
import com.ixnera.stubserver.Store.GameSession;
import com.ixnera.stubserver.Store.Notification;
import com.ixnera.stubserver.Store.Player;
import com.ixnera.stubserver.Store.PlayerLink;
import com.ixnera.stubserver.Store.Sheet;
import com.ixnera.stubserver.Store.Slot;
import com.ixnera.stubserver.Store.StoredFile;
import com.ixnera.stubserver.Store.Template;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The app's backend stand-in. Typical use: {@code StubServer s = new StubServer().start();}, point
 * the app at {@link #url()}, set up data with the add... methods, read what it stores with
 * accounts(), sheets(), feedbacks(), gameSessions()..., then {@link #shutdown()}.
 */
public final class StubServer {
    private static StubServer shared;

    private final Store store = new Store();
    private final MockWebServer server = new MockWebServer();
    private final Http.Router router = new Http.Router();
    private final Map<String, Object[]> failures = new LinkedHashMap<>();
    private final List<String> requestLog = new ArrayList<>();

    private StubServer() {
        new AccountRoutes(store).register(router);
        new SheetRoutes(store).register(router);
        new GalleryRoutes(store).register(router);
        new PlayerRoutes(store).register(router);
        new ProfileRoutes(store).register(router);
        new GameRoutes(store).register(router);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        });
    }

    /**
     * One started server per class loader, for test suites whose app process keeps its first base
     * URL (RetrofitClient builds its client once): call {@link #reset()} between tests.
     */
    public static synchronized StubServer shared() throws IOException {
        if (shared == null) shared = new StubServer().start();
        return shared;
    }

    /** Starts on a free port of 127.0.0.1. */
    private StubServer start() throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        synchronized (store) {
            store.baseUrl = "http://127.0.0.1:" + server.getPort() + "/";
        }
        return this;
    }

    /** The base URL, with a trailing slash (e.g. http://127.0.0.1:40123/). */
    public String url() {
        return store.baseUrl;
    }

    public void shutdown() {
        try {
            server.shutdown();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Drops every account, player, sheet, image, notification, session, failure and logged request. */
    public void reset() {
        synchronized (store) {
            store.reset();
            failures.clear();
            requestLog.clear();
        }
        try {
            while (server.takeRequest(0, TimeUnit.SECONDS) != null) {
                // MockWebServer keeps every request it served; dropped here so uploads do not pile up.
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private MockResponse handle(RecordedRequest request) {
        synchronized (store) {
            Http.Req r;
            try {
                r = Http.parse(request);
            } catch (Http.ApiError e) {
                return Http.failure(e.status, e.getMessage());
            } catch (Exception e) {
                return Http.failure(400, "Malformed request");
            }
            requestLog.add(r.method + " " + r.path);
            Object[] failure = failures.get(r.path);
            if (failure != null) return Http.failure((Integer) failure[0], (String) failure[1]);
            try {
                return router.dispatch(r);
            } catch (Http.ApiError e) {
                return Http.failure(e.status, e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                return Http.failure(500, "Something went wrong");
            }
        }
    }

    // ---- server behaviour

    /** checkAppVersion's answer (the app is version 108). */
    public void setAppVersion(String currentVersion, String criticalVersion, int forceUpdate) {
        synchronized (store) {
            store.currentVersion = currentVersion;
            store.criticalVersion = criticalVersion;
            store.forceUpdate = forceUpdate;
        }
    }

    /** Until cleared, requests to this path (e.g. "api/user/login") get this error status and message. */
    public void failPath(String path, int status, String message) {
        synchronized (store) {
            failures.put(path.startsWith("/") ? path.substring(1) : path, new Object[]{status, message});
        }
    }

    /** "METHOD path" of every request so far, in order. */
    public List<String> requestLog() {
        synchronized (store) {
            return new ArrayList<>(requestLog);
        }
    }

    /** How many requests went to this path (e.g. "api/user/register"). */
    public int requestCount(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        int n = 0;
        for (String line : requestLog()) if (line.substring(line.indexOf(' ') + 1).equals(p)) n++;
        return n;
    }

    /** Fixes the server's clock (reports count days back from it); null returns to the real clock. */
    public void setNow(Long millis) {
        synchronized (store) {
            store.now = millis;
        }
    }

    /** Items per page of the timeline and sheet lists (default 10). */
    public void setPageSize(int pageSize) {
        synchronized (store) {
            store.pageSize = pageSize;
        }
    }

    // ---- accounts

    public Account addAccount(String email, String password, String name) {
        return addAccount(email, password, name, "0");
    }

    public Account addAccount(String email, String password, String name, String role) {
        synchronized (store) {
            Account a = store.newAccount(email, password, name);
            a.role = role;
            return a;
        }
    }

    /** An account made by a social (Facebook) sign-up. */
    public Account addSocialAccount(String socialId, String email, String name) {
        synchronized (store) {
            Account a = store.newAccount(email, null, name);
            a.socialId = socialId;
            a.registeredBy = 2;
            return a;
        }
    }

    /** Logs the account in as the login endpoint would (retiring its earlier token); returns the token. */
    public String issueToken(String email) {
        synchronized (store) {
            return store.issueToken(require(store.accountByEmail(email), email));
        }
    }

    public Account account(String email) {
        synchronized (store) {
            return store.accountByEmail(email);
        }
    }

    public List<Account> accounts() {
        synchronized (store) {
            return new ArrayList<>(store.accounts);
        }
    }

    /** Emails that asked for a password reset. */
    public List<String> passwordResets() {
        synchronized (store) {
            return new ArrayList<>(store.passwordResets);
        }
    }

    // ---- players

    public Player addPlayer(String ownerEmail, String name, String dob, String pin) {
        return addPlayer(ownerEmail, name, dob, pin, "", "", "", "");
    }

    /** A player owned (admin link) by the account; dob is "dd/MM/yyyy" or an age. */
    public Player addPlayer(String ownerEmail, String name, String dob, String pin,
                            String countryCode1, String phoneNo1, String countryCode2, String phoneNo2) {
        synchronized (store) {
            Account owner = require(store.accountByEmail(ownerEmail), ownerEmail);
            Player p = new Player();
            p.id = store.newId();
            p.ownerId = owner.id;
            p.name = name;
            p.dob = dob;
            p.age = dob.contains("/") ? "" : dob;
            p.pin = pin;
            p.relation = store.relations.get(0);
            p.countryCode1 = countryCode1;
            p.phoneNo1 = phoneNo1;
            p.countryCode2 = countryCode2;
            p.phoneNo2 = phoneNo2;
            p.createdOn = store.now();
            store.players.add(p);
            store.addLink(p, owner, p.relation, true);
            return p;
        }
    }

    /** Links a player to another account (not as admin). */
    public PlayerLink linkPlayer(String playerId, String email, String relation) {
        synchronized (store) {
            Player p = require(store.player(playerId), playerId);
            return store.addLink(p, require(store.accountByEmail(email), email), relation, false);
        }
    }

    public Player player(String id) {
        synchronized (store) {
            for (Player p : store.players) if (p.id.equals(id)) return p;
            return null;
        }
    }

    public List<Player> players() {
        synchronized (store) {
            return new ArrayList<>(store.players);
        }
    }

    public List<PlayerLink> playerLinks() {
        synchronized (store) {
            return new ArrayList<>(store.links);
        }
    }

    // ---- sheets, templates, gallery, tags

    /**
     * An original sheet (purchaseType 2, seen by every account) with a picture in every slot. It is
     * locked for every account until unlocked (scanQr with qrCode, or unlockSheet) when locked is true.
     */
    public Sheet addOriginalSheet(String name, String previousItem, String qrCode, boolean locked) {
        synchronized (store) {
            Sheet s = newSheet(null, name, 2, new ArrayList<>(), true);
            s.previousItem = previousItem;
            s.qrCode = qrCode;
            s.locked = locked;
            return s;
        }
    }

    /** A custom sheet of the account; complete fills every slot, otherwise slot A is left empty. */
    public Sheet addCustomSheet(String ownerEmail, String name, List<String> tags, boolean complete) {
        return addSheet(ownerEmail, name, 0, tags, complete);
    }

    public Sheet addSheet(String ownerEmail, String name, int purchaseType, List<String> tags, boolean complete) {
        synchronized (store) {
            Account owner = ownerEmail == null ? null : require(store.accountByEmail(ownerEmail), ownerEmail);
            return newSheet(owner == null ? null : owner.id, name, purchaseType, new ArrayList<>(tags), complete);
        }
    }

    private Sheet newSheet(String ownerId, String name, int purchaseType, List<String> tags, boolean complete) {
        Template t = store.templateFor(Store.ENGLISH_LANGUAGE_ID);
        Sheet s = new Sheet();
        s.id = store.newId();
        s.ownerId = ownerId;
        s.itemName = name;
        s.sizeId = t.sizeId;
        s.purchaseType = purchaseType;
        s.tags = tags;
        s.image = store.saveFile("sheet.png", "image/png", Store.png(98, 127, 0xfffff3e0));
        s.imageThumb = s.image;
        s.createdOn = store.now();
        for (int i = 0; i < t.slots.size(); i++) {
            Slot slot = t.slots.get(i).copy();
            slot.id = store.newId();
            if (complete || i > 0) {
                slot.originalImageId = store.newId();
                slot.title = Store.WORDS[i];
                if (purchaseType == 2) slot.alphabetWord = Store.WORDS[i];
            }
            s.slots.add(slot);
        }
        store.sheets.add(s);
        return s;
    }

    public Sheet sheet(String id) {
        synchronized (store) {
            for (Sheet s : store.sheets) if (s.id.equals(id)) return s;
            return null;
        }
    }

    /** The newest sheet with this name (deleted ones included), or null. */
    public Sheet sheetNamed(String name) {
        synchronized (store) {
            Sheet found = null;
            for (Sheet s : store.sheets) if (s.itemName.equals(name)) found = s;
            return found;
        }
    }

    public List<Sheet> sheets() {
        synchronized (store) {
            return new ArrayList<>(store.sheets);
        }
    }

    /** A gallery image of the account for a letter, with plain stencil and original pictures. */
    public GalleryImage addGalleryImage(String email, String letter, String title, List<String> tags) {
        synchronized (store) {
            Account a = require(store.accountByEmail(email), email);
            GalleryImage g = new GalleryImage();
            g.id = store.newId();
            g.accountId = a.id;
            g.imageName = letter.toUpperCase();
            g.title = title;
            g.tags = new ArrayList<>(tags);
            int i = Math.max(0, Arrays.asList(Store.LETTERS).indexOf(g.imageName));
            g.stencilImage = store.stencilImages[i];
            g.originalImage = store.saveFile(title + ".png", "image/png", Store.png(120, 120, 0xff8bc34a));
            g.createdOn = store.now();
            store.gallery.add(g);
            return g;
        }
    }

    public List<GalleryImage> gallery() {
        synchronized (store) {
            return new ArrayList<>(store.gallery);
        }
    }

    // ---- notifications, feedback

    /** A pending share of the sheet from one account to another, as shareSheet records it. */
    public Notification addShareNotification(String toEmail, String fromEmail, String sheetId) {
        synchronized (store) {
            Account to = require(store.accountByEmail(toEmail), toEmail);
            Account from = require(store.accountByEmail(fromEmail), fromEmail);
            return store.addShareNotification(to, from, require(store.sheet(sheetId), sheetId));
        }
    }

    /** A pending class invite for the account. */
    public Notification addInviteNotification(String toEmail, String className, String sectionName) {
        synchronized (store) {
            Notification n = new Notification();
            n.id = store.newId();
            n.accountId = require(store.accountByEmail(toEmail), toEmail).id;
            n.notificationType = 2;
            n.className = className;
            n.sectionName = sectionName;
            n.desc = "You are invited to join class " + className + ", section " + sectionName;
            n.createdOn = store.now();
            store.notifications.add(n);
            return n;
        }
    }

    public List<Notification> notifications() {
        synchronized (store) {
            return new ArrayList<>(store.notifications);
        }
    }

    public List<Feedback> feedbacks() {
        synchronized (store) {
            return new ArrayList<>(store.feedbacks);
        }
    }

    // ---- game sessions

    public List<GameSession> gameSessions() {
        synchronized (store) {
            return new ArrayList<>(store.sessions);
        }
    }

    /**
     * A stored game as storeGameAnalytics stores it, by the player's owner: the sheet's first
     * "right" letters answered right, the next "wrong" wrong, the next "notAnswered" not answered.
     * playType 1 Time (quiz), 2 Value (vocabulary), 3 Sound (phonics); offset 0 (UTC days).
     */
    public GameSession addGameSession(String playerId, String sheetId, int playType, long startMillis,
                                      int right, int wrong, int notAnswered, int playTimeSeconds) {
        synchronized (store) {
            Player p = require(store.player(playerId), playerId);
            Sheet s = require(store.sheet(sheetId), sheetId);
            GameSession g = new GameSession();
            g.id = store.newId();
            g.accountId = p.ownerId;
            g.playerId = p.id;
            g.sheetId = s.id;
            g.playType = playType;
            g.startDateTime = startMillis;
            g.endDateTime = startMillis + playTimeSeconds * 1000L;
            g.totalRight = right;
            g.totalWrong = wrong;
            g.totalNotAnswered = notAnswered;
            g.totalCharacters = s.slots.size();
            g.totalPlayTime = playTimeSeconds;
            for (int i = 0; i < Math.min(s.slots.size(), right + wrong + notAnswered); i++) {
                Slot slot = s.slots.get(i);
                Answer a = new Answer();
                a.alphabetName = slot.alphabetName;
                a.alphabetWord = slot.title == null || slot.title.isEmpty() ? slot.alphabetWord : slot.title;
                a.alphabetImage = store.url(slot.alphabetImage);
                a.answer = i < right ? 3 : i < right + wrong ? 2 : 1;
                g.answers.add(a);
            }
            g.createdOn = store.now();
            store.sessions.add(g);
            s.playedCount++;
            return g;
        }
    }

    // ---- files

    /** The bytes this server serves at the URL (an upload or one of its own pictures), or null. */
    public byte[] fileBytes(String url) {
        synchronized (store) {
            StoredFile f = store.fileOf(url);
            return f == null ? null : f.bytes.clone();
        }
    }

    /** A server path ("/files/...") as a full URL of this server; other URLs stay as they are. */
    public String absoluteUrl(String pathOrUrl) {
        synchronized (store) {
            return store.url(pathOrUrl);
        }
    }

    private static <T> T require(T value, String what) {
        if (value == null) throw new IllegalArgumentException("No such record: " + what);
        return value;
    }
}
