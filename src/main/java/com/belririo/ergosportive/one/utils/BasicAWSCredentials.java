/*
 * Holds one fixed set of temporary AWS credentials, so that the session token is carried together
 * with the access key and the secret key; nothing can change them after construction.
 */
package com.belririo.ergosportive.one.utils;

import com.amazonaws.auth.AWSSessionCredentials;

/**
 * Temporary AWS credentials: access key, secret key and the session token issued with them.
 */
public class BasicAWSCredentials implements AWSSessionCredentials {

    private final String accessKey;
    private final String secretKey;
    private final String sessionToken;

    /**
     * No argument is checked, and each getter returns exactly what was passed here, null included.
     */
    public BasicAWSCredentials(String accessKey, String secretKey, String sessionToken) {
        this.accessKey = accessKey;
        this.secretKey = secretKey;
        this.sessionToken = sessionToken;
    }

    @Override
    public String getAWSAccessKeyId() {
        return accessKey;
    }

    @Override
    public String getAWSSecretKey() {
        return secretKey;
    }

    @Override
    public String getSessionToken() {
        return sessionToken;
    }
}
