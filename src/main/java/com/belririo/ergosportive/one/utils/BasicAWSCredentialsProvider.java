package com.belririo.ergosportive.one.utils;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;

/**
 * Hands the MQTT client a fixed set of credentials. They cannot be renewed here: refresh does
 * nothing, and new credentials mean a new provider.
 */
public class BasicAWSCredentialsProvider implements AWSCredentialsProvider {

    private final AWSCredentials credentials;

    public BasicAWSCredentialsProvider(AWSCredentials credentials) {
        this.credentials = credentials;
    }

    @Override
    public AWSCredentials getCredentials() {
        return credentials;
    }

    @Override
    public void refresh() {
    }
}
