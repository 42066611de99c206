/*
 * Holds the endpoint URLs for material-store requests, each built by appending a script name to
 * AppUtils.baseUrl, plus one absolute registration URL.
 */
package com.meltavia.common;

import com.meltavia.Utils.AppUtils;

/**
 * All fields are static and filled in once at class initialisation. A later change to
 * AppUtils.baseUrl does not alter these strings.
 */
public class MaterialUrls {

   public static String storeShowUrl = AppUtils.baseUrl + "store_show.php";
   public static String allMaterialsUrl = AppUtils.baseUrl + "all_materials.php";
   public static String searchMaterialInClassUrl = AppUtils.baseUrl + "search_mat_inclass.php";
   public static String searchMaterialInStoreUrl = AppUtils.baseUrl + "search_mat_instore.php";
   public static String showDiscussionMaterialUrl = AppUtils.baseUrl + "show_discussion_material.php";
   public static String materialDiscussionAddUrl = AppUtils.baseUrl + "material_discussion_add.php";
   public static String addRatingUrl = AppUtils.baseUrl + "add_rating.php";
   public static String createStoreUrl = AppUtils.baseUrl + "create_store.php";
   public static String editStoreUrl = AppUtils.baseUrl + "edit_store.php";
   public static String insertNewMaterialUrl = AppUtils.baseUrl + "insert_new_material.php";
   public static String editMaterialUrl = AppUtils.baseUrl + "edit_material.php";
   public static String deleteMaterialUrl = AppUtils.baseUrl + "delete_material.php";
   /**
    * Resolves to the same endpoint as editStoreUrl.
    */
   public static String editStoreAltUrl = AppUtils.baseUrl + "edit_store.php";
   public static String downloadCountUrl = AppUtils.baseUrl + "download_count.php";
   public static String keywordFindUrl = AppUtils.baseUrl + "keyword_find.php";
   public static String addToWatchlistUrl = AppUtils.baseUrl + "add_to_watchlist.php";
   public static String removeFromWatchlistUrl = AppUtils.baseUrl + "remove_from_watchlist.php";
   public static String myWatchlistMaterialUrl = AppUtils.baseUrl + "my_watchlist_material.php";

   /**
    * An absolute address, not derived from AppUtils.baseUrl.
    */
   public static String registrationApiUrl = "https://api.school.example/ckapiregdvcid.php";


}
