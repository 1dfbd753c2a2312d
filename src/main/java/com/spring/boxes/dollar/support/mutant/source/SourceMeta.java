package com.spring.boxes.dollar.support.mutant.source;

import com.spring.boxes.dollar.support.mutant.types.MutantSourcesType;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * <pre>
 * FileName: SourceMeta.java
 *
 * Description: 数据源Meta信息
 * </pre>
 */
@Getter
@AllArgsConstructor
public class SourceMeta {

    private final MutantSourcesType type;

    /**
     * What a MutantSource reads: a URL, a statement.
     */
    private final String source;
}
