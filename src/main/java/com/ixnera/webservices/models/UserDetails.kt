/*
 * Carries a user's profile, verification flags, social links and access token as one record; most
 * fields are mutable and all but one are non-null without defaults.
 */
package com.ixnera.webservices.models

data class UserDetails(
    var _id:String,
    var name:String,
    var userName:String,
    var rating:Int,
    var userBio:String,
    var registeredBy:Int,
    var role:String,
    var email:String,
    var phoneNumber:String,
    var dateOfBirth:String? ="",

    var isEmailVerified:Boolean,
    var isQrScanned:Boolean,
    var isVerified:Boolean,
    var profilePic:ProfilePic,
    var soundPlayTime:List<String>,
    var socialMediaLinks:SocialMediaLinks,
    var accessToken:String,
    val unReadAssignment:Boolean,
    val isProfileCompleted:Boolean,
    val anyAssignment:Boolean,
    val countryCode:String
)
