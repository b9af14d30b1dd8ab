/*
 * Wraps one AWS IoT MQTT connection behind a lazily created singleton and builds fixed-format
 * command frames for a device. connect creates a manager with a random client id, using the US
 * endpoint when Constants.DEFAULT_COUNTRY is "US" and the EU one otherwise. subscribe,
 * unsubscribe, publish and every frame builder go through that manager, so connect must come
 * first, and after disconnect they need a new connect. Each frame starts with 0xAA and ends with
 * 0x55, with a one-byte checksum just before the end. It is sent as a lowercase hex string to
 * "/belririo/in/" plus the MAC.
 */
package com.belririo.ergosportive.second.utils;

import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttManager;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttNewMessageCallback;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttQos;
import com.apkfuns.logutils.LogUtils;
import com.belririo.ergosportive.one.utils.BasicAWSCredentials;
import com.belririo.ergosportive.one.utils.BasicAWSCredentialsProvider;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class MqttUtilSec {

    private static MqttUtilSec mqttUtil;
    private static final String US_CUSTOMER_SPECIFIC_ENDPOINT = "mqtt-us.iot.example";
    private static final String EU_CUSTOMER_SPECIFIC_ENDPOINT = "mqtt-eu.iot.example";
    private BasicAWSCredentialsProvider basicAWSCredentialsProvider;
    private AWSIotMqttManager mqttManager;
    private boolean isMqttConnect = false;

    private MqttUtilSec() {

    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static MqttUtilSec getInstant() {
        if (mqttUtil == null) {
            mqttUtil = new MqttUtilSec();
        }
        return mqttUtil;
    }

    public void connect(String accessKey, String secretKey, String token) {
        basicAWSCredentialsProvider = new BasicAWSCredentialsProvider(new BasicAWSCredentials(accessKey, secretKey, token));
        // Each call replaces the manager with a new one that has a fresh UUID client id; the
        // earlier manager is not disconnected here.
        if (Constants.DEFAULT_COUNTRY.equals("US"))
            mqttManager = new AWSIotMqttManager(UUID.randomUUID().toString(), US_CUSTOMER_SPECIFIC_ENDPOINT);
        else
            mqttManager = new AWSIotMqttManager(UUID.randomUUID().toString(), EU_CUSTOMER_SPECIFIC_ENDPOINT);
        // Reports the connection state to EventBus subscribers with code 67. The value is 0 for
        // connected and -1 for a lost connection or any status not listed. Connecting and
        // Reconnecting post nothing.
        mqttManager.connect(basicAWSCredentialsProvider, (status, throwable) -> {
            if (status == AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connecting) {
                // 连接中，不处理
            } else if (status == AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connected) {
                LogUtils.d("MQTT 连接成功");
                // The flag posts success only on a change to connected. Repeated Connected
                // statuses therefore post once, and a loss clears the flag so that the next
                // success posts again.
                if (!isMqttConnect) {
                    isMqttConnect = true;
                    EventBus.getDefault().post(new HttpEventMessageSec(67, 0));
                }
            } else if (status == AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Reconnecting) {
                // 重连中，不处理
            } else if (status == AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.ConnectionLost) {
                isMqttConnect = false;
                EventBus.getDefault().post(new HttpEventMessageSec(67, -1));
            } else {
                isMqttConnect = false;
                EventBus.getDefault().post(new HttpEventMessageSec(67, -1));
            }
        });
    }

    /**
     * Same setup, but status goes only to the caller's callback: isMqttConnect is not touched and
     * no events are posted.
     */
    public void connect(String accessKey, String secretKey, String token, AWSIotMqttClientStatusCallback callback) {
        basicAWSCredentialsProvider = new BasicAWSCredentialsProvider(new BasicAWSCredentials(accessKey, secretKey, token));
        if (Constants.DEFAULT_COUNTRY.equals("US"))
            mqttManager = new AWSIotMqttManager(UUID.randomUUID().toString(), US_CUSTOMER_SPECIFIC_ENDPOINT);
        else
            mqttManager = new AWSIotMqttManager(UUID.randomUUID().toString(), EU_CUSTOMER_SPECIFIC_ENDPOINT);
        mqttManager.connect(basicAWSCredentialsProvider, callback);
    }

    public void subscribe(String topic, AWSIotMqttNewMessageCallback Callback) {
        LogUtils.d("订阅topic:%s", topic);
        // QoS 0 delivers at most once, with no acknowledgement.
        mqttManager.subscribeToTopic(topic, AWSIotMqttQos.QOS0, Callback);
    }

    public void unsubscribe(String topic) {
        LogUtils.d("取消订阅topic:" + topic);
        mqttManager.unsubscribeTopic(topic);
    }

    public void publish(String topic, String msg) {
        LogUtils.d("往%s发送消息:%s", topic, msg);
        mqttManager.publishString(msg, topic, AWSIotMqttQos.QOS0);
    }

    /**
     * Builds a 12-byte frame. snoreVibrate is split into two bytes, low byte first, and the next
     * three arguments keep only their low 8 bits.
     */
    public void settingAntiSnore(String mac, int snoreVibrate, int SnoreVibrateIntensity, int snorePumpmode, int snoreMassageposeAdjust) {
        byte[] bytes = new byte[12];
        bytes[0] = (byte) 0xAA;
        bytes[1] = 0x04;//Anti Snore
        bytes[2] = 0x01;
        bytes[3] = 0x08;
        bytes[4] = 0x00;
        bytes[5] = (byte) (snoreVibrate & 0XFF);
        bytes[6] = (byte) (snoreVibrate >> 8);
        bytes[7] = (byte) (SnoreVibrateIntensity);
        bytes[8] = (byte) (snorePumpmode);
        bytes[9] = (byte) (snoreMassageposeAdjust);
        int sum = 0;
        // Sums bytes 1 to 9 as signed values; the low 8 bits equal those of the unsigned sum, so
        // the complemented checksum byte is the same either way.
        for (int i = 1; i < 10; i++) {
            sum += bytes[i];
        }
        bytes[10] = (byte) (~sum);//取反
        bytes[11] = 0x55;
        StringBuilder stringBuilder = new StringBuilder();
        for (byte aByte : bytes) {
            // Masking with 0xFF stops negative bytes such as 0xAA from widening to eight hex
            // digits, and single digits get a leading zero, so each byte becomes exactly two
            // characters.
            String s1 = Integer.toHexString(aByte & 0xFF);
            if (s1.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(s1);
        }
        String topic = "/belririo/in/" + mac;
        publish(topic, stringBuilder.toString());
    }

    public void settingPrivacy(String mac, boolean full) {
        byte[] bytes = new byte[8];
        bytes[0] = (byte) 0xAA;
        bytes[1] = 0x01;//Device state
        bytes[2] = 0x00;// App to Device
        bytes[3] = 0x04;
        bytes[4] = 0x00;
        if (full)
            bytes[5] = (byte) 0x01;
        else
            bytes[5] = (byte) 0x00;
        // For full = true the summed bytes are 01, 00, 04, 00 and 01, a total of 6. ~6 is 0xF9, so
        // the string sent is "aa0100040001f955".
        int sum = 0;
        for (int i = 1; i < 6; i++) {
            sum += bytes[i];
        }
        bytes[6] = (byte) (~sum);//取反
        bytes[7] = 0x55;
        StringBuilder stringBuilder = new StringBuilder();
        for (byte aByte : bytes) {
            String s1 = Integer.toHexString(aByte & 0xFF);
            if (s1.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(s1);
        }
        String topic = "/belririo/in/" + mac;
        publish(topic, stringBuilder.toString());
    }


    public void settingBedType(String mac, int bedModel, int preset, int isCreative) {
        byte[] bytes = new byte[13];
        bytes[0] = (byte) 0xAA;
        bytes[1] = 0x05;
        bytes[2] = 0x01;
        bytes[3] = 0x09;
        bytes[4] = 0x00;

        // preset and isCreative are each stored low byte first; for example, preset 0x0102 gives
        // 0x02 and then 0x01.
        bytes[5] = (byte) (preset & 0XFF);
        bytes[6] = (byte) (preset >> 8);

        bytes[7] = (byte) bedModel;

        bytes[8] = (byte) (isCreative & 0XFF);
        bytes[9] = (byte) (isCreative >> 8);

        bytes[10] = (byte) bedModel;
        int sum = 0;
        for (int i = 1; i < 11; i++) {
            sum += bytes[i];
        }
        bytes[11] = (byte) (~sum);//取反
        bytes[12] = 0x55;

        StringBuilder stringBuilder = new StringBuilder();
        for (byte aByte : bytes) {
            String s1 = Integer.toHexString(aByte & 0xFF);
            if (s1.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(s1);
        }
        String topic = "/belririo/in/" + mac;
        publish(topic, stringBuilder.toString());
    }

    /**
     * 升级
     */
    public void upgrade(String mac, String version, int crc16) {
        byte[] bytes = new byte[13];
        bytes[0] = (byte) 0xAA;
        bytes[1] = 0x02;//upgrade
        bytes[2] = 0x00;//app to device
        bytes[3] = 0x09;
        bytes[4] = 0x00;
        String[] split = version.split("\\.");
        bytes[5] = (byte) Integer.parseInt(split[3]);
        bytes[6] = (byte) Integer.parseInt(split[2]);
        bytes[7] = (byte) Integer.parseInt(split[1]);
        bytes[8] = (byte) Integer.parseInt(split[0]);

        // crc16 is stored low byte first; the byte casts drop any bits above the lowest 16.
        bytes[9] = (byte) (crc16 & 0XFF);
        bytes[10] = (byte) (crc16 >> 8);

        int sum = 0;
        for (int i = 1; i < 11; i++) {
            sum += bytes[i];
        }
        bytes[11] = (byte) (~sum);//取反
        bytes[12] = 0x55;

        StringBuilder stringBuilder = new StringBuilder();
        for (byte aByte : bytes) {
            String s1 = Integer.toHexString(aByte & 0xFF);
            if (s1.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(s1);
        }
        String topic = "/belririo/in/" + mac;
        publish(topic, stringBuilder.toString());
    }

    public void disconnect() {
        // The null check lets this run safely before connect or a second time.
        if (mqttManager != null) {
            mqttManager.disconnect();
            mqttManager = null;
        }
    }
}
