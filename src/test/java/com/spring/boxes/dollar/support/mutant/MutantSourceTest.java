/*
 * Checks that a MutantSource refuses the meta built for a type label that no MutantSourcesType
 * has. The stub HTTP source only runs checkArgument and then echoes the meta's source.
 */
package com.spring.boxes.dollar.support.mutant;

import com.google.common.collect.Maps;
import com.spring.boxes.dollar.support.mutant.source.SourceMeta;
import com.spring.boxes.dollar.support.mutant.types.MutantSourcesType;

import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class MutantSourceTest {

    private final MutantSource source = new MutantSource() {
        @Override
        public MutantSourcesType getType() {
            return MutantSourcesType.HTTP;
        }

        @Override
        public String execute(SourceMeta meta, Map<String, Object> sourceData) {
            checkArgument(meta);
            return meta.getSource();
        }
    };

    @Test
    void metaOfUnknownTypeIsRefused() {
        // 'ftp' matches no label, so getSourceMeta gives null here.
        SourceMeta meta = MutantSourcesType.getSourceMeta("http://localhost/", "ftp");
        // The asserted message shows the null meta is refused by checkArgument, before getSource
        // is reached.
        RuntimeException ex = assertThrows(RuntimeException.class, () -> source.execute(meta, Maps.newHashMap()));
        assertEquals("数据源Meta信息为空", ex.getMessage());
    }
}
