package com.spring.boxes.dollar.support.aviator;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * <pre>
 * FileName: AviVariable.java
 *
 * Description: 脚本变量
 * </pre>
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class AviVariable {

    private String name;

    /**
     * The label of an AviVariableType: static, direct, jsonpath or mutant.
     */
    private String type;

    /**
     * The static value, the JsonPath, or the mutant id as a Long.
     */
    private Object value;
}
