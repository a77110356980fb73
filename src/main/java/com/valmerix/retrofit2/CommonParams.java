/*
 * Collects request parameters as string pairs through a builder and passes the finished map to a
 * call.
 */
package com.valmerix.retrofit2;

import java.util.HashMap;

public class CommonParams {

    private final HashMap<String, String> map;

    public HashMap<String, String> getMap(){
        return map;
    }

    @Override
    public String toString() {
        return map.toString();
    }

    private CommonParams(Builder builder){
        // Takes the builder's own map rather than a copy, so later adds on that builder still show
        // up here.
        this.map = builder.map;
    }

    public static class Builder{

        HashMap<String, String> map = new HashMap<>();

        public Builder(){
        }

        public Builder add(String key, Object value){
            // Null values are dropped. Anything else is stored as its String.valueOf text, e.g. 6
            // becomes "6", and a repeated key replaces the earlier value.
            if (value == null)
                return this;
            map.put(key,String.valueOf(value));
            return this;
        }

        public CommonParams build(){
            return new CommonParams(this);
        }
    }
}
