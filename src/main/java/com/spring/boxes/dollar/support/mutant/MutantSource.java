/*
 * Contract for a data source: an implementation names its MutantSourcesType and executes a
 * SourceMeta against source data, returning a string; checkArgument rejects a null meta with a
 * RuntimeException.
 */
package com.spring.boxes.dollar.support.mutant;

import com.spring.boxes.dollar.support.mutant.source.SourceMeta;
import com.spring.boxes.dollar.support.mutant.types.MutantSourcesType;

import java.util.Map;
import java.util.Objects;

/**
 * <pre>           
 * FileName: MutantSource.java  
 *
 * Description: 数据源
 * </pre>           
 */
public interface MutantSource {

    MutantSourcesType getType();

    String execute(SourceMeta meta, Map<String, Object> sourceData);

    default void checkArgument(SourceMeta sourceMeta) {
        if (Objects.isNull(sourceMeta)) {
            throw new RuntimeException("数据源Meta信息为空");
        }
    }
}
