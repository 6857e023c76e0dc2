package com.ixnera.utils

import java.util.Date

/**
 * Holds one gallery entry. Each constructor fills only its own fields; the rest keep the defaults
 * of 0, null or an empty path, so callers must not rely on fields their constructor did not set.
 */
class PhotoItem {
    var id: Int = 0
        private set
    var date: Date? = null
        private set
    var bucket: String? = null
        private set
    var orientation: Int = 0
        private set
    var filePath: String = ""
        private set
    /**
     * Stays mutable outside the class so selection can toggle without rebuilding the item.
     */
    var isSelected: Boolean = false
    var mediaType: Int = 0

    /**
     * Constructs a new `PhotoItem` object.
     *
     * @param id        The ID of the photo.
     * @param date      The date of the photo.
     * @param filePath  The file path of the photo.
     * @param mediaType The media type of the photo.
     */
    constructor(id: Int, date: Date?, filePath: String, mediaType: Int) {
        this.id = id
        this.date = date
        this.filePath = filePath
        this.mediaType = mediaType
    }

    /**
     * Constructs a new `PhotoItem` object with the specified file path and media type.
     *
     * @param filePath  The file path of the photo.
     * @param mediaType The media type of the photo.
     */
    constructor(filePath: String, mediaType: Int) {
        this.filePath = filePath
        this.mediaType = mediaType
    }

    /**
     * Constructs a new `PhotoItem` object.
     *
     * @param id          The ID of the photo.
     * @param date        The date of the photo.
     * @param bucket      The bucket of the photo.
     * @param filePath    The file path of the photo.
     * @param orientation The orientation of the photo.
     */
    constructor(id: Int, date: Date?, bucket: String?, filePath: String, orientation: Int) {
        this.id = id
        this.date = date
        this.bucket = bucket
        this.filePath = filePath
        this.orientation = orientation
    }
}
