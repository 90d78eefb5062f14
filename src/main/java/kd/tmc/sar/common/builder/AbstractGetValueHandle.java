/*
 * Base of handles that turn a source row and an extension row into one value of type T; a subclass
 * sets description in Compile and reports the variables its value reads.
 */
package kd.tmc.sar.common.builder;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.tmc.sar.common.builder.mode.IVariableMode;

/**
 * 取值句柄基类
 */
public abstract class AbstractGetValueHandle<T> {
    /**
     * The caller's context, kept for subclasses.
     */
    protected ISingleTaskContext taskContext;
    //取值说明，由Compile设置
    protected String description;

    public AbstractGetValueHandle(ISingleTaskContext taskContext) {
        this.taskContext = taskContext;
    }

    public String getDescription() {
        return description;
    }

    public abstract List<IVariableMode> getVars();

    public abstract void Compile();

    public abstract T GetVchFldValue(Map<String, DynamicProperty> fldProperties, DynamicObject sourceRow, DynamicObject extRow);
}
