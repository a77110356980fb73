package com.payu.india.Model;

/** Stand-in for the PayU SDK's web-service request (the PayU SDK is not served). */
public class MerchantWebService {
    private String key, command, var1, hash;

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getCommand() { return command; }
    public void setCommand(String command) { this.command = command; }
    public String getVar1() { return var1; }
    public void setVar1(String var1) { this.var1 = var1; }
    public String getHash() { return hash; }
    public void setHash(String hash) { this.hash = hash; }
}
