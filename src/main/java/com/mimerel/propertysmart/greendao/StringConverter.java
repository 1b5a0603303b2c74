package com.mimerel.propertysmart.greendao;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a list of strings (image paths) in one text column as a JSON array, e.g. ["a.jpg","b.jpg"].
 * Used by InspectTaskSportDotDao (fileList) and WorkerOffLineInfoBeanDao (beforeList, afterList).
 */
public class StringConverter implements PropertyConverter<List<String>, String> {

    /**
     * 数据库中的值转换为实体对象
     */
    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        return JSON.parseArray(databaseValue, String.class);
    }

    /**
     * 实体对象转换为数据库中的值
     */
    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        return JSON.toJSONString(entityProperty);
    }
}
