// Stand-in for the app's backend (which can't be had): gallery images, tags, uploads, and the
// files it serves back by URL.
package com.ixnera.stubserver;

import static com.ixnera.stubserver.Http.blank;
import static com.ixnera.stubserver.Http.error;
import static com.ixnera.stubserver.Http.obj;

import com.ixnera.stubserver.Store.Account;
import com.ixnera.stubserver.Store.GalleryImage;
import com.ixnera.stubserver.Store.StoredFile;
import com.ixnera.stubserver.Store.Tag;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

final class GalleryRoutes {
    private final Store store;

    GalleryRoutes(Store store) {
        this.store = store;
    }

    void register(Http.Router router) {
        router.on("GET", "api/user/getGallery_v2", this::getGallery);
        router.on("POST", "api/user/addToGallery_v2", this::addToGallery);
        router.on("PUT", "api/user/gallery/v2/{id}", this::editGallery);
        router.on("DELETE", "api/user/gallery/v2/{id}", this::deleteGallery);
        router.on("GET", "api/user/getTags", this::getTags);
        router.on("PUT", "api/others/uploadImageOnServer", this::uploadImage);
        router.on("GET", "files/{id}", this::file);
    }

    private MockResponse getGallery(Http.Req r) {
        Account me = store.auth(r);
        List<GalleryImage> mine = new ArrayList<>();
        for (GalleryImage g : store.gallery) if (g.accountId.equals(me.id)) mine.add(g);
        mine.sort(Comparator.comparing((GalleryImage g) -> g.createdOn).thenComparing(g -> g.id).reversed());
        List<Object> out = new ArrayList<>();
        for (GalleryImage g : mine) out.add(galleryJson(store, g));
        return Http.ok("Gallery", out);
    }

    /** Multipart: stencilImage and image files, imageOf, languageId, title, imageName (letter), tags. */
    private MockResponse addToGallery(Http.Req r) {
        Account me = store.auth(r);
        GalleryImage g = new GalleryImage();
        fill(g, r);
        Http.Upload stencil = r.files.get("stencilImage");
        Http.Upload image = r.files.get("image");
        if (stencil == null || image == null) throw error(400, "Please choose an image");
        g.stencilImage = store.saveFile(stencil);
        g.originalImage = store.saveFile(image);
        g.id = store.newId();
        g.accountId = me.id;
        g.createdOn = store.now();
        store.gallery.add(g);
        return Http.ok("Image added to gallery", galleryJson(store, g));
    }

    private MockResponse editGallery(Http.Req r) {
        Account me = store.auth(r);
        GalleryImage g = own(me, r.pathParams.get("id"));
        fill(g, r);
        Http.Upload stencil = r.files.get("stencilImage");
        Http.Upload image = r.files.get("image");
        if (stencil != null) g.stencilImage = store.saveFile(stencil);
        if (image != null) g.originalImage = store.saveFile(image);
        return Http.ok("Image updated successfully", galleryJson(store, g));
    }

    private MockResponse deleteGallery(Http.Req r) {
        Account me = store.auth(r);
        GalleryImage g = own(me, r.pathParams.get("id"));
        store.gallery.remove(g);
        return Http.ok("Image deleted successfully", galleryJson(store, g));
    }

    private GalleryImage own(Account me, String id) {
        GalleryImage g = store.galleryImage(id);
        if (g == null || !g.accountId.equals(me.id)) throw error(404, "Image not found");
        return g;
    }

    private void fill(GalleryImage g, Http.Req r) {
        String letter = r.required("imageName", "Please choose a letter").toUpperCase(Locale.ROOT);
        String title = r.required("title", "Please enter a title");
        if (!title.substring(0, 1).equalsIgnoreCase(letter)) {
            throw error(400, "The title must start with the letter " + letter);
        }
        List<String> tags = r.stringList("tags");
        if (tags.isEmpty()) throw error(400, "Please add at least one tag");
        g.imageName = letter;
        g.title = title;
        g.tags = tags;
        if (!blank(r.param("imageOf"))) g.imageOf = r.param("imageOf");
        if (!blank(r.param("languageId"))) g.languageId = r.param("languageId");
    }

    /** The tag catalogue as the app's TagsModel list. */
    private MockResponse getTags(Http.Req r) {
        store.auth(r);
        List<Object> out = new ArrayList<>();
        for (Tag t : store.tags) out.add(obj("id", t.id, "tags", t.name));
        return Http.ok("Tags", out);
    }

    /** Stores the uploaded image; answers its URL as the app's ProfilePic. No token is sent. */
    private MockResponse uploadImage(Http.Req r) {
        Http.Upload upload = r.files.get("image");
        if (upload == null && !r.files.isEmpty()) upload = r.files.values().iterator().next();
        if (upload == null) throw error(400, "Please choose an image");
        String url = store.url(store.saveFile(upload));
        return Http.ok("Image uploaded successfully", Http.pic(url, url, r.param("imageOf", "")));
    }

    private MockResponse file(Http.Req r) {
        StoredFile f = store.files.get(r.pathParams.get("id"));
        if (f == null) throw error(404, "File not found");
        String type = f.contentType;
        byte[] b = f.bytes;
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') type = "image/png";
        else if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) type = "image/jpeg";
        return Http.bytes(type, b);
    }

    /** The app's GalleryDataModel. */
    static Map<String, Object> galleryJson(Store store, GalleryImage g) {
        return obj(
                "_id", g.id,
                "languageId", g.languageId,
                "imageOf", g.imageOf,
                "stencilImage", Http.pic(store.url(g.stencilImage), null, g.imageOf),
                "originalImage", Http.pic(store.url(g.originalImage), null, g.imageOf),
                "imageName", g.imageName,
                "createdOn", Http.iso(g.createdOn),
                "title", g.title,
                "tags", new ArrayList<>(g.tags));
    }
}
