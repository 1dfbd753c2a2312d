/*
 * Turns declared script variables into name-to-value maps, with one helper per variable type:
 * fixed values, keys copied from the environment, JsonPath reads over the environment, and data
 * fetched through a MutantAction. Each helper filters its input by its own type label, so a mixed
 * list can be passed in. typeGroupVariable builds the per-type lists that the executor hands to
 * these helpers.
 */
package com.spring.boxes.dollar.support.aviator;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.jayway.jsonpath.DocumentContext;
import com.spring.boxes.dollar.JSONUtils;
import com.spring.boxes.dollar.support.mutant.MutantAction;
import com.spring.boxes.dollar.support.mutant.MutantArgument;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;

/**
 * <pre>           
 * FileName: AviVariableValues.java  
 *
 * Description: 变量值提取
 * </pre>           
 */
@Slf4j
public class AviVariableValues {

    public static Map<String, List<AviVariable>> typeGroupVariable(List<AviVariable> variableList) {
        if (CollectionUtils.isEmpty(variableList)) {
            return Maps.newHashMap();
        }
        // A variable with a null type makes groupingBy throw NullPointerException; labels are
        // grouped as written, so "Static" and "static" form separate groups.
        return variableList.stream().collect(Collectors.groupingBy(AviVariable::getType));
    }

    public static Map<String, Object> getStaticVars(List<AviVariable> variableList) {
        if (CollectionUtils.isEmpty(variableList)) {
            return Maps.newHashMap();
        }
        return variableList.stream()
                .filter(e -> AviVariableType.STATIC.getLabel().equalsIgnoreCase(e.getType()))
                .collect(Collectors.toMap(AviVariable::getName, AviVariable::getValue));
    }

    public static Map<String, Object> getDirectVars(List<AviVariable> variableList, Map<String, Object> variableSource) {
        if (CollectionUtils.isEmpty(variableList) || MapUtils.isEmpty(variableSource)) {
            // With nothing to look up, the source map itself is returned, or an empty map if it is
            // null.
            return MapUtils.emptyIfNull(variableSource);
        }
        Map<String, Object> variables = Maps.newHashMap();
        variableList.stream()
                .filter(e -> AviVariableType.DIRECT.getLabel().equalsIgnoreCase(e.getType()))
                .forEach(e -> {
                    // A name missing from the source still gets an entry, mapped to null.
                    variables.put(e.getName(), MapUtils.getObject(variableSource, e.getName()));
                });
        return variables;
    }

    public static Map<String, Object> getJsonpathVars(List<AviVariable> variableList, Map<String, Object> variableSource) {
        if (CollectionUtils.isEmpty(variableList) || MapUtils.isEmpty(variableSource)) {
            return MapUtils.emptyIfNull(variableSource);
        }
        // The environment map is parsed into a JsonPath document once and shared by every jsonpath
        // variable.
        return getJsonpathVars(variableList, JSONUtils.PARSE_CONTEXT.parse(variableSource));
    }

    public static Map<String, Object> getJsonpathVars(List<AviVariable> variableList, DocumentContext document) {
        if (CollectionUtils.isEmpty(variableList) || Objects.isNull(document)) {
            return Maps.newHashMap();
        }
        Map<String, Object> variables = Maps.newHashMap();
        variableList.stream()
                .filter(e -> AviVariableType.JSONPATH.getLabel().equalsIgnoreCase(e.getType()))
                .forEach(e -> {
                    Object value = null;
                    try {
                        // The variable's value holds the path: with value "$.user.id" and
                        // environment {user={id=7}}, the variable gets 7.
                        value = document.read(String.valueOf(e.getValue()));
                    } catch (Exception ex) {
                        log.error("[extract] name:{}, error:{}", e.getName(), ex.getLocalizedMessage(), ex);
                    }
                    // A failed read is logged and, like a null result, leaves the variable out of
                    // the map.
                    if (Objects.nonNull(value)) {
                        variables.put(e.getName(), value);
                    }
                });
        return variables;
    }

    public static Map<String, Object> getMutantVars(MutantAction mutantAction, List<AviVariable> variableList, Map<String, Object> variableSource) {
        if (Objects.isNull(mutantAction)) {
            throw new IllegalArgumentException("MutantAction未实例化");
        }
        if (CollectionUtils.isEmpty(variableList) || MapUtils.isEmpty(variableSource)) {
            return MapUtils.emptyIfNull(variableSource);
        }
        List<MutantArgument> argumentList = Lists.newArrayList();
        variableList.stream()
                .filter(e -> AviVariableType.MUTANT.getLabel().equalsIgnoreCase(e.getType()))
                .forEach(e -> {
                    MutantArgument mutantArgument = new MutantArgument();
                    // Each mutant variable's value must be a Long id, otherwise this cast throws
                    // ClassCastException.
                    mutantArgument.setMutantId((Long) e.getValue());
                    mutantArgument.setSourceData(variableSource);
                    argumentList.add(mutantArgument);
                });
        // All mutant ids are fetched in one call, and the result maps each id to its own data map.
        Map<Long, Map<String, Object>> dataViewMap = mutantAction.getMutantData(variableSource, argumentList);
        if (MapUtils.isEmpty(dataViewMap)) {
            // When nothing comes back, the source map itself is returned.
            return variableSource;
        }
        Map<String, Object> variables = Maps.newHashMap();
        dataViewMap.forEach((k, v) -> {
            if (MapUtils.isNotEmpty(v)) {
                // Results of every id are flattened into one map, so a key produced by two ids
                // keeps whichever is merged last.
                variables.putAll(v);
            }
        });
        return variables;
    }
}
