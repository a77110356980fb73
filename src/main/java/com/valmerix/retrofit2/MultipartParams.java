/*
 * Builds a map from part names to OkHttp request bodies for a multipart upload. Plain values
 * become text bodies. Files become bodies typed by their detected MIME type, with the file name
 * folded into the key.
 */
package com.valmerix.retrofit2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MultipartParams {

    private HashMap<String, RequestBody> map ;

    public HashMap<String, RequestBody> getMap(){
        return map;
    }

    private MultipartParams(Builder builder){
        this.map = builder.map;
    }

    public static class Builder{

        HashMap<String,RequestBody> map = new HashMap<>();

        public Builder(){
        }

        public Builder add(String key, Object value){
            // Skips null values and values whose text is empty, so no blank part is added.
            if(value == null || String.valueOf(value).isEmpty())
                return this;
            RequestBody body = RetrofitUtils.getRequestBodyFromString(String.valueOf(value));
            map.put(key,body);
            return this;
        }

        public Builder addArrayOfFiles(String name, ArrayList<File> files){
            if(files != null) {
                if(files.size() != 0) {
                    for (int i = 0; i < files.size(); i++) {
                        // Null entries are skipped. Because each key joins the name with the file
                        // name, two files with the same file name overwrite each other in the map.
                        if(files.get(i) != null) {
                            RequestBody data = RequestBody.create(MediaType.parse(RetrofitUtils.getMimeType(files.get(i))), files.get(i));
                            map.put(name+"\"; filename=\"" + files.get(i).getName(), data);
                        }
                    }
                }
            }
            return this;
        }

        public Builder addFile(String name, File file){
            if(file == null)
                return this;
            RequestBody requestFile = RequestBody.create(MediaType.parse(RetrofitUtils.getMimeType(file)), file);
            // The key closes the name's quote and adds a filename attribute. For example, name
            // "image" and file "a.jpg" give image"; filename="a.jpg, which suits a header that
            // wraps the key in quotes.
            map.put(name + "\"; filename=\"" + file.getName(), requestFile);
            return this;
        }

        public MultipartParams build(){
            return new MultipartParams(this);
        }
    }
}
