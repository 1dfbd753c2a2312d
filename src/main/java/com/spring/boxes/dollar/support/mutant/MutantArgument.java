package com.spring.boxes.dollar.support.mutant;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;

/**
 * <pre>
 * FileName: MutantArgument.java
 *
 * Description: Mutant取值参数
 * </pre>
 */
@Getter
@Setter
public class MutantArgument {

    private Long mutantId;

    private Map<String, Object> sourceData;
}
