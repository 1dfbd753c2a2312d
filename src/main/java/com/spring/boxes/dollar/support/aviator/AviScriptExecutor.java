/*
 * Compiles an Aviator expression, resolves only the declared variables it references, and runs it
 * against a caller-supplied environment map. execute filters the variable list by the compiled
 * expression's variable names, groups the survivors by type label, and has getVarTypeValues fetch
 * each group's values through AviVariableValues. Resolved values are written into the caller's
 * map, so that map is changed and later groups see earlier results.
 */
package com.spring.boxes.dollar.support.aviator;

import com.googlecode.aviator.Expression;
import com.googlecode.aviator.annotation.Function;
import com.spring.boxes.dollar.JSONUtils;
import com.spring.boxes.dollar.support.mutant.MutantAction;
import com.spring.boxes.dollar.support.mutant.source.SourceMeta;
import com.spring.boxes.dollar.support.mutant.types.MutantSourcesType;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.ListUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * <pre>           
 * FileName: AviScriptExecutor.java  
 *
 * Description: 脚本执行器
 * </pre>           
 */
@Slf4j
@NoArgsConstructor
@AllArgsConstructor
public class AviScriptExecutor {

    /**
     * Needed only for mutant-type variables; with the no-argument constructor it stays null, and
     * any mutant variable then makes getMutantVars throw IllegalArgumentException.
     */
    private MutantAction mutantAction;

    /**
     * The annotation gives Aviator the function name getMutantSourceMeta for this static method,
     * which only delegates the lookup to MutantSourcesType.
     */
    @Function(rename = "getMutantSourceMeta")
    public static SourceMeta getMutantSourceMeta(String source, String type) {
        return MutantSourcesType.getSourceMeta(source, type);
    }

    public Object execute(String expression, Map<String, Object> variableSource, List<AviVariable> variableList) {
        if (StringUtils.isBlank(expression)) {
            return null;
        }
        Expression expressionObj = AviatorInstance.getInstance().compile(expression);
        // With no declared variables the environment is used exactly as given, and no debug line
        // is logged.
        if (CollectionUtils.isEmpty(variableList)) {
            return expressionObj.execute(variableSource);
        }
        // 提取脚本中使用的变量
        List<AviVariable> variableFilter = getFilterVariables(variableList, expressionObj.getVariableFullNames());
        // 按类型提取变量参数值
        Map<String, List<AviVariable>> typeVariables = AviVariableValues.typeGroupVariable(variableFilter);
        // Groups come from a grouping map with no promised order; each group's values overwrite
        // same-named keys already in variableSource.
        typeVariables.forEach((k, v) -> {
            Map<String, Object> targetValues = getVarTypeValues(k, v, variableSource);
            if (MapUtils.isNotEmpty(targetValues)) {
                variableSource.putAll(targetValues);
            }
        });
        Object value = expressionObj.execute(variableSource);
        log.debug("[AviScriptExecutor] expression:{} environment:{} result:{}", expression, variableSource, JSONUtils.toJSON(value));
        return value;
    }

    private List<AviVariable> getFilterVariables(List<AviVariable> variableList, List<String> varNames) {
        if (CollectionUtils.isEmpty(varNames) || CollectionUtils.isEmpty(variableList)) {
            // When the expression reports no variable names, every declared variable is kept; a
            // null list becomes empty.
            return ListUtils.emptyIfNull(variableList);
        }
        // For example, expression "a + b" with declared variables a, b and c keeps only a and b.
        return variableList.stream().filter(e -> varNames.contains(e.getName())).collect(Collectors.toList());
    }

    public Map<String, Object> getVarTypeValues(String variableType, List<AviVariable> variableList, Map<String, Object> variableSource) {
        if (AviVariableType.STATIC.getLabel().equalsIgnoreCase(variableType)) {
            return AviVariableValues.getStaticVars(variableList);
        }
        if (AviVariableType.DIRECT.getLabel().equalsIgnoreCase(variableType)) {
            return AviVariableValues.getDirectVars(variableList, variableSource);
        }
        if (AviVariableType.JSONPATH.getLabel().equalsIgnoreCase(variableType)) {
            return AviVariableValues.getJsonpathVars(variableList, variableSource);
        }
        if (AviVariableType.MUTANT.getLabel().equalsIgnoreCase(variableType)) {
            return AviVariableValues.getMutantVars(this.mutantAction, variableList, variableSource);
        }
        // An unrecognised type label returns the source map itself, so no new names are added.
        return MapUtils.emptyIfNull(variableSource);
    }

}
