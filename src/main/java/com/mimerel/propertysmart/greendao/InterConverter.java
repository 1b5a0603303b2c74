/*
 * Lets greenDAO store a List<Integer> property as a JSON array string. Gson writes the list on
 * save and parses it back on load, so [1, 2, 3] is stored as "[1,2,3]".
 */
package com.mimerel.propertysmart.greendao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class InterConverter implements PropertyConverter<List<Integer>, String> {

    private final Gson mGson = new Gson();//gson这东西特简单，啥也不用管，就是解析json字符串神器


    //解析数据库取出的字符串
    @Override
    public List<Integer> convertToEntityProperty(String databaseValue) {
        //我们需要将字符转换成list对象
        Type listType = new TypeToken<ArrayList<Integer>>(){}.getType();
        // The anonymous TypeToken subclass keeps ArrayList<Integer> past type erasure, so Gson
        // builds Integer elements.
        ArrayList<Integer> list = mGson.fromJson(databaseValue, listType);
        return list;
    }

    //获取存储到数据库的字符串
    @Override
    public String convertToDatabaseValue(List<Integer> entityProperty) {
        return mGson.toJson(entityProperty);
    }
}
