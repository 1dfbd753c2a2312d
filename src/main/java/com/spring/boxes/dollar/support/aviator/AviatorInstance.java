package com.spring.boxes.dollar.support.aviator;

import com.googlecode.aviator.AviatorEvaluator;
import com.googlecode.aviator.AviatorEvaluatorInstance;

import lombok.SneakyThrows;

import org.apache.commons.lang3.StringUtils;

/**
 * <pre>
 * FileName: AviatorInstance.java
 *
 * Description: 共享的Aviator执行实例
 * </pre>
 */
public class AviatorInstance {

    public static AviatorEvaluatorInstance getInstance() {
        return SingleHold.instance;
    }

    /**
     * AviScriptExecutor's static functions are registered under its namespace, then aliased to their
     * plain names, so that scripts call them without a namespace.
     */
    @SneakyThrows
    private static AviatorEvaluatorInstance newInstance() {
        AviatorEvaluatorInstance instance = AviatorEvaluator.newInstance();
        for (String name : instance.addStaticFunctions(AviScriptExecutor.class.getSimpleName(), AviScriptExecutor.class)) {
            instance.aliasFunction(name, StringUtils.substringAfter(name, "."));
        }
        return instance;
    }

    private static class SingleHold {
        public static AviatorEvaluatorInstance instance = newInstance();
    }
}
