/*
 * Holds the current and critical version strings and an integer forceUpdate value.
 */
package com.ixnera.webservices.models

data class VersionModel(
		val _id: String,
		val currentVersion: String,
		val forceUpdate: Int,
		val currentCriticalVersion: String
)
