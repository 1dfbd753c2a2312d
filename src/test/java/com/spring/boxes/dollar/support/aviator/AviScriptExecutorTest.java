/*
 * Tests AviScriptExecutor.execute, which runs an Aviator script on a source map after resolving
 * the script's variables into that map. Each case builds a fresh mutable map, because resolution
 * writes values into it and some assertions inspect it afterwards. Variable type labels select
 * static values, direct map lookups, JsonPath reads or data from a MutantAction.
 */
package com.spring.boxes.dollar.support.aviator;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.spring.boxes.dollar.support.mutant.MutantAction;
import com.spring.boxes.dollar.support.mutant.source.SourceMeta;
import com.spring.boxes.dollar.support.mutant.types.MutantSourcesType;

import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class AviScriptExecutorTest {

    /**
     * Built without a MutantAction, so any case that resolves a mutant variable with it fails.
     */
    private final AviScriptExecutor executor = new AviScriptExecutor();

    @Test
    void blankExpressionGivesNullAndPlainScriptRunsOnTheMap() {
        // A blank expression gives null. With a null variable list the script runs on the map as
        // given, so a=2 gives 2+1=3, a Long as Aviator integers are.
        assertNull(executor.execute(" ", Maps.newHashMap(), null));
        assertEquals(3L, executor.execute("a + 1", Maps.newHashMap(ImmutableMap.of("a", 2)), null));
    }

    @Test
    void staticDirectAndJsonpathVariablesAreResolved() {
        Map<String, Object> source = Maps.newHashMap(ImmutableMap.of("b", 2, "order", ImmutableMap.of("amount", 5)));
        // Upper-case STATIC is still expected to resolve. s takes 10, b is read from the map under
        // its own name and amount comes from $.order.amount, so the result is 10+2+5=17.
        Object result = executor.execute("s + b + amount", source, Lists.newArrayList(
                new AviVariable("s", "STATIC", 10L),
                new AviVariable("b", "direct", null),
                new AviVariable("amount", "jsonpath", "$.order.amount")));
        assertEquals(17L, result);
    }

    @Test
    void missingDirectNameIsNullAndFailedJsonpathLeavesNameUnset() {
        Map<String, Object> source = Maps.newHashMap(ImmutableMap.of("a", 1));
        Object result = executor.execute("d == nil && j == nil", source, Lists.newArrayList(
                new AviVariable("d", "direct", null),
                new AviVariable("j", "jsonpath", "$.missing.path")));
        // A direct name absent from the map is still put with a null value, while a JsonPath that
        // finds nothing adds no key; both read as nil in the script.
        assertEquals(true, result);
        assertTrue(source.containsKey("d"));
        assertFalse(source.containsKey("j"));
    }

    @Test
    void onlyVariablesTheScriptNamesAreResolved() {
        // Resolving the mutant variable would fail, as this executor has no MutantAction.
        Map<String, Object> source = Maps.newHashMap(ImmutableMap.of("a", 1));
        Object result = executor.execute("x + a", source, Lists.newArrayList(
                new AviVariable("x", "static", 1L),
                new AviVariable("y", "static", 2L),
                new AviVariable("m", "mutant", 1L)));
        // x=1 plus a=1 gives 2. y is never written into the map and m is never resolved.
        assertEquals(2L, result);
        assertFalse(source.containsKey("y"));
    }

    @Test
    void resultThatCannotBeWrittenAsJsonIsStillReturned() {
        Object value = new Object();
        // A plain Object has no properties for Jackson to write, yet execute must return this very
        // instance.
        assertSame(value, executor.execute("o", Maps.newHashMap(ImmutableMap.of("a", 1)),
                Lists.newArrayList(new AviVariable("o", "static", value))));
    }

    @Test
    void optListsTheFourTypes() {
        // Fixes the order of Opt's list, not just its members.
        assertEquals(Lists.newArrayList("static", "mutant", "direct", "jsonpath"), AviVariableType.Opt.INSTANCE().valueList()
                .stream().map(AviVariableType::getLabel).collect(Collectors.toList()));
    }

    @Test
    void mutantVariablesTakeTheCallersData() {
        // Each argument must carry the source map, from which base=10 is read. m1 becomes 1*10 and
        // m2 becomes 2*10, so the script gives 30.
        MutantAction action = (sourceData, arguments) -> arguments.stream().collect(Collectors.toMap(
                e -> e.getMutantId(),
                e -> ImmutableMap.<String, Object>of("m" + e.getMutantId(), e.getMutantId() * (Integer) e.getSourceData().get("base"))));
        Map<String, Object> source = Maps.newHashMap(ImmutableMap.of("base", 10));
        Object result = new AviScriptExecutor(action).execute("m1 + m2", source, Lists.newArrayList(
                new AviVariable("m1", "mutant", 1L),
                new AviVariable("m2", "mutant", 2L)));
        assertEquals(30L, result);
    }

    @Test
    void mutantVariableWithoutMutantActionFails() {
        IllegalArgumentException ex = assertThrows(IllegalArgumentException.class, () -> executor.execute("m",
                Maps.newHashMap(ImmutableMap.of("a", 1)), Lists.newArrayList(new AviVariable("m", "mutant", 1L))));
        assertEquals("MutantAction未实例化", ex.getMessage());
    }

    @Test
    void scriptCallsGetMutantSourceMeta() {
        // Called without a namespace; 'SQL' matches the label sql ignoring case.
        SourceMeta meta = (SourceMeta) executor.execute("getMutantSourceMeta('select 1', 'SQL')", Maps.newHashMap(), null);
        assertEquals(MutantSourcesType.SQL, meta.getType());
        assertEquals("select 1", meta.getSource());
    }
}
