/*
 * Value mode that evaluates a JEXL expression: the constructor parses it once and records each
 * variable it names, and GetValue binds every recorded variable to a value before running the
 * script.
 */
package kd.tmc.sar.common.builder.mode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.jexl3.JexlBuilder;
import org.apache.commons.jexl3.JexlContext;
import org.apache.commons.jexl3.JexlEngine;
import org.apache.commons.jexl3.JexlScript;
import org.apache.commons.jexl3.MapContext;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.tmc.sar.common.builder.ISingleTaskContext;

/**
 * 表达式取值：变量取自源单行的字段，字段之外的取自扩展行
 */
public class FormulaMode<T> implements IGetValueMode<T> {
    /**
     * One engine is shared by all instances and creates every script.
     */
    private static final JexlEngine JEXL = new JexlBuilder().create();
    private final JexlScript script;
    private final List<IVariableMode> vars = new ArrayList<>();

    public FormulaMode(ISingleTaskContext taskContext, String formula) {
        script = JEXL.createScript(formula);
        // getVariables gives each variable as a path of name parts; joining them with "." turns
        // "a.b" back into one name.
        for (List<String> path : script.getVariables()) {
            String name = String.join(".", path);
            vars.add(() -> name);
        }
    }

    @Override
    public List<IVariableMode> getVars() {
        return vars;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T GetValue(Map<String, DynamicProperty> fldProperties, DynamicObject sourceRow, DynamicObject extRow) {
        JexlContext context = new MapContext();
        for (IVariableMode var : vars) {
            String name = var.getVar();
            // A name that is a key of fldProperties is read from sourceRow through its property,
            // and any other name from extRow; so for "actpayamt * rate" with only actpayamt in the
            // map, rate comes from the extension row.
            context.set(name, fldProperties.containsKey(name) ? fldProperties.get(name).getValue(sourceRow) : extRow.get(name));
        }
        // The cast is unchecked, so T must match whatever type the JEXL arithmetic returns.
        return (T) script.execute(context);
    }
}
