/*
 * Static string endpoints and one identifier, read through the class name without creating an
 * instance.
 */
package com.lanlenor.groupforwhatsapp.utilities;

public class Utils {


    /**
     * The group endpoints share one base path and differ only in the script name.
     */
    public static String urlCategory = "http://groups-api.example/whatsappgroups/api/getCategory.php";
    public static String urlCategoryDetails = "http://groups-api.example/whatsappgroups/api/getGroupByCategory.php";
    public static String urlRegisterDevice = "http://groups-api.example/whatsappgroups/api/registerDevice.php";
    public static String urlAddGroup = "http://groups-api.example/whatsappgroups/api/addGroup.php";
    public static String urlsearchGroup = "http://groups-api.example/whatsappgroups/api/searchGroupName.php";
    /**
     * These two point to another host and fetch JSON files rather than scripts.
     */
    public static String MoreAppUrl = "http://apps-host.example/apps/allapps/allapps.json";
    public static String urlNotification = "http://groups-api.example/whatsappgroups/api/getPushMessages.php";
    public static String urlAdIds = "http://apps-host.example/apps/whatsappgroups/whatsappgroupsandroid.json";
    public static String urlReportGroup = "http://groups-api.example/whatsappgroups/api/reportGroup.php";
    /**
     * A sender identifier for GCM, unlike the URL fields above.
     */
    public static String Sender_ID = "YOUR_GCM_SENDER_ID";
}
