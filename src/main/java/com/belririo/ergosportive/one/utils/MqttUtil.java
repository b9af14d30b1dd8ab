/*
 * Wraps one AWS IoT MQTT connection for the app and builds binary command frames that it publishes
 * as hex text to a per-device topic. connect builds credentials and a manager for the regional
 * endpoint, and the other calls reuse that manager, so connect must run before subscribe,
 * unsubscribe, publish or any setting call. Each setting method fills a byte frame with a fixed
 * first and last byte and a complement-of-sum checksum just before the last byte, then hex-encodes
 * it and hands it to publish. The first connect variant reports connection changes through
 * EventBus, while the second passes them to the caller instead.
 */
package com.belririo.ergosportive.one.utils;

import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttManager;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttNewMessageCallback;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttQos;
import com.apkfuns.logutils.LogUtils;
import com.belririo.ergosportive.one.entity.HttpEventMessage;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class MqttUtil {
    /**
     * Single shared instance, created by getInstant on its first call.
     */
    private static MqttUtil mqttUtil;

    /**
     * Null until connect runs and again after disconnect; subscribe, unsubscribe and publish
     * dereference it without a check.
     */
    private AWSIotMqttManager mqttManager;
    private BasicAWSCredentialsProvider basicAWSCredentialsProvider;

    /**
     * Records whether a Connected event has already been posted, so repeated Connected callbacks
     * post only one message until a lost or failed status clears it.
     */
    private boolean isMqttConnect = false;

    private static final String US_CUSTOMER_SPECIFIC_ENDPOINT = "iot-endpoint-us.example";
    private static final String EU_CUSTOMER_SPECIFIC_ENDPOINT = "iot-endpoint-eu.example";

    private MqttUtil() {
    }

    /**
     * Returns the same instance on every call after the first.
     */
    public static MqttUtil getInstant() {
        if (mqttUtil == null) {
            mqttUtil = new MqttUtil();
        }
        return mqttUtil;
    }

    /**
     * Each call replaces the credentials and the manager and uses a fresh random client id.
     * DEFAULT_COUNTRY equal to "US" selects the US endpoint, and any other value selects the EU
     * one.
     */
    public void connect(String keyID, String sKey, String sToKen) {
        basicAWSCredentialsProvider = new BasicAWSCredentialsProvider(new BasicAWSCredentials(keyID, sKey, sToKen));

        if(Constants.DEFAULT_COUNTRY.equals("US")){
            mqttManager = new AWSIotMqttManager(UUID.randomUUID().toString(), US_CUSTOMER_SPECIFIC_ENDPOINT);
        }
        else {
            mqttManager = new AWSIotMqttManager(UUID.randomUUID().toString(), EU_CUSTOMER_SPECIFIC_ENDPOINT);
        }

        mqttManager.connect(basicAWSCredentialsProvider, (status, throwable) -> {
            if (status == AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connecting) {
                // nothing to report while connecting
            } else if (status == AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connected) {
                LogUtils.d("MQTT 连接成功");
                // Reconnecting leaves the flag set, so a Connected that follows a Reconnecting
                // posts nothing new.
                if(!isMqttConnect){
                    isMqttConnect = true;
                    EventBus.getDefault().post(new HttpEventMessage(67, 0));
                }

            } else if (status == AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Reconnecting) {
                // the manager retries on its own
            } else if (status == AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.ConnectionLost) {
                // Clearing the flag lets the next Connected post again.
                isMqttConnect = false;
                EventBus.getDefault().post(new HttpEventMessage(67, -1));
            } else {
                isMqttConnect = false;
                EventBus.getDefault().post(new HttpEventMessage(67, -1));
            }
        });
    }

    /**
     * Does the same setup as the other connect, but status changes go only to the caller's
     * callback. The flag is not touched and nothing is posted on EventBus.
     */
    public void connect(String keyID, String sKey, String sToKen, AWSIotMqttClientStatusCallback callback) {
        basicAWSCredentialsProvider = new BasicAWSCredentialsProvider(new BasicAWSCredentials(keyID, sKey, sToKen));
        if(Constants.DEFAULT_COUNTRY.equals("US")){
            mqttManager = new AWSIotMqttManager(UUID.randomUUID().toString(), US_CUSTOMER_SPECIFIC_ENDPOINT);
        }
        else {
            mqttManager = new AWSIotMqttManager(UUID.randomUUID().toString(), EU_CUSTOMER_SPECIFIC_ENDPOINT);
        }
        mqttManager.connect(basicAWSCredentialsProvider,callback);
    }

    public void subscribe(String topicTemplate,  AWSIotMqttNewMessageCallback callback) {
        LogUtils.d("订阅topic:%s", topicTemplate);
        // QOS0 means at-most-once delivery, with no acknowledgement or retry.
        mqttManager.subscribeToTopic(topicTemplate, AWSIotMqttQos.QOS0, callback);
    }

    public void unsubscribe(String topicTemplate) {
        LogUtils.d("取消订阅topic:" + topicTemplate);
        mqttManager.unsubscribeTopic(topicTemplate);
    }

    public void publish(String topicTemplate, String message){
        LogUtils.d("往%s发送消息:%s",topicTemplate,message);
        mqttManager.publishString(message, topicTemplate, AWSIotMqttQos.QOS0);
    }


    /**
     * value is written low byte first and keeps only its low 16 bits; for example, value 300 gives
     * 0x2C followed by 0x01.
     */
    public void settingAntiSnore(String deviceId,int value,int mode,int intensity,int level){
        byte[] data = new byte[12];
        data[0] = (byte) 0xAA;
        data[1] = (byte) 4;
        data[2] = (byte) 1;
        data[3] = (byte) 8;
        data[4] = 0;
        data[5] = (byte) (value & 0xff);
        data[6] = (byte) (value >> 8);
        data[7] = (byte) mode;
        data[8] = (byte) intensity;
        data[9] = (byte) level;
        int temp = 0;
        // The checksum sums bytes 1 through 9 and skips the leading marker byte. Only the low 8
        // bits of the sum survive the byte cast, so signed byte values give the same result as
        // unsigned ones; for example, a sum of 0x13 gives a checksum of 0xEC.
        for (int i = 1; i < 10; i++) {
            temp += data[i];
        }
        data[10] = (byte) (~temp);
        data[11] = (byte) 0x55;
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            // Masking with 0xFF turns a negative byte such as -1 into 255 ("ff"). The zero pad
            // makes every byte two characters, so 0x05 becomes "05" and the string is always twice
            // the frame length.
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() < 2) {
                sb.append(0);
            }
            sb.append(hex);
        }
        publish("/belririo/in/"+deviceId,sb.toString());
    }

    public void settingPrivacy(String deviceId,boolean isPrivacy){
        byte[] data = new byte[8];
        data[0] = (byte) 0xAA;
        data[1] = (byte) 1;
        data[2] = (byte) 0;
        data[3] = (byte) 4;
        data[4] = 0;
        if(isPrivacy){
            data[5] = (byte) 0x01;
        }
        else {
            data[5] = (byte) 0x00;
        }
        int temp = 0;
        // Here the checksum covers bytes 1 through 5.
        for (int i = 1; i < 6; i++) {
            temp += data[i];
        }
        data[6] = (byte) (~temp);
        data[7] = (byte) 0x55;
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() < 2) {
                sb.append(0);
            }
            sb.append(hex);
        }
        publish("/belririo/in/"+deviceId,sb.toString());
    }

    public void settingBedType(String deviceId,int sleepy,int adjustment,int deep){
        byte[] data = new byte[13];
        data[0] = (byte) 0xAA;
        data[1] = (byte) 5;
        data[2] = (byte) 1;
        data[3] = (byte) 9;
        data[4] = 0;
        // adjustment and deep are each written as two bytes, low byte first.
        data[5] = (byte) (adjustment & 0xff);
        data[6] = (byte) (adjustment >> 8);
        data[7] = (byte) sleepy;
        data[8] = (byte) (deep & 0xff);
        data[9] = (byte) (deep >> 8);
        data[10] = (byte) sleepy;
        int temp = 0;
        // Here the checksum covers bytes 1 through 10.
        for (int i = 1; i < 11; i++) {
            temp += data[i];
        }
        data[11] = (byte) (~temp);

        data[12] = (byte) 0x55;
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() < 2) {
                sb.append(0);
            }
            sb.append(hex);
        }
        publish("/belririo/in/"+deviceId,sb.toString());
    }
    public void upgrade(String deviceId,String version,int len){
        byte[] data = new byte[13];
        data[0] = (byte) 0xAA;
        data[1] = (byte) 2;
        data[2] = (byte) 0;
        data[3] = (byte) 9;
        data[4] = 0;
        String[] strs = version.split("\\.");
        data[5] = (byte)Integer.parseInt(strs[3]);
        data[6] = (byte)Integer.parseInt(strs[2]);
        data[7] = (byte)Integer.parseInt(strs[1]);
        data[8] = (byte)Integer.parseInt(strs[0]);


        data[9] = (byte) (len & 0xff);
        data[10] = (byte) (len >> 8);
        int temp = 0;
        for (int i = 1; i < 11; i++) {
            temp += data[i];
        }
        data[11] = (byte) (~temp);

        data[12] = (byte) 0x55;
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() < 2) {
                sb.append(0);
            }
            sb.append(hex);
        }
        publish("/belririo/in/"+deviceId,sb.toString());
    }

    /**
     * Nulling the manager makes a second call do nothing and means connect must run again before
     * any publish or subscribe.
     */
    public void disconnect(){
        if(mqttManager != null){
            mqttManager.disconnect();
            mqttManager = null;
        }
    }
}
