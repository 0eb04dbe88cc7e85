/*
 * Lets greenDAO keep a list of ImageItem in one string column: fastjson writes the list as a JSON
 * array on save and parses it back on load.
 */
package com.solvivo.lib_apidata.entities.upload;

import com.alibaba.fastjson.JSON;
import com.solvivo.lib_apidata.entities.ImageItem;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 功能：转换器 用于存放List<ImageItem>
 */
public class UploadImageConvert implements PropertyConverter<List<ImageItem>, String> {
    @Override
    public List<ImageItem> convertToEntityProperty(String databaseValue) {
        return JSON.parseArray(databaseValue, ImageItem.class);
    }

    @Override
    public String convertToDatabaseValue(List<ImageItem> entityProperty) {
        return JSON.toJSONString(entityProperty);
    }
}
