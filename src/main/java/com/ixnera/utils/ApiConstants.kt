/*
 * Declares the ApiConstants singleton object, which has no members.
 */
package com.ixnera.utils

object ApiConstants
