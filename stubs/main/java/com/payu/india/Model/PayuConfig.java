// Stand-in for PayU India SDK's PayuConfig (the SDK is not served): the environment and the post
// data that a payment screen sends to PayU.
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class PayuConfig implements Parcelable {
    private int environment;
    private String data;

    public PayuConfig() {
    }

    protected PayuConfig(Parcel in) {
        environment = in.readInt();
        data = in.readString();
    }

    public void setEnvironment(int environment) { this.environment = environment; }
    public int getEnvironment() { return environment; }
    public void setData(String data) { this.data = data; }
    public String getData() { return data; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(environment);
        dest.writeString(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PayuConfig> CREATOR = new Creator<PayuConfig>() {
        public PayuConfig createFromParcel(Parcel in) { return new PayuConfig(in); }
        public PayuConfig[] newArray(int size) { return new PayuConfig[size]; }
    };
}
