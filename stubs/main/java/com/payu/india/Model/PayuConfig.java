package com.payu.india.Model;

/** Stand-in for the PayU SDK's config (the PayU SDK is not served). */
public class PayuConfig {
    private int environment;
    private String data;

    public int getEnvironment() { return environment; }
    public void setEnvironment(int environment) { this.environment = environment; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
}
