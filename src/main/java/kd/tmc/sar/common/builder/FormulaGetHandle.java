/*
 * Supplies a target field value either by evaluating a formula against each row or, when no
 * formula is set, by returning a fixed default. The constructor compiles once into a value mode,
 * and both variable listing and value reading delegate to that mode.
 */
package kd.tmc.sar.common.builder;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.tmc.sar.common.builder.mode.ConstMode;
import kd.tmc.sar.common.builder.mode.FormulaMode;
import kd.tmc.sar.common.builder.mode.IGetValueMode;
import kd.tmc.sar.common.builder.mode.IVariableMode;

/**
 * 表达式计算取值句柄
 *
 */
public class FormulaGetHandle<T> extends AbstractGetValueHandle<T> {
    protected String formula;
    protected T defValue;
    protected IGetValueMode<T> valueMode;

    public FormulaGetHandle(ISingleTaskContext taskContext, String formula, T defValue) {
        super(taskContext);
        this.formula = formula;
        this.defValue = defValue;
        // Compile runs here, so valueMode is set before getVars or GetVchFldValue can be called;
        // being final, Compile cannot be overridden to run subclass code before the subclass's
        // fields are initialised.
        Compile();
    }

    /**
     * 获取表达式中的所有变量
     * @return
     */
    @Override
    public List<IVariableMode> getVars() {
        return valueMode.getVars();
    }

    /**
     * 根据取值配置，编译表达式
     */

    @Override
    public final void Compile() {
        // When StringUtils.isBlank accepts the formula, valueMode becomes a constant that returns
        // defValue for every row.
        if (StringUtils.isBlank(formula)) {
            valueMode = new ConstMode<>(defValue);
            description = ResManager.loadKDString("未设置表达式", "FormulaGetHandle_0", "tmc-sar-common", new Object[0]);
        } else {
            valueMode = new FormulaMode<>(taskContext, formula);
            description = String.format(ResManager.loadKDString("计算表达式的值：%s", "FormulaGetHandle_1", "tmc-sar-common", new Object[0]), formula);
        }
    }

    /**
     * 获取目标字段的值
     *
     */
    @Override
    public T GetVchFldValue(Map<String, DynamicProperty> fldProperties, DynamicObject sourceRow, DynamicObject extRow) {
        return valueMode.GetValue(fldProperties, sourceRow, extRow);
    }

}
