package com.gartaria.android.device.relay.mqtt;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.gartaria.android.communication.client.impl.protocol.HostProtocol;
import com.gartaria.android.communication.client.impl.protocol.ProtocolFactory;
import com.gartaria.android.communication.protocol.mqtt.GartaRiaMQTTClient;
import com.gartaria.android.communication.protocol.mqtt.MQTTProtocol;
import com.gartaria.android.communication.protocol.mqtt.relay.AnswerTopicBuilder;
import com.gartaria.android.communication.protocol.mqtt.relay.MQTTRelayMessageEncoderDecoder;
import com.gartaria.android.communication.protocol.mqtt.relay.TopicConstants;
import com.gartaria.android.device.device.api.service.definition.MqttService;
import com.gartaria.android.device.device.impl.GartaRiaDevice;

/**
 * Makes the relay's side of a TAP on an MQTT broker: it stands on the broker for the TAP whose MQTT
 * relay settings it holds (its client id, credentials and relay net key), takes the commands
 * published on the TAP's command topic and publishes the answers on its answer topic. The TAP's MQTT
 * client id names it in both topics.
 */
public class MQTTRelayProtocolFactory implements ProtocolFactory<MQTTProtocol> {

    private final MqttRelayInfo relayInfo;

    /**
     * Reads the relay settings from the TAP.
     */
    public MQTTRelayProtocolFactory(GartaRiaDevice device) {
        this(new MqttRelayInfo());
        MqttService mqtt = device.service.mqtt;
        relayInfo.endpoint = MqttRelayInfo.getRelayEndpoint(mqtt);
        relayInfo.login = mqtt.getUsername().get();
        relayInfo.password = mqtt.getPassword().get();
        relayInfo.netKey = mqtt.getRelayNetKey().get();
        relayInfo.clientId = mqtt.getClientId().get();
    }

    public MQTTRelayProtocolFactory(MqttRelayInfo relayInfo) {
        this.relayInfo = relayInfo;
    }

    public MqttRelayInfo getRelayInfo() {
        return relayInfo;
    }

    /**
     * The protocol comes connected to the broker and subscribed to the command topic, so wrong
     * credentials or an unknown broker host fail here.
     */
    @Override
    public MQTTProtocol create(Context context) throws Exception {
        GartaRiaMQTTClient client = new GartaRiaMQTTClient(relayInfo.endpoint, relayInfo.clientId, null);
        client.setCredentials(relayInfo.login, relayInfo.password);
        MQTTProtocol protocol = new MQTTProtocol(client)
                .setEncodingAlgo(new MQTTRelayMessageEncoderDecoder())
                .setTopicResponseBuilder(new AnswerTopicBuilder(relayInfo.clientId, relayInfo.netKey));
        // E.g. GARTARIA_DEV/<client id>_DEV/<sub-topic key>/COMMAND
        protocol.subscribeToTopics(new String[]{TopicConstants.TOPIC_GENERAL + "/" + relayInfo.clientId + TopicConstants.TOPIC_SUFFIX
                + "/" + MQTTRelayMessageEncoderDecoder.computeSubTopicKey(relayInfo.clientId, relayInfo.netKey)
                + "/" + TopicConstants.SUBTOPIC_COMMAND});
        protocol.connect();
        return protocol;
    }

    @Override
    public HostProtocol getType() {
        return HostProtocol.MQTT;
    }

    protected MQTTRelayProtocolFactory(Parcel in) {
        relayInfo = in.readParcelable(MqttRelayInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(relayInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MQTTRelayProtocolFactory> CREATOR = new Creator<MQTTRelayProtocolFactory>() {
        @Override
        public MQTTRelayProtocolFactory createFromParcel(Parcel in) {
            return new MQTTRelayProtocolFactory(in);
        }

        @Override
        public MQTTRelayProtocolFactory[] newArray(int size) {
            return new MQTTRelayProtocolFactory[size];
        }
    };

    /**
     * The MQTT relay settings of a TAP: broker endpoint (a URI such as tcp://host:1883), login,
     * password, relay net key and MQTT client id.
     */
    public static class MqttRelayInfo implements Parcelable {
        public String login;
        public String password;
        public String endpoint;
        public String netKey;
        public String clientId;

        public MqttRelayInfo() {
        }

        /**
         * The TAP's broker as a URI, e.g. tcp://broker.example:1883.
         */
        public static String getRelayEndpoint(MqttService mqtt) {
            return "tcp://" + mqtt.getBrokerHostname().get() + ":" + mqtt.getBrokerPort().get();
        }

        protected MqttRelayInfo(Parcel in) {
            login = in.readString();
            password = in.readString();
            endpoint = in.readString();
            netKey = in.readString();
            clientId = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(login);
            dest.writeString(password);
            dest.writeString(endpoint);
            dest.writeString(netKey);
            dest.writeString(clientId);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<MqttRelayInfo> CREATOR = new Creator<MqttRelayInfo>() {
            @Override
            public MqttRelayInfo createFromParcel(Parcel in) {
                return new MqttRelayInfo(in);
            }

            @Override
            public MqttRelayInfo[] newArray(int size) {
                return new MqttRelayInfo[size];
            }
        };
    }
}
