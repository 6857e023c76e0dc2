// Stand-in for the app's backend (which can't be had): home timeline, sheet lists and details,
// templates, saving, sharing, deleting and QR unlocking of sheets.
package com.ixnera.stubserver;

import static com.ixnera.stubserver.Http.blank;
import static com.ixnera.stubserver.Http.error;
import static com.ixnera.stubserver.Http.obj;
import static com.ixnera.stubserver.Http.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixnera.stubserver.Store.Account;
import com.ixnera.stubserver.Store.GalleryImage;
import com.ixnera.stubserver.Store.Language;
import com.ixnera.stubserver.Store.Sheet;
import com.ixnera.stubserver.Store.Size;
import com.ixnera.stubserver.Store.Slot;
import com.ixnera.stubserver.Store.Template;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

final class SheetRoutes {
    private final Store store;

    SheetRoutes(Store store) {
        this.store = store;
    }

    void register(Http.Router router) {
        router.on("GET", "api/user/home/timeline/v3", this::timeline);
        router.on("GET", "api/user/parent/getSheets", this::getSheets);
        router.on("GET", "api/user/getSheetDetails", this::sheetDetails);
        router.on("DELETE", "api/user/parent/deleteData", this::deleteData);
        router.on("POST", "api/user/scanQr", this::scanQr);
        router.on("POST", "api/user/shareSheet", this::shareSheet);
        router.on("GET", "api/user/getTemplate_v2", this::templates);
        router.on("PUT", "api/user/addEditSheetsv2", this::addEditSheet);
    }

    /** The account's sheets and gallery images, newest first, filtered by "search", paged. */
    private MockResponse timeline(Http.Req r) {
        Account me = store.auth(r);
        String search = r.param("search", "");
        int page = Math.max(1, r.intParam("pageNumber", 1));
        List<Object[]> items = new ArrayList<>();
        for (Sheet s : store.visibleSheets(me)) {
            if (matches(search, s.itemName, s.tags)) items.add(new Object[]{s.createdOn, s.id, s});
        }
        for (GalleryImage g : store.gallery) {
            if (g.accountId.equals(me.id) && matches(search, g.title, g.tags)) items.add(new Object[]{g.createdOn, g.id, g});
        }
        items.sort(Comparator.comparing((Object[] o) -> (Long) o[0]).thenComparing(o -> (String) o[1]).reversed());
        List<Object> out = new ArrayList<>();
        for (Object[] o : Http.page(items, page, store.pageSize)) {
            if (o[2] instanceof Sheet) {
                Sheet s = (Sheet) o[2];
                out.add(obj("_id", s.id, "itemType", "Sheets", "itemName", s.itemName, "isActive", true,
                        "image", Http.pic(store.url(s.image), store.url(s.imageThumb), "item"),
                        "tags", new ArrayList<>(s.tags), "createdOn", Http.iso(s.createdOn), "imageName", "",
                        "previousItem", s.previousItem, "title", "", "lockStatus", store.lockedFor(s, me),
                        "imageOf", "", "playedCount", s.playedCount, "purchaseType", s.purchaseType));
            } else {
                GalleryImage g = (GalleryImage) o[2];
                out.add(obj("_id", g.id, "itemType", "Gallery", "itemName", "", "imageName", g.imageName,
                        "title", g.title, "imageOf", g.imageOf, "isActive", true, "lockStatus", false,
                        "stencilImage", Http.pic(store.url(g.stencilImage), null, g.imageOf),
                        "originalImage", Http.pic(store.url(g.originalImage), null, g.imageOf),
                        "tags", new ArrayList<>(g.tags), "createdOn", Http.iso(g.createdOn)));
            }
        }
        return Http.ok("Timeline", Http.pageModel(items.size(), store.pageSize, page, "data", out));
    }

    /** flag 0 all, 1 originals, 3 custom, 4 shared; with playerId, the sheets that player played. */
    private MockResponse getSheets(Http.Req r) {
        Account me = store.auth(r);
        String flag = r.param("flag", "0");
        String search = r.param("searchParam", "");
        String playerId = blank(r.param("playerId")) ? null : r.param("playerId");
        int page = Math.max(1, r.intParam("pageNumber", 1));
        List<Sheet> list = new ArrayList<>();
        if (playerId != null) {
            store.linkedPlayer(me, playerId);
            for (Sheet s : store.sheets) {
                if (!s.deleted && !store.sessionsOf(playerId, s.id).isEmpty()) list.add(s);
            }
        } else {
            for (Sheet s : store.visibleSheets(me)) {
                boolean keep;
                switch (flag) {
                    case "1":
                        keep = store.isOriginal(s);
                        break;
                    case "3":
                        keep = me.id.equals(s.ownerId);
                        break;
                    case "4":
                        keep = me.sharedSheetIds.contains(s.id) && !me.id.equals(s.ownerId);
                        break;
                    default:
                        keep = true;
                }
                if (keep) list.add(s);
            }
        }
        list.removeIf(s -> !matches(search, s.itemName, s.tags));
        list.sort(Comparator.comparing((Sheet s) -> s.createdOn).thenComparing(s -> s.id).reversed());
        List<Object> out = new ArrayList<>();
        for (Sheet s : Http.page(list, page, store.pageSize)) out.add(sheetJson(store, s, me, playerId));
        return Http.ok("Sheets", Http.pageModel(list.size(), store.pageSize, page, "list", out));
    }

    private MockResponse sheetDetails(Http.Req r) {
        Account me = store.auth(r);
        Sheet s = store.sheet(r.param("itemId"));
        if (s == null) throw error(404, "Sheet not found");
        List<Object> list = new ArrayList<>();
        list.add(sheetJson(store, s, me, null));
        return Http.ok("Sheet details", Http.pageModel(1, 1, 1, "list", list));
    }

    /** flag 2 deletes a sheet (or drops a shared one from this account), flag 1 a gallery image. */
    private MockResponse deleteData(Http.Req r) {
        Account me = store.auth(r);
        String id = r.required("_id", "Id is missing");
        if ("1".equals(r.param("flag"))) {
            GalleryImage g = store.galleryImage(id);
            if (g == null || !g.accountId.equals(me.id)) throw error(404, "Image not found");
            store.gallery.remove(g);
            return Http.ok("Image deleted successfully", Http.mongoResult());
        }
        Sheet s = store.sheet(id);
        if (s == null) throw error(404, "Sheet not found");
        if (me.id.equals(s.ownerId)) {
            s.deleted = true;
        } else if (me.sharedSheetIds.contains(s.id)) {
            me.sharedSheetIds.remove(s.id);
        } else if (store.isOriginal(s)) {
            throw error(400, "Original sheets cannot be deleted");
        } else {
            throw error(404, "Sheet not found");
        }
        return Http.ok("Sheet deleted successfully", Http.mongoResult());
    }

    private MockResponse scanQr(Http.Req r) {
        Account me = store.auth(r);
        String code = r.required("qrCode", "Invalid QR code");
        for (Sheet s : store.sheets) {
            if (!s.deleted && code.equals(s.qrCode)) {
                me.unlockedSheetIds.add(s.id);
                me.isQrScanned = true;
                return Http.ok("Sheet unlocked successfully", sheetJson(store, s, me, null));
            }
        }
        throw error(400, "Invalid QR code");
    }

    /** Records a share notification for the account with that email. */
    private MockResponse shareSheet(Http.Req r) {
        Account me = store.auth(r);
        Sheet s = store.sheet(r.param("sheetId"));
        if (s == null || !store.visibleSheets(me).contains(s)) throw error(404, "Sheet not found");
        String email = r.required("email", "Please enter an email");
        if (!Http.isEmail(email)) throw error(400, "Please enter a valid email");
        Account to = store.accountByEmail(email);
        if (to == null) throw error(400, "No account is registered with this email");
        if (to == me) throw error(400, "You cannot share a sheet with yourself");
        store.addShareNotification(to, me, s);
        return Http.ok("Sheet shared successfully", sheetJson(store, s, me, null));
    }

    /** The app's ListData list for a language. */
    private MockResponse templates(Http.Req r) {
        store.auth(r);
        String languageId = r.param("languageId");
        List<Object> out = new ArrayList<>();
        for (Template t : store.templates) {
            if (blank(languageId) || t.languageId.equals(languageId)) {
                List<Object> slots = new ArrayList<>();
                for (Slot s : t.slots) slots.add(slotJson(store, s));
                out.add(obj("_id", t.id, "name", t.name, "languageName", store.language(t.languageId).name,
                        "image", Http.pic(store.url(t.image), null, "template"),
                        "sizeId", sizeJson(store.size(t.sizeId)),
                        "languageId", languageJson(store.language(t.languageId)),
                        "templateData", slots, "__v", 0));
            }
        }
        if (out.isEmpty()) throw error(404, "No template for this language");
        return Http.ok("Templates", out);
    }

    /** A new sheet, or (with sheetId) an edit of the account's own sheet; answers AddSheetData. */
    private MockResponse addEditSheet(Http.Req r) {
        Account me = store.auth(r);
        String itemName = r.required("itemName", "Please enter the sheet title");
        List<String> tags = r.stringList("tags");
        if (tags.isEmpty()) throw error(400, "Please add at least one tag");
        JsonElement data = r.json("data");
        if (data == null || !data.isJsonArray() || data.getAsJsonArray().size() == 0) {
            throw error(400, "Sheet data is missing");
        }
        Sheet s;
        String message;
        String sheetId = r.param("sheetId");
        if (!blank(sheetId)) {
            s = store.sheet(sheetId);
            if (s == null) throw error(404, "Sheet not found");
            if (!me.id.equals(s.ownerId)) throw error(403, "You can only edit your own sheets");
            message = "Sheet updated successfully";
        } else {
            s = new Sheet();
            s.id = store.newId();
            s.ownerId = me.id;
            s.createdOn = store.now();
            s.purchaseType = r.intParam("purchaseType", 0);
            store.sheets.add(s);
            message = "Sheet saved successfully";
        }
        s.itemName = itemName;
        if (!blank(r.param("language"))) s.languageId = r.param("language");
        s.sizeId = blank(r.param("size")) ? store.sizes.get(0).id : r.param("size");
        s.desc = r.param("desc", "");
        s.price = r.param("price", "0");
        s.image = r.param("image", "");
        s.imageThumb = r.param("imageThumb", "");
        s.tags = tags;
        Template template = store.templateFor(s.languageId);
        List<Slot> slots = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            Slot slot = new Slot();
            slot.id = blank(str(o, "alphabetId")) ? store.newId() : str(o, "alphabetId");
            slot.alphabetName = str(o, "alphabetName");
            slot.alphabetWord = str(o, "alphabetWord");
            slot.title = str(o, "title");
            slot.originalImageId = str(o, "originalImageId");
            slot.xCoordinate = num(o, "xCoordinate");
            slot.yCoordinate = num(o, "yCoordinate");
            slot.width = num(o, "width");
            slot.height = num(o, "height");
            slot.stencilImage = str(o, "stencilImage");
            slot.alphabetImage = str(o, "alphabetImage");
            if (template != null) {
                for (Slot t : template.slots) {
                    if (t.alphabetName.equals(slot.alphabetName)) {
                        slot.defaultImage = t.defaultImage;
                        slot.stencilImageOrignal = t.stencilImageOrignal;
                    }
                }
            }
            slots.add(slot);
        }
        s.slots = slots;
        List<Object> out = new ArrayList<>();
        for (Slot slot : s.slots) out.add(slotJson(store, slot));
        return Http.ok(message, obj("_id", s.id, "itemName", s.itemName, "language", s.languageId,
                "size", s.sizeId, "image", Http.pic(store.url(s.image), store.url(s.imageThumb), "item"),
                "data", out));
    }

    private static double num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    /** Case-insensitive match of the search text (a leading '#' ignored) in the name or a tag. */
    static boolean matches(String search, String name, List<String> tags) {
        if (search == null) return true;
        String q = search.trim().toLowerCase(Locale.ROOT);
        while (q.startsWith("#")) q = q.substring(1);
        if (q.isEmpty()) return true;
        if (name != null && name.toLowerCase(Locale.ROOT).contains(q)) return true;
        for (String t : tags) if (t != null && t.toLowerCase(Locale.ROOT).contains(q)) return true;
        return false;
    }

    /** The app's SheetItemData as the account sees it (lock status; player's play count). */
    static Map<String, Object> sheetJson(Store store, Sheet s, Account viewer, String playerId) {
        List<Object> data = new ArrayList<>();
        for (Slot slot : s.slots) data.add(slotJson(store, slot));
        return obj(
                "_id", s.id,
                "itemName", s.itemName,
                "createdOn", Http.iso(s.createdOn),
                "previousItem", s.previousItem,
                "image", Http.pic(store.url(s.image), store.url(s.imageThumb), "item"),
                "language", languageJson(store.language(s.languageId)),
                "sizeId", sizeJson(store.size(s.sizeId)),
                "data", data,
                "tags", new ArrayList<>(s.tags),
                "desc", s.desc,
                "playedCount", s.playedCount,
                "playerPlayedCount", playerId == null ? 0 : store.sessionsOf(playerId, s.id).size(),
                "purchaseType", s.purchaseType,
                "lockStatus", store.lockedFor(s, viewer),
                "userId", s.ownerId);
    }

    /** The app's TemplateItemModel. */
    static Map<String, Object> slotJson(Store store, Slot s) {
        return obj(
                "_id", s.id,
                "alphabetName", s.alphabetName,
                "xCoordinate", s.xCoordinate,
                "yCoordinate", s.yCoordinate,
                "width", s.width,
                "height", s.height,
                "stencilImage", store.url(s.stencilImage),
                "defaultImage", store.url(s.defaultImage),
                "stencilImageOrignal", store.url(s.stencilImageOrignal),
                "alphabetWord", s.alphabetWord,
                "alphabetImage", store.url(s.alphabetImage),
                "originalImageId", s.originalImageId,
                "title", s.title);
    }

    static Map<String, Object> languageJson(Language l) {
        return obj("_id", l.id, "name", l.name, "codeAndroid", l.codeAndroid);
    }

    static Map<String, Object> sizeJson(Size s) {
        return obj("_id", s.id, "name", s.name, "length", s.length, "breadth", s.breadth);
    }
}
