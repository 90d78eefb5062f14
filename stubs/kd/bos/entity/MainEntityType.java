// Stand-in for the kd.bos host platform: a bill type with a name, a display name, its fields and primary key "id".
package kd.bos.entity;

import java.util.Arrays;
import java.util.List;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

public class MainEntityType {
    private final String name;
    private final LocaleString displayName;
    private final List<String> fields;

    public MainEntityType(String name, String displayName, String... fields) {
        this.name = name;
        this.displayName = new LocaleString(displayName);
        this.fields = Arrays.asList(fields);
    }

    public String getName() {
        return name;
    }

    public LocaleString getDisplayName() {
        return displayName;
    }

    public DynamicProperty getPrimaryKey() {
        return new DynamicProperty("id");
    }

    public DynamicProperty findProperty(String name) {
        return fields.contains(name) ? new DynamicProperty(name) : null;
    }
}
