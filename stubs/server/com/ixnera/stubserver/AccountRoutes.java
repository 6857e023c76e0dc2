// Stand-in for the app's backend (which can't be had): app version, sign up, login, password reset.
package com.ixnera.stubserver;

import static com.ixnera.stubserver.Http.blank;
import static com.ixnera.stubserver.Http.error;
import static com.ixnera.stubserver.Http.obj;

import com.ixnera.stubserver.Store.Account;
import com.ixnera.stubserver.Store.GameSession;
import com.ixnera.stubserver.Store.Player;
import com.ixnera.stubserver.Store.Sheet;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;

final class AccountRoutes {
    private final Store store;

    AccountRoutes(Store store) {
        this.store = store;
    }

    void register(Http.Router router) {
        router.on("GET", "api/user/checkAppVersion", this::checkAppVersion);
        router.on("POST", "api/user/register", this::register);
        router.on("PUT", "api/user/login", this::login);
        router.on("PUT", "api/user/forgotPassword", this::forgotPassword);
    }

    private MockResponse checkAppVersion(Http.Req r) {
        return Http.ok("App version", obj(
                "_id", store.versionId,
                "currentVersion", store.currentVersion,
                "forceUpdate", store.forceUpdate,
                "currentCriticalVersion", store.criticalVersion));
    }

    /** Email sign-up (registeredBy 1) or a social account (registeredBy 2, logged in at once). */
    private MockResponse register(Http.Req r) {
        String registeredBy = r.param("registeredBy", "1").trim();
        String email = r.param("email", "").trim();
        if (registeredBy.equals("2")) {
            String socialId = r.required("socialId", "Social id is missing");
            Account a = store.accountBySocialId(socialId);
            if (a == null && !email.isEmpty()) a = store.accountByEmail(email);
            if (a == null) {
                a = store.newAccount(email, null, blank(r.param("name")) ? "" : r.param("name").trim());
                a.registeredBy = 2;
                a.role = r.param("role", "0");
            }
            a.socialId = socialId;
            String picture = r.param("socialImageURL");
            if (blank(a.profilePic) && picture != null && picture.startsWith("http")) a.profilePic = picture;
            device(a, r);
            store.issueToken(a);
            return Http.ok("Registered successfully", loginModel(store, a));
        }
        String name = r.required("name", "Please enter your name");
        if (email.isEmpty()) throw error(400, "Please enter your email");
        if (!Http.isEmail(email)) throw error(400, "Please enter a valid email");
        String password = r.param("password", "");
        if (password.length() < 6 || password.length() > 15) {
            throw error(400, "Password must be 6 to 15 characters long");
        }
        String role = r.param("role", "0").trim();
        if (!role.matches("\\d+") || Integer.parseInt(role) >= store.relations.size()) {
            throw error(400, "Please choose your role");
        }
        if (store.accountByEmail(email) != null) throw error(400, "This email is already registered");
        Account a = store.newAccount(email, password, name);
        a.role = role;
        a.registeredBy = 1;
        device(a, r);
        return Http.status(201, 201,
                "You have registered successfully. Please check your email to verify your account.",
                loginModel(store, a));
    }

    private MockResponse login(Http.Req r) {
        Account a;
        if ("social".equals(r.param("loginBy"))) {
            a = store.accountBySocialId(r.param("socialId"));
            if (a == null) throw error(405, "No account is registered with this login. Please sign up.");
        } else {
            String email = r.required("emailId", "Please enter your email");
            r.required("password", "Please enter your password");
            String password = r.param("password");
            a = store.accountByEmail(email);
            if (a == null) throw error(400, "This email is not registered with us");
            if (a.password == null || !a.password.equals(password)) throw error(400, "Incorrect password");
        }
        device(a, r);
        store.issueToken(a);
        return Http.ok("Logged in successfully", loginModel(store, a));
    }

    private MockResponse forgotPassword(Http.Req r) {
        String email = r.required("email", "Please enter your email");
        if (!Http.isEmail(email)) throw error(400, "Please enter a valid email");
        if (store.accountByEmail(email) == null) throw error(400, "This email is not registered with us");
        store.passwordResets.add(email);
        return Http.ok("A link to reset your password has been sent to your email", Http.mongoResult());
    }

    private void device(Account a, Http.Req r) {
        if (!blank(r.param("deviceToken"))) a.deviceToken = r.param("deviceToken");
        if (!blank(r.param("deviceType"))) a.deviceType = r.param("deviceType");
        if (!blank(r.param("appVersion"))) a.appVersion = r.param("appVersion");
    }

    /** The app's UserDetails. */
    static Map<String, Object> userDetails(Store store, Account a) {
        return obj(
                "_id", a.id,
                "name", a.name == null ? "" : a.name,
                "userName", a.userName == null ? "" : a.userName,
                "rating", 0,
                "userBio", a.userBio,
                "registeredBy", a.registeredBy,
                "role", a.role,
                "email", a.email == null ? "" : a.email,
                "phoneNumber", a.phoneNumber,
                "dateOfBirth", a.dateOfBirth,
                "isEmailVerified", a.isEmailVerified,
                "isQrScanned", a.isQrScanned,
                "isVerified", true,
                "profilePic", Http.pic(store.url(a.profilePic), null, "profile"),
                "soundPlayTime", new ArrayList<>(),
                "socialMediaLinks", obj("linkedinLink", "", "instaLink", "", "twitterLink", "", "fbLink", ""),
                "accessToken", a.accessToken == null ? "" : a.accessToken,
                "unReadAssignment", false,
                "isProfileCompleted", !blank(a.name) && !blank(a.phoneNumber) && !blank(a.dateOfBirth),
                "anyAssignment", false,
                "countryCode", a.countryCode);
    }

    /** The app's LoginModel: user details, players, admin defaults (relations, videos), last played. */
    static Map<String, Object> loginModel(Store store, Account a) {
        List<Object> players = new ArrayList<>();
        for (Player p : store.players) {
            if (!p.deleted && store.activeLink(p.id, a.id) != null) players.add(PlayerRoutes.playerJson(store, p, a, null));
        }
        Map<String, Object> videos = obj();
        for (Map.Entry<String, String[]> v : store.videos.entrySet()) {
            videos.put(v.getKey(), obj("thumbnail", store.url(v.getValue()[0]), "original", store.url(v.getValue()[1])));
        }
        List<Object> lastPlayed = new ArrayList<>();
        List<GameSession> mine = new ArrayList<>();
        for (GameSession g : store.sessions) if (a.id.equals(g.accountId)) mine.add(g);
        mine.sort((x, y) -> Long.compare(y.startDateTime, x.startDateTime));
        Set<String> seen = new HashSet<>();
        for (GameSession g : mine) {
            Player p = store.player(g.playerId);
            Sheet s = store.sheet(g.sheetId);
            if (p == null || s == null || !seen.add(g.playerId + "/" + g.sheetId)) continue;
            lastPlayed.add(obj("_id", g.id,
                    "playerId", PlayerRoutes.playerJson(store, p, a, null),
                    "itemId", SheetRoutes.sheetJson(store, s, a, p.id)));
            if (lastPlayed.size() == 5) break;
        }
        return obj(
                "userDetails", userDetails(store, a),
                "playerDetails", players,
                "adminDefaults", obj("relations", new ArrayList<>(store.relations), "videos", videos),
                "orderData", new ArrayList<>(),
                "isAnyUpdate", false,
                "isForceUpdate", false,
                "updateMessage", "",
                "lastPlayed", lastPlayed);
    }
}
