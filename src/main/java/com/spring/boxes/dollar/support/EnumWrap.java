package com.spring.boxes.dollar.support;

import java.util.List;

/**
 * <pre>
 * FileName: EnumWrap.java
 *
 * Description: 枚举值列表
 * </pre>
 */
public abstract class EnumWrap<T extends EnumType> {

    public abstract List<T> valueList();
}
