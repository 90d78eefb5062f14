// Stand-in for the kd.bos host platform: a named field of a row.
package kd.bos.dataentity.metadata.dynamicobject;

import kd.bos.dataentity.entity.DynamicObject;

public class DynamicProperty {
    private final String name;

    public DynamicProperty(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Object getValue(DynamicObject row) {
        return row.get(name);
    }
}
