/*
 * How a value is got from a source row, its field properties and an extension row, together with
 * the variables that reading uses.
 */
package kd.tmc.sar.common.builder.mode;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

/**
 * 取值模式
 */
public interface IGetValueMode<T> {
    List<IVariableMode> getVars();

    T GetValue(Map<String, DynamicProperty> fldProperties, DynamicObject sourceRow, DynamicObject extRow);
}
