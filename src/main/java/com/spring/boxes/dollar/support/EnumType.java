package com.spring.boxes.dollar.support;

/**
 * <pre>
 * FileName: EnumType.java
 *
 * Description: 枚举类型
 * </pre>
 */
public interface EnumType {

    Integer getValue();

    String getLabel();

    String getName();
}
