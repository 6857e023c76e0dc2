// Stand-in for the app's backend (which can't be had): players, their links to accounts, PINs,
// suggestions by guardian phone, stats and deletion.
package com.ixnera.stubserver;

import static com.ixnera.stubserver.Http.blank;
import static com.ixnera.stubserver.Http.error;
import static com.ixnera.stubserver.Http.obj;

import com.ixnera.stubserver.Store.Account;
import com.ixnera.stubserver.Store.GameSession;
import com.ixnera.stubserver.Store.Player;
import com.ixnera.stubserver.Store.PlayerLink;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

final class PlayerRoutes {
    private final Store store;

    PlayerRoutes(Store store) {
        this.store = store;
    }

    void register(Http.Router router) {
        router.on("GET", "api/user/getPlayers_v2", this::getPlayers);
        router.on("GET", "api/user/getSuggestedPlayers", this::suggested);
        router.on("PUT", "api/user/parent/addEditAssociatedPlayers", this::linkPlayer);
        router.on("PUT", "api/user/parent/addEditPlayers", this::addEditPlayer);
        router.on("GET", "api/user/playerLinkedWith", this::linkedWith);
        router.on("GET", "api/user/getPlayerPin", this::pin);
        router.on("GET", "api/user/parent/sheets-stats", this::stats);
        router.on("DELETE", "api/user/parent/deletePlayer", this::deletePlayer);
    }

    /** The account's players, newest first, filtered by searchParam over the name. */
    private MockResponse getPlayers(Http.Req r) {
        Account me = store.auth(r);
        String search = r.param("searchParam", "").trim().toLowerCase(Locale.ROOT);
        int page = Math.max(1, r.intParam("pageNumber", 1));
        List<Player> list = new ArrayList<>();
        for (Player p : store.players) {
            if (p.deleted || store.activeLink(p.id, me.id) == null) continue;
            if (!search.isEmpty() && !p.name.toLowerCase(Locale.ROOT).contains(search)) continue;
            list.add(p);
        }
        list.sort(Comparator.comparing((Player p) -> p.createdOn).thenComparing(p -> p.id).reversed());
        int pageSize = Math.max(store.pageSize, 20);
        List<Object> out = new ArrayList<>();
        for (Player p : Http.page(list, page, pageSize)) out.add(playerJson(store, p, me, null));
        return Http.ok("Players", Http.pageModel(list.size(), pageSize, page, "data", out));
    }

    /** Players (not yet linked to this account) with a guardian phone among the given ones. */
    private MockResponse suggested(Http.Req r) {
        Account me = store.auth(r);
        List<String[]> phones = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            String phone = digits(r.param("phoneNo" + i));
            if (!phone.isEmpty()) phones.add(new String[]{digits(r.param("countryCode" + i)), phone});
        }
        List<Object> out = new ArrayList<>();
        for (Player p : store.players) {
            if (p.deleted || store.activeLink(p.id, me.id) != null) continue;
            if (phoneMatches(phones, p.countryCode1, p.phoneNo1) || phoneMatches(phones, p.countryCode2, p.phoneNo2)) {
                out.add(playerJson(store, p, me, true));
            }
        }
        return Http.ok(out.isEmpty() ? "No matching players" : "Suggested players", out);
    }

    private static boolean phoneMatches(List<String[]> phones, String code, String phone) {
        String c = digits(code);
        String n = digits(phone);
        if (n.isEmpty()) return false;
        for (String[] given : phones) {
            if (given[1].equals(n) && (given[0].isEmpty() || c.isEmpty() || given[0].equals(c))) return true;
        }
        return false;
    }

    private static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    /** Links an existing player to this account when the PIN matches. */
    private MockResponse linkPlayer(Http.Req r) {
        Account me = store.auth(r);
        Player p = store.player(r.param("playerId"));
        if (p == null) throw error(404, "Player not found");
        String pin = r.required("pin", "Please enter valid PIN");
        if (!pin.equals(p.pin)) throw error(400, "Incorrect PIN");
        if (store.activeLink(p.id, me.id) != null) throw error(400, "This player is already linked with your account");
        store.addLink(p, me, r.param("relation", p.relation), false);
        return Http.ok("Player linked successfully", playerJson(store, p, me, null));
    }

    /** A new player (owned by this account), or with playerId an edit by its owner. */
    private MockResponse addEditPlayer(Http.Req r) {
        Account me = store.auth(r);
        String playerId = r.param("playerId");
        Player p;
        boolean isNew = blank(playerId);
        if (isNew) {
            p = new Player();
            p.id = store.newId();
            p.ownerId = me.id;
            p.createdOn = store.now();
        } else {
            p = store.linkedPlayer(me, playerId);
            if (!me.id.equals(p.ownerId)) throw error(403, "Only the player's admin can change this player");
        }
        String name = r.required("name", "Please enter the player's name");
        if (name.length() < 2) throw error(400, "Please enter the player's name");
        setDob(p, r.required("dob", "Please enter the date of birth or age"));
        String pin = r.param("pin", "").trim();
        if (isNew && !pin.matches("\\d{4,}")) throw error(400, "Please enter a 4 digit PIN");
        if (pin.matches("\\d{4,}")) p.pin = pin;
        p.name = name;
        String relation = r.param("relation");
        if (!blank(relation)) p.relation = relation;
        for (int i = 1; i <= 2; i++) {
            String code = r.param("countryCode" + i);
            String phone = r.param("phoneNo" + i);
            if (phone == null) continue;
            if (blank(phone)) phone = "";
            if (i == 1) {
                p.countryCode1 = blank(code) ? "" : code;
                p.phoneNo1 = phone;
            } else {
                p.countryCode2 = blank(code) ? "" : code;
                p.phoneNo2 = phone;
            }
        }
        Http.Upload picture = r.files.get("profilePic");
        if (picture != null) p.profilePic = store.saveFile(picture);
        if (isNew) {
            store.players.add(p);
            store.addLink(p, me, p.relation, true);
            return Http.ok("Player added successfully", playerJson(store, p, me, null));
        }
        PlayerLink mine = store.activeLink(p.id, me.id);
        if (mine != null && !blank(relation)) mine.relation = relation;
        return Http.ok("Player updated successfully", playerJson(store, p, me, null));
    }

    /** A "dd/MM/yyyy" date (not in the future) or a bare age. */
    private void setDob(Player p, String dob) {
        if (dob.contains("/")) {
            SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            f.setLenient(false);
            try {
                if (f.parse(dob).getTime() > store.now()) throw error(400, "The date of birth cannot be in the future");
            } catch (ParseException e) {
                throw error(400, "Please enter a valid date of birth");
            }
            p.dob = dob;
            p.age = "";
        } else if (dob.matches("\\d{1,3}")) {
            p.dob = dob;
            p.age = dob;
        } else {
            throw error(400, "Please enter a valid age");
        }
    }

    /** The accounts linked to a player, as the app's LinkedPlayerItem list. */
    private MockResponse linkedWith(Http.Req r) {
        Account me = store.auth(r);
        Player p = store.linkedPlayer(me, r.param("playerId"));
        List<Object> out = new ArrayList<>();
        for (PlayerLink l : store.activeLinks(p.id)) {
            Account a = store.accountById(l.accountId);
            if (a == null) continue;
            int played = 0;
            long last = -1;
            for (GameSession g : store.sessionsOf(p.id, null)) {
                if (a.id.equals(g.accountId)) {
                    played++;
                    last = Math.max(last, g.startDateTime);
                }
            }
            out.add(obj("playedCount", played, "recentPlayed", last < 0 ? null : Http.iso(last),
                    "userName", a.name, "userId", a.id, "email", a.email, "relation", l.relation,
                    "isMe", a == me, "isAdmin", l.isAdmin));
        }
        return Http.ok("Linked accounts", out);
    }

    private MockResponse pin(Http.Req r) {
        Account me = store.auth(r);
        Player p = store.linkedPlayer(me, r.param("playerId"));
        return Http.ok("Player PIN", p.pin);
    }

    /** total plays, plays of the most and least played sheet, accounts linked besides this one. */
    private MockResponse stats(Http.Req r) {
        Account me = store.auth(r);
        Player p = store.linkedPlayer(me, r.param("playerId"));
        Map<String, Integer> perSheet = new LinkedHashMap<>();
        List<GameSession> sessions = store.sessionsOf(p.id, null);
        for (GameSession g : sessions) perSheet.merge(g.sheetId, 1, Integer::sum);
        int highest = 0;
        int least = 0;
        for (int n : perSheet.values()) {
            highest = Math.max(highest, n);
            least = least == 0 ? n : Math.min(least, n);
        }
        int linked = store.activeLinks(p.id).size() - 1;
        return Http.ok("Player stats", obj("total", String.valueOf(sessions.size()), "least", String.valueOf(least),
                "highest", String.valueOf(highest), "linkedWith", String.valueOf(Math.max(0, linked))));
    }

    /** flag 1 for this account, 2 for this account and every linked one, 4 for the linked ones. */
    private MockResponse deletePlayer(Http.Req r) {
        Account me = store.auth(r);
        Player p = store.linkedPlayer(me, r.param("playerId"));
        String flag = r.param("flag", "1");
        boolean owner = me.id.equals(p.ownerId);
        switch (flag) {
            case "1":
                store.activeLink(p.id, me.id).removed = true;
                return Http.ok("Player removed from your account", Http.mongoResult());
            case "2":
                if (!owner) throw error(403, "Only the player's admin can delete this player for everyone");
                p.deleted = true;
                for (PlayerLink l : store.activeLinks(p.id)) l.removed = true;
                return Http.ok("Player deleted successfully", Http.mongoResult());
            case "4":
                if (!owner) throw error(403, "Only the player's admin can remove the linked accounts");
                for (PlayerLink l : store.activeLinks(p.id)) if (!l.accountId.equals(me.id)) l.removed = true;
                return Http.ok("Player removed for all linked accounts", Http.mongoResult());
            default:
                throw error(400, "Invalid flag");
        }
    }

    /** The app's PlayerDetails as the viewer sees it (its relation; the PIN only for the owner). */
    static Map<String, Object> playerJson(Store store, Player p, Account viewer, Boolean existingPlayer) {
        PlayerLink link = viewer == null ? null : store.activeLink(p.id, viewer.id);
        Account owner = store.accountById(p.ownerId);
        boolean isOwner = viewer != null && viewer.id.equals(p.ownerId);
        Integer pin = null;
        if (isOwner && p.pin.matches("\\d{1,9}")) pin = Integer.parseInt(p.pin);
        return obj(
                "_id", p.id,
                "relation", link != null && !blank(link.relation) ? link.relation : p.relation,
                "existingPlayer", existingPlayer,
                "name", p.name,
                "age", p.age,
                "dob", p.dob,
                "countryCode1", p.countryCode1,
                "countryCode2", p.countryCode2,
                "phoneNo1", p.phoneNo1,
                "registrationDate", Http.iso(p.createdOn),
                "phoneNo2", p.phoneNo2,
                "userId", p.ownerId,
                "isSelected", false,
                "isDeleted", p.deleted,
                "isBlocked", false,
                "isMe", false,
                "isDeleteForMyself", false,
                "profilePic", Http.pic(store.url(p.profilePic), null, "player"),
                "ownerDetails", obj("id", p.ownerId, "email", owner == null ? null : owner.email, "pin", pin));
    }
}
