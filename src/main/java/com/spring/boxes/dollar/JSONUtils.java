package com.spring.boxes.dollar;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.jayway.jsonpath.Configuration;
import com.jayway.jsonpath.JsonPath;
import com.jayway.jsonpath.ParseContext;

import lombok.extern.slf4j.Slf4j;

/**
 * <pre>
 * FileName: JSONUtils.java
 *
 * Description: JSON序列化与JsonPath解析
 * </pre>
 */
@Slf4j
public class JSONUtils {

    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    public static final ParseContext PARSE_CONTEXT = JsonPath.using(Configuration.defaultConfiguration());

    /**
     * Never throws: a value that cannot be written is logged and gives null.
     */
    public static String toJSON(Object object) {
        try {
            return OBJECT_MAPPER.writeValueAsString(object);
        } catch (Exception ex) {
            log.error("[toJSON] error:{}", ex.getLocalizedMessage(), ex);
            return null;
        }
    }
}
