// Stand-in for the kd.bos host platform: rows stored in memory by the caller, per entity.
package kd.bos.servicehelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {
    private static final Map<String, List<DynamicObject>> ROWS = new HashMap<>();

    // Replaces the rows stored under the entity.
    public static void store(String entityName, DynamicObject... rows) {
        ROWS.put(entityName, Arrays.asList(rows));
    }

    public static DynamicObject[] load(String entityName, String selectFields, QFilter[] filters) {
        return ROWS.getOrDefault(entityName, Collections.emptyList()).stream()
                .filter(row -> Arrays.stream(filters).allMatch(filter -> filter.test(row)))
                .toArray(DynamicObject[]::new);
    }
}
