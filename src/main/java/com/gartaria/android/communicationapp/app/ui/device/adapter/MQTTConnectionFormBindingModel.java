/*
 * Holds the text fields of an MQTT connection form for data binding. Each field starts as an empty
 * string, each getter is @Bindable, and each setter stores its value and then calls
 * notifyPropertyChanged with a fixed numeric property id so that views bound to that property
 * refresh. If bindable properties are renamed or added, these ids have to stay in step with the
 * ids the data binding library generates.
 */
package com.gartaria.android.communicationapp.app.ui.device.adapter;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class MQTTConnectionFormBindingModel extends BaseObservable {

    private String endpoint = "";
    private String login = "";
    private String password = "";
    private String clientId = "";
    private String netKey = "";

    public MQTTConnectionFormBindingModel() {
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
        notifyPropertyChanged(14);
    }

    public void setLogin(String login) {
        this.login = login;
        notifyPropertyChanged(8);
    }

    public void setPassword(String password) {
        this.password = password;
        notifyPropertyChanged(13);
    }

    public void setNetKey(String netKey) {
        this.netKey = netKey;
        notifyPropertyChanged(31);
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
        notifyPropertyChanged(21);
    }

    @Bindable
    public String getEndpoint() {
        return endpoint;
    }

    @Bindable
    public String getLogin() {
        return login;
    }

    @Bindable
    public String getPassword() {
        return password;
    }

    @Bindable
    public String getClientId() {
        return clientId;
    }

    @Bindable
    public String getNetKey() {
        return netKey;
    }
}
