package com.telrovex.app.api;

/**
 * Keys under which HttpUtil keeps the last good answer of a request, replayed while offline.
 */
public class CacheKey {
    public static final String TEMPLATE_GET_DETAILS = "template_get_details_";
    public static final String TEMPLATE_CLASSIFICATION_GET = "template_classification_get_";
    public static final String POSTER_GET = "poster_get_";
    public static final String TEMPLATE_GET_PUBLIC_LIST = "template_get_public_list_";
    public static final String BACKGROUND_YY_GET_LISTYY = "background_yy_get_list_";
    public static final String EXCEL_GET_ITEM = "excel_get_item";
    public static final String EXCEL_GET_LIST = "excel_get_list";
    public static final String LOGO_CLASSIFICATION_GET = "logo_classification_get";
    public static final String LOGO_GET_LIST = "logo_get_list_";
    /** Classification id of the "my logos" tab, which no server classification uses. */
    public static final String PRIVATE_LOGO_LIST_ID = "-1";
}
