package com.ixrilia.hs.alipay;

/**
 * What the backend hands out for Aliyun OSS uploads (ApiService.getAliOssBucketInfo): the buckets
 * and endpoint to use, and the temporary STS credentials OssUploader signs its requests with.
 */
public class OssTokenModel {

    private String imageBucketName;
    private String videoBucketName;
    private String endPoint;
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    /**
     * When the STS credentials expire, in the GMT format OSS uses (e.g. 2026-01-01T00:00:00Z).
     */
    private String expiration;

    public String getImageBucketName() {
        return imageBucketName;
    }

    public void setImageBucketName(String imageBucketName) {
        this.imageBucketName = imageBucketName;
    }

    public String getVideoBucketName() {
        return videoBucketName;
    }

    public void setVideoBucketName(String videoBucketName) {
        this.videoBucketName = videoBucketName;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }
}
