// Stand-in for the kd.bos host platform: a bill type.
package kd.bos.entity;

public class BillEntityType extends MainEntityType {
    public BillEntityType(String name, String displayName, String... fields) {
        super(name, displayName, fields);
    }
}
