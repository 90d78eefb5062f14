// Stand-in for the kd.bos host platform: equality filters ("=") joined with and.
package kd.bos.orm.query;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {
    private final Map<String, Object> values = new HashMap<>();

    public QFilter(String field, String cp, Object value) {
        and(field, cp, value);
    }

    /**
     * Here cp is ignored and every condition is tested as equality; the platform's QFilter applies
     * the operator it is given.
     */
    public QFilter and(String field, String cp, Object value) {
        values.put(field, value);
        return this;
    }

    public boolean test(DynamicObject row) {
        return values.entrySet().stream().allMatch(e -> Objects.equals(row.get(e.getKey()), e.getValue()));
    }
}
