/*
 * Declares an empty public class with no members.
 */
package com.ixnera;

public class DataBindingTriggerClass {
}
