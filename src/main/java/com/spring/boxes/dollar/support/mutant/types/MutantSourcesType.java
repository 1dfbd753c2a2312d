package com.spring.boxes.dollar.support.mutant.types;

import com.spring.boxes.dollar.support.EnumType;
import com.spring.boxes.dollar.support.mutant.source.SourceMeta;

import java.util.Arrays;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * <pre>
 * FileName: MutantSourcesType.java
 *
 * Description: 数据源类型
 * </pre>
 */
@Getter
@AllArgsConstructor
public enum MutantSourcesType implements EnumType {

    HTTP(1, "http"),

    SQL(2, "sql");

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
     * The type is matched to a label ignoring case; one that names no type gives null.
     */
    public static SourceMeta getSourceMeta(String source, String type) {
        return Arrays.stream(values())
                .filter(e -> e.getLabel().equalsIgnoreCase(type))
                .findFirst()
                .map(e -> new SourceMeta(e, source))
                .orElse(null);
    }
}
