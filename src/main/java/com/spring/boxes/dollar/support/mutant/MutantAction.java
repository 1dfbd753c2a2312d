package com.spring.boxes.dollar.support.mutant;

import java.util.List;
import java.util.Map;

/**
 * <pre>
 * FileName: MutantAction.java
 *
 * Description: Mutant取值, 由调用方实现
 * </pre>
 */
public interface MutantAction {

    /**
     * Returns, for each argument's mutant id, the data that this mutant yields (names to values).
     */
    Map<Long, Map<String, Object>> getMutantData(Map<String, Object> sourceData, List<MutantArgument> argumentList);
}
