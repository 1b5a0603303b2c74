/*
 * Lets greenDAO store a List of TaskDotItemBean in one TEXT column. fastjson writes the list as a
 * JSON array string when saving and parses that string back into beans when loading.
 */
package com.mimerel.propertysmart.greendao;

import com.alibaba.fastjson.JSON;
import com.mimerel.propertysmart.response.TaskDotItemBean;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class TaskDotItemBeanConvert implements PropertyConverter<List<TaskDotItemBean>, String> {

    /**
     * 数据库中的值转换为实体对象
     */
    @Override
    public List<TaskDotItemBean> convertToEntityProperty(String databaseValue) {
        return JSON.parseArray(databaseValue, TaskDotItemBean.class);
    }


    /**
     * 实体对象转换为数据库中的值
     */
    @Override
    public String convertToDatabaseValue(List<TaskDotItemBean> entityProperty) {
        return JSON.toJSONString(entityProperty);
    }
}
