// Stand-in for the kd.bos host platform: the names that a run condition reads, parsed with JEXL.
package kd.bos.service.botp.convert.compiler;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.jexl3.JexlBuilder;
import org.apache.commons.jexl3.JexlEngine;

import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.botp.CRCondition;
import kd.bos.service.botp.convert.getvaluemode.IGetValueMode;
import kd.bos.service.botp.convert.var.IVariableMode;
import kd.bos.service.botp.convert.var.SourceFieldVariable;

public class CRConditionCompiler {
    private static final JexlEngine JEXL = new JexlBuilder().create();
    private final List<IVariableMode> expressionVars = new ArrayList<>();
    private final List<IVariableMode> gridFilterVars = new ArrayList<>();

    public CRConditionCompiler(CRCondition condition, MainEntityType sourceType) {
        if (!StringUtils.isBlank(condition.getExpression())) {
            for (List<String> path : JEXL.createScript(condition.getExpression()).getVariables()) {
                expressionVars.add(variable(String.join(".", path), sourceType));
            }
        }
        for (CRCondition.FilterRow row : condition.getFilterRows()) {
            gridFilterVars.add(variable(row.getFieldName(), sourceType));
        }
    }

    // A field of the source type is a source field; any other name a plain variable.
    private static IVariableMode variable(String name, MainEntityType sourceType) {
        return sourceType.findProperty(name) != null ? new SourceFieldVariable(name) : () -> name;
    }

    /**
     * Both executers here only list variables and evaluate nothing, while the platform's executers
     * also evaluate the condition.
     */
    public IGetValueMode getExpressionExecuter() {
        return () -> expressionVars;
    }

    public IGetValueMode getGridFilterExecuter() {
        return () -> gridFilterVars;
    }
}
