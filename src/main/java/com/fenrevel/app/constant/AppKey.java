package com.fenrevel.app.constant;

/**
 * appId, appKey and wxAppId are mutable statics and can be reassigned at runtime; the final
 * constants below cannot.
 */
public class AppKey {
    public static String appId = "YOUR_APP_ID";//你的AppId
    public static String appKey = "YOUR_APP_KEY";//你的AppKey
    public static String wxAppId = "YOUR_WX_APP_ID";//微信AppId

    public final static String COGNITO_POOL_ID = "identity pool ID";//Id of COGNITO POOL
    public final static String COGNITO_POOL_REGION = "POOL_REGION";//Region of COGNITO POOL
    public final static String BUCKET_NAME = "BUCKET_NAME ";//Bucket name of s3 bucket
    public final static String BUCKET_REGION = "BUCKET_REGION ";//Region of bucket
}
