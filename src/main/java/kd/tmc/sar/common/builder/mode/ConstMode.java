/*
 * Value mode that returns the value fixed at construction for any rows, reading no variables, so
 * anything collecting variables gets none from it.
 */
package kd.tmc.sar.common.builder.mode;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

/**
 * 常量取值：总是返回给定的值，没有变量
 */
public class ConstMode<T> implements IGetValueMode<T> {
    private final T value;

    public ConstMode(T value) {
        this.value = value;
    }

    @Override
    public List<IVariableMode> getVars() {
        return Collections.emptyList();
    }

    @Override
    public T GetValue(Map<String, DynamicProperty> fldProperties, DynamicObject sourceRow, DynamicObject extRow) {
        // Neither the field map nor either row is read here.
        return value;
    }
}
