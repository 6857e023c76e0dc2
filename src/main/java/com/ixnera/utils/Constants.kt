/*
 * Collects app-wide string keys, numeric codes, web addresses, date patterns and external-storage
 * folders as fields of two nested singletons and a companion object. Only the TubSheetDetail
 * values are const and get inlined into callers; the rest are plain vals that Java reads through
 * generated getters. Many values are short digit strings that repeat across groups, so equal
 * values from different groups cannot be told apart by comparison.
 */
package com.ixnera.utils

import android.os.Environment
import java.io.File

class Constants {
    /**
     * These are plain vals, so Java reads them as
     * Constants.ImagesConstant.INSTANCE.getGalleryImagePath() and so on.
     */
    object ImagesConstant {
        val galleryImagePath = "galleryImagePath"
        val stencilImagePath = "stencilImagePath"
        val MODEL_TEMP = "MODEL_TEMP"
        val FILE = "file"
    }

    /**
     * Being const, these strings are copied into calling code at compile time, so changing one
     * requires rebuilding its users.
     */
    object TubSheetDetail {
        const val TEMPLATE_LIST = "template_list"
        const val GALLERY_TYPE = "gallery"
        const val SHEET_DETAIL = "sheet_detail"
        const val SHEET_TYPE = "sheet"
    }

    companion object {
        // For Login Flow
        val GAME_MENU = 0
        val SIGNUP = "sign_up"
        val SOCIAL = "social"
        val LOGIN = "login"
        val TYPE = "type"
        val IMAGE_INITIAL = "image_initial"
        val BOOL = "boolType"
        val PLAY_MUSIC = "play"
        val NOTIFICATION = "notification"
        val NOTIFICATION_DATA = "notificationData"
        val RESUME_MUSIC = "resume"
        val PAUSE_MUSIC = "pause"
        val STOP_MUSIC = "stop"
        val MUSIC_STATE = "music_state"
        val MUTE_MUSIC = "mute_sound"
        val UNMUTE_MUSIC = "unmute_sound"
        val MESSAGE = "message"
        val FB_NAME = "fbName"
        val FB_ID = "fbId"
        /**
         * Its key is "fbMailF", which does not follow the fbName and fbId pattern of its
         * neighbours.
         */
        val FB_EMAIL = "fbMailF"
        val FB_PIC = "fbPic"
        val WEBSITE_LINK = "https://www.kidsheets.example/"


        // For Setting Flow
        val FAQ_URL     = "https://www.kidsheets.example/faqs.html"
        val PRIVACY_POLICY_URL = "https://www.kidsheets.example/privacy-policy.html"
        val TERMS_CONDITIONS_URL = "https://www.kidsheets.example/terms-conditions.html"
        val ABOUT_URL     = "https://www.kidsheets.example/about.html"
        val CONTACT_US_URL = "https://kidsheets.example/contact"

        // For Constants
        val MODEL = "model"
        val requestCode = 132
        /**
         * APP_VERSION and ANDROID are both "1", the same value as ORIGINALS, PENDING and TYPE_1.
         */
        val APP_VERSION = "1"
        val ANDROID = "1"
        val EMAIL = "email"
        val USER_DETAILS = "userDetails"
        val GET_PROFILE = "get_profile"
        val access_Token = "accessToken"
        val MockUpDone = "mock_up_done"
        val PARENT_ROLE = "0"
        val EDIT = "edit"
        val HOME = "home"
        val KID = "kid"
        val KID_ACTION = "kidAction"
        val KID_DETAILS = "kidDetails"
        val KID_PROFILE = "kid_profile"
        /**
         * The string "LANGUAGE" is the value of SELECT_LANGUAGE; LANGUAGE itself holds "2".
         */
        val LANGUAGE = "2"
        val SELECT_LANGUAGE = "LANGUAGE"
        val SIZE = "5"
        val TEMPLATE = "6"
        val TEMPLATE_DATA = "templateData"
        /**
         * This is read once, when the companion object initializes. The trailing separator lets
         * callers append a file name directly, e.g. ".../ixneRa/downloads/" + "a.png".
         */
        val LOCAL_STORAGE_BASE_PATH_FOR_USER_SHEETS =
            Environment.getExternalStorageDirectory().toString() + File.separator + "ixneRa" + File.separator + "downloads" + File.separator
        /**
         * Unlike the two folder paths beside it, this has no trailing separator, so a file name
         * needs File.separator first: IMAGE_PATH + File.separator + "a.png".
         */
        val IMAGE_PATH = Environment.getExternalStorageDirectory().toString() +
                File.separator + "ixneRa" + File.separator + "gallery"
        val LOCAL_STORAGE_BASE_PATH_FOR_UPLOAD_SHEETS =
            Environment.getExternalStorageDirectory().toString() + File.separator + "ixneRa" + File.separator + "uploads" + File.separator

        //Tabs For TubSheets
        val ALL_SHEETS = "0"
        val ORIGINALS = "1"
        val DOWNLOADABLE = "2"
        val CUSTOM_SHEETS = "3"
        val SHARED_SHEETS = "4"


        //Prefs Keys
        val HOME_SCREEN_LOAD_FIRST_TIME = "homeScreenLoadTracker"

        //Game Constants
        val KIDS_LIST = "kids_list"
        val PLAYER_GAME_SELECTED = "player_for_game"
        val SHEET_TO_PLAY = "SHEET_FOR_GAME"
        val LOADING_FROM_ANALYTICS = "loading_from_analytics"
        val PAUSED_TIME = "pausedTime"
        val GAME_TYPE = "game_type"
        /**
         * Values differ from names: QUIZ_PLAY is "time_play" and VOCABULARY_PLAY is "value_play",
         * separate from the uppercase TIMEPLAY and VALUEPLAY strings below.
         */
        val QUIZ_PLAY = "time_play"
        val VOCABULARY_PLAY = "value_play"
        val CHAR_PLAY = "char_play"
        val ALPHA_WORD = "alpha_word"
        val ALPHA_TITLE = "alpha_title"
        val ALPHA_NAME = "alpha_name"
        val KID_NAME = "kids_name"
        val GAME_DETAILS = "game_details"
        val SHEET_NAME = "sheetname"
        val PATH_TO_ANALYTICS = "path_to_analytics"
        val KID_ID = "kidID"
        val SHEET_ID = "sheetId"
        val GALLERY_IMAGE_ID = "galleryId"
        val SENDER_ID = "senderId"
        val SHEET_DATA = "sheetData"
        val SHEET_ACTION = "sheet_action"
        val CREATE = "create"
        val PATH_TO_PLAY = "path_to_play"
        val SHEET_PLAY_DATA = "sheetplaydata"
        val START_TIME = "startTime"
        val END_TIME = "endTime"
        val YYYYMMDD = "yyyy-MM-dd"
        /**
         * In SimpleDateFormat-style patterns, MMM is a locale-dependent abbreviated month name;
         * the year follows the comma with no space.
         */
        val MMMDDYYYY = "MMM dd,yyyy"
        val ALPHA_IMAGE = "alphabetImage"
        val LAST_PLAYED = "lastPlayed"

        val SECONDS = "seconds"
        val PHONICS_PLAY = "sound_play"
        val FLASH_PLAY = "flash_play"

        // For Upload Flow
        val MOCK_UP = "mockUp"

        // For AssignmentFragment
        val PENDING = "1"
        val COMPLETED = "2"

        val ASSIGNMENT_DATA = "ASSIGNMENT_DATA"
        val FROM_ASSIGNMENT = "FROM_ASSIGNMENT"
        val ASSIGNMENT_ID = "assignmentId"

        val TYPE_1 = "1"
        val TYPE_2 = "2"
        val TYPE_3 = "3"

        val TIMEPLAY = "TIMEPLAY"
        val VALUEPLAY = "VALUEPLAY"
        val SOUNDPLAY = "SOUNDPLAY"
        val SAVED_TIME_PLAY = "savedTimePlay"
        /**
         * This is not the same key as MUSIC_STATE, which is "music_state".
         */
        val MUSIC_SOUND_STATE = "runningMute"
    }
}
