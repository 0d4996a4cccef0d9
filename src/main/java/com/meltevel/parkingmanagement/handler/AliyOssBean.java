/*
 * Holds the storage credentials and upload location that AliyOssHandler gets by decrypting the
 * saved configuration and parsing it with Gson.
 */
package com.meltevel.parkingmanagement.handler;

/**
 * Field names match the JSON keys, such as access_id and oss_url, because Gson binds them by name,
 * so renaming a field breaks parsing. Every field stays null until it is set.
 */
public class AliyOssBean {

    //credential
    private String access_id;
    private String access_key;
    private String access_bucket;

    //oss
    private String oss_url;
    /**
     * getObjectName uses this as the first path segment of each uploaded object key.
     */
    private String oss_prefix;

    public AliyOssBean(){
    }

    public String getAccess_id() {
        return access_id;
    }

    public void setAccess_id(String access_id) {
        this.access_id = access_id;
    }

    public String getAccess_key() {
        return access_key;
    }

    public void setAccess_key(String access_key) {
        this.access_key = access_key;
    }

    public String getAccess_bucket() {
        return access_bucket;
    }

    public void setAccess_bucket(String access_bucket) {
        this.access_bucket = access_bucket;
    }

    public String getOss_url() {
        return oss_url;
    }

    public void setOss_url(String oss_url) {
        this.oss_url = oss_url;
    }

    public String getOss_prefix() {
        return oss_prefix;
    }

    public void setOss_prefix(String oss_prefix) {
        this.oss_prefix = oss_prefix;
    }

    @Override
    public String toString() {
        return "OSSBean{" +
                "access_id='" + access_id + '\'' +
                ", access_key='" + access_key + '\'' +
                ", access_bucket='" + access_bucket + '\'' +
                ", oss_url='" + oss_url + '\'' +
                ", oss_prefix='" + oss_prefix + '\'' +
                '}';
    }
}
