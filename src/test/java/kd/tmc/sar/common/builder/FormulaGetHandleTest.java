/*
 * Checks the formula handle: a formula gives its description and variables and is computed from
 * both rows, and a blank formula gives no variables and the default value.
 */
package kd.tmc.sar.common.builder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.tmc.sar.common.builder.mode.IVariableMode;

public class FormulaGetHandleTest {
    private final ISingleTaskContext taskContext = new ISingleTaskContext() {
    };

    @Test
    public void computesFormulaFromSourceAndExtensionRows() {
        FormulaGetHandle<BigDecimal> handle = new FormulaGetHandle<>(taskContext, "actpayamt * rate", BigDecimal.ZERO);
        assertEquals("计算表达式的值：actpayamt * rate", handle.getDescription());
        // The test expects the variables in the order the formula names them, actpayamt then rate.
        assertEquals("[actpayamt, rate]", handle.getVars().stream().map(IVariableMode::getVar).collect(Collectors.toList()).toString());
        DynamicObject sourceRow = new DynamicObject();
        sourceRow.set("actpayamt", new BigDecimal("150"));
        DynamicObject extRow = new DynamicObject();
        extRow.set("rate", new BigDecimal("2"));
        // actpayamt is in the map, so it is read from sourceRow (150); rate is not, so it comes
        // from extRow (2): 150 × 2 = 300.
        Map<String, DynamicProperty> fldProperties = Collections.singletonMap("actpayamt", new DynamicProperty("actpayamt"));
        // compareTo ignores scale, so 300 and 300.00 both pass.
        assertEquals(0, new BigDecimal("300").compareTo(handle.GetVchFldValue(fldProperties, sourceRow, extRow)));
    }

    @Test
    public void blankFormulaGivesDefaultValue() {
        // A formula of spaces counts as unset, so the default BigDecimal.ONE is expected back.
        FormulaGetHandle<BigDecimal> handle = new FormulaGetHandle<>(taskContext, "  ", BigDecimal.ONE);
        assertEquals("未设置表达式", handle.getDescription());
        assertTrue(handle.getVars().isEmpty());
        // Empty map and rows suffice, as a blank formula reads nothing.
        assertEquals(BigDecimal.ONE, handle.GetVchFldValue(Collections.emptyMap(), new DynamicObject(), new DynamicObject()));
    }
}
