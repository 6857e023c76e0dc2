// Stand-in for the app's backend (which can't be had): notifications (shares, invites), feedback
// and the profile edit.
package com.ixnera.stubserver;

import static com.ixnera.stubserver.Http.blank;
import static com.ixnera.stubserver.Http.error;
import static com.ixnera.stubserver.Http.obj;

import com.ixnera.stubserver.Store.Account;
import com.ixnera.stubserver.Store.Feedback;
import com.ixnera.stubserver.Store.Notification;
import com.ixnera.stubserver.Store.Sheet;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

final class ProfileRoutes {
    private final Store store;

    ProfileRoutes(Store store) {
        this.store = store;
    }

    void register(Http.Router router) {
        router.on("GET", "api/user/parent/getNotifications", this::notifications);
        router.on("POST", "api/user/acceptRejectShare", this::acceptRejectShare);
        router.on("POST", "api/user/acceptRejectInvite", this::acceptRejectInvite);
        router.on("POST", "api/user/parent/clearNotification", this::clear);
        router.on("PUT", "api/user/sendFeedback", this::feedback);
        router.on("PUT", "api/user/editProfile_v2", this::editProfile);
    }

    /** Open notifications of the account, newest first, from skip, at most limit. */
    private MockResponse notifications(Http.Req r) {
        Account me = store.auth(r);
        List<Notification> open = open(me);
        int skip = Math.max(0, r.intParam("skip", 0));
        int limit = Math.max(1, r.intParam("limit", 10));
        List<Object> list = new ArrayList<>();
        for (int i = skip; i < open.size() && i < skip + limit; i++) {
            Notification n = open.get(i);
            if (n.notificationType == 1) {
                Sheet s = store.sheet(n.sheetId);
                list.add(obj("_id", n.id,
                        "sheetId", s == null ? obj("_id", n.sheetId, "itemName", "", "image", Http.pic("", "", "item"))
                                : obj("_id", s.id, "itemName", s.itemName,
                                "image", Http.pic(store.url(s.image), store.url(s.imageThumb), "item")),
                        "desc", n.desc, "createdOn", Http.iso(n.createdOn), "notificationType", 1,
                        "classId", obj(), "sectionId", obj()));
            } else {
                list.add(obj("_id", n.id, "desc", n.desc, "createdOn", Http.iso(n.createdOn),
                        "notificationType", n.notificationType,
                        "classId", obj("name", n.className, "id", n.id),
                        "sectionId", obj("name", n.sectionName, "id", n.id)));
            }
        }
        return Http.ok("Notifications", obj("count", open.size(), "list", list));
    }

    private List<Notification> open(Account me) {
        List<Notification> out = new ArrayList<>();
        for (Notification n : store.notifications) {
            if (n.accountId.equals(me.id) && n.status == 0 && !n.cleared) out.add(n);
        }
        out.sort(Comparator.comparing((Notification n) -> n.createdOn).thenComparing(n -> n.id).reversed());
        return out;
    }

    private Notification find(Account me, String id, boolean share) {
        for (Notification n : open(me)) {
            if (n.id.equals(id) && (n.notificationType == 1) == share) return n;
        }
        throw error(404, "Notification not found");
    }

    /** status 1 gives the account the shared sheet, 2 turns it down. */
    private MockResponse acceptRejectShare(Http.Req r) {
        Account me = store.auth(r);
        Notification n = find(me, r.param("notificationId"), true);
        String status = r.param("status", "");
        Sheet s = store.sheet(n.sheetId);
        if (status.equals("1")) {
            if (s == null) throw error(404, "This sheet is no longer available");
            me.sharedSheetIds.add(s.id);
            n.status = 1;
            return Http.ok("Sheet request accepted", SheetRoutes.sheetJson(store, s, me, null));
        }
        if (status.equals("2")) {
            n.status = 2;
            return Http.ok("Sheet request rejected", s == null ? null : SheetRoutes.sheetJson(store, s, me, null));
        }
        throw error(400, "Invalid status");
    }

    private MockResponse acceptRejectInvite(Http.Req r) {
        Account me = store.auth(r);
        Notification n = find(me, r.param("notificationId"), false);
        String status = r.param("status", "");
        if (!status.equals("1") && !status.equals("2")) throw error(400, "Invalid status");
        n.status = Integer.parseInt(status);
        return Http.ok(status.equals("1") ? "Invite accepted" : "Invite rejected", null);
    }

    private MockResponse clear(Http.Req r) {
        Account me = store.auth(r);
        for (Notification n : open(me)) n.cleared = true;
        return Http.ok("Notifications cleared", obj("message", "Notifications cleared", "statusCode", 200));
    }

    private MockResponse feedback(Http.Req r) {
        Account me = store.auth(r);
        Feedback f = new Feedback();
        f.id = store.newId();
        f.accountId = me.id;
        f.subject = r.required("subject", "Please enter the subject");
        f.message = r.required("message", "Please enter your comment");
        f.isConcern = r.param("isConcern", "0");
        f.createdOn = store.now();
        store.feedbacks.add(f);
        return Http.ok("Thank you, your message has been sent", obj("n", 1));
    }

    /** Multipart: name, userBio, phoneNumber, dateOfBirth, countryCode, role, profilePic (file or URL). */
    private MockResponse editProfile(Http.Req r) {
        Account me = store.auth(r);
        String name = r.required("name", "Please enter your name");
        if (name.length() < 2) throw error(400, "Please enter your name");
        me.name = name;
        if (r.param("userBio") != null) me.userBio = blank(r.param("userBio")) ? "" : r.param("userBio");
        if (r.param("phoneNumber") != null) me.phoneNumber = blank(r.param("phoneNumber")) ? "" : r.param("phoneNumber").trim();
        if (r.param("countryCode") != null) me.countryCode = blank(r.param("countryCode")) ? "" : r.param("countryCode").trim();
        if (r.param("dateOfBirth") != null) me.dateOfBirth = blank(r.param("dateOfBirth")) ? "" : r.param("dateOfBirth").trim();
        String role = r.param("role");
        if (role != null && role.trim().matches("\\d+") && Integer.parseInt(role.trim()) < store.relations.size()) {
            me.role = role.trim();
        }
        Http.Upload picture = r.files.get("profilePic");
        if (picture != null) {
            me.profilePic = store.saveFile(picture);
        } else if (!blank(r.param("profilePic"))) {
            me.profilePic = r.param("profilePic");
        }
        return Http.ok("Profile updated successfully", AccountRoutes.userDetails(store, me));
    }
}
