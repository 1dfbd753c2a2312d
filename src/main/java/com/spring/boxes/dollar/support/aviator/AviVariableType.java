/*
 * Lists the four ways a script variable gets its value; each label is compared case-insensitively
 * with a variable's type string by the executor and the value extractors.
 */
package com.spring.boxes.dollar.support.aviator;

import com.google.common.collect.Lists;
import com.spring.boxes.dollar.support.EnumType;
import com.spring.boxes.dollar.support.EnumWrap;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * <pre>           
 * FileName: AviVariableType.java  
 *
 * Description:脚本变量类型
 * </pre>           
 */
@Getter
@AllArgsConstructor
public enum AviVariableType implements EnumType {

    /**
     * 静态值
     */
    STATIC(1, "static"),

    /**
     * Mutant动态值
     */
    MUTANT(2, "mutant"),

    /**
     * 直接继承目标环境或记录上取值
     */
    DIRECT(3, "direct"),

    /**
     * 按JsonPath从目标环境取值
     */
    JSONPATH(4, "jsonpath");

    private final int value;
    private final String label;

    public String getName() {
        return this.name();
    }

    @Override
    public Integer getValue() {
        return value;
    }

    /**
     * Opt wraps the enum for EnumWrap as a lazily created singleton: the holder class, and so its
     * instance, is initialised on the first INSTANCE call.
     */
    public static class Opt extends EnumWrap<AviVariableType> {

        public List<AviVariableType> valueList() {
            return Lists.newArrayList(AviVariableType.values());
        }

        public static Opt INSTANCE() {
            return SingleHold.opt;
        }

        private static class SingleHold {
            public static Opt opt = new Opt();
        }
    }
}
