package com.ixnera.eventbusModels

//Create Data class of Gallery Model which will have all data

data class GalleryEvents(
    var deleteImageEvent: Boolean ?= null
    , var updatedImageId: String ?= null
    , val editImageEvent: Boolean ?= null
    , val addNewImageEvent: Boolean ?= null
)
