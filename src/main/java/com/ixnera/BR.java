/*
 * Assigns each data-binding property name a distinct integer id, numbered from 0 in name order, so
 * bindings and observables can refer to properties by number. Inserting a name shifts later
 * values, and these compile-time constants are inlined into callers, so dependents must be
 * rebuilt.
 */
package com.ixnera;

/**
 * A data binding utility class that is used to lookup generated properties within the
 * R file.
 */
public class BR {
  /**
   * Id 0 is reserved by data binding to mean every property changed at once.
   */
  public static final int _all = 0;

  public static final int buttonText = 1;

  public static final int data = 2;

  public static final int headerUserDetail = 3;

  public static final int isCreateSheet = 4;

  public static final int isSheet = 5;

  public static final int isSheetEdit = 6;

  public static final int model = 7;

  public static final int placeholderVisiable = 8;

  /**
   * Distinct from placeholderVisiable above: the two names get separate ids, 8 and 9.
   */
  public static final int placeholderVisible = 9;

  public static final int playerDetails = 10;

  public static final int playerStatsModel = 11;

  public static final int progressLoader = 12;

  public static final int progressVisible = 13;

  public static final int sheetItemData = 14;

  public static final int showPlayerCount = 15;

  public static final int userData = 16;

  public static final int userDetail = 17;

  public static final int viewModel = 18;
}
